/*
 * Reads just the integer return code of a JSON reply. Null or empty text gives null, and malformed
 * JSON throws JSONException to the caller.
 */
package cn.com.lanrator.parser;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegerParser extends BaseParser<Integer> {
	// {"return":200}; no "return" gives null
	@Override
	public Integer parseJSON(String json) throws JSONException {
		if (json == null || json.equals("")) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(json);
		if (jsonObject.isNull("return")) {
			return null;
		}
		return jsonObject.getInt("return");
	}
}
