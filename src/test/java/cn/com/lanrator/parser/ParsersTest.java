/*
 * JUnit tests for the JSON reply parsers, fed literal reply strings. Each parser returns null for
 * a blank or null reply, copies the reply's "return" value into its own code field, and fills its
 * value object field by field. Fields absent from a reply keep defaults, and non-200 replies still
 * give an object or an empty list rather than null, which the screens branch on. The department
 * parser is checked for the flags that mark the first row of the department block and of the user
 * block.
 */
package cn.com.lanrator.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.lanrator.vo.JoinRoomRtVo;
import cn.com.lanrator.vo.LoginInfo;
import cn.com.lanrator.vo.LoginUserInfo;
import cn.com.lanrator.vo.OrgContact;
import cn.com.lanrator.vo.RechargeInfoVo;
import cn.com.lanrator.vo.Room;
import cn.com.lanrator.vo.RoomVo;
import cn.com.lanrator.vo.UserRule;
import cn.com.lanrator.vo.UserSetData;

import java.util.List;

import org.junit.Test;

public class ParsersTest {

	@Test
	public void blankReplyGivesNullFromEveryParser() throws Exception {
		// Seventeen parsers; a new parser belongs in this array so the blank-reply rule is checked
		// for it too.
		BaseParser<?>[] parsers = { new RoomParser(), new CreateRoomParser(), new DepartParse(), new IntegerParser(),
				new JoinRoomParser(), new RemoveRoomParser(), new RoomLimitParser(), new UserRuleParser(),
				new StringParser(), new RegisterParser(), new DynamicLoginParser(), new LoginParser(),
				new LoginUserParser(), new GetRoomParser(), new RechargeParser(), new RechargeInfoParse(),
				new UserSet_GetParser() };
		for (BaseParser<?> parser : parsers) {
			// The parser's simple name is the assertion message, naming which parser broke the
			// rule.
			assertNull(parser.getClass().getSimpleName(), parser.parseJSON(""));
			assertNull(parser.getClass().getSimpleName(), parser.parseJSON(null));
		}
	}

	@Test
	public void roomListWithAndWithoutItsList() throws Exception {
		// Two rooms: the first sets every field, the second only id and name, to check both filled
		// fields and defaults.
		List<Room> rooms = new RoomParser().parseJSON("{\"return\":200,\"arr_room\":[{\"roomId\":7,\"meetingSerial\":\"c7\","
				+ "\"roomName\":\"R\",\"roomPass\":\"p\",\"roomSubject\":\"s\",\"startTime\":\"2026-01-02 10:00:00\","
				+ "\"endTime\":\"2026-01-02 11:00\",\"hostName\":\"h\",\"creatId\":3,\"userRole\":1,\"isPermanent\":1,"
				+ "\"isPermRoom\":1,\"isCourseRoom\":1,\"roomType\":2},{\"roomId\":8,\"roomName\":\"S\"}]}");
		assertEquals(2, rooms.size());
		Room r = rooms.get(0);
		assertEquals(7, r.roomId);
		assertEquals("c7", r.meetingSerial);
		assertEquals("R", r.roomName);
		assertEquals("p", r.roomPass);
		assertEquals("s", r.roomSubject);
		assertEquals("2026-01-02 10:00:00", r.startTime);
		// The end time has no seconds and is kept as sent; the parser does not normalise times.
		assertEquals("2026-01-02 11:00", r.endTime);
		assertEquals("h", r.hostName);
		assertEquals(3, r.creatId);
		assertEquals(1, r.userRole);
		assertEquals(1, r.isPermanent);
		assertEquals(1, r.isPermRoom);
		assertEquals(1, r.isCourseRoom);
		assertEquals(2, r.roomType);
		// absent fields keep the defaults; meetingSerial is never null (the join list compares it)
		assertEquals("", rooms.get(1).meetingSerial);
		// Unlike meetingSerial, an absent start time stays null, so code reading it must allow for
		// that.
		assertNull(rooms.get(1).startTime);
		assertEquals(0, rooms.get(1).isPermanent);
		// A non-200 reply gives an empty list, not null.
		assertTrue(new RoomParser().parseJSON("{\"return\":500}").isEmpty());
	}

