/*
 * Tests the guide screen. The demo button opens room 1276 as a guest, and a logged-in user is sent
 * straight on to the room list. The last test replaces the backend with a one-reply HTTP server on
 * the same port, to check the toast shown when the demo room check is answered with another code.
 */
package com.bravino.android.ActiveMeeting7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J2: the guide screen routes by login state and opens the demo room. */
public class GuideTest extends ScreenTest {

	@Test
	public void demoOpensRoom1276AsAGuestOnThePinnedServer() {
		// Removing mcu_ip shows that the demo still goes to the pinned host without it.
		sp.edit().remove("mcu_ip").commit();
		WhatActivity what = open(WhatActivity.class);
		click(what, R.id.imm_what_footer_demo);
		Uri meeting = meeting();
		assertEquals("master.meeting.example", meeting.getHost());
		assertEquals("1276", meeting.getQueryParameter("roomId"));
		assertEquals("123456", meeting.getQueryParameter("roompass"));
		assertEquals("1", meeting.getQueryParameter("isAnonymous"));
		// The guest nickname is "guest" followed by four digits.
		assertTrue(meeting.getQueryParameter("nickname").matches("guest\\d{4}"));
	}

	@Test
	public void aLoggedInUserSkipsTheGuide() {
		loggedIn(1, "alice", "alice123", "Alice Wang", 1);
		WhatActivity what = open(WhatActivity.class);
		next(JoinRoomActivity.class);
		assertTrue(what.isFinishing());
	}

	@Test
	public void aDemoRoomCheckAnsweredWithAnotherCodeSaysTheCheckFailed() throws Exception {
		server.stop();
		// The replacement server binds the backend's PORT once the backend has stopped, so the
		// app's requests reach it unchanged. It answers every path with return 500.
		HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		other.createContext("/", ex -> {
			byte[] reply = "{\"return\":500}".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, reply.length);
			ex.getResponseBody().write(reply);
			ex.close();
		});
		other.start();
		try {
			click(open(WhatActivity.class), R.id.imm_what_footer_demo);
			// The expected toast is the verify-fail text with the returned code added in brackets.
			String text = context.getString(R.string.imm_join_room_verify_fail) + " (500)";
			until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Stopping the replacement in finally frees the port even if the toast never appears.
			other.stop(0);
		}
	}
}
