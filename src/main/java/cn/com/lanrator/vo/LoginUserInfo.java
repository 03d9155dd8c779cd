package cn.com.lanrator.vo;

/** The SDK login reply: the login reply plus the organisation and user numbers. */
public class LoginUserInfo extends LoginInfo {
	public String orgnumber;
	public String usernumber;
}
