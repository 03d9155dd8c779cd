/*
 * Covers the room endpoints: limits, creation, the hosted and joinable lists, search, join
 * verification, editing the personal room, and deletion. roomIds maps any room-list call to its
 * ids, so one helper serves several methods. create posts a fixed two-hour room for a given user
 * and user count. The tests build on rooms 2001, 2002 and 3001, which the backend already holds,
 * and read a created room's new id from its reply. The last test stops the server to check how
 * call reports a missing answer.
 */
package cn.com.lanrator.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bravino.android.ActiveMeeting7.R;

import cn.com.lanrator.parser.CreateRoomParser;
import cn.com.lanrator.parser.IntegerParser;
import cn.com.lanrator.parser.JoinRoomParser;
import cn.com.lanrator.parser.RemoveRoomParser;
import cn.com.lanrator.parser.RoomLimitParser;
import cn.com.lanrator.parser.RoomParser;
import cn.com.lanrator.parser.UserSet_GetParser;
import cn.com.lanrator.vo.JoinRoomRtVo;
import cn.com.lanrator.vo.RemoveRoomVo;
import cn.com.lanrator.vo.Response;
import cn.com.lanrator.vo.Room;
import cn.com.lanrator.vo.RoomLimit;
import cn.com.lanrator.vo.UserSetData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RoomsTest extends BackendTest {

	@SuppressWarnings("unchecked")
	private List<Integer> roomIds(int method, String... keyValues) {
		List<Integer> ids = new ArrayList<Integer>();
		// The caller picks the method id, so the same Room-list parse serves the hosted list, the
		// join list and the search.
		for (Room room : (List<Room>) call(method, new RoomParser(), keyValues).result) {
			ids.add(room.roomId);
		}
		return ids;
	}

	private Room create(String userId, String count) {
		// The name goes out as "Plan%20A" and comes back decoded as "Plan A". The start time
		// "9:00" comes back with a two-digit hour and seconds added, as the test below checks.
		return (Room) call(R.string.imm_api_method_room_create, new CreateRoomParser(), "userId", userId, "roomName", "Plan%20A",
				"startTime", "2026-12-20 9:00", "endTime", "2026-12-20 11:00", "roomUCount", count, "roomSubject", "",
				"roomInvites", "3,", "roomStd", "384", "isMixScreen", "1").result;
	}

	@Test
	public void createsARoomWithinTheUsersLimits() {
		assertEquals(50, ((RoomLimit) call(R.string.imm_api_method_room_get_limits, new RoomLimitParser(), "userId", "1").result).getMaxUser());
		// User 1's limit is 50, so asking for 60 users gives 402. User 2 is refused with 401 even
		// for a room of 5.
		assertEquals(402, create("1", "60").returnCode);
		assertEquals(401, create("2", "5").returnCode);
		Room room = create("1", "5");
		assertEquals(200, room.returnCode);
		assertEquals("Plan A", room.roomName);
		assertEquals("2026-12-20 09:00:00", room.startTime);
		// The new room comes after the two rooms user 1 already hosts. Because create invites user
		// 3, the room also appears in user 3's join list after 2002.
		assertEquals(List.of(2001, 2002, room.roomId), roomIds(R.string.imm_api_method_host_room_get, "userId", "1"));
		assertEquals(List.of(2002, room.roomId), roomIds(R.string.imm_api_method_join_room_get, "userId", "3"));
	}

	@Test
	public void joinListHoldsCreatedAndPermittedRooms() {
		// Adding a mobile number widens user 2's join list to include room 2001. Searching for
		// "Weekly" narrows it to 2002 alone.
		assertEquals(List.of(2002, 3001), roomIds(R.string.imm_api_method_join_room_get, "userId", "2"));
		assertEquals(List.of(2001, 2002, 3001), roomIds(R.string.imm_api_method_join_room_get, "userId", "2", "mobiles", "13800000001"));
		assertEquals(List.of(2002), roomIds(R.string.imm_api_method_join_room_search, "userId", "2", "searchValue", "Weekly"));
	}

	@Test
	public void joinVerifyChecksRoomAndPassword() {
		// Key 1276 with its password and no user gives role 0 and login mode 2. Key 52002 with
		// user 2 gives role 2 and mode 1. A wrong password gives 405 and an unknown key gives 400.
		JoinRoomRtVo demo = (JoinRoomRtVo) call(R.string.imm_api_method_room_join_verify_rt, new JoinRoomParser(), "roomKey", "1276", "roompass", "123456").result;
		assertEquals(200, demo.getRecode());
		assertEquals(1276, demo.getRoomId());
		assertEquals(0, demo.getUserRole());
		assertEquals(2, demo.getRoomLoginMode());
		JoinRoomRtVo byCid = (JoinRoomRtVo) call(R.string.imm_api_method_room_join_verify_rt, new JoinRoomParser(), "roomKey", "52002", "roompass", "7788", "userId", "2").result;
		assertEquals(2, byCid.getUserRole());
		assertEquals(1, byCid.getRoomLoginMode());
		assertEquals(405, ((JoinRoomRtVo) call(R.string.imm_api_method_room_join_verify_rt, new JoinRoomParser(), "roomKey", "1276", "roompass", "1").result).getRecode());
		assertEquals(400, ((JoinRoomRtVo) call(R.string.imm_api_method_room_join_verify_rt, new JoinRoomParser(), "roomKey", "999", "roompass", "1").result).getRecode());
	}

	@Test
	public void editsThePersonalRoomAndDeletesOnlyOwnRooms() {
		assertEquals(200, call(R.string.imm_api_method_room_edit_info, new IntegerParser(), "userId", "1", "roompass", "9999", "defRoomName", "Alice main").result);
		Room personal = ((UserSetData) call(R.string.imm_api_method_user_get, new UserSet_GetParser(), "userId", "1").result).roomInfo.get(0);
		assertEquals("Alice main", personal.roomName);
		assertEquals("9999", personal.roomPass);
		// User 2 cannot delete room 2002 and gets 401. User 1 gets 200, and a repeat delete by
		// user 1 gets 400. Afterwards user 2's join list keeps only 3001.
		assertEquals(401, remove("2002", "2"));
		assertEquals(200, remove("2002", "1"));
		assertEquals(400, remove("2002", "1"));
		assertEquals(List.of(3001), roomIds(R.string.imm_api_method_join_room_get, "userId", "2"));
	}

	private int remove(String roomId, String userId) {
		Response r = call(R.string.imm_api_method_remove_create_room, new RemoveRoomParser(), "roomId", roomId, "userId", userId);
		// The response status must be 200 even when the recode inside reports a refusal, so the
		// two codes are checked separately.
		assertEquals(200, r.status);
		return ((RemoveRoomVo) r.result).recode;
	}

	@Test
	public void serverDownGivesMinusOne() {
		server.stop();
		Response r = call(R.string.imm_api_method_host_room_get, new RoomParser(), "userId", "1");
		// With the server stopped, call gives status -1 and a null result rather than throwing.
		assertEquals(-1, r.status);
		assertNull(r.result);
	}
}
