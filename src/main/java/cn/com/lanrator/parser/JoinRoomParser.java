/*
 * Maps a JSON reply's return code, roomId, userRole and roomLoginMode into a JoinRoomRtVo through
 * its setters. Any key that is absent or JSON null is skipped, and null or empty text gives null.
 */
package cn.com.lanrator.parser;

import cn.com.lanrator.vo.JoinRoomRtVo;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinRoomParser extends BaseParser<JoinRoomRtVo> {
	// {"return":200,"roomId":1276,"userRole":0,"roomLoginMode":2}
	@Override
	public JoinRoomRtVo parseJSON(String json) throws JSONException {
		if (json == null || json.equals("")) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(json);
		JoinRoomRtVo vo = new JoinRoomRtVo();
		// A value that is present but not numeric makes getInt throw JSONException, which aborts
		// the whole parse instead of skipping the field.
		if (!jsonObject.isNull("return")) {
			vo.setRecode(jsonObject.getInt("return"));
		}
		if (!jsonObject.isNull("roomId")) {
			vo.setRoomId(jsonObject.getInt("roomId"));
		}
		if (!jsonObject.isNull("userRole")) {
			vo.setUserRole(jsonObject.getInt("userRole"));
		}
		if (!jsonObject.isNull("roomLoginMode")) {
			vo.setRoomLoginMode(jsonObject.getInt("roomLoginMode"));
		}
		return vo;
	}
}
