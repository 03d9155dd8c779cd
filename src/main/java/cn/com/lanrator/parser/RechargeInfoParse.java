/*
 * Turns a JSON reply's arr_recharge array into a list of RechargeInfoVo, one per element and in
 * array order, copying sid, money, balance and time when present. Null or empty text gives null
 * rather than an empty list.
 */
package cn.com.lanrator.parser;

import cn.com.lanrator.vo.RechargeInfoVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeInfoParse extends BaseParser<List<RechargeInfoVo>> {
	// {"return":200,"arr_recharge":[{"sid","money","balance","time"}]}; no "arr_recharge" gives an empty list
	@Override
	public List<RechargeInfoVo> parseJSON(String json) throws JSONException {
		if (json == null || json.equals("")) {
			return null;
		}
		List<RechargeInfoVo> recordlist = new ArrayList<RechargeInfoVo>();
		JSONObject jsonObject = new JSONObject(json);
		if (!jsonObject.isNull("arr_recharge")) {
			JSONArray jsonArray = jsonObject.getJSONArray("arr_recharge");
			for (int i = 0; i < jsonArray.length(); i++) {
				// Each element must be a JSON object; any other element throws JSONException, and
				// the partly built list is lost.
				JSONObject jsonobj = jsonArray.getJSONObject(i);
				RechargeInfoVo vo = new RechargeInfoVo();
				if (!jsonobj.isNull("sid")) {
					vo.sid = jsonobj.getString("sid");
				}
				if (!jsonobj.isNull("money")) {
					// Amounts are narrowed to float and keep about seven significant digits, so
					// 12345678.9 becomes 12345679.
					vo.money = (float) jsonobj.getDouble("money");
				}
				if (!jsonobj.isNull("balance")) {
					vo.balance = (float) jsonobj.getDouble("balance");
				}
				if (!jsonobj.isNull("time")) {
					vo.time = jsonobj.getString("time");
				}
				recordlist.add(vo);
			}
		}
		return recordlist;
	}
}
