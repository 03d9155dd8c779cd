/*
 * Plain holder of a login reply: request code, user id, account details.
 */
package cn.com.lanrator.vo;

public class LoginInfo {
	public int requestCode;
	public int userId;
	public String loginname;
	public String username;
	public String password;
	public String nickname;
	public String mailaddr;
	public String mphone;
}
