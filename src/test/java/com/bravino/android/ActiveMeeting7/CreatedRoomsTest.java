/*
 * Tests the rooms user 1 created. Before each test the user is logged in and the create tab is
 * opened. menu opens a room's long-press dialog and picks an item by index, ok confirms the custom
 * dialog that follows, and invited reads the room's permitted users back from the server. Rooms
 * 2001 and 2002 already belong to user 1, and each action is checked both on screen and on the
 * server.
 */
package com.bravino.android.ActiveMeeting7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import cn.com.lanrator.parser.RoomParser;
import cn.com.lanrator.parser.RoomPremUserParser;
import cn.com.lanrator.vo.OrgContact;
import cn.com.lanrator.vo.Room;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** J9: the rooms the user created: enter as host, share, invite and remove people, delete. */
public class CreatedRoomsTest extends ScreenTest {
	/**
	 * The create tab's list view, set again before each test.
	 */
	private ListView list;

	@Before
	public void myRooms() {
		loggedIn(1, "alice", "alice123", "Alice Wang", 1);
		list = createTab(open(JoinRoomActivity.class));
	}

	/** The swipe menu of a room: 0 share, 1 invite, 2 delete. */
	private void menu(int roomId, int item) {
		int p = row(list, roomId);
		// The long-click listener is called directly with the row's position and item id, with no
		// row view passed.
		list.getOnItemLongClickListener().onItemLongClick(list, null, p, list.getAdapter().getItemId(p));
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	private void ok() {
		shownDialog().findViewById(R.id.imm_custom_positiveButton).performClick();
	}

	@SuppressWarnings("unchecked")
	private List<Integer> invited(int roomId) {
		List<Integer> ids = new ArrayList<Integer>();
		for (OrgContact c : (List<OrgContact>) call(R.string.imm_api_method_room_prem, new RoomPremUserParser(),
				"roomId", "" + roomId).result) {
			ids.add(c.id);
		}
		return ids;
	}

	@Test
	public void aCreatedRoomIsEnteredAsItsHost() {
		clickRoom(list, 2001);
		Intent meeting = next(ActiveMeeting7Activity.class);
		Uri data = meeting.getData();
		assertEquals("2001", data.getQueryParameter("roomId"));
		// Entering a created room puts userType 1, isAnonymous 0 and the login name in the meeting
		// URI, and the whole Room travels as a parcelable extra.
		assertEquals("1", data.getQueryParameter("userType"));
		assertEquals("0", data.getQueryParameter("isAnonymous"));
		assertEquals("alice", data.getQueryParameter("username"));
		Room room = meeting.getParcelableExtra(ActiveMeeting7Activity.Intent_From_StartActivity_JoinMeetInfo);
		assertEquals("Alice's room", room.roomName);
	}

	@Test
	public void sharingCopiesTheRoomNumberAndPassword() {
		menu(2002, 0);
		// The share dialog shows the password first, and confirming it puts the room's name,
		// number and password on the clipboard.
		assertTrue(dialog().contains("7788"));
		ok();
		String copied = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
				.getItemAt(0).getText().toString();
		assertTrue(copied.contains("Weekly review"));
		assertTrue(copied.contains("2002"));
		assertTrue(copied.contains("7788"));
		toast(R.string.imm_create_room_list_item_copyinfo_copy_hint);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void deletingARoomTakesItOffTheServerAndTheList() {
		menu(2002, 2);
		ok();
		toast(R.string.imm_create_room_list_item_remove_success);
		// The deleted room must be gone from both the screen's list and the server's hosted list.
		assertFalse(rooms(list).contains(2002));
		for (Room room : (List<Room>) call(R.string.imm_api_method_host_room_get, new RoomParser(), "userId", "1").result) {
			assertTrue(room.roomId != 2002);
		}
	}

	@Test
	public void peopleAreInvitedToAndRemovedFromARoom() {
		menu(2001, 1);
		Intent invite = next(CreateOrgRoomUserListActivity.class);
		// the contacts picked in OrgContactActivity come back with the invite screen's own extras
		HashMap<Integer, OrgContact> picked = new HashMap<Integer, OrgContact>();
		OrgContact carol = new OrgContact();
		carol.id = 3;
		carol.nickname = "Carol Zhao";
		picked.put(3, carol);
		// The picked contacts are keyed by user id and added to the invite screen's own intent
		// under CREATE_ROOM_INFO_USER_KEY.
		invite.putExtra(CreateOrgRoomActivity.CREATE_ROOM_INFO_USER_KEY, picked);
		CreateOrgRoomUserListActivity screen = open(CreateOrgRoomUserListActivity.class, invite);
		answered();
		click(screen, R.id.imm_org_goto_invite_ok_btn);
		toast(R.string.imm_opt_ok1);
		assertTrue(screen.isFinishing());
		assertTrue(invited(2001).contains(3));

		menu(2001, 1);
		// Reopening the invite screen loads the room's current permitted users, which now include
		// user 3.
		screen = open(CreateOrgRoomUserListActivity.class, next(CreateOrgRoomUserListActivity.class));
		answered();
		ListView people = screen.findViewById(R.id.imm_constact_list);
		int carolRow = -1;
		// User 3's row is found by id, not by a fixed position, since the list's order comes from
		// the server.
		for (int p = 0; p < people.getAdapter().getCount(); p++) {
			if (((OrgContact) people.getAdapter().getItem(p)).id == 3) {
				carolRow = p;
			}
		}
		// A row view is built for that position and its remove button clicked, which sends the
		// removal for user 3.
		people.getAdapter().getView(carolRow, null, people).findViewById(R.id.imm_item_remove).performClick();
		toast(R.string.imm_create_room_list_item_remove_premuser_200);
		assertFalse(invited(2001).contains(3));
		// After the removal one entry remains in the list.
		assertEquals(1, people.getAdapter().getCount());
	}
}
