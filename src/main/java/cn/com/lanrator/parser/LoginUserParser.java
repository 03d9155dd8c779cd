package cn.com.lanrator.parser;

import cn.com.lanrator.vo.LoginUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUserParser extends BaseParser<LoginUserInfo> {
	// the login reply plus "orgnumber" and "usernumber"
	@Override
	public LoginUserInfo parseJSON(String json) throws JSONException {
		if (json == null || json.equals("")) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(json);
		LoginUserInfo info = new LoginUserInfo();
		if (!jsonObject.isNull("return")) {
			info.requestCode = jsonObject.getInt("return");
		}
		if (!jsonObject.isNull("userId")) {
			info.userId = jsonObject.getInt("userId");
		}
		if (!jsonObject.isNull("username")) {
			info.username = jsonObject.getString("username");
		}
		if (!jsonObject.isNull("password")) {
			info.password = jsonObject.getString("password");
		}
		if (!jsonObject.isNull("nickname")) {
			info.nickname = jsonObject.getString("nickname");
		}
		if (!jsonObject.isNull("orgnumber")) {
			info.orgnumber = jsonObject.getString("orgnumber");
		}
		if (!jsonObject.isNull("usernumber")) {
			info.usernumber = jsonObject.getString("usernumber");
		}
		if (!jsonObject.isNull("mailaddr")) {
			info.mailaddr = jsonObject.getString("mailaddr");
		}
		if (!jsonObject.isNull("mphone")) {
			info.mphone = jsonObject.getString("mphone");
		}
		return info;
	}
}
