/*
 * Parses a JSON reply into a LoginUserInfo. The shared LoginParser.read fills the login fields
 * first, then orgnumber and usernumber are added when present. Null or empty text gives null.
 */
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
		LoginParser.read(jsonObject, info);
		if (!jsonObject.isNull("orgnumber")) {
			info.orgnumber = jsonObject.getString("orgnumber");
		}
		if (!jsonObject.isNull("usernumber")) {
			info.usernumber = jsonObject.getString("usernumber");
		}
		return info;
	}
}