	@Test
	public void createRoomAndUserSettingsCarryTheirCode() throws Exception {
		Room room = new CreateRoomParser().parseJSON("{\"return\":200,\"roomId\":123,\"roomPass\":\"9\"}");
		assertEquals(200, room.returnCode);
		assertEquals(123, room.roomId);
		assertEquals("9", room.roomPass);
		// A failed create still yields a Room carrying the code 400.
		assertEquals(400, new CreateRoomParser().parseJSON("{\"return\":400}").returnCode);

		UserSetData data = new UserSet_GetParser().parseJSON("{\"return\":200,\"username\":\"u\",\"nickname\":\"n\","
				+ "\"password\":\"pw\",\"email\":\"e\",\"balance\":12.5,\"usernumber\":\"0101\","
				+ "\"arr_room\":[{\"roomId\":5,\"roomName\":\"mine\",\"roomPass\":\"1\",\"isCourseRoom\":0}]}");
		assertEquals(200, data.code);
		assertEquals("u", data.username);
		assertEquals("n", data.nickname);
		assertEquals("pw", data.password);
		assertEquals("e", data.email);
		// The balance comes through as a float; 12.5 is exact in binary, hence the zero delta.
		assertEquals(12.5f, data.balance, 0);
		assertEquals("0101", data.usernumber);
		assertEquals(1, data.roomInfo.size());
		assertEquals(5, data.roomInfo.get(0).roomId);
		assertEquals("mine", data.roomInfo.get(0).roomName);
		assertEquals("1", data.roomInfo.get(0).roomPass);
		// A non-200 reply still gives an object whose room list is empty and whose usernumber is
		// an empty string, not null.
		UserSetData none = new UserSet_GetParser().parseJSON("{\"return\":400}");
		assertEquals(400, none.code);
		assertTrue(none.roomInfo.isEmpty());
		assertEquals("", none.usernumber);
	}

	@Test
	public void departmentsThenUsersWithHeadFlags() throws Exception {
		// Departments are listed before users: two departments plus two users make the four rows
		// checked below.
		List<OrgContact> list = new DepartParse().parseJSON("{\"return\":200,\"rootName\":\"Org\","
				+ "\"arr_dept\":[{\"id\":2,\"pid\":1,\"orgId\":9,\"name\":\"A\"},{\"id\":3,\"pid\":1,\"orgId\":9,\"name\":\"B\"}],"
				+ "\"arr_user\":[{\"userId\":7,\"nickname\":\"n7\",\"username\":\"u7\",\"contact\":\"c7\",\"deptId\":1,"
				+ "\"orgId\":9,\"email\":\"e\",\"mphone\":\"m\"},{\"userId\":8}]}");
		assertEquals(4, list.size());
		OrgContact a = list.get(0);
		// Type 0 marks a department row, and the first department is flagged as the head of the
		// department block.
		assertEquals(0, a.type);
		assertTrue(a.isDepartHead);
		assertEquals(2, a.id);
		assertEquals(1, a.pid);
		assertEquals(9, a.orgId);
		assertEquals("A", a.name);
		// Only the first department carries the head flag.
		assertEquals(false, list.get(1).isDepartHead);
		OrgContact u = list.get(2);
		// Type 1 marks a user row; the first user is flagged as the head of the user block.
		assertEquals(1, u.type);
		assertTrue(u.isSetUserHead);
		assertEquals(7, u.id);
		assertEquals("n7", u.nickname);
		assertEquals("u7", u.username);
		assertEquals("c7", u.contact);
		assertEquals(1, u.deptId);
		assertEquals(9, u.orgId);
		assertEquals("e", u.email);
		assertEquals("m", u.mphone);
		// Only the first user is flagged; the second user's absent contact stays null.
		assertEquals(false, list.get(3).isSetUserHead);
		assertNull(list.get(3).contact);
		// users only: no department head, the first user still starts the user block
		List<OrgContact> users = new DepartParse().parseJSON("{\"return\":200,\"arr_user\":[{\"userId\":8}]}");
		assertEquals(1, users.size());
		assertTrue(users.get(0).isSetUserHead);
		// A reply with neither array gives an empty list.
		assertTrue(new DepartParse().parseJSON("{\"return\":200}").isEmpty());

		// One recharge record, checked field by field; money and balance are floats.
		List<RechargeInfoVo> records = new RechargeInfoParse().parseJSON("{\"return\":200,\"arr_recharge\":"
				+ "[{\"sid\":\"c1\",\"money\":50,\"balance\":62.5,\"time\":\"2026-01-02 10:00:00\"}]}");
		assertEquals(1, records.size());
		assertEquals("c1", records.get(0).sid);
		assertEquals(50f, records.get(0).money, 0);
		assertEquals(62.5f, records.get(0).balance, 0);
		assertEquals("2026-01-02 10:00:00", records.get(0).time);
		// A reply without the recharge array gives an empty list.
		assertTrue(new RechargeInfoParse().parseJSON("{\"return\":200}").isEmpty());
	}

