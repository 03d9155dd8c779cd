/*
 * Parses a created room's response into a Room via RoomParser.parseRoom.
 */
package cn.com.lanrator.parser;

import cn.com.lanrator.vo.Room;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateRoomParser extends BaseParser<Room> {
	// {"return":200,"roomId":123,...room fields}
	@Override
	public Room parseJSON(String json) throws JSONException {
		// An empty or null body yields null instead of a JSON error.
		if (json == null || json.equals("")) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(json);
		Room room = RoomParser.parseRoom(jsonObject);
		// The return code is copied only when present; otherwise returnCode keeps whatever
		// parseRoom left.
		if (!jsonObject.isNull("return")) {
			room.returnCode = jsonObject.getInt("return");
		}
		return room;
	}
}
