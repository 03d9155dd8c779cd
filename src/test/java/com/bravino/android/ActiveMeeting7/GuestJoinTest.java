/*
 * Tests joining a room by number and password, from the guide screen as a guest and from the room
 * list when logged in. joinScreen and join fill in the form and press its button, and meeting
 * reads back the URI used to enter the meeting. A successful guest join is remembered under
 * loged.room.infos.storage.json in shared preferences. The failing joins leave that key absent and
 * start no activity.
 */
package com.bravino.android.ActiveMeeting7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J3: joining a room by number and password as a guest. */
public class GuestJoinTest extends ScreenTest {

	private JoinAnyoneRoomActivity joinScreen() {
		WhatActivity what = open(WhatActivity.class);
		click(what, R.id.imm_what_footer_join);
		return open(JoinAnyoneRoomActivity.class, next(JoinAnyoneRoomActivity.class));
	}

	private void join(JoinAnyoneRoomActivity join, String room, String pass) {
		type(join, R.id.imm_spinner_value, room);
		type(join, R.id.imm_join_room_edit_pass, pass);
		click(join, R.id.imm_join_room_btn);
	}

	@Test
	public void aGuestEntersTheRoomUnderTheNameTyped() {
		JoinAnyoneRoomActivity join = joinScreen();
		type(join, R.id.imm_join_room_nickname, "Tom");
		join(join, "1276", "123456");
		Uri meeting = meeting();
		// The meeting URI uses the pinned server host, and carries the typed nickname and
		// isAnonymous 1 in its query.
		assertEquals("master.meeting.example", meeting.getHost());
		assertEquals("1276", meeting.getQueryParameter("roomId"));
		assertEquals("123456", meeting.getQueryParameter("roompass"));
		assertEquals("Tom", meeting.getQueryParameter("nickname"));
		assertEquals("1", meeting.getQueryParameter("isAnonymous"));
		assertTrue(sp.getString("loged.room.infos.storage.json", "").contains("\"room_id\":1276"));
	}

	@Test
	public void aLoggedInUserEntersARoomForAccountsOnlyFromTheMeetingList() {
		loggedIn(1, "alice", "alice123", "Alice Wang", 1);
		JoinRoomActivity rooms = open(JoinRoomActivity.class);
		ListView list = rooms.findViewById(R.id.imm_lv_join_roomList);
		// The footer only exists once the room list has loaded, so the test waits for it before
		// clicking.
		until(() -> inList(list, R.id.imm_join_list_item_footer_layout) != null);
		inList(list, R.id.imm_join_list_item_footer_layout).performClick();
		JoinRoomOthersActivity join = open(JoinRoomOthersActivity.class, next(JoinRoomOthersActivity.class));
		join(join, "3001", "3001");
		Uri meeting = meeting();
		assertEquals("3001", meeting.getQueryParameter("roomId"));
		// A logged-in user enters with isAnonymous 0, and the stored login name, password and
		// nickname go into the URI.
		assertEquals("0", meeting.getQueryParameter("isAnonymous"));
		assertEquals("alice", meeting.getQueryParameter("username"));
		assertEquals("alice123", meeting.getQueryParameter("userpass"));
		assertEquals("Alice Wang", meeting.getQueryParameter("nickname"));
	}

	@Test
	public void aWrongPasswordOrARoomForAccountsOnlyLetsNoGuestIn() {
		JoinAnyoneRoomActivity join = joinScreen();
		// The three failures come in order: a wrong password for 1276, room 2001 which guests may
		// not join, and the unknown room 9999, each with its own toast.
		join(join, "1276", "654321");
		toast(R.string.imm_join_roompass_error);
		join(join, "2001", "2001");
		toast(R.string.imm_join_room_no_rule);
		join(join, "9999", "1");
		toast(R.string.imm_join_room_notexist);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertFalse(sp.contains("loged.room.infos.storage.json"));
	}
}
