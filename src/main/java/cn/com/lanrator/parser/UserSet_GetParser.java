/*
 * Builds a UserSetData from a JSON reply that holds account values and an arr_room list. The
 * scalar keys are copied one by one when present, and each room element goes through
 * RoomParser.parseRoom, so rooms here match those RoomParser returns. Null or empty text gives
 * null.
 */
package cn.com.lanrator.parser;

import cn.com.lanrator.vo.UserSetData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSet_GetParser extends BaseParser<UserSetData> {
	// {"return":200,"username","nickname","password","email","balance","usernumber","arr_room":[room...]}
	@Override
	public UserSetData parseJSON(String json) throws JSONException {
		if (json == null || json.equals("")) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(json);
		UserSetData data = new UserSetData();
		if (!jsonObject.isNull("return")) {
			data.code = jsonObject.getInt("return");
		}
		if (!jsonObject.isNull("username")) {
			data.username = jsonObject.getString("username");
		}
		if (!jsonObject.isNull("nickname")) {
			data.nickname = jsonObject.getString("nickname");
		}
		if (!jsonObject.isNull("password")) {
			data.password = jsonObject.getString("password");
		}
		if (!jsonObject.isNull("email")) {
			data.email = jsonObject.getString("email");
		}
		if (!jsonObject.isNull("balance")) {
			data.balance = (float) jsonObject.getDouble("balance");
		}
		if (!jsonObject.isNull("usernumber")) {
			data.usernumber = jsonObject.getString("usernumber");
		}
		if (!jsonObject.isNull("arr_room")) {
			JSONArray jsonArray = jsonObject.getJSONArray("arr_room");
			for (int i = 0; i < jsonArray.length(); i++) {
				// Rooms are appended to data.roomInfo, which the new UserSetData must already hold
				// as a list. Without arr_room, that list stays as the constructor left it.
				data.roomInfo.add(RoomParser.parseRoom(jsonArray.getJSONObject(i)));
			}
		}
		return data;
	}
}
