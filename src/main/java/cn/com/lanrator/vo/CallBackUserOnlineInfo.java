/*
 * Parcelable message for an online-info event from another user: sender uid and nickname, message
 * type, and room details such as call ID, room ID, name, start and end times, an offline flag,
 * room info and message time. Four constants name local broadcast actions. The Parcel constructor
 * and writeToParcel must list all eleven fields in the same order, with ints and strings
 * interleaved as declared.
 */
package cn.com.lanrator.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class CallBackUserOnlineInfo implements Parcelable {


	
	public static final String Imm_LocalBroadCast_Action_OnlineInfo_Msg_InviteMT = "Imm_LocalBroadCast_Action_OnlineInfo_Msg_InviteMT";
	public static final String Imm_LocalBroadCast_Action_OnlineInfo_Mykickout = "Imm_LocalBroadCast_Action_OnlineInfo_Mykickout";
	
	public static final String Imm_LocalBroadCast_Action_OnlineInfo_Msg_InviteMTkickout = "Imm_LocalBroadCast_Action_OnlineInfo_Msg_InviteMTkickout"; 
	public static final String Imm_LocalBroadCast_Action_OnlineInfo_Msg_InviteMTRefresh = "Imm_LocalBroadCast_Action_OnlineInfo_Msg_InviteMTRefresh";
	
	/**
	 * -1 marks a sender uid that was never set.
	 */
	public int m_src_uid = -1;
	public String m_nick_name = "";
	public String m_msgType = "";//msgtype 1=邀请,2=拒绝
	
	public String m_strCallID = "";
	public int m_roomID = 0;
	public String m_roomName = "";
	public String m_startTime = "";
	public String m_endTime = "";
	public int m_offlinemsg = 0; //0:非离线  1:离线 
	public String m_roomInfo = "";
	public String m_strmsg_time = "";
	
	
	public CallBackUserOnlineInfo (){}
	
	
	/**
	 * Protected, so code outside the package builds instances through CREATOR; the read order
	 * mirrors writeToParcel field for field.
	 */
	protected CallBackUserOnlineInfo(Parcel in) {
		m_src_uid = in.readInt();
		m_nick_name = in.readString();
		m_msgType = in.readString();
		m_strCallID = in.readString();
		m_roomID = in.readInt();
		m_roomName = in.readString();
		m_startTime = in.readString();
		m_endTime = in.readString();
		m_offlinemsg = in.readInt();
		m_roomInfo = in.readString();
		m_strmsg_time = in.readString();
	}

	
	
	public static final Creator<CallBackUserOnlineInfo> CREATOR = new Creator<CallBackUserOnlineInfo>() {
		@Override
		public CallBackUserOnlineInfo createFromParcel(Parcel source) {
			return new CallBackUserOnlineInfo(source);
		}

		@Override
		public CallBackUserOnlineInfo[] newArray(int size) {
			return new CallBackUserOnlineInfo[size];
		}
	};


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(m_src_uid);
		dest.writeString(m_nick_name);
		dest.writeString(m_msgType);
		
		dest.writeString(m_strCallID);
		dest.writeInt(m_roomID);
		dest.writeString(m_roomName);
		dest.writeString(m_startTime);
		dest.writeString(m_endTime);
		dest.writeInt(m_offlinemsg);
		dest.writeString(m_roomInfo);
		dest.writeString(m_strmsg_time);
		
	}
}
