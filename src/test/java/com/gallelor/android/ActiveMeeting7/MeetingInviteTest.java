/*
 * Tests for inviting people from the attendee panel, run by the logged-in host alice of room 2001.
 * The test method's name picks the user type written to preferences before the fixture logs in.
 * Names starting with "org" get the organisation address book, and the others get the
 * typed-account screen. A backend server runs around each test. JUnit runs the superclass's
 * @Before first, so the server starts only after the meeting has been entered. permitted() asks
 * that server for the room's permitted users, and the invite tests compare the returned ids.
 */
package com.gallelor.android.ActiveMeeting7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import backend.BackendServer;
import cn.com.lanrator.parser.RoomPremUserParser;
import cn.com.lanrator.utils.HttpUtil;
import cn.com.lanrator.utils.SOAServiceUtils;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.vo.MeetingInfo;
import cn.com.lanrator.vo.OrgContact;
import cn.com.lanrator.vo.Request;

import com.bravino.android.ActiveMeeting7.InventOrgMeetingUserActivity;
import com.bravino.android.ActiveMeeting7.OrgContactMeetingActivity;
import com.iactivetv.android.Natives.NativeCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * M12 and M13: the host of a created room (alice, logged in) invites people from the attendee
 * panel, by typing their accounts or, as an organisation user, from the address book.
 */
public class MeetingInviteTest extends MeetingFixture {
	@Rule
	public final TestName test = new TestName();
	private BackendServer backend;

	@Override
	protected MeetingInfo meetingInfo() {
		// Runs inside the fixture's @Before, after the TestName rule has set the method name, so
		// the preferences are written before the login reads them; userId 1 is alice's id as it
		// later appears in permitted().
		SpUtil.getSharePerference(RuntimeEnvironment.getApplication()).edit().putInt("userId", 1)
				.putInt("userType", test.getMethodName().startsWith("org") ? 1 : 0)
				.putString("nickname", "Alice Wang").putString("join_et_server1", "master.meeting.example").commit();
		MeetingInfo info = super.meetingInfo();
		info.roomId = 2001;
		info.roompass = "2001";
		info.isAnonymous = 0;
		info.username = "alice";
		info.nickname = "Alice Wang";
		return info;
	}

	@Before
	public void startBackend() throws Exception {
		// The port comes from the system property backend.port, defaulting to 18765.
		backend = new BackendServer(Integer.getInteger("backend.port", 18765));
		backend.start();
	}

	@After
	public void stopBackend() {
		backend.stop();
		HttpUtil.clearMcuParames();
	}

	@SuppressWarnings("unchecked")
	private List<Integer> permitted() {
		// Requests the room-permission API for room 2001 and collects the id of each OrgContact
		// that RoomPremUserParser yields; the ids are read from the list as processData left it
		// when the method returns.
		Request request = new Request();
		request.context = app;
		request.requestUrl = R.string.imm_api_method_room_prem;
		request.jsonParser = new RoomPremUserParser();
		request.requestDataMap = new TreeMap<String, String>();
		request.requestDataMap.put("roomId", "2001");
		final List<Integer> ids = new ArrayList<Integer>();
		new SOAServiceUtils().getDataFromServer(request, new SOAServiceUtils.DataCallback<Object>() {
			@Override
			public void processData(Object obj, int status, String info) {
				for (OrgContact user : (List<OrgContact>) obj) {
					ids.add(user.id);
				}
			}
		});
		return ids;
	}

	@Test
	public void inviteByTypedAccountsPermitsThem() throws Exception {
		menu(R.id.imm_all_menu_attendees_layout);
		clickInDialog(R.id.imm_attendees_invite);
		ShadowActivity.IntentForResult invite = shadowOf(meeting).getNextStartedActivityForResult();
		// Request code 13 marks the typed-account invite screen.
		assertEquals(13, invite.requestCode);
		InviteActivityInput screen = Robolectric.buildActivity(InviteActivityInput.class, invite.intent).setup().get();
		((EditText) screen.findViewById(R.id.imm_invite_input_contacts)).setText("3");
		screen.findViewById(R.id.imm_invite_input_send).performClick();
		// Each idle() covers about a second of app time, so this waits up to about ten such rounds
		// for the screen to finish.
		for (int i = 0; i < 10 && !screen.isFinishing(); i++) {
			idle();
		}
		assertTrue(screen.isFinishing());
		assertEquals(screen.getString(R.string.imm_opt_ok1), ShadowToast.getTextOfLatestToast());
		// Expected are alice's own id 1 followed by the typed account 3.
		assertEquals(List.of(1, 3), permitted());
	}

