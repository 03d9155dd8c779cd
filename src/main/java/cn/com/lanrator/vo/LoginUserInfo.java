package cn.com.lanrator.vo;

public class LoginUserInfo {
	public int requestCode;
	public int userId;
	public String username;
	public String password;
	public String nickname;
	public String orgnumber;
	public String usernumber;
	public String mailaddr;
	public String mphone;
}
