/*
 * Maps a JSON reply's return code to status and its info text to returnInfo in a StringVo, each
 * only when present and not JSON null. Null or empty text gives null.
 */
package cn.com.lanrator.parser;

import cn.com.lanrator.vo.StringVo;

import org.json.JSONException;
import org.json.JSONObject;

public class StringParser extends BaseParser<StringVo> {
	// {"return":200,"info":"123456"}
	@Override
	public StringVo parseJSON(String json) throws JSONException {
		if (json == null || json.equals("")) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(json);
		StringVo vo = new StringVo();
		if (!jsonObject.isNull("return")) {
			vo.status = jsonObject.getInt("return");
		}
		if (!jsonObject.isNull("info")) {
			vo.returnInfo = jsonObject.getString("info");
		}
		return vo;
	}
}
