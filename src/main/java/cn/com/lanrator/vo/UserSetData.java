/*
 * User settings reply: account fields, the balance, and a room list that starts empty rather than
 * null.
 */
package cn.com.lanrator.vo;

import java.util.ArrayList;
import java.util.List;

public class UserSetData {
	public int code;
	public String username;
	public String nickname;
	public String password;
	public String email;
	public float balance;
	public String usernumber = "";
	public List<Room> roomInfo = new ArrayList<Room>();
}
