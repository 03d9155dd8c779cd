/*
 * Carries a room-removal callback (call ID, room ID, status) through an Android Parcel, with a
 * string constant usable as a local broadcast action name. The Parcel constructor and
 * writeToParcel must keep the same field order: string, int, string.
 */
package cn.com.lanrator.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class CallBackRoomRemoveUser  implements Parcelable
{
	public static final String ImmRrmoveRoomLocalBroadcastReceivedCallBackRoomRemoveUser ="ImmRrmoveRoomLocalBroadcastReceivedCallBackRoomRemoveUser";

	public String m_strCallID = "";
	public int m_roomID = 0;
	/**
	 * Unlike m_strCallID, this starts as null; Parcel.writeString accepts null and readString
	 * gives it back as null.
	 */
	public String m_status;
	
	public CallBackRoomRemoveUser(){}
	/**
	 * Reads fields in exactly the order writeToParcel writes them; any mismatch would shift every
	 * later value.
	 */
	public CallBackRoomRemoveUser(Parcel source)
	{
		m_strCallID = source.readString();
		m_roomID = source.readInt();
		m_status = source.readString();
	}
	
	public  static final Parcelable.Creator<CallBackRoomRemoveUser> CREATOR = new Parcelable.Creator<CallBackRoomRemoveUser>()
			{

				@Override
				public CallBackRoomRemoveUser createFromParcel(Parcel source) {
					return new CallBackRoomRemoveUser(source);
					
				}

				@Override
				public CallBackRoomRemoveUser[] newArray(int size) {
					return new CallBackRoomRemoveUser[size];
				}
		
			};
			
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		 dest.writeString(m_strCallID) ;
		 dest.writeInt(m_roomID) ;
		 dest.writeString(m_status);
		        
	}

}