	@Test
	public void codeRepliesMapReturnToTheCodeField() throws Exception {
		// IntegerParser returns the "return" value itself, boxed; a reply without it gives null.
		assertEquals(Integer.valueOf(405), new IntegerParser().parseJSON("{\"return\":405}"));
		assertNull(new IntegerParser().parseJSON("{\"info\":\"x\"}"));
		assertEquals(401, new RemoveRoomParser().parseJSON("{\"return\":401}").recode);

		JoinRoomRtVo join = new JoinRoomParser().parseJSON("{\"return\":200,\"roomId\":1276,\"userRole\":2,\"roomLoginMode\":2}");
		assertEquals(200, join.getRecode());
		assertEquals(1276, join.getRoomId());
		assertEquals(2, join.getUserRole());
		assertEquals(2, join.getRoomLoginMode());
		JoinRoomRtVo missing = new JoinRoomParser().parseJSON("{\"return\":405}");
		assertEquals(405, missing.getRecode());
		// An absent login mode reads as 0.
		assertEquals(0, missing.getRoomLoginMode());

		assertEquals(200, new StringParser().parseJSON("{\"return\":200,\"info\":\"123456\"}").status);
		assertEquals("123456", new StringParser().parseJSON("{\"return\":200,\"info\":\"123456\"}").returnInfo);
		assertEquals(400, new StringParser().parseJSON("{\"return\":400}").status);
		// 3000000000 is above the int maximum of 2147483647, so userId must be held as a long to
		// come back intact.
		assertEquals(3000000000L, new RegisterParser().parseJSON("{\"return\":200,\"userId\":3000000000}").userId);
		assertEquals(406, new RechargeParser().parseJSON("{\"return\":406}").status);
		assertEquals(62.5f, new RechargeParser().parseJSON("{\"return\":200,\"balance\":62.5}").balance, 0);
		// The dynamic password is read from the reply when present.
		assertEquals("4821", new DynamicLoginParser().parseJSON("{\"return\":200,\"username\":\"u\",\"dynamicPass\":\"4821\",\"userPass\":\"\"}").dynamicPass);
		assertEquals(400, new DynamicLoginParser().parseJSON("{\"return\":400}").status);

		RoomVo roomVo = new GetRoomParser().parseJSON("{\"return\":200,\"cid\":\"c\",\"roomId\":1276,\"roomPwd\":\"123456\"}");
		assertEquals(200, roomVo.resCode);
		assertEquals("c", roomVo.cid);
		assertEquals(1276, roomVo.roomId);
		assertEquals("123456", roomVo.roomPwd);

		UserRule rule = new UserRuleParser().parseJSON("{\"return\":200,\"canMt\":1,\"canMixScreen\":1}");
		assertEquals(1, rule.getCanMt());
		assertEquals(1, rule.getCanMixScreen());
		// A right not named in the reply reads as 0.
		assertEquals(0, rule.getCanSip());
		// Either limit can be present alone; each is read independently.
		assertEquals(2048, new RoomLimitParser().parseJSON("{\"return\":200,\"maxUser\":100,\"maxBandwidth\":2048}").getMaxBandwidth());
		assertEquals(100, new RoomLimitParser().parseJSON("{\"return\":200,\"maxUser\":100}").getMaxUser());
	}

	@Test
	public void loginRepliesFillTheAccount() throws Exception {
		// One reply is fed to both login parsers, which read overlapping but different sets of
		// fields.
		String reply = "{\"return\":200,\"userId\":4,\"loginname\":\"ln\",\"username\":\"un\",\"password\":\"pw\","
				+ "\"nickname\":\"nn\",\"mailaddr\":\"ma\",\"mphone\":\"mp\",\"orgnumber\":\"on\",\"usernumber\":\"us\"}";
		LoginInfo info = new LoginParser().parseJSON(reply);
		assertEquals(200, info.requestCode);
		assertEquals(4, info.userId);
		assertEquals("ln", info.loginname);
		assertEquals("un", info.username);
		assertEquals("pw", info.password);
		assertEquals("nn", info.nickname);
		assertEquals("ma", info.mailaddr);
		assertEquals("mp", info.mphone);
		LoginUserInfo user = new LoginUserParser().parseJSON(reply);
		assertEquals(200, user.requestCode);
		assertEquals(4, user.userId);
		assertEquals("un", user.username);
		assertEquals("pw", user.password);
		assertEquals("nn", user.nickname);
		assertEquals("on", user.orgnumber);
		assertEquals("us", user.usernumber);
		assertEquals("ma", user.mailaddr);
		assertEquals("mp", user.mphone);
		// A non-200 login reply still gives an object carrying only its code.
		assertEquals(405, new LoginParser().parseJSON("{\"return\":405}").requestCode);
		assertEquals(400, new LoginUserParser().parseJSON("{\"return\":400}").requestCode);
	}
}
