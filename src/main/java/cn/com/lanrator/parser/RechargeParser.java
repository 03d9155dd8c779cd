/*
 * Maps a JSON reply's return code and balance into a RechargeVo, with balance narrowed from double
 * to float. Absent or JSON null keys leave the fields at their defaults, and null or empty text
 * gives null.
 */
package cn.com.lanrator.parser;

import cn.com.lanrator.vo.RechargeVo;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeParser extends BaseParser<RechargeVo> {
	// {"return":200,"balance":150.0}
	@Override
	public RechargeVo parseJSON(String json) throws JSONException {
		if (json == null || json.equals("")) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(json);
		RechargeVo vo = new RechargeVo();
		if (!jsonObject.isNull("return")) {
			vo.status = jsonObject.getInt("return");
		}
		if (!jsonObject.isNull("balance")) {
			vo.balance = (float) jsonObject.getDouble("balance");
		}
		return vo;
	}
}
