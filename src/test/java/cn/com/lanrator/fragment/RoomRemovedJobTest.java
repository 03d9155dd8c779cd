package cn.com.lanrator.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import cn.com.lanrator.parser.RemoveRoomParser;
import cn.com.lanrator.utils.SpUtil;

import com.bravino.android.ActiveMeeting7.JoinRoomActivity;
import com.bravino.android.ActiveMeeting7.R;
import com.bravino.android.ActiveMeeting7.SignedInFixture;

import org.json.JSONObject;
import org.junit.Test;

/** J16: the host deletes a room the user was invited to; it leaves the user's room list and badge. */
public class RoomRemovedJobTest extends SignedInFixture {

	@Test
	public void aRoomItsHostDeletedLeavesTheListAndTheBadge() throws Exception {
		signIn(2, "bob", "bob123", "Bob Li", 1);
		// Bob put off Alice's invitation to room 2002: its notice is kept for the badge
		SpUtil.getSharePerference(app).edit().putString("loged.notify.room.infos.storage.json", "{\"2002\":2002}").commit();
		final JoinRoomActivity a = start(JoinRoomActivity.class);
		waitFor(() -> find(a, "Weekly review") != null);
		final View badge = a.findViewById(R.id.imm_notify_room_point_layout);
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals("1", text(a, "imm_notify_room_point_num"));

		// Alice deletes the room (J9): the server drops it and her client tells its invitees
		assertEquals(200, call(R.string.imm_api_method_remove_create_room, new RemoveRoomParser(), "roomId", "2002", "userId", "1").status);
		gkMessage(1, "Alice Wang", new JSONObject().put("msgType", "update")
				.put("msg", new JSONObject().put("Call-ID", "phone").put("status", "roomRemove").put("roomId", 2002)));
		waitFor(() -> find(a, "Weekly review") == null && badge.getVisibility() == View.GONE);
		assertEquals("{}", SpUtil.getSharePerference(app).getString("loged.notify.room.infos.storage.json", ""));
	}
}
