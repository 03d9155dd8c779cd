/*
 * Drives Bob's device through meeting invitations: a presence message from Alice (user 1), built
 * by invite and delivered with gkMessage, or a push payload handed to DemoIntentService. Each test
 * signs Bob in through SignedInFixture and opens the room list so the app is listening. It then
 * reads the app's reaction from the started-activity queue, the latest toast, the keyguard shadow
 * or the notification shadow. Start and end times are set relative to the current clock, so
 * whether a meeting counts as started depends on when the test runs.
 */
package com.bravino.android.ActiveMeeting7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.com.lanrator.utils.DemoIntentService;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.vo.MeetingInfo;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.igexin.sdk.message.GTTransmitMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

/** J15: a meeting invitation reaches the invitee over presence (GK) or push. */
public class InvitationJobTest extends SignedInFixture {
	/**
	 * Formats the invitation's startTime and endTime strings; hoursFromNow is its only user.
	 */
	private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/** Bob online on the room list; Alice invites him to her room 2002 as CreateOrgRoomActivity does. */
	private JoinRoomActivity aliceInvitesBob(String start, String end) throws Exception {
		// Bob is user 2 with userType 1; signIn also writes mcu_ip, and removing it in
		// withNoServerStoredAStartedMeetingIsNotOffered changes the outcome.
		signIn(2, "bob", "bob123", "Bob Li", 1);
		// The room list is started before the invitation, so the invitation arrives while it is
		// showing.
		JoinRoomActivity a = start(JoinRoomActivity.class);
		invite(start, end);
		return a;
	}

	private void invite(String start, String end) throws Exception {
		// Sends a presence message from user 1, Alice Wang, whose msgType inviteMT and nested msg
		// describe room 2002; the tests later expect that same id in the ring screen, the meeting
		// URI and the notification id.
		gkMessage(1, "Alice Wang", new JSONObject().put("msgType", "inviteMT").put("msg", new JSONObject()
				.put("Call-ID", "phone").put("roomID", 2002).put("roomName", "Weekly review")
				.put("roomInfo", "Status of the video work").put("startTime", start).put("endTime", end)));
		// Lets the main looper handle what the presence callback posted before the caller inspects
		// the result.
		idle();
	}

	private static String hoursFromNow(int h) {
		// For example, h = 20 adds 72,000,000 ms and h = -1 subtracts 3,600,000 ms; the L suffix
		// makes the product a long, so an h of 597 or more does not overflow int.
		return TIME.format(new Date(new Date().getTime() + h * 3600_000L));
	}

	@Test
	public void aStartedMeetingRingsAndAcceptingEntersIt() throws Exception {
		// A window from one hour ago to one hour ahead brackets now, so the meeting counts as
		// started and the ring screen opens instead of a notice.
		aliceInvitesBob(hoursFromNow(-1), hoursFromNow(1));
		// The ring screen is built from the very intent the app started, so its texts come from
		// what the app put there.
		Intent ring = next(IacJoinMeetingSelectActivity.class);
		IacJoinMeetingSelectActivity s = start(IacJoinMeetingSelectActivity.class, ring);
		assertEquals("Alice Wang", text(s, "imm_iac_invite_username"));
		assertEquals("Weekly review", text(s, "imm_iac_roomname"));
		assertEquals("2002", text(s, "imm_iac_roomid"));

		// Accepting must start the meeting with room 2002 and Bob's login name, and must finish
		// the ring screen.
		click(s, "imm_iac_ok");
		Uri meeting = next(ActiveMeeting7Activity.class).getData();
		assertEquals("2002", meeting.getQueryParameter("roomId"));
		assertEquals("bob", meeting.getQueryParameter("username"));
		assertTrue(s.isFinishing());
	}

	@Test
	public void withNoServerStoredAStartedMeetingIsNotOffered() throws Exception {
		signIn(2, "bob", "bob123", "Bob Li", 1);
		start(JoinRoomActivity.class);
		// mcu_ip is removed after signIn wrote it and after the list started, so only the
		// invitation handling sees it missing.
		SpUtil.getSharePerference(app).edit().remove("mcu_ip").commit();
		invite(hoursFromNow(-1), hoursFromNow(1));
		assertEquals(app.getString(R.string.imm_join_other_srvip_isnull), ShadowToast.getTextOfLatestToast());
		// Drains every started intent and fails if any is the ring screen; getNextStartedActivity
		// removes each intent it returns.
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;) {
			assertNotEquals(IacJoinMeetingSelectActivity.class.getName(), i.getComponent().getClassName());
		}
		// The static flag, reset in freshDevice, must not have been set by this invitation.
		assertFalse(JoinRoomActivity.isShowInviteJoinMeeting);
	}

	@Test
	public void aDeclinedInvitationLetsTheDeviceLockAgain() throws Exception {
		KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		// The device starts locked, so the test can see the ring screen lift the lock and the
		// decline restore it.
		shadowOf(keyguard).setKeyguardLocked(true);
		aliceInvitesBob(hoursFromNow(-1), hoursFromNow(1));
		// Built with a kept controller, unlike start, so the test can run pause, stop and destroy
		// itself.
		ActivityController<IacJoinMeetingSelectActivity> ring =
				Robolectric.buildActivity(IacJoinMeetingSelectActivity.class, next(IacJoinMeetingSelectActivity.class)).setup();
		assertFalse(shadowOf(keyguard.newKeyguardLock("test")).isEnabled());
		click(ring.get(), "imm_iac_cancel");
		// The lock is expected back only once the ring screen is destroyed, not merely on the
		// cancel click.
		ring.pause().stop().destroy();
		assertTrue(shadowOf(keyguard.newKeyguardLock("test")).isEnabled());
	}

	@Test
	public void aLaterMeetingOnlyNotifiesAndTheNoticeOpensTheRoomList() throws Exception {
		// The start is kept to compare with the notification text, which embeds it verbatim.
		String start = hoursFromNow(20);
		aliceInvitesBob(start, hoursFromNow(22));
		// Nothing at all is started for a meeting this far off.
		assertNull(shadowOf(app).getNextStartedActivity());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is looked up under id 2002, the invited room's id.
		Notification n = shadowOf(nm).getNotification(2002);
		assertEquals("Meeting invitation", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Alice Wang invites you to a meeting at " + start + ".", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(JoinRoomActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void withAskToJoinChosenAPushInvitationOffersToJoin() throws Exception {
		signIn(2, "bob", "bob123", "Bob Li", 1);
		NotifyInvite settings = start(NotifyInvite.class);
		// Picks the option by its visible text, then leaves the settings through its back control
		// before the push arrives.
		click(settings, "Ask to join");
		click(settings, "imm_title_come_back");

		// The push service is created directly and handed a transmit message whose payload is the
		// JSON bytes.
		DemoIntentService push = Robolectric.buildService(DemoIntentService.class).create().get();
		push.onReceiveMessageData(app, new GTTransmitMessage(new JSONObject().put("roomId", 2002).put("roomPass", "7788")
				.put("inviter", "Alice Wang").put("roomName", "Weekly review").put("orgname", "").toString().getBytes()));
		Intent offer = next(JoinMeetingSelectActivity.class);
		assertEquals("Alice Wang", offer.getStringExtra("invite_nickname"));
		// The offer carries the room as a MeetingInfo, with room and password from the push and
		// username from Bob's prefs.
		MeetingInfo room = (MeetingInfo) offer.getSerializableExtra("data");
		assertEquals(2002, room.roomId);
		assertEquals("7788", room.roompass);
		assertEquals("bob", room.username);
	}
}
