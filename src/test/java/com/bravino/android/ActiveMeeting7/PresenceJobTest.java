/*
 * Drives the presence login of Bob (user 2) while NativeFuncs.otherDevice simulates the same
 * account on another device. Each test checks the dialog the room list shows and the value of
 * MainHandlerMsg.m_isUserOnline.
 */
package com.bravino.android.ActiveMeeting7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gallelor.android.Natives.MainHandlerMsg;
import com.iactivetv.android.Natives.NativeFuncs;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J14: the signed-in user stays online on the presence server; another device may take over. */
public class PresenceJobTest extends SignedInFixture {

	@After
	public void otherDeviceLogsOut() {
		// Logs the simulated session out and clears the other-device state for user 2, so the next
		// test starts with Bob online nowhere else.
		NativeFuncs.nativeLoginOut();
		NativeFuncs.otherDevice(2, false);
	}

	@Test
	public void onlineElsewhereAsksToTakeOverAndOkTakesOver() throws Exception {
		signIn(2, "bob", "bob123", "Bob Li", 1);
		// This is set before the list opens, so the first login already finds Bob elsewhere and
		// the takeover question appears.
		NativeFuncs.otherDevice(2, true);
		final JoinRoomActivity a = start(JoinRoomActivity.class);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Your account has logged in on another device. Log in here again?", text(a, "imm_custom_message"));
		assertFalse(MainHandlerMsg.m_isUserOnline);

		// OK takes over: the user goes online and the dialog closes.
		click(a, "OK");
		waitFor(() -> MainHandlerMsg.m_isUserOnline);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aLoginOnAnotherDeviceLogsThisOneOut() throws Exception {
		signIn(2, "bob", "bob123", "Bob Li", 1);
		final JoinRoomActivity a = start(JoinRoomActivity.class);
		waitFor(() -> MainHandlerMsg.m_isUserOnline);
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		Thread.sleep(600); // a logout report right after the login is taken for a stale one

		// This is set only after this device is online, so the app reports a logout instead of
		// asking to take over.
		NativeFuncs.otherDevice(2, true);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("You have been logged out", text(a, "imm_custom_message"));
		assertFalse(MainHandlerMsg.m_isUserOnline);
	}
}
