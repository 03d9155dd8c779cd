/*
 * Holds a conferencing backend's data in memory, built from a JSON seed of organisations,
 * departments, users, rooms, recharge cards, top-ups, NVR users and update details, and answers
 * API paths through call. call sends each path to a handler that reads trimmed string parameters;
 * most handlers reply with a JSONObject whose numeric "return" code gives the outcome, and an
 * unknown path gives null. Handlers change the shared lists in place: register adds a user and a
 * personal room through newRoom, roomCreate adds a course room, invite and removePrem edit a
 * room's "users" array, and recharge marks a card used and logs the top-up. Registration and
 * password-change codes are stored by verifyCode and dynamicPass, and register and editPass use
 * them up, so those calls must come first. New user and room ids come from counters that start one
 * past the highest id in the seed.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The backend's in-memory data, loaded from seed.json, and its API methods; every reply carries "return". */
class Store {
	private static final String[] ROOM_FIELDS = {"roomId", "meetingSerial", "roomName", "roomPass", "roomSubject",
			"startTime", "endTime", "creatId", "isPermanent", "isCourseRoom", "roomType"};
	private static final String[] CONTACT_FIELDS = {"userId", "nickname", "username", "deptId", "orgId", "email", "mphone"};

	private final List<JSONObject> orgs, departments, users, rooms, cards, recharges, nvrUsers;
	private final JSONObject update, liveUpdate;
	// codes sent by SMS only and checked when they come back: registration codes by phone, dynamic passwords by user id
	private final Map<String, String> verifyCodes = new HashMap<String, String>();
	private final Map<Integer, String> dynamicCodes = new HashMap<Integer, String>();
	private final Random random = new Random();
	private int nextUserId, nextRoomId;

	Store(InputStream in) throws IOException, JSONException {
		JSONObject seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		orgs = list(seed, "orgs");
		departments = list(seed, "departments");
		users = list(seed, "users");
		rooms = list(seed, "rooms");
		cards = list(seed, "cards");
		recharges = list(seed, "recharges");
		nvrUsers = list(seed, "nvrUsers");
		update = seed.getJSONObject("update");
		liveUpdate = seed.getJSONObject("liveUpdate");
		for (JSONObject u : users) {
			nextUserId = Math.max(nextUserId, u.getInt("userId") + 1);
		}
		for (JSONObject r : rooms) {
			nextRoomId = Math.max(nextRoomId, r.getInt("roomId") + 1);
		}
	}

	/** The reply to a call, or null for an unknown path. */
	Object call(String path, Map<String, String> p, String host) throws Exception {
		switch (path) {
		case "/api/verifycode_get": return verifyCode(p);
		case "/api/user_register_rt": return register(p);
		case "/api/login": return login(p, false);
		case "/api/user_login_third_party": return login(p, true);
		case "/api/user_send_dynamic_pass": return dynamicPass(p);
		case "/api/user_edit_pass": return editPass(p);
		case "/api/user_get": return userGet(p);
		case "/api/user_edit": return userEdit(p);
		case "/api/org_user_cancmt": return userRule(p);
		case "/api/room_get_limits": return roomLimits(p);
		case "/api/room_create": return roomCreate(p);
		case "/api/host_room_get": return hostRooms(p);
		case "/api/join_room_get": return joinRooms(p, null);
		case "/api/join_room_search": return joinRooms(p, p.get("searchValue"));
		case "/api/room_join_verify_rt": return joinVerify(p);
		case "/api/room_info_third_party": return roomInfo(p);
		case "/api/room_exists_course": return existsCourse(p);
		case "/api/room_edit_info": return roomEditInfo(p);
		case "/api/remove_create_room": return roomRemove(p);
		case "/api/room_prem": return roomPrem(p);
		case "/api/invite": return invite(p);
		case "/api/remove_prem_room": return removePrem(p);
		case "/api/contacts_depart_get": return departGet(p);
		case "/api/user_fee_recharge": return recharge(p);
		case "/api/user_fee_recharge_get": return rechargeGet(p);
		case "/update.json": return updateInfo(host);
		case "/liveupdate": return liveUpdate(host);
		case "/acenter/dbcall": return dbcall(p);
		default: return null;
		}
	}