	/** The visible text view showing this text in the screen, tapped as the user does (the list takes one tap per half second). */
	private static void tap(Activity a, String text) throws Exception {
		View v = null;
		// Polls for up to 50 idle rounds until the text is shown, for lists that fill in later.
		for (int i = 0; i < 50 && (v = find(a.getWindow().getDecorView(), text)) == null; i++) {
			idle();
		}
		assertNotNull("nothing shows " + text, v);
		// Climbs from the text view to its nearest clickable ancestor, which receives the tap.
		while (!v.isClickable() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		// Sleeps past the half-second spacing the list needs between taps.
		Thread.sleep(550);
		v.performClick();
		idle();
	}

	@Test
	public void orgUserInvitesAColleagueFromTheAddressBook() throws Exception {
		menu(R.id.imm_all_menu_attendees_layout);
		clickInDialog(R.id.imm_attendees_invite);
		Intent pick = shadowOf(meeting).getNextStartedActivity();
		assertEquals(OrgContactMeetingActivity.class.getName(), pick.getComponent().getClassName());
		OrgContactMeetingActivity book = Robolectric.buildActivity(OrgContactMeetingActivity.class, pick).setup().get();
		tap(book, "Engineering");
		tap(book, "Bob Li");
		// Confirming the choice finishes the address book and starts the panel checked below.
		assertTrue(book.findViewById(R.id.imm_org_contact_button).performClick());
		assertTrue(book.isFinishing());

		Intent send = shadowOf(book).getNextStartedActivity();
		assertEquals(InventOrgMeetingUserActivity.class.getName(), send.getComponent().getClassName());
		InventOrgMeetingUserActivity panel = Robolectric.buildActivity(InventOrgMeetingUserActivity.class, send).setup().get();
		assertNotNull(find(panel.getWindow().getDecorView(), "Bob Li"));
		panel.findViewById(R.id.imm_org_invite_sent).performClick();
		for (int i = 0; i < 10 && !panel.isFinishing(); i++) {
			idle();
		}
		assertTrue(panel.isFinishing());
		// Expected are alice's id 1 and the chosen colleague's id 2.
		assertEquals(List.of(1, 2), permitted());
	}

	@Test
	public void orgAddressBookShowsAColleagueComingOnlineAfterTheBackground() throws Exception {
		menu(R.id.imm_all_menu_attendees_layout);
		clickInDialog(R.id.imm_attendees_invite);
		ActivityController<OrgContactMeetingActivity> screen = Robolectric.buildActivity(OrgContactMeetingActivity.class,
				shadowOf(meeting).getNextStartedActivity()).setup();
		OrgContactMeetingActivity book = screen.get();
		tap(book, "Engineering");
		for (int i = 0; i < 50 && find(book.getWindow().getDecorView(), "Bob Li") == null; i++) {
			idle();
		}
		// Sends the address book to the background and brings it back before the presence report
		// arrives, so the update has to reach the list after the restart.
		screen.pause().stop().restart().start().resume();
		idle();

		// the presence server reports Bob online
		NativeCallback.callbackgkOnJniStringStatusCallBack(5, "{\"reqNo\":0,\"uid\":2,\"online\":1,\"status\":0}");
		ListAdapter rows = ((ListView) book.findViewById(R.id.imm_constact_list)).getAdapter();
		int bob = -1;
		// Finds Bob's row by nickname; if no row matches, bob stays -1.
		for (int p = 0; p < rows.getCount(); p++) {
			bob = "Bob Li".equals(((OrgContact) rows.getItem(p)).nickname) ? p : bob;
		}
		// Polls for up to 50 idle rounds until that row's gk_online becomes 1.
		for (int i = 0; i < 50 && ((OrgContact) rows.getItem(bob)).gk_online != 1; i++) {
			idle();
		}
		assertEquals(1, ((OrgContact) rows.getItem(bob)).gk_online);
	}
}
