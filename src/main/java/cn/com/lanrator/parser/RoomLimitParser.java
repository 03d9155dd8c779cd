/*
 * Reads only maxUser and maxBandwidth from a JSON reply into a RoomLimit through its setters, each
 * when present and not JSON null. Null or empty text gives null, and malformed JSON throws.
 */
package cn.com.lanrator.parser;

import cn.com.lanrator.vo.RoomLimit;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomLimitParser extends BaseParser<RoomLimit> {
	// {"return":200,"maxUser":100,"maxBandwidth":2048}
	@Override
	public RoomLimit parseJSON(String json) throws JSONException {
		if (json == null || json.equals("")) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(json);
		RoomLimit limit = new RoomLimit();
		if (!jsonObject.isNull("maxUser")) {
			limit.setMaxUser(jsonObject.getInt("maxUser"));
		}
		if (!jsonObject.isNull("maxBandwidth")) {
			limit.setMaxBandwidth(jsonObject.getInt("maxBandwidth"));
		}
		return limit;
	}
}
