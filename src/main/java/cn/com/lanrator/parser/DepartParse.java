/*
 * Flattens a department listing into a single list of OrgContact entries, departments first and
 * users after them, with type telling them apart.
 */
package cn.com.lanrator.parser;

import cn.com.lanrator.vo.OrgContact;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepartParse extends BaseParser<List<OrgContact>> {
	// {"return":200,"arr_dept":[...],"arr_user":[...]} flattened to departments (type 0), then users (type 1)
	@Override
	public List<OrgContact> parseJSON(String json) throws JSONException {
		if (json == null || json.equals("")) {
			// A null or empty body gives null, while an object with neither array gives an empty
			// list.
			return null;
		}
		List<OrgContact> contactlist = new ArrayList<OrgContact>();
		JSONObject jsonObject = new JSONObject(json);
		// A missing or null array is skipped, so one section can be empty.
		if (!jsonObject.isNull("arr_dept")) {
			JSONArray jsonArray = jsonObject.getJSONArray("arr_dept");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonobj = jsonArray.getJSONObject(i);
				OrgContact dept = new OrgContact();
				dept.type = 0;
				// Only the first department is flagged; with 2 departments and 3 users, entries 0
				// and 2 carry the flags.
				dept.isDepartHead = i == 0;
				// Absent or null fields leave the OrgContact defaults.
				if (!jsonobj.isNull("id")) {
					dept.id = jsonobj.getInt("id");
				}
				if (!jsonobj.isNull("pid")) {
					dept.pid = jsonobj.getInt("pid");
				}
				if (!jsonobj.isNull("orgId")) {
					dept.orgId = jsonobj.getInt("orgId");
				}
				if (!jsonobj.isNull("name")) {
					dept.name = jsonobj.getString("name");
				}
				contactlist.add(dept);
			}
		}
		if (!jsonObject.isNull("arr_user")) {
			JSONArray jsonArray = jsonObject.getJSONArray("arr_user");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonobj = jsonArray.getJSONObject(i);
				OrgContact user = new OrgContact();
				user.type = 1;
				// Only the first user, at index 0 of arr_user, is flagged.
				user.isSetUserHead = i == 0;
				if (!jsonobj.isNull("userId")) {
					// A user's id comes from "userId", while a department's comes from "id".
					user.id = jsonobj.getInt("userId");
				}
				if (!jsonobj.isNull("nickname")) {
					user.nickname = jsonobj.getString("nickname");
				}
				if (!jsonobj.isNull("username")) {
					user.username = jsonobj.getString("username");
				}
				if (!jsonobj.isNull("contact")) {
					user.contact = jsonobj.getString("contact");
				}
				if (!jsonobj.isNull("deptId")) {
					user.deptId = jsonobj.getInt("deptId");
				}
				if (!jsonobj.isNull("orgId")) {
					user.orgId = jsonobj.getInt("orgId");
				}
				if (!jsonobj.isNull("email")) {
					user.email = jsonobj.getString("email");
				}
				if (!jsonobj.isNull("mphone")) {
					user.mphone = jsonobj.getString("mphone");
				}
				contactlist.add(user);
			}
		}
		// The user entries follow all the department entries.
		return contactlist;
	}
}
