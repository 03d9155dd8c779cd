/*
 * Serializable parameters for entering one meeting. StartMeeting turns each field into a query
 * parameter and uses defaults when head or srvIP is blank.
 */
package cn.com.lanrator.vo;

import java.io.Serializable;

public class MeetingInfo implements Serializable {
	public String srvIP;
	public String servertcpport;
	public int roomId;
	public String roompass;
	public String meetingSerial;
	public String enterprisename;
	public int isAnonymous;
	public String username;
	public String userpass;
	public String nickname;
	public int userType;
	public String head;
	public int serverUTF8;
}
