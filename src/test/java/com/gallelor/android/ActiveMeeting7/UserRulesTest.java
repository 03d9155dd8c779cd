/*
 * Feeds hand-built server packets to UserList, UserStatus and ClassList and checks three things:
 * the attendee table, the static role and room flags in UserStatus, and the message codes posted
 * to ActiveMeeting7Activity's handler. setUp assigns the static state these classes share (the
 * handler, the UTF-8 flag, the local helper, the local user ID 7 and two role flags) so that each
 * test starts from the same values. packet builds the byte layout the parsers read, and login,
 * userStatus and roomStatus wrap it for the three packet kinds.
 */
package com.gallelor.android.ActiveMeeting7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The attendee table and the local user's and room's status rules, fed with server packets. */
@RunWith(RobolectricTestRunner.class)
public class UserRulesTest {
	private ActiveMeeting7Activity.MainHandler handler;
	private UserList users;
	private UserStatus status;

	/**
	 * Each int becomes four little-endian bytes, and each string becomes a four-byte length
	 * followed by its GBK bytes. For example, 9 becomes 09 00 00 00, and "Room B" becomes 06 00 00
	 * 00 followed by six bytes. Only the low byte of the length is written, so a string must stay
	 * under 256 encoded bytes.
	 */
	private static byte[] packet(Object... parts) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Object p : parts) {
			if (p instanceof Integer) {
				int v = (Integer) p;
				out.write(new byte[] { (byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24) });
			} else {
				byte[] b = ((String) p).getBytes("GBK");
				out.write(new byte[] { (byte) b.length, 0, 0, 0 });
				out.write(b);
			}
		}
		return out.toByteArray();
	}

	/**
	 * A login packet holds the id, the type, the status, a zero and the nickname. onUserLogin
	 * parses it, and addUser then puts the result into m_usermap.
	 */
	private UserList.UserInfo login(int id, int type, int st, String nick) throws Exception {
		byte[] d = packet(id, type, st, 0, nick);
		UserList.UserInfo info = users.onUserLogin(d, d.length);
		users.addUser(info);
		return info;
	}

	/**
	 * A status packet holds the user id, the status bits and a mask.
	 */
	private void userStatus(int id, int st, int mask) throws Exception {
		byte[] d = packet(id, st, mask);
		status.OnSetUserStatus(d, d.length);
	}

	private void roomStatus(int st) throws Exception {
		byte[] d = packet(st);
		status.OnSetRoomStatus(d, d.length);
	}

	@Before
	public void setUp() {
		// The tests check posted messages with hasMessages, so the messages must still be queued
		// on the main looper when checked.
		handler = new ActiveMeeting7Activity.MainHandler(Looper.getMainLooper());
		ActiveMeeting7Activity.mHandler = handler;
		ActiveMeeting7Activity.mbServerUtf8 = false;
		ActiveMeeting7Activity.localHelper = new LocalHelper(null);
		// Packets for user 7 change the static UserStatus flags, and the tests show that packets
		// for any other id leave those flags alone.
		UserStatus.mMyUserID = 7;
		UserStatus.bIsAdmin = false;
		UserStatus.bIsAssistant = false;
		status = new UserStatus(null);
		users = new UserList(null);
	}

	@Test
	public void loginStatusAndLogoutPacketsKeepTheTable() throws Exception {
		// With only the camera bit and type 2, HaveSpeakerOrAdmin is still false.
		UserList.UserInfo u = login(9, 2, UserStatus.ST_HAVE_CAMERA, "张三");
		assertEquals("张三", u.nickName);
		assertEquals(u, users.m_usermap.get(9));
		assertFalse(users.HaveSpeakerOrAdmin());

		// only the masked bits change
		users.onSetStatus(UserStatus.ST_SPEAKER | UserStatus.ST_HANDUP, 9, UserStatus.ST_SPEAKER);
		// Worked example: new bits SPEAKER|HANDUP under mask SPEAKER add only SPEAKER, so CAMERA
		// stays set and HANDUP stays clear.
		assertEquals(UserStatus.ST_HAVE_CAMERA | UserStatus.ST_SPEAKER, u.status);
		assertTrue(users.HaveSpeakerOrAdmin());

		// The second value matches the number of channel entries after it: two here (0 and 1),
		// then three (0, 1 and 2) in the next packet, so getCapCount reads 3.
		byte[] caps = packet(9, 2, 0, 1);
		users.setUserOtherStatus(users.onUserOtherStatus(caps, caps.length));
		// Channel 1 is marked as showing so the test can see that the next packet keeps this state
		// for a channel that already exists.
		u.findByChannel(1).setShowing(true);
		caps = packet(9, 3, 0, 1, 2);
		users.setUserOtherStatus(users.onUserOtherStatus(caps, caps.length));
		assertEquals(3, u.getCapCount());
		assertTrue(u.findByChannel(1).isShowing());
		assertNull(u.findByChannel(5));
		// Receiving the channel list also sets bHaveGetDetailsInfo to 1.
		assertEquals(1, u.bHaveGetDetailsInfo);

		byte[] out = packet(9);
		// onUserLogout returns the id while the user is in the table, and -1 once removeUserById
		// has taken the user out.
		assertEquals(9, users.onUserLogout(out, out.length));
		users.removeUserById(9);
		assertEquals(-1, users.onUserLogout(out, out.length));
	}

	@Test
	public void ownUserTakesRoleAndSpeakerRight() throws Exception {
		// Another user with type 3 already makes HaveSpeakerOrAdmin true, but it gives the local
		// user no admin control.
		login(8, 3, 0, "other");
		assertFalse(UserStatus.isAdminControl());
		assertTrue(users.HaveSpeakerOrAdmin());

		// A login for the local id copies type 1 and the speaker bit into the static flags and
		// posts 1004 and 1045.
		login(7, 1, UserStatus.ST_SPEAKER, "me");
		assertTrue(UserStatus.bIsAdmin);
		assertTrue(UserStatus.isAdminControl());
		assertTrue(UserStatus.bSpeaker);
		assertTrue(handler.hasMessages(1004));
		assertTrue(handler.hasMessages(1045));

		// Clearing the speaker bit for user 7 resets bSpeaker and posts 1046 and 1056. hasMessages
		// matches the object by identity, which works for Integer 0 because Integer.valueOf
		// returns cached instances for small values.
		userStatus(7, 0, UserStatus.ST_SPEAKER);
		assertFalse(UserStatus.bSpeaker);
		assertTrue(handler.hasMessages(1046));
		assertTrue(handler.hasMessages(1056, Integer.valueOf(0)));

		// another user's status leaves the local flags alone
		handler.removeCallbacksAndMessages(null);
		// The queue has just been emptied, so 1056 still appears for another user's change while
		// 1045 does not.
		userStatus(8, UserStatus.ST_SPEAKER, UserStatus.ST_SPEAKER);
		assertFalse(UserStatus.bSpeaker);
		assertFalse(handler.hasMessages(1045));
		assertTrue(handler.hasMessages(1056));
	}

	@Test
	public void roomModesAndBannedText() throws Exception {
		assertFalse(UserStatus.isRcvRoomMode);
		// One packet sets three modes at once and posts both 1047 and 2005.
		roomStatus(UserStatus.RST_ADMIN_MODE | UserStatus.RST_BAN_TEXT | UserStatus.RST_BAN_PLAYVOC);
		assertTrue(UserStatus.isRcvRoomMode);
		assertTrue(UserStatus.bAdminMode);
		assertTrue(UserStatus.bBanText);
		assertFalse(UserStatus.bCanPlayVoice);
		assertTrue(handler.hasMessages(1047));
		assertTrue(handler.hasMessages(2005));

		// the host may always write
		login(7, 1, 0, "me");
		// A type-1 login for the local user clears bBanText even though the room still carries
		// RST_BAN_TEXT.
		assertFalse(UserStatus.bBanText);

		// only changes are reported
		handler.removeCallbacksAndMessages(null);
		// These are the same bits as before, so 1047 is not posted again.
		roomStatus(UserStatus.RST_ADMIN_MODE | UserStatus.RST_BAN_TEXT | UserStatus.RST_BAN_PLAYVOC);
		assertFalse(handler.hasMessages(1047));
		// Speak-free mode clears admin mode and lifts the voice ban, and the handler gets 1048 and
		// 1049.
		roomStatus(UserStatus.RST_SPEAK_FREE);
		assertFalse(UserStatus.bAdminMode);
		assertTrue(UserStatus.bSpeakFreeMode);
		assertTrue(UserStatus.bCanPlayVoice);
		assertTrue(handler.hasMessages(1048));
		assertTrue(handler.hasMessages(1049));
		// A status with no mode bits posts 1050.
		roomStatus(0);
		assertTrue(handler.hasMessages(1050));
	}

	@Test
	public void roomListAndServerCharset() throws Exception {
		ClassList rooms = new ClassList(null);
		// A room list packet holds a count, then an id and a name for each room. mbServerUtf8 is
		// false, so the names decode as GBK, the same charset packet writes.
		byte[] d = packet(2, 11, "大厅", 12, "Room B");
		rooms.OnGetRoomListData(d, d.length);
		assertEquals(2, rooms.m_classList.size());
		assertEquals(11, rooms.m_classList.get(0).roomID);
		assertEquals("大厅", rooms.m_classList.get(0).roomName);
		assertEquals("Room B", rooms.m_classList.get(1).roomName);

		ActiveMeeting7Activity.mbServerUtf8 = true;
		// With the UTF-8 flag on, the server string ends at the first NUL byte, so the bytes after
		// it are dropped.
		byte[] utf8 = "会议\0junk".getBytes("UTF-8");
		assertEquals("会议", ActiveMeeting7Activity.localHelper.getStringFromServerString(utf8, 0, utf8.length));
	}
}
