/*
 * Tops up Carol's account (user 3, userType 0) with a prepaid card, then lists the top-ups through
 * the search and record screens. Each form is submitted and the test waits for the first toast,
 * which carries the server's verdict. A success finishes the form; a refusal keeps it open.
 */
package com.bravino.android.ActiveMeeting7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J12: top up with a prepaid card from the settings, and find the top-up among the records. */
public class RechargeJobTest extends SignedInFixture {

	private RechargeActivity openRecharge(JoinRoomActivity a) {
		click(a, "imm_recharge_rl");
		// The recharge screen is built from the intent the settings row started.
		return start(RechargeActivity.class, next(RechargeActivity.class));
	}

	private void topUp(RechargeActivity r, String card, String pass) throws Exception {
		((EditText) find(r, "imm_recharge_sid")).setText(card);
		((EditText) find(r, "imm_recharge_pass")).setText(pass);
		click(r, "imm_recharge_btn");
		// Waits for any toast at all; each test submits once, so the first toast is the answer.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void topUpThenTheRecordsOfTheLastMonthListIt() throws Exception {
		signIn(3, "carol", "carol123", "Carol Zhao", 0);
		JoinRoomActivity a = start(JoinRoomActivity.class);
		click(a, "imm_buttom_user_setting");
		RechargeActivity r = openRecharge(a);
		topUp(r, "C1004", "444444");
		// The toast reports the balance after card C1004 is applied.
		assertEquals("Topped up. Balance: 105.5", ShadowToast.getTextOfLatestToast());
		assertTrue(r.isFinishing());

		click(a, "imm_recharge_record_rl");
		RechargeSearchActivity s = start(RechargeSearchActivity.class, next(RechargeSearchActivity.class));
		click(s, "imm_recharge_search_btn");
		Intent found = next(RechargeRecordActivity.class);
		// The search passes the start date its field shows as the recharge.s.startdate extra.
		assertEquals(text(s, "imm_startDate"), found.getStringExtra("recharge.s.startdate"));
		final RechargeRecordActivity list = start(RechargeRecordActivity.class, found);
		// The adapter is set only once the records arrive, so its presence marks the answer.
		waitFor(() -> ((ListView) list.findViewById(R.id.imm_recharge_list)).getAdapter() != null);
		ListView rows = (ListView) list.findViewById(R.id.imm_recharge_list);
		assertEquals(1, rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(0, null, rows);
		// The single row's title ends with the card number just used.
		assertTrue(((TextView) row.findViewById(R.id.imm_item_title)).getText().toString().endsWith("C1004"));
		assertEquals(View.GONE, list.findViewById(R.id.imm_recharge_none).getVisibility());
	}

	@Test
	public void aUsedCardIsRefusedAndTheFormStaysOpen() throws Exception {
		signIn(3, "carol", "carol123", "Carol Zhao", 0);
		RechargeActivity r = start(RechargeActivity.class);
		topUp(r, "C1002", "222222");
		assertEquals("This card has been used", ShadowToast.getTextOfLatestToast());
		assertFalse(r.isFinishing());
	}
}
