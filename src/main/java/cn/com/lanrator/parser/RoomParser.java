/*
 * Turns a JSON reply's arr_room array into a list of Room objects in array order. parseRoom holds
 * the per-room mapping and is shared with UserSet_GetParser, which reads the same room shape
 * inside a larger reply. Null or empty text gives null, while a reply without the array gives an
 * empty list.
 */
package cn.com.lanrator.parser;

import cn.com.lanrator.vo.Room;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomParser extends BaseParser<List<Room>> {
	// {"return":200,"arr_room":[room...]}; no "arr_room" gives an empty list
	@Override
	public List<Room> parseJSON(String json) throws JSONException {
		if (json == null || json.equals("")) {
			return null;
		}
		List<Room> roomlist = new ArrayList<Room>();
		JSONObject jsonObject = new JSONObject(json);
		if (!jsonObject.isNull("arr_room")) {
			JSONArray jsonArray = jsonObject.getJSONArray("arr_room");
			for (int i = 0; i < jsonArray.length(); i++) {
				// An element that is not a JSON object throws JSONException, and the rooms parsed
				// so far are discarded along with the list.
				roomlist.add(parseRoom(jsonArray.getJSONObject(i)));
			}
		}
		return roomlist;
	}

	/**
	 * Copies each of the fourteen keys only when present and not JSON null; otherwise the field
	 * keeps the value a new Room starts with. A string where getInt expects a number throws
	 * JSONException unless it reads as a number.
	 */
	static Room parseRoom(JSONObject jsonobj) throws JSONException {
		Room room = new Room();
		if (!jsonobj.isNull("roomId")) {
			room.roomId = jsonobj.getInt("roomId");
		}
		if (!jsonobj.isNull("meetingSerial")) {
			room.meetingSerial = jsonobj.getString("meetingSerial");
		}
		if (!jsonobj.isNull("roomName")) {
			room.roomName = jsonobj.getString("roomName");
		}
		if (!jsonobj.isNull("roomPass")) {
			room.roomPass = jsonobj.getString("roomPass");
		}
		if (!jsonobj.isNull("roomSubject")) {
			room.roomSubject = jsonobj.getString("roomSubject");
		}
		if (!jsonobj.isNull("startTime")) {
			room.startTime = jsonobj.getString("startTime");
		}
		if (!jsonobj.isNull("endTime")) {
			room.endTime = jsonobj.getString("endTime");
		}
		if (!jsonobj.isNull("hostName")) {
			room.hostName = jsonobj.getString("hostName");
		}
		if (!jsonobj.isNull("creatId")) {
			room.creatId = jsonobj.getInt("creatId");
		}
		if (!jsonobj.isNull("userRole")) {
			room.userRole = jsonobj.getInt("userRole");
		}
		if (!jsonobj.isNull("isPermanent")) {
			room.isPermanent = jsonobj.getInt("isPermanent");
		}
		if (!jsonobj.isNull("isPermRoom")) {
			room.isPermRoom = jsonobj.getInt("isPermRoom");
		}
		if (!jsonobj.isNull("isCourseRoom")) {
			room.isCourseRoom = jsonobj.getInt("isCourseRoom");
		}
		if (!jsonobj.isNull("roomType")) {
			room.roomType = jsonobj.getInt("roomType");
		}
		return room;
	}
}
