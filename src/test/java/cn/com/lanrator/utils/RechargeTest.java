/*
 * Tests card top-up for user 1. The recharge helper sends a card sid and pass and returns the
 * parsed status and balance. The records helper lists past top-ups inside a window as sid=balance
 * strings. A successful top-up is stored, so the record query later in the same test sees it.
 */
package cn.com.lanrator.utils;

import static org.junit.Assert.assertEquals;

import com.bravino.android.ActiveMeeting7.R;

import cn.com.lanrator.parser.RechargeInfoParse;
import cn.com.lanrator.parser.RechargeParser;
import cn.com.lanrator.vo.RechargeInfoVo;
import cn.com.lanrator.vo.RechargeVo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RechargeTest extends BackendTest {

	private RechargeVo recharge(String sid, String pass) {
		return (RechargeVo) call(R.string.imm_api_method_user_fee_recharge, new RechargeParser(), "userId", "1", "sid", sid, "pass", pass).result;
	}

	@SuppressWarnings("unchecked")
	private List<String> records(String start, String end) {
		List<String> sids = new ArrayList<String>();
		for (RechargeInfoVo r : (List<RechargeInfoVo>) call(R.string.imm_api_method_user_fee_recharge_get, new RechargeInfoParse(),
				"userId", "1", "startDate", start, "endDate", end).result) {
			sids.add(r.sid + "=" + r.balance);
		}
		return sids;
	}

	@Test
	public void aCardTopsUpOnceAndIsRecorded() {
		RechargeVo ok = recharge("C1001", "111111");
		assertEquals(200, ok.status);
		assertEquals(70f, ok.balance, 0.001f);
		// Sending the same card and pass again after a success is refused with 406, so the card
		// cannot top up twice.
		assertEquals(406, recharge("C1001", "111111").status);
		// Null bounds return every record, here the earlier C0999 followed by the new C1001; the
		// bounded window keeps only C0999.
		assertEquals(List.of("C0999=20.0", "C1001=70.0"), records(null, null));
		assertEquals(List.of("C0999=20.0"), records("2026-11-01", "2026-11-20"));
	}

	@Test
	public void badCardsAreRefused() {
		// Each refused card has its own code: the unknown card gives 400, C1004 gives 407, and
		// C1003 with that pass gives 405.
		assertEquals(400, recharge("C9999", "1").status);
		assertEquals(407, recharge("C1004", "1").status);
		assertEquals(405, recharge("C1003", "333333").status);
	}
}
