/*
 * Exercises room invitations against the backend. An invite adds users to a room's permitted list,
 * the permitted helper reads that list back as user ids, and removePrem withdraws users and
 * returns the parsed recode. Each test depends on the state left by its own earlier calls, so the
 * order of the asserts matters.
 */
package cn.com.lanrator.utils;

import static org.junit.Assert.assertEquals;

import com.bravino.android.ActiveMeeting7.R;

import cn.com.lanrator.parser.IntegerParser;
import cn.com.lanrator.parser.RemoveRoomParser;
import cn.com.lanrator.parser.RoomPremUserParser;
import cn.com.lanrator.vo.OrgContact;
import cn.com.lanrator.vo.RemoveRoomVo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class InvitationsTest extends BackendTest {

	@SuppressWarnings("unchecked")
	private List<Integer> permitted(String roomId) {
		List<Integer> ids = new ArrayList<Integer>();
		for (OrgContact user : (List<OrgContact>) call(R.string.imm_api_method_room_prem, new RoomPremUserParser(), "roomId", roomId).result) {
			ids.add(user.id);
		}
		return ids;
	}

	private int removePrem(String roomId, String userIds) {
		// The userIds string is sent as given, so the caller decides whether it ends in a comma,
		// as in "2," versus "2".
		return ((RemoveRoomVo) call(R.string.imm_api_method_remove_prem_room, new RemoveRoomParser(), "roomId", roomId, "userId", userIds).result).recode;
	}

	@Test
	public void invitedUsersArePermittedUntilRemoved() {
		assertEquals(200, call(R.string.imm_api_method_invite, new IntegerParser(), "userId", "1", "roomId", "2001", "attendees", "2,3,").result);
		// User 1 is on room 2001's list before any invite succeeds, as the second test shows, and
		// the invited attendees 2 and 3 follow it.
		assertEquals(List.of(1, 2, 3), permitted("2001"));
		assertEquals(200, removePrem("2001", "2,"));
		assertEquals(List.of(1, 3), permitted("2001"));
		// Removing user 2 a second time, after it has already been removed, gives 402, and naming
		// the unknown room 999 gives 400.
		assertEquals(402, removePrem("2001", "2"));
		assertEquals(400, removePrem("999", "2"));
	}

	@Test
	public void inviteNeedsAKnownRoomAndAMember() {
		assertEquals(401, call(R.string.imm_api_method_invite, new IntegerParser(), "userId", "4", "roomId", "2001", "attendees", "4").result);
		assertEquals(400, call(R.string.imm_api_method_invite, new IntegerParser(), "userId", "1", "roomId", "999", "attendees", "2").result);
		// Neither refused invite changes the list, which still holds only user 1.
		assertEquals(List.of(1), permitted("2001"));
	}
}
