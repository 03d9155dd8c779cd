/*
 * Checks that StartMeeting hands a meeting to ActiveMeeting7Activity through an intent whose data
 * URI Login1Activity.meetingInfo turns back into the same MeetingInfo. The first test starts from
 * a live Robolectric activity and takes the intent it started. The second builds the intent from
 * the Application with init, and then launches it with startByService. Both tests take their
 * fields from info() and compare them one by one after the round trip.
 */
package com.gallelor.android.ActiveMeeting7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.utils.StartMeeting;
import cn.com.lanrator.vo.MeetingInfo;
import cn.com.lanrator.vo.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Entering a room: StartMeeting opens the meeting with data the meeting login reads back. */
@RunWith(RobolectricTestRunner.class)
public class StartMeetingTest {
	/**
	 * Every field is filled, and the room password holds a space and an ampersand, so the
	 * read-back shows that those characters survive inside the intent's data URI.
	 */
	private static MeetingInfo info() {
		MeetingInfo info = new MeetingInfo();
		info.srvIP = "mcu.example";
		info.servertcpport = "7001";
		info.roomId = 1276;
		info.roompass = "123 456&x";
		info.isAnonymous = 0;
		info.username = "alice";
		info.userpass = "secret";
		info.nickname = "Alice W";
		info.userType = 2;
		info.enterprisename = "Acme";
		info.meetingSerial = "S-9";
		return info;
	}

	@Test
	public void startOpensTheMeetingWithDataTheLoginReads() {
		// The activity is built and set up by Robolectric so that its shadow records the intent
		// StartMeeting starts.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		Room room = new Room();
		room.roomId = 1276;
		room.roomName = "Plan A";
		StartMeeting start = new StartMeeting();
		// The room is set before start so that it travels as the parcelable extra checked below.
		start.setRoomInfo(room);
		start.start(from, info());

		// getNextStartedActivity takes the intent off the shadow's queue, so start must already
		// have run.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(ActiveMeeting7Activity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getDataString().contains("activemeeting"));
		Room extra = intent.getParcelableExtra(ActiveMeeting7Activity.Intent_From_StartActivity_JoinMeetInfo);
		assertEquals("Plan A", extra.roomName);

		// The URI is read back with the activity's shared preferences, so each assertion below
		// checks one field of the round trip. head is never set in info(), yet it reads back as
		// "activemeeting", the text the data string was checked for.
		MeetingInfo read = Login1Activity.meetingInfo(intent.getData(), SpUtil.getSharePerference(from));
		assertEquals("activemeeting", read.head);
		assertEquals("mcu.example", read.srvIP);
		assertEquals("7001", read.servertcpport);
		assertEquals(1276, read.roomId);
		assertEquals("123 456&x", read.roompass);
		assertEquals(0, read.isAnonymous);
		assertEquals("alice", read.username);
		assertEquals("secret", read.userpass);
		assertEquals("Alice W", read.nickname);
		assertEquals(2, read.userType);
		assertEquals("Acme", read.enterprisename);
		assertEquals("S-9", read.meetingSerial);
	}

	@Test
	public void outsideAnActivityTheIntentGetsANewTaskAndInitStartsNothing() {
		// An Application is not an Activity, so an activity started from it needs
		// FLAG_ACTIVITY_NEW_TASK, and the intent is checked for that flag.
		Application app = RuntimeEnvironment.getApplication();
		MeetingInfo info = info();
		// The port is written into srvIP. It reads back as host "mcu.example" and port "7100", so
		// the port in the address wins over servertcpport "7001".
		info.srvIP = "mcu.example:7100";
		info.head = "liveuc";
		info.serverUTF8 = 1;
		// A null room password must read back as null.
		info.roompass = null;
		StartMeeting start = new StartMeeting();
		// init only builds the intent: the null next-started activity shows that nothing was
		// launched.
		start.init(app, info);
		assertNull(shadowOf(app).getNextStartedActivity());
		Intent intent = start.getIntent();
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// No room was set here, so no parcelable extra is expected.
		assertNull(intent.getParcelableExtra(ActiveMeeting7Activity.Intent_From_StartActivity_JoinMeetInfo));

		MeetingInfo read = Login1Activity.meetingInfo(intent.getData(), SpUtil.getSharePerference(app));
		assertEquals("liveuc", read.head);
		assertEquals("mcu.example", read.srvIP);
		assertEquals("7100", read.servertcpport);
		assertEquals(1, read.serverUTF8);
		assertNull(read.roompass);

		// A fresh StartMeeting started through startByService from the Application does launch
		// ActiveMeeting7Activity, again with the new-task flag.
		new StartMeeting().startByService(app, info);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(ActiveMeeting7Activity.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
