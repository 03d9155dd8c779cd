/*
 * Checks the contacts-department and user-rights endpoints against the backend that BackendTest
 * provides. Each test sends a request through the inherited call helper and reads the parsed
 * result. The level helper turns one answer into strings, so a whole organisation level can be
 * checked as one list.
 */
package cn.com.lanrator.utils;

import static org.junit.Assert.assertEquals;

import com.bravino.android.ActiveMeeting7.R;

import cn.com.lanrator.parser.DepartParse;
import cn.com.lanrator.parser.UserRuleParser;
import cn.com.lanrator.vo.OrgContact;
import cn.com.lanrator.vo.UserRule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ContactsTest extends BackendTest {

	@SuppressWarnings("unchecked")
	private List<String> level(String... keyValues) {
		List<String> names = new ArrayList<String>();
		for (OrgContact c : (List<OrgContact>) call(R.string.imm_api_method_contacts_depart_get, new DepartParse(), keyValues).result) {
			// Entries of type 0 become name/id and all others become nickname@contact, so one
			// level such as "Video team/3", "Bob Li@2" can mix departments and people in the order
			// the server returned them.
			names.add(c.type == 0 ? c.name + "/" + c.id : c.nickname + "@" + c.contact);
		}
		return names;
	}

	@Test
	public void organisationIsServedOneLevelAtATime() {
		// Without a deptId the top level comes back, and adding a deptId goes down one level;
		// department 2, for example, holds one sub-department and one user.
		assertEquals(List.of("Management/1", "Engineering/2", "Sales/4"), level("userId", "1"));
		assertEquals(List.of("Video team/3", "Bob Li@2"), level("userId", "1", "deptId", "2"));
		assertEquals(List.of("Carol Zhao@3"), level("userId", "1", "deptId", "3"));
	}

	@Test
	public void userRightsComeFromTheUser() {
		UserRule alice = (UserRule) call(R.string.imm_api_method_org_user_cancmt, new UserRuleParser(), "userId", "1").result;
		assertEquals(1, alice.getCanMt());
		assertEquals(1, alice.getCanMixScreen());
		assertEquals(0, ((UserRule) call(R.string.imm_api_method_org_user_cancmt, new UserRuleParser(), "userId", "2").result).getCanMt());
	}
}
