/*
 * Covers two ways into a meeting: a view intent with an activemeeting link handed to
 * SplashActivity, and the UserLoginTool calls a host app makes. The link path is followed screen
 * by screen, each screen built from the intent the previous one started, while waitFor runs the
 * main looper as worker threads answer. The host-app path records every Handler message as one
 * number and waits for the expected success or failure code.
 */
package com.bravino.android.ActiveMeeting7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.utils.UserLoginTool;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.Login1Activity;
import com.gallelor.android.Natives.AppGlobal;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** J17: a meeting link opens the meeting; a host app signs in and enters a room through the SDK calls. */
public class MeetingLinkJobTest extends SignedInFixture {

	@After
	public void leaveTheMeeting() {
		// Sets the static meeting activity back to null after each test, as freshDevice does
		// before each one.
		ActiveMeeting7Activity.m_ActiveMeeting7Activity = null;
	}

	@Test
	public void aMeetingLinkOpensTheMeetingWhichLogsIntoTheRoomOfTheLink() throws Exception {
		// The query gives the room, its password, anonymous entry and the nickname; the same URI
		// must reach both the meeting screen and its login screen.
		Uri link = Uri.parse("activemeeting://master.meeting.example/?roomId=1276&roompass=123456&isAnonymous=1&nickname=Guest");
		SplashActivity splash = start(SplashActivity.class, new Intent(Intent.ACTION_VIEW, link, app, SplashActivity.class));
		// Splash forwards asynchronously, so the test waits until any activity has been started,
		// peeking without removing it from the queue.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent meeting = next(ActiveMeeting7Activity.class);
		assertEquals(link, meeting.getData());
		assertTrue(splash.isFinishing());

		start(ActiveMeeting7Activity.class, meeting);
		Intent login = next(Login1Activity.class);
		assertEquals(link, login.getData());
		final Login1Activity l = start(Login1Activity.class, login);
		// The login screen must finish with RESULT_OK and leave the link's room id in
		// ActiveMeeting7Activity.m_roomid.
		waitFor(() -> l.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(l).getResultCode());
		assertEquals("1276", ActiveMeeting7Activity.m_roomid);
	}

	@Test
	public void aLinkAskingForTheAppItselfOpensTheGuideInstead() throws Exception {
		// A link whose query asks for the app itself leads to the guide, not to a meeting.
		Uri link = Uri.parse("activemeeting://master.meeting.example/?loaderManager=1");
		SplashActivity splash = start(SplashActivity.class, new Intent(Intent.ACTION_VIEW, link, app, SplashActivity.class));
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		next(WhatActivity.class);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void aHostAppSignsInThenEntersARoomByNumberAndPassword() throws Exception {
		final List<Integer> told = new ArrayList<Integer>();
		UserLoginTool sdk = AppGlobal.getInstance(app).m_UserLoginTool;
		sdk.SetHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Packs what and arg1 into one int; for example, what 3 with arg1 10001 gives
				// 310001. This stays unambiguous only while arg1 is below 100000.
				told.add(msg.what * 100000 + msg.arg1);
			}
		});
		// The handler runs on the main looper, so its messages are only recorded while waitFor
		// idles it.
		sdk.UserLogin("master.meeting.example", "alice", "alice123", "");
		waitFor(() -> told.contains(UserLoginTool.handleruserloginsuccess * 100000));
		assertEquals(1, SpUtil.getSharePerference(app).getInt("userId", 0));

		// With auto-join on, a found room is entered directly and the meeting screen is started.
		sdk.setAutoJoinRoom(true);
		sdk.EnterMeeting("Alice", "master.meeting.example", "52001", "wrong");
		// A wrong password fails with arg1 10001; the password that works for room 52001 is 2001.
		waitFor(() -> told.contains(UserLoginTool.handlerGetRoomIdfaild * 100000 + 10001));
		sdk.EnterMeeting("Alice", "master.meeting.example", "52001", "2001");
		waitFor(() -> told.contains(UserLoginTool.handlerGetRoomIdsuccess * 100000));
		Uri room = next(ActiveMeeting7Activity.class).getData();
		assertEquals("2001", room.getQueryParameter("roomId"));
		assertEquals("2001", room.getQueryParameter("roompass"));
		assertEquals("Alice", room.getQueryParameter("nickname"));
	}
}