	/** The APK the update document names: an archive holding its version. */
	byte[] apk(String name) throws Exception {
		if (!name.equals(update.getString("apk"))) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry("version.txt"));
		zip.write(update.getString("version").getBytes(StandardCharsets.UTF_8));
		zip.close();
		return out.toByteArray();
	}

	// accounts

	private JSONObject verifyCode(Map<String, String> p) throws JSONException {
		String phone = str(p, "mphone");
		if (phone.isEmpty() || byName(phone) != null) {
			return ret(400);
		}
		String code = digits(6);
		verifyCodes.put(phone, code);
		sms(phone, "Your registration code is " + code);
		return ret(200);
	}

	private JSONObject register(Map<String, String> p) throws JSONException {
		String phone = str(p, "mphone");
		if (!verifyCodes.containsKey(phone) || byName(phone) != null || str(p, "password").isEmpty()) {
			return ret(400);
		}
		if (!verifyCodes.get(phone).equals(str(p, "verifycode"))) {
			return ret(405);
		}
		verifyCodes.remove(phone);
		int id = nextUserId++;
		JSONObject u = new JSONObject().put("userId", id).put("username", phone).put("mphone", phone)
				.put("password", str(p, "password")).put("nickname", phone).put("email", str(p, "email"))
				.put("balance", 0.0).put("usernumber", String.valueOf(1000 + id)).put("orgId", 0).put("deptId", 0)
				.put("enabled", 1).put("canMt", 1).put("canSip", 0).put("canSms", 0).put("canFlash", 0)
				.put("mtLimitMode", 0).put("canMixScreen", 0).put("maxUser", 10).put("maxBandwidth", 1024);
		users.add(u);
		newRoom(id, phone, digits(6), "", now(), "2099-12-31 23:59:59", 1, 0, 10);
		return ret(200).put("userId", id);
	}

	private JSONObject login(Map<String, String> p, boolean thirdParty) throws Exception {
		JSONObject u = byName(str(p, "username"));
		if (u == null) {
			return ret(400);
		}
		if (u.getInt("enabled") != 1) {
			return ret(406);
		}
		if (!u.getString("password").equals(str(p, "password"))) {
			return ret(405);
		}
		JSONObject r = ret(200).put("userId", u.getInt("userId")).put("loginname", u.getString("username"))
				.put("username", u.getString("username")).put("nickname", u.getString("nickname"))
				.put("mailaddr", u.getString("email")).put("mphone", u.getString("mphone"));
		if (!thirdParty) {
			return r.put("password", u.getString("password"));
		}
		JSONObject org = find(orgs, "orgId", u.getInt("orgId"));
		byte[] md5 = MessageDigest.getInstance("MD5").digest(u.getString("password").getBytes(StandardCharsets.UTF_8));
		return r.put("password", String.format("%032x", new BigInteger(1, md5)))
				.put("orgnumber", org == null ? "" : org.getString("orgnumber")).put("usernumber", u.getString("usernumber"));
	}

	private JSONObject dynamicPass(Map<String, String> p) throws JSONException {
		JSONObject u = byName(str(p, "username"));
		if (u == null) {
			return ret(400);
		}
		String code = digits(4);
		dynamicCodes.put(u.getInt("userId"), code);
		sms(u.getString("mphone"), "Your dynamic password is " + code);
		return ret(200).put("username", u.getString("username")).put("userPass", "");
	}

	/** A new password for a user who was sent a dynamic password and gives it back. */
	private JSONObject editPass(Map<String, String> p) throws JSONException {
		JSONObject u = byName(str(p, "username"));
		if (u == null || !dynamicCodes.containsKey(u.getInt("userId")) || str(p, "pass").isEmpty()) {
			return ret(400);
		}
		if (!dynamicCodes.get(u.getInt("userId")).equals(str(p, "verifycode"))) {
			return ret(405);
		}
		dynamicCodes.remove(u.getInt("userId"));
		u.put("password", str(p, "pass"));
		return ret(200);
	}

	private JSONObject userGet(Map<String, String> p) throws JSONException {
		JSONObject u = user(p);
		if (u == null) {
			return ret(400);
		}
		JSONArray arr = new JSONArray();
		for (JSONObject r : rooms) {
			if (r.getInt("creatId") == u.getInt("userId")) {
				arr.put(pick(r, "roomId", "roomName", "roomPass", "isCourseRoom"));
			}
		}
		return pick(u, "username", "nickname", "password", "email", "balance", "usernumber")
				.put("return", 200).put("arr_room", arr);
	}

	private JSONObject userEdit(Map<String, String> p) throws JSONException {
		JSONObject u = user(p);
		if (u == null) {
			return ret(400);
		}
		u.put("nickname", decodeAgain(str(p, "nickname"))).put("email", str(p, "email"));
		if (!str(p, "password").isEmpty()) {
			u.put("password", str(p, "password"));
		}
		return ret(200);
	}

	private JSONObject userRule(Map<String, String> p) throws JSONException {
		JSONObject u = user(p);
		return u == null ? ret(400) : pick(u, "canMt", "canSip", "canSms", "canFlash", "mtLimitMode", "canMixScreen").put("return", 200);
	}

	private JSONObject roomLimits(Map<String, String> p) throws JSONException {
		JSONObject u = user(p);
		return u == null ? ret(400) : pick(u, "maxUser", "maxBandwidth").put("return", 200);
	}

	// rooms

	/** A scheduled room: 401 without the right to create, 402 over the user limit, 400 on a bad name or times. */
	private JSONObject roomCreate(Map<String, String> p) throws Exception {
		JSONObject u = user(p);
		if (u == null) {
			return ret(400);
		}
		if (u.getInt("canMt") != 1) {
			return ret(401);
		}
		int count = num(p, "roomUCount");
		if (count > u.getInt("maxUser")) {
			return ret(402);
		}
		String name = decodeAgain(str(p, "roomName"));
		Date start = time(str(p, "startTime"));
		Date end = time(str(p, "endTime"));
		if (name.isEmpty() || start == null || end == null || !end.after(start)) {
			return ret(400);
		}
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		JSONObject room = newRoom(u.getInt("userId"), name, digits(6), decodeAgain(str(p, "roomSubject")),
				f.format(start), f.format(end), 0, 1, count);
		JSONArray permitted = room.getJSONArray("users");
		for (int id : ids(str(p, "roomInvites"))) {
			if (id != u.getInt("userId") && find(users, "userId", id) != null) {
				permitted.put(id);
			}
		}
		return roomJson(room, u.getInt("userId")).put("return", 200);
	}

	private JSONObject hostRooms(Map<String, String> p) throws JSONException {
		int userId = num(p, "userId");
		JSONArray arr = new JSONArray();
		for (JSONObject r : rooms) {
			if (r.getInt("creatId") == userId) {
				arr.put(roomJson(r, userId));
			}
		}
		return ret(200).put("arr_room", arr);
	}

	/** Rooms the user (or an account with one of the phones in "mobiles") created or is permitted in, matching search. */
	private JSONObject joinRooms(Map<String, String> p, String search) throws JSONException {
		int userId = num(p, "userId");
		Set<Integer> ids = new HashSet<Integer>();
		ids.add(userId);
		for (String phone : str(p, "mobiles").split(",")) {
			JSONObject u = find(users, "mphone", phone);
			if (u != null) {
				ids.add(u.getInt("userId"));
			}
		}
		JSONArray arr = new JSONArray();
		for (JSONObject r : rooms) {
			boolean visible = ids.contains(r.getInt("creatId"));
			for (int id : ids) {
				visible |= permitted(r, id);
			}
			if (visible && (search == null || r.getString("roomName").contains(search)
					|| String.valueOf(r.getInt("roomId")).contains(search) || r.getString("meetingSerial").contains(search))) {
				arr.put(roomJson(r, userId));
			}
		}
		return ret(200).put("arr_room", arr);
	}

	private JSONObject joinVerify(Map<String, String> p) throws JSONException {
		JSONObject r = roomByKey(str(p, "roomKey"));
		if (r == null) {
			return ret(400);
		}
		if (!r.getString("roomPass").equals(str(p, "roompass"))) {
			return ret(405);
		}
		return ret(200).put("roomId", r.getInt("roomId")).put("userRole", role(r, num(p, "userId")))
				.put("roomLoginMode", r.getInt("roomLoginMode"));
	}

	private JSONObject roomInfo(Map<String, String> p) throws JSONException {
		JSONObject r = roomByKey(str(p, "cid"));
		return r == null ? ret(400) : ret(200).put("cid", r.getString("meetingSerial"))
				.put("roomId", r.getInt("roomId")).put("roomPwd", r.getString("roomPass"));
	}

	/** 200 when the user owns a scheduled (course) room, else 405. */
	private JSONObject existsCourse(Map<String, String> p) throws JSONException {
		for (JSONObject r : rooms) {
			if (r.getInt("creatId") == num(p, "userId") && r.getInt("isCourseRoom") == 1) {
				return ret(200);
			}
		}
		return ret(405);
	}

	/** Renames the user's personal room and sets its password. */
	private JSONObject roomEditInfo(Map<String, String> p) throws JSONException {
		for (JSONObject r : rooms) {
			if (r.getInt("creatId") == num(p, "userId") && r.getInt("isCourseRoom") == 0) {
				r.put("roomName", decodeAgain(str(p, "defRoomName"))).put("roomPass", str(p, "roompass"));
				return ret(200);
			}
		}
		return ret(400);
	}

	private JSONObject roomRemove(Map<String, String> p) throws JSONException {
		JSONObject r = find(rooms, "roomId", num(p, "roomId"));
		if (r == null) {
			return ret(400);
		}
		if (r.getInt("creatId") != num(p, "userId")) {
			return ret(401);
		}
		rooms.remove(r);
		return ret(200);
	}

	// invitations

	private JSONObject roomPrem(Map<String, String> p) throws JSONException {
		JSONObject r = find(rooms, "roomId", num(p, "roomId"));
		JSONArray arr = new JSONArray();
		if (r == null) {
			return ret(400).put("arr_user", arr);
		}
		JSONArray permitted = r.getJSONArray("users");
		for (int i = 0; i < permitted.length(); i++) {
			JSONObject u = find(users, "userId", permitted.getInt(i));
			if (u != null) {
				arr.put(pick(u, "userId", "nickname", "username"));
			}
		}
		return ret(200).put("arr_user", arr);
	}

	/** Adds attendees (user ids, or contact values, which are the same) to a room the caller created or is in. */
	private JSONObject invite(Map<String, String> p) throws JSONException {
		JSONObject r = find(rooms, "roomId", num(p, "roomId"));
		if (r == null) {
			return ret(400);
		}
		int userId = num(p, "userId");
		if (role(r, userId) == 0) {
			return ret(401);
		}
		for (int id : ids(str(p, "attendees"))) {
			if (!permitted(r, id) && find(users, "userId", id) != null) {
				r.getJSONArray("users").put(id);
			}
		}
		return ret(200);
	}

	/** Here "userId" lists the users to remove from the room. */
	private JSONObject removePrem(Map<String, String> p) throws JSONException {
		JSONObject r = find(rooms, "roomId", num(p, "roomId"));
		if (r == null) {
			return ret(400);
		}
		List<Integer> remove = ids(str(p, "userId"));
		for (int id : remove) {
			if (!permitted(r, id)) {
				return ret(402);
			}
		}
		JSONArray permitted = r.getJSONArray("users");
		for (int i = permitted.length() - 1; i >= 0; i--) {
			if (remove.contains(permitted.getInt(i))) {
				permitted.remove(i);
			}
		}
		return ret(200);
	}

	// contacts

	/** One level of the user's organisation: the departments under deptId (top level when absent) and the users in it. */
	private JSONObject departGet(Map<String, String> p) throws JSONException {
		JSONObject u = user(p);
		if (u == null) {
			return ret(400);
		}
		int orgId = u.getInt("orgId");
		int deptId = num(p, "deptId");
		JSONObject org = find(orgs, "orgId", orgId);
		JSONObject dept = find(departments, "id", deptId);
		JSONArray depts = new JSONArray();
		for (JSONObject d : departments) {
			if (d.getInt("orgId") == orgId && d.getInt("pid") == deptId) {
				depts.put(pick(d, "id", "pid", "orgId", "name"));
			}
		}
		JSONArray members = new JSONArray();
		for (JSONObject m : users) {
			if (m.getInt("orgId") == orgId && m.getInt("deptId") == deptId) {
				members.put(pick(m, CONTACT_FIELDS).put("contact", String.valueOf(m.getInt("userId"))));
			}
		}
		String rootName = dept != null ? dept.getString("name") : org != null ? org.getString("name") : "";
		return ret(200).put("rootName", rootName).put("arr_dept", depts).put("arr_user", members);
	}

	// recharge

	private JSONObject recharge(Map<String, String> p) throws JSONException {
		JSONObject u = user(p);
		JSONObject card = find(cards, "sid", str(p, "sid"));
		if (u == null || card == null) {
			return ret(400);
		}
		if (!card.getString("pass").equals(str(p, "pass"))) {
			return ret(407);
		}
		if (card.getInt("used") == 1) {
			return ret(406);
		}
		if (card.getString("expiry").compareTo(now().substring(0, 10)) < 0) {
			return ret(405);
		}
		double balance = u.getDouble("balance") + card.getDouble("money");
		u.put("balance", balance);
		card.put("used", 1);
		recharges.add(new JSONObject().put("userId", u.getInt("userId")).put("sid", card.getString("sid"))
				.put("money", card.getDouble("money")).put("balance", balance).put("time", now()));
		return ret(200).put("balance", balance);
	}

	/** The user's top-ups between startDate and endDate (yyyy-MM-dd, both inclusive, either may be blank). */
	private JSONObject rechargeGet(Map<String, String> p) throws JSONException {
		String from = str(p, "startDate");
		String to = str(p, "endDate");
		JSONArray arr = new JSONArray();
		for (JSONObject r : recharges) {
			String day = r.getString("time").substring(0, 10);
			if (r.getInt("userId") == num(p, "userId") && (from.isEmpty() || day.compareTo(from) >= 0)
					&& (to.isEmpty() || day.compareTo(to) <= 0)) {
				arr.put(pick(r, "sid", "money", "balance", "time"));
			}
		}
		return ret(200).put("arr_recharge", arr);
	}

	// update and NVR

	private JSONObject updateInfo(String host) throws JSONException {
		return pick(update, "version", "des").put("url", "http://" + host + "/apk/" + update.getString("apk"));
	}

	/** The live-update text the MCU's update address serves: oem|version|description|APK url. */
	private String liveUpdate(String host) throws JSONException {
		return liveUpdate.getString("oem") + "|" + liveUpdate.getString("version") + "|" + update.getString("des")
				+ "|http://" + host + "/apk/" + update.getString("apk");
	}

	/** DBCALL: method 14015 lists the NVR users of data.roomID. */
	private JSONObject dbcall(Map<String, String> p) throws JSONException {
		JSONObject data = new JSONObject(p.containsKey("data") ? p.get("data") : "{}");
		if (data.optInt("method") != 14015) {
			return ret(400);
		}
		JSONArray arr = new JSONArray();
		for (JSONObject n : nvrUsers) {
			if (n.getInt("roomId") == data.optInt("roomID")) {
				arr.put(pick(n, "nvr_uid", "nvr_uname", "nvr_nickname"));
			}
		}
		return new JSONObject().put("arrNvrUser", arr);
	}

	// helpers

	private JSONObject newRoom(int creator, String name, String pass, String subject, String start, String end,
			int permanent, int course, int maxUser) throws JSONException {
		int id = nextRoomId++;
		JSONObject room = new JSONObject().put("roomId", id).put("meetingSerial", "5" + id).put("roomName", name)
				.put("roomPass", pass).put("roomSubject", subject).put("startTime", start).put("endTime", end)
				.put("creatId", creator).put("isPermanent", permanent).put("isCourseRoom", course).put("roomType", 0)
				.put("roomLoginMode", course == 0 ? 0 : 2).put("maxUser", maxUser).put("users", new JSONArray().put(creator));
		rooms.add(room);
		return room;
	}

	/** A room as the lists show it to userId. */
	private JSONObject roomJson(JSONObject r, int userId) throws JSONException {
		JSONObject host = find(users, "userId", r.getInt("creatId"));
		int role = role(r, userId);
		return pick(r, ROOM_FIELDS).put("hostName", host == null ? "" : host.getString("nickname"))
				.put("userRole", role).put("isPermRoom", role == 0 ? 0 : 1);
	}

	/** 1 for the creator, 2 for a permitted user, 0 for anyone else. */
	private int role(JSONObject r, int userId) throws JSONException {
		return userId > 0 && r.getInt("creatId") == userId ? 1 : permitted(r, userId) ? 2 : 0;
	}

	private boolean permitted(JSONObject r, int userId) throws JSONException {
		JSONArray permitted = r.getJSONArray("users");
		for (int i = 0; i < permitted.length(); i++) {
			if (permitted.getInt(i) == userId) {
				return true;
			}
		}
		return false;
	}

	private JSONObject roomByKey(String key) throws JSONException {
		for (JSONObject r : rooms) {
			if (String.valueOf(r.getInt("roomId")).equals(key) || r.getString("meetingSerial").equals(key)) {
				return r;
			}
		}
		return null;
	}

	private JSONObject user(Map<String, String> p) throws JSONException {
		return find(users, "userId", num(p, "userId"));
	}

	/** A user by username or phone. */
	private JSONObject byName(String name) throws JSONException {
		JSONObject u = find(users, "username", name);
		return u != null ? u : find(users, "mphone", name);
	}

	private static JSONObject find(List<JSONObject> list, String key, Object value) throws JSONException {
		for (JSONObject o : list) {
			if (o.has(key) && String.valueOf(o.get(key)).equals(String.valueOf(value))) {
				return o;
			}
		}
		return null;
	}

	private static List<JSONObject> list(JSONObject seed, String key) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray arr = seed.getJSONArray(key);
		for (int i = 0; i < arr.length(); i++) {
			list.add(arr.getJSONObject(i));
		}
		return list;
	}

	private static JSONObject pick(JSONObject src, String... keys) throws JSONException {
		JSONObject o = new JSONObject();
		for (String k : keys) {
			o.put(k, src.get(k));
		}
		return o;
	}

	/** The SMS gateway's part: the message goes to the output of whoever runs the backend. */
	private static void sms(String phone, String text) {
		System.out.println("  sms to " + phone + ": " + text);
	}

	private static JSONObject ret(int code) throws JSONException {
		return new JSONObject().put("return", code);
	}

	private static String str(Map<String, String> p, String key) {
		return p.containsKey(key) ? p.get(key).trim() : "";
	}

	private static int num(Map<String, String> p, String key) {
		try {
			return Integer.parseInt(str(p, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** An id list such as "7,9," (empty items and non-numbers skipped). */
	private static List<Integer> ids(String list) {
		List<Integer> ids = new ArrayList<Integer>();
		for (String s : list.split(",")) {
			if (s.trim().matches("\\d+")) {
				ids.add(Integer.parseInt(s.trim()));
			}
		}
		return ids;
	}

	/** The default server family's client URL-encodes some fields itself: decode them once more. */
	private static String decodeAgain(String s) {
		return s.matches(".*(%[0-9A-Fa-f]{2}|\\+).*") ? URLDecoder.decode(s, StandardCharsets.UTF_8) : s;
	}

	private static Date time(String s) {
		for (String pattern : new String[] {"yyyy-MM-dd H:mm:ss", "yyyy-MM-dd H:mm"}) {
			SimpleDateFormat f = new SimpleDateFormat(pattern);
			f.setLenient(false);
			try {
				return f.parse(s);
			} catch (ParseException e) {
				// try the next pattern
			}
		}
		return null;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}
}
