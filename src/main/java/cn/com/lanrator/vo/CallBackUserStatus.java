/*
 * Parcelable status report for one user, pairing a request number and uid with id name, nickname,
 * on/offline status and online kind, sent under a local broadcast action constant. Fields cross
 * the Parcel as int, int, string, string, int, int, and both directions must keep that order.
 */
package cn.com.lanrator.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class CallBackUserStatus implements Parcelable {
	public static final String Imm_LocalBroadCast_Action_OnlineInfo_UserStatus="Imm.LocalBroadCast.Action.OnlineInfo.UserStatus";
	/**
	 * Starts at 0 like the other ints, so an unset request number cannot be told apart from
	 * request 0.
	 */
	public int m_reqNo=0;
	public int m_uid=0;
	/**
	 * 用户ID
	 * */
	public String m_idName ="" ;
	
	/**
	 * 呢称
	 * */
	public String m_nickName = "";
	public int m_status = 0;	//1:在线 0:下线
	/**
	 * 在线 1=组织人员在线 2=终端在线
	 * */
	public int m_online=0;
	
	public CallBackUserStatus(){}
	protected CallBackUserStatus(Parcel in) {
		m_reqNo = in.readInt();
		m_uid = in.readInt();
		m_idName = in.readString();
		m_nickName = in.readString();
		m_status = in.readInt();
		m_online = in.readInt();
		
	}
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<CallBackUserStatus> CREATOR = new Creator<CallBackUserStatus>() {
		@Override
		public CallBackUserStatus createFromParcel(Parcel source) {
			return new CallBackUserStatus(source);
		}

		@Override
		public CallBackUserStatus[] newArray(int size) {
			return new CallBackUserStatus[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(m_reqNo);
		dest.writeInt(m_uid);
		dest.writeString(m_idName);
		dest.writeString(m_nickName);
		dest.writeInt(m_status);
		dest.writeInt(m_online);
		
	}
}
