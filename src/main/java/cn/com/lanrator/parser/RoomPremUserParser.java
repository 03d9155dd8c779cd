/*
 * Parses a member-list reply into OrgContact objects, one per arr_user element and in order; each
 * one is stamped with the reply's return code and has isHasInviteUser set to true.
 */
package cn.com.lanrator.parser;

import cn.com.lanrator.vo.OrgContact;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomPremUserParser extends BaseParser<List<OrgContact>> {
	// 获取会中成员信息
	@Override
	public List<OrgContact> parseJSON(String json) throws JSONException {

		// Null or empty input gives null. Otherwise return and arr_user are required, and a
		// missing one throws a JSONException to the caller.
		if (json == null || json.equals("")) {
			return null;
		}
		List<OrgContact> userlist = new ArrayList<OrgContact>();
		JSONObject jsonObject = new JSONObject(json);
		int ret = jsonObject.getInt("return");
		JSONArray jsonArray = jsonObject.getJSONArray("arr_user");
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonobj = jsonArray.getJSONObject(i);
			OrgContact userinfo = new OrgContact();
			userinfo.recode = ret;
			// isNull treats a missing key and JSON null alike, so either one leaves the field at
			// its default.
			if (!jsonobj.isNull("nickname")) {
				userinfo.nickname = jsonobj.getString("nickname");
			}
			if (!jsonobj.isNull("userId")) {
				userinfo.id = jsonobj.getInt("userId");
			}
			if (!jsonobj.isNull("username")) {
				userinfo.username = jsonobj.getString("username");
			}
			userinfo.isHasInviteUser = true;
			userlist.add(userinfo);
		}
		return userlist;
	}

}
