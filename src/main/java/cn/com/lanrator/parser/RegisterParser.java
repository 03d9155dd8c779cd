/*
 * Maps a JSON reply's return code and userId into a RegisterVo, reading userId as a long. Absent
 * or JSON null keys leave the defaults, and null or empty text gives null.
 */
package cn.com.lanrator.parser;

import cn.com.lanrator.vo.RegisterVo;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterParser extends BaseParser<RegisterVo> {
	// {"return":200,"userId":1001}
	@Override
	public RegisterVo parseJSON(String json) throws JSONException {
		if (json == null || json.equals("")) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(json);
		RegisterVo vo = new RegisterVo();
		if (!jsonObject.isNull("return")) {
			vo.status = jsonObject.getInt("return");
		}
		if (!jsonObject.isNull("userId")) {
			vo.userId = jsonObject.getLong("userId");
		}
		return vo;
	}
}
