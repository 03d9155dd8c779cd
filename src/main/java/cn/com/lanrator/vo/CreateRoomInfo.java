/*
 * Serializable bean gathering meeting-room creation input: name, type, standard text and a numeric
 * standard, user count, date and time pieces, a message and an invitee list. Every accessor stores
 * or returns its field as given, except setInviteds, which turns separators into commas before
 * storing.
 */
package cn.com.lanrator.vo;

import java.io.Serializable;

public class CreateRoomInfo implements Serializable {
	
	private static final long serialVersionUID = -3379300311857317076L;
	private String roomName;
	private String roomType;
	private String roomStardand;
	/**
	 * The only field with a non-null default; every String field starts as null.
	 */
	private int roomStd = 384 ;
	private String userCount;
	private String startTimeAll;
	private String startDate;
	private String roomTime ;
	private String startTime;
	private String endTime;
	private String message;

	private String inviteds; // 被邀请人

	public String getRoomTime() {
		return roomTime;
	}

	public void setRoomTime(String roomTime) {
		this.roomTime = roomTime;
	}

	public int getRoomStd() {
		return roomStd;
	}

	public void setRoomStd(int roomStandard) {
		this.roomStd = roomStandard;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getRoomType() {
		return roomType;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}

	public String getRoomStardand() {
		return roomStardand;
	}

	public void setRoomStardand(String roomStardand) {
		this.roomStardand = roomStardand;
	}

	public String getUserCount() {
		return userCount;
	}

	public void setUserCount(String userCount) {
		this.userCount = userCount;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getInviteds() {
		return inviteds;
	}

	/**
	 * Turns each pair of U+FFFD replacement characters, each semicolon and each space into a
	 * comma, so "a;b c" becomes "a,b,c". String.replace swaps every occurrence and no replacement
	 * recreates its own pattern, so each loop body runs at most once. Null is stored unchanged,
	 * and adjacent separators leave empty entries: "a; b" gives "a,,b".
	 */
	public void setInviteds(String inviteds) {
		if (null != inviteds) {
			while(inviteds.indexOf("\ufffd\ufffd") !=  -1 )
			{
				inviteds = inviteds.replace("\ufffd\ufffd", ",");
			}
			
			while(inviteds.indexOf(";") !=  -1 )
			{
				inviteds = inviteds.replace(";", ",");
			}

			while (inviteds.indexOf("\ufffd\ufffd") != -1) {
				inviteds = inviteds.replace("\ufffd\ufffd", ",");
			}
			while (inviteds.indexOf(" ") != -1) {
				inviteds = inviteds.replace(" ", ",");
			}
		}

		this.inviteds = inviteds;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getStartTimeAll() {
		return startTimeAll;
	}

	public void setStartTimeAll(String startTimeAll) {
		this.startTimeAll = startTimeAll;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

 
}
