/*
 * Copies the return code of a JSON reply into a RemoveRoomVo's recode field, which stays at its
 * default when the code is absent. Null or empty text gives null.
 */
package cn.com.lanrator.parser;

import cn.com.lanrator.vo.RemoveRoomVo;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveRoomParser extends BaseParser<RemoveRoomVo> {
	// {"return":200}
	@Override
	public RemoveRoomVo parseJSON(String json) throws JSONException {
		if (json == null || json.equals("")) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(json);
		RemoveRoomVo vo = new RemoveRoomVo();
		if (!jsonObject.isNull("return")) {
			vo.recode = jsonObject.getInt("return");
		}
		return vo;
	}
}
