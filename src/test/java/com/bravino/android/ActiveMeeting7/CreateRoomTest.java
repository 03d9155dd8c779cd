/*
 * Tests creating a room from the join screen's create tab. form walks from the tab's footer item
 * to the create form, checks that the list screen finishes, and waits for the form's requests to
 * be answered, so each test starts on a loaded form. Results are checked on screen, through
 * intents, dialogs and toasts, and on the backend, through user 1's hosted-room list, which holds
 * two rooms before anything is created.
 */
package com.bravino.android.ActiveMeeting7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.lanrator.parser.RoomParser;
import cn.com.lanrator.vo.Room;

import java.util.List;

import org.junit.Test;

/** J8: creating a meeting room from the create tab. */
public class CreateRoomTest extends ScreenTest {

	private CreateOrgRoomActivity form() {
		JoinRoomActivity rooms = open(JoinRoomActivity.class);
		inList(createTab(rooms), R.id.imm_create_list_item_footer_layout).performClick();
		assertTrue(rooms.isFinishing());
		// The form opens with the intent the list screen actually started, so any extras that
		// screen set reach the form.
		CreateOrgRoomActivity form = open(CreateOrgRoomActivity.class, next(CreateOrgRoomActivity.class));
		// Waits until the form's startup requests have been answered before any field is typed.
		answered();
		return form;
	}

	@SuppressWarnings("unchecked")
	@Test
	public void theNewRoomIsOnTheServerAndItsInvitationShown() {
		loggedIn(1, "alice", "alice123", "Alice Wang", 1);
		CreateOrgRoomActivity form = form();
		type(form, R.id.imm_create_room_name, "Planning");
		type(form, R.id.imm_create_room_message, "Agenda");
		click(form, R.id.imm_create_room_btn);
		Intent back = next(JoinRoomActivity.class);
		assertTrue(form.isFinishing());
		assertEquals("CreateOrgRoomInfoActivityComeBack", back.getStringExtra("TAG"));

		List<Room> hosted = (List<Room>) call(R.string.imm_api_method_host_room_get, new RoomParser(), "userId", "1").result;
		// The new room is taken as the last entry of the hosted list, where creation puts it.
		Room created = hosted.get(hosted.size() - 1);
		assertEquals("Planning", created.roomName);
		assertEquals("Agenda", created.roomSubject);
		// The intent back to the room list carries the new room's id under RoomID and a TAG
		// marking the return; reopening the list with that intent shows the invitation dialog.
		assertEquals(created.roomId, back.getIntExtra("RoomID", 0));

		open(JoinRoomActivity.class, back);
		String invitation = dialog();
		assertTrue(invitation.contains("Planning"));
		assertTrue(invitation.contains(String.valueOf(created.roomId)));
		// The invitation must contain the name, the room number and the password the server
		// assigned.
		assertTrue(invitation.contains(created.roomPass));
	}

	@Test
	public void noRightToCreateOrTooManyUsersCreatesNothing() {
		loggedIn(2, "bob", "bob123", "Bob Li", 1);
		ListView list = createTab(open(JoinRoomActivity.class));
		TextView footer = (TextView) inList(list, R.id.imm_create_list_item_others_info);
		// User 2 may not create rooms, so the create tab's footer shows the no-permission text.
		assertEquals(context.getString(R.string.imm_create_room_no_perm), footer.getText().toString());

		loggedIn(1, "alice", "alice123", "Alice Wang", 1);
		CreateOrgRoomActivity form = form();
		// 51 is one more than the limit of 50, so the form shows a toast and user 1's hosted count
		// stays at 2.
		type(form, R.id.imm_create_room_usercount, "51");
		click(form, R.id.imm_create_room_btn);
		toast(R.string.imm_create_room_usercount_too_more);
		assertEquals(2, ((List<?>) call(R.string.imm_api_method_host_room_get, new RoomParser(), "userId", "1").result).size());
	}

	@Test
	public void aClearedUserCountAsksForACount() {
		loggedIn(1, "alice", "alice123", "Alice Wang", 1);
		CreateOrgRoomActivity form = form();
		type(form, R.id.imm_create_room_usercount, "");
		click(form, R.id.imm_create_room_btn);
		assertTrue(dialog().contains(context.getString(R.string.imm_create_room_user_is_0)));
		// An empty count brings up a dialog asking for a count, and no room is added.
		assertEquals(2, ((List<?>) call(R.string.imm_api_method_host_room_get, new RoomParser(), "userId", "1").result).size());
	}

	@Test
	public void aCreateRequestThatGetsNoAnswerSaysItFailed() {
		loggedIn(1, "alice", "alice123", "Alice Wang", 1);
		CreateOrgRoomActivity form = form();
		// The server is stopped only after the form has loaded, so it is the create request alone
		// that gets no answer.
		server.stop();
		click(form, R.id.imm_create_room_btn);
		assertTrue(dialog().contains(context.getString(R.string.imm_create_room_fail)));
	}

	@Test
	public void withoutTheRoomLimitTheContactsStillOpen() {
		loggedIn(1, "alice", "alice123", "Alice Wang", 1);
		inList(createTab(open(JoinRoomActivity.class)), R.id.imm_create_list_item_footer_layout).performClick();
		Intent intent = next(CreateOrgRoomActivity.class);
		// The server stops before the form opens, so the form's startup requests fail, yet the
		// contacts button must still start OrgContactActivity.
		server.stop();
		CreateOrgRoomActivity form = open(CreateOrgRoomActivity.class, intent);
		answered();
		click(form, R.id.imm_org_contact_user_list_btn);
		next(OrgContactActivity.class);
	}
}
