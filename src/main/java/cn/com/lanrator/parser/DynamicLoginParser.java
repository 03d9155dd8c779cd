/*
 * Reads the reply to a dynamic-password request into a DynamicLoginVo, copying the status and the
 * three string fields that are present.
 */
package cn.com.lanrator.parser;

import cn.com.lanrator.vo.DynamicLoginVo;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicLoginParser extends BaseParser<DynamicLoginVo> {
	// {"return":200,"username":"..","dynamicPass":"4821","userPass":""}
	@Override
	public DynamicLoginVo parseJSON(String json) throws JSONException {
		// An empty or null body gives null.
		if (json == null || json.equals("")) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(json);
		DynamicLoginVo vo = new DynamicLoginVo();
		if (!jsonObject.isNull("return")) {
			// The status is the body's "return" code; missing fields keep the DynamicLoginVo
			// defaults.
			vo.status = jsonObject.getInt("return");
		}
		if (!jsonObject.isNull("username")) {
			vo.username = jsonObject.getString("username");
		}
		if (!jsonObject.isNull("dynamicPass")) {
			vo.dynamicPass = jsonObject.getString("dynamicPass");
		}
		if (!jsonObject.isNull("userPass")) {
			vo.userPass = jsonObject.getString("userPass");
		}
		return vo;
	}
}
