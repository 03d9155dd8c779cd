/*
 * Copies six integer values from a JSON reply into a UserRule through its setters: canMt, canSip,
 * canSms, canFlash, mtLimitMode and canMixScreen. Only these six keys are read. Null or empty text
 * gives null, and malformed JSON throws JSONException.
 */
package cn.com.lanrator.parser;

import cn.com.lanrator.vo.UserRule;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRuleParser extends BaseParser<UserRule> {
	// {"return":200,"canMt":1,"canSip":0,"canSms":0,"canFlash":0,"mtLimitMode":0,"canMixScreen":1}
	@Override
	public UserRule parseJSON(String json) throws JSONException {
		if (json == null || json.equals("")) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(json);
		UserRule rule = new UserRule();
		if (!jsonObject.isNull("canMt")) {
			// When a key is absent or JSON null, its setter is never called, so the UserRule keeps
			// its own default for that value.
			rule.setCanMt(jsonObject.getInt("canMt"));
		}
		if (!jsonObject.isNull("canSip")) {
			rule.setCanSip(jsonObject.getInt("canSip"));
		}
		if (!jsonObject.isNull("canSms")) {
			rule.setCanSms(jsonObject.getInt("canSms"));
		}
		if (!jsonObject.isNull("canFlash")) {
			rule.setCanFlash(jsonObject.getInt("canFlash"));
		}
		if (!jsonObject.isNull("mtLimitMode")) {
			rule.setMtLimitMode(jsonObject.getInt("mtLimitMode"));
		}
		if (!jsonObject.isNull("canMixScreen")) {
			rule.setCanMixScreen(jsonObject.getInt("canMixScreen"));
		}
		return rule;
	}
}
