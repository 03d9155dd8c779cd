/*
 * Maps a JSON reply into a RoomVo. Null or empty text gives null, and text that is not a JSON
 * object throws JSONException. Each of return, cid, roomId and roomPwd is copied only when present
 * and not JSON null.
 */
package cn.com.lanrator.parser;

import cn.com.lanrator.vo.RoomVo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRoomParser extends BaseParser<RoomVo> {
	// {"return":200,"cid":"..","roomId":1276,"roomPwd":".."}
	@Override
	public RoomVo parseJSON(String json) throws JSONException {
		if (json == null || json.equals("")) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(json);
		RoomVo vo = new RoomVo();
		if (!jsonObject.isNull("return")) {
			vo.resCode = jsonObject.getInt("return");
		}
		if (!jsonObject.isNull("cid")) {
			vo.cid = jsonObject.getString("cid");
		}
		if (!jsonObject.isNull("roomId")) {
			vo.roomId = jsonObject.getInt("roomId");
		}
		if (!jsonObject.isNull("roomPwd")) {
			vo.roomPwd = jsonObject.getString("roomPwd");
		}
		return vo;
	}
}
