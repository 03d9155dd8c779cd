/*
 * Builds a LoginInfo from a JSON reply. read holds the field mapping so that LoginUserParser can
 * fill the same fields on its subclass object before adding its own. Null or empty text gives
 * null, and malformed JSON throws JSONException.
 */
package cn.com.lanrator.parser;

import cn.com.lanrator.vo.LoginInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginParser extends BaseParser<LoginInfo> {
	// {"return":200,"userId":1,"loginname":"..","username":"..","password":"..","nickname":"..","mailaddr":"..","mphone":".."}
	@Override
	public LoginInfo parseJSON(String json) throws JSONException {
		if (json == null || json.equals("")) {
			return null;
		}
		LoginInfo info = new LoginInfo();
		read(new JSONObject(json), info);
		return info;
	}

	/**
	 * Copies each of the eight keys only when present and not JSON null, so an absent key leaves
	 * the field at whatever the object already holds. It is package-private so the sibling parser
	 * in this package can share it.
	 */
	static void read(JSONObject jsonObject, LoginInfo info) throws JSONException {
		if (!jsonObject.isNull("return")) {
			info.requestCode = jsonObject.getInt("return");
		}
		if (!jsonObject.isNull("userId")) {
			info.userId = jsonObject.getInt("userId");
		}
		if (!jsonObject.isNull("loginname")) {
			info.loginname = jsonObject.getString("loginname");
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
		if (!jsonObject.isNull("mailaddr")) {
			info.mailaddr = jsonObject.getString("mailaddr");
		}
		if (!jsonObject.isNull("mphone")) {
			info.mphone = jsonObject.getString("mphone");
		}
	}
}
