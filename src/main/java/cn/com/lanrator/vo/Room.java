/*
 * Room record that travels between screens as a Parcelable, for example as the extra StartMeeting
 * adds to the meeting Intent. The Parcel constructor and writeToParcel handle the fields in one
 * fixed order: one int, then seven strings, then seven ints. Any new field must be added at the
 * same position in both, or every later field is read from the wrong slot.
 */
package cn.com.lanrator.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class Room implements Parcelable {
	public int roomId;
	// never null: JoinRoomListFragment compares it with equals
	public String meetingSerial = "";
	public String roomName;
	public String roomPass;
	public String roomSubject;
	public String startTime;
	public String endTime;
	public String hostName;
	public int creatId;
	public int userRole;
	public int isPermanent;
	public int isPermRoom;
	public int isCourseRoom;
	public int roomType;
	public int returnCode;

	public Room() {
	}

	public Room(Parcel source) {
		roomId = source.readInt();
		meetingSerial = source.readString();
		roomName = source.readString();
		roomPass = source.readString();
		roomSubject = source.readString();
		startTime = source.readString();
		endTime = source.readString();
		hostName = source.readString();
		creatId = source.readInt();
		userRole = source.readInt();
		isPermanent = source.readInt();
		isPermRoom = source.readInt();
		isCourseRoom = source.readInt();
		roomType = source.readInt();
		returnCode = source.readInt();
	}

	/**
	 * CREATOR is the static field Android looks up to rebuild a single Room or an array of them
	 * from a Parcel.
	 */
	public static final Parcelable.Creator<Room> CREATOR = new Parcelable.Creator<Room>() {
		@Override
		public Room createFromParcel(Parcel source) {
			return new Room(source);
		}

		@Override
		public Room[] newArray(int size) {
			return new Room[size];
		}
	};

	@Override
	public int describeContents() {
		// 0, since none of the fields is a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// same order as the Parcel constructor
		dest.writeInt(roomId);
		dest.writeString(meetingSerial);
		dest.writeString(roomName);
		dest.writeString(roomPass);
		dest.writeString(roomSubject);
		dest.writeString(startTime);
		dest.writeString(endTime);
		dest.writeString(hostName);
		dest.writeInt(creatId);
		dest.writeInt(userRole);
		dest.writeInt(isPermanent);
		dest.writeInt(isPermRoom);
		dest.writeInt(isCourseRoom);
		dest.writeInt(roomType);
		dest.writeInt(returnCode);
	}
}
