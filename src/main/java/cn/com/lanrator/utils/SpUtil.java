/*
 * Gives every caller the same private preferences file and writes single string keys with commit,
 * which stores synchronously on the calling thread. SaveRoomName reads a JSON array of rooms from
 * that file, renames the matching entries and writes the array back.
 */
package cn.com.lanrator.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The app's one preferences file ("loginInfo", as the meeting writes it) and small helpers. */
public class SpUtil {
	public static SharedPreferences getSharePerference(Context context) {
		return context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
	}

	public static String getVersionTypeStringSharedPreferences(SharedPreferences sp, String key) {
		return sp.getString(key, "");
	}

	public static void setStringSharedPerference(SharedPreferences sp, String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public static void removeSharedPerference(SharedPreferences sp, String key) {
		sp.edit().remove(key).commit();
	}

	/** Stores the current meeting's room name in its entry of the rooms joined by hand. */
	public static void SaveRoomName() {
		if (ActiveMeeting7Activity.m_ActiveMeeting7Activity == null) {
			return;
		}
		SharedPreferences sp = getSharePerference(ActiveMeeting7Activity.m_ActiveMeeting7Activity);
		try {
			String stored = sp.getString("loged.room.infos.storage.json", "");
			// An empty store is treated as an empty array. Text that is not an array of objects
			// throws JSONException, which is caught below, and then nothing is written.
			JSONArray rooms = new JSONArray(stored.isEmpty() ? "[]" : stored);
			for (int i = 0; i < rooms.length(); i++) {
				JSONObject room = rooms.getJSONObject(i);
				// Every entry whose room_id equals the current id is renamed, duplicates included;
				// a missing room_id reads as "".
				if (room.optString("room_id").equals(ActiveMeeting7Activity.m_roomid)) {
					room.put("room_name", ActiveMeeting7Activity.mRoomName);
				}
			}
			setStringSharedPerference(sp, "loged.room.infos.storage.json", rooms.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
