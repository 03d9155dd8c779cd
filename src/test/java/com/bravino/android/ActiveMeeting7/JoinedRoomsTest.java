/*
 * Opens the room list as Alice (user 1) through ScreenTest and checks four things: entering a
 * listed room, being refused a room whose scheduled time has not come, keeping one search header
 * across a restart, and stopping the polling threads when the list is destroyed. The list fills
 * from worker threads, so each test waits with until for the room load before touching any rows.
 */
package com.bravino.android.ActiveMeeting7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.lanrator.parser.CreateRoomParser;
import cn.com.lanrator.utils.DateUtils;
import cn.com.lanrator.vo.Room;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J7: the list of rooms the user may join, and entering one. */
public class JoinedRoomsTest extends ScreenTest {

	@Test
	public void aListedRoomIsEnteredUnderTheAccountAndItsNoticeCleared() {
		loggedIn(1, "alice", "alice123", "Alice Wang", 1);
		// A stored notice for room 2001 makes the list show a badge with count 1; entering that
		// room must hide it.
		sp.edit().putString("loged.notify.room.infos.storage.json", "{\"2001\":\"invited\"}").commit();
		JoinRoomActivity rooms = open(JoinRoomActivity.class);
		ListView list = rooms.findViewById(R.id.imm_lv_join_roomList);
		// Rows arrive from the server asynchronously, so the test waits until room 2001 is listed
		// before reading the badge.
		until(() -> rooms(list).contains(2001));
		assertEquals(View.VISIBLE, rooms.findViewById(R.id.imm_notify_room_point_layout).getVisibility());
		assertEquals("1", ((TextView) rooms.findViewById(R.id.imm_notify_room_point_num)).getText().toString());

		clickRoom(list, 2001);
		// The meeting URI carries the room and password (both 2001 here), isAnonymous 0 and every
		// account field written by loggedIn.
		Uri meeting = meeting();
		assertEquals("2001", meeting.getQueryParameter("roomId"));
		assertEquals("2001", meeting.getQueryParameter("roompass"));
		assertEquals("0", meeting.getQueryParameter("isAnonymous"));
		assertEquals("alice", meeting.getQueryParameter("username"));
		assertEquals("alice123", meeting.getQueryParameter("userpass"));
		assertEquals("Alice Wang", meeting.getQueryParameter("nickname"));
		assertEquals("1", meeting.getQueryParameter("userType"));
		assertEquals(View.GONE, rooms.findViewById(R.id.imm_notify_room_point_layout).getVisibility());
	}

	@Test
	public void aScheduledRoomThatHasNotBegunShowsItsTimesInstead() {
		// tomorrow is now plus 86,400,000 ms (24 hours); the end is 3,600,000 ms (one hour) after
		// that.
		long tomorrow = System.currentTimeMillis() + 86400000L;
		String start = DateUtils.long2TimeString(tomorrow, "yyyy-MM-dd HH:mm:ss");
		// The room is created through the server API before the list opens, so the list loads it
		// with the others.
		Room later = (Room) call(R.string.imm_api_method_room_create, new CreateRoomParser(), "userId", "1",
				"roomName", "Later", "startTime", start,
				"endTime", DateUtils.long2TimeString(tomorrow + 3600000L, "yyyy-MM-dd HH:mm:ss"), "roomUCount", "5").result;
		loggedIn(1, "alice", "alice123", "Alice Wang", 1);
		JoinRoomActivity rooms = open(JoinRoomActivity.class);
		ListView list = rooms.findViewById(R.id.imm_lv_join_roomList);
		until(() -> rooms(list).contains(later.roomId));
		clickRoom(list, later.roomId);
		// The tap shows a dialog containing the start time instead of entering the meeting, so no
		// activity is started.
		assertTrue(dialog().contains(start));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/**
	 * Keeps the ActivityController so callers can drive the lifecycle, and returns only after room
	 * 2001 is listed.
	 */
	private ActivityController<JoinRoomActivity> roomList() {
		loggedIn(1, "alice", "alice123", "Alice Wang", 1);
		ActivityController<JoinRoomActivity> screen = Robolectric.buildActivity(JoinRoomActivity.class,
				new Intent(context, JoinRoomActivity.class)).setup();
		ListView list = screen.get().findViewById(R.id.imm_lv_join_roomList);
		until(() -> rooms(list).contains(2001));
		return screen;
	}

	@Test
	public void comingBackToTheListKeepsOneSearchHeader() {
		ActivityController<JoinRoomActivity> screen = roomList();
		ListView list = screen.get().findViewById(R.id.imm_lv_join_roomList);
		// The header count before the restart is the baseline; a second search header added on
		// start would raise it.
		int headers = list.getHeaderViewsCount();
		screen.pause().stop().restart().start().resume();
		View loading = screen.get().findViewById(R.id.imm_loading);
		// The loading view going GONE marks the reload after resume as finished, so the header
		// count is read after it.
		until(() -> loading.getVisibility() == View.GONE);
		assertEquals(headers, list.getHeaderViewsCount());
	}

	@Test
	public void leavingTheListStopsItsRefreshPolling() throws Exception {
		// Threads alive before the screen opens are excluded, so only threads started by this list
		// are examined.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		ActivityController<JoinRoomActivity> screen = roomList();
		List<Thread> pollers = new ArrayList<Thread>();
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			// A poller is any new thread whose stack passes through a nested or anonymous class of
			// JoinRoomListFragment.
			if (!before.contains(t.getKey()) && Arrays.toString(t.getValue()).contains("JoinRoomListFragment$")) {
				pollers.add(t.getKey());
			}
		}
		// Without at least one poller, the join checks below would pass trivially.
		assertFalse(pollers.isEmpty());
		screen.pause().stop().destroy();
		for (Thread t : pollers) {
			// Each poller gets up to 5 s to end after destroy; one still alive fails the test.
			t.join(5000);
			assertFalse(t.isAlive());
		}
	}
}
