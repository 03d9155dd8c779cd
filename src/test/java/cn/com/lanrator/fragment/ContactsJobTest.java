/*
 * Robolectric tests for the organisation contacts tab of JoinRoomActivity, driven through the
 * signed-in fixture's signIn, start, click, find, waitFor and next helpers. Every test opens the
 * tab, waits for the department rows to load, then drills into a department by tapping it;
 * openContacts and tap hold the shared steps. The first two tests check selecting a colleague with
 * and without the right to start meetings, and the third checks that a presence update still
 * reaches the list after the activity has gone through the background.
 */
package cn.com.lanrator.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.com.lanrator.vo.OrgContact;

import com.bravino.android.ActiveMeeting7.CreateOrgRoomActivity;
import com.bravino.android.ActiveMeeting7.JoinRoomActivity;
import com.bravino.android.ActiveMeeting7.R;
import com.bravino.android.ActiveMeeting7.SignedInFixture;
import com.iactivetv.android.Natives.NativeCallback;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J10: the organisation contacts tab of a verified (organisation) user. */
public class ContactsJobTest extends SignedInFixture {

	/** The list ignores taps less than half a second (wall clock) after the previous one. */
	private void tap(JoinRoomActivity a, String key) throws Exception {
		// 550 ms clears the 500 ms window, so every tap here counts even when the previous click
		// came just before; a shorter sleep would let the list drop the tap and the following wait
		// would time out.
		Thread.sleep(550);
		click(a, key);
	}

	private JoinRoomActivity openContacts() throws Exception {
		final JoinRoomActivity a = start(JoinRoomActivity.class);
		// The department rows arrive asynchronously after this click, so the wait below returns
		// only once the tab has loaded its top level.
		click(a, "imm_buttom_invoice");
		waitFor(() -> find(a, "Engineering") != null);
		return a;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void drillIntoADepartmentSelectAColleagueAndCreateARoomWithHim() throws Exception {
		// This account may start meetings; the second test signs in another account that may not.
		signIn(1, "alice", "alice123", "Alice Wang", 1);
		final JoinRoomActivity a = openContacts();
		// The create-meeting button stays hidden until a contact is selected.
		assertEquals(View.GONE, a.findViewById(R.id.imm_org_contact_button).getVisibility());

		tap(a, "Engineering");
		waitFor(() -> find(a, "Bob Li") != null);
		// Drilling into a department puts its name into the title bar.
		assertEquals("Engineering", text(a, "imm_title_text"));
		tap(a, "Bob Li");
		// Selecting a colleague shows the button with the count of chosen contacts in parentheses.
		assertEquals("Create a meeting (1)", text(a, "imm_org_contact_button"));

		click(a, "imm_org_contact_button");
		Intent create = next(CreateOrgRoomActivity.class);
		// The chosen contacts travel as a serializable map keyed by user id, so the colleague with
		// id 2 is found under key 2.
		Map<Integer, OrgContact> chosen = (Map<Integer, OrgContact>) create.getSerializableExtra("imm.create.org_room.info_user");
		assertEquals("Bob Li", chosen.get(2).nickname);
		assertEquals(1, chosen.size());
	}

	@Test
	public void withoutTheRightToStartMeetingsNoContactCanBeSelected() throws Exception {
		signIn(2, "bob", "bob123", "Bob Li", 1);
		final JoinRoomActivity a = openContacts();
		tap(a, "Engineering");
		// The department's rows may be users or sub-departments, so the wait accepts either before
		// tapping.
		waitFor(() -> find(a, "Carol Zhao") != null || find(a, "Video team") != null);
		tap(a, "Bob Li");
		// Without the right, the tap is refused with a toast and no count label ever appears.
		assertEquals("You may not start meetings", ShadowToast.getTextOfLatestToast());
		assertNull(find(a, "Create a meeting (1)"));
	}

	/** The contact a row of the shown department holds. */
	private static OrgContact contact(JoinRoomActivity a, String nickname) {
		// Presence lives in the row's OrgContact rather than in visible text, so the rows are read
		// straight from the list adapter.
		ListAdapter rows = ((ListView) a.findViewById(R.id.imm_constact_list)).getAdapter();
		for (int p = 0; p < rows.getCount(); p++) {
			if (nickname.equals(((OrgContact) rows.getItem(p)).nickname)) {
				return (OrgContact) rows.getItem(p);
			}
		}
		// fail throws, so the return below only satisfies the compiler.
		fail(nickname + " is not listed");
		return null;
	}

	@Test
	public void aColleagueComingOnlineShowsAfterTheAppWasInTheBackground() throws Exception {
		signIn(1, "alice", "alice123", "Alice Wang", 1);
		// The activity is built here rather than through start so the test keeps the controller
		// and can drive the lifecycle.
		ActivityController<JoinRoomActivity> screen = Robolectric.buildActivity(JoinRoomActivity.class,
				new Intent(app, JoinRoomActivity.class)).setup();
		final JoinRoomActivity a = screen.get();
		idle();
		click(a, "imm_buttom_invoice");
		waitFor(() -> find(a, "Engineering") != null);
		tap(a, "Engineering");
		waitFor(() -> find(a, "Bob Li") != null);
		// A full trip to the background and back: pause, stop, restart, start, resume.
		screen.pause().stop().restart().start().resume();
		idle();

		// the presence server reports Bob online
		NativeCallback.callbackgkOnJniStringStatusCallBack(5, "{\"reqNo\":0,\"uid\":2,\"online\":1,\"status\":0}");
		// Passes only if the presence listener is still attached after the lifecycle cycle and
		// updates the row's gk_online to 1.
		waitFor(() -> contact(a, "Bob Li").gk_online == 1);
	}
}
