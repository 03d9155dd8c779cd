/*
 * Keeps the local user's role and the room-mode flags in static fields and keeps them in step with
 * status packets. OnSetUserStatus and OnSetRoomStatus decode the payloads, update the flags
 * through SetMyStatus, SetMyType and SetBanText, and post AppMessage codes to the activity's
 * handler when a flag flips. SetHandup, SetHaveCamera and SetStartVoice work the other way and
 * report the local user's bits through NativeFuncs.nativeUserStatus. Because the state is static,
 * a new instance resets the room flags but leaves mMyUserID, bHaveCamera, bIsAdmin and
 * bIsAssistant as they were.
 */
package com.gallelor.android.ActiveMeeting7;

import android.os.Message;

import cn.com.lanrator.utils.AppMessage;

import com.iactivetv.android.Natives.NativeFuncs;

/**
 * The local user's role and the room modes.
 * CNTS_UserStatus (5): i32 userID, i32 status, i32 mask (the ST_* bits the packet sets).
 * CNTS_ClassStatus (10): i32 room status, RST_* bits.
 */
public class UserStatus {
	/**
	 * Per-user status bits; the mask of a status packet says which of them the packet carries.
	 */
	public static final int ST_SPEAKER = 0x01;
	public static final int ST_HANDUP = 0x02;
	public static final int ST_HAVE_CAMERA = 0x04;
	public static final int ST_VIDEOCAST = 0x08;
	public static final int ST_ASSIS_RUN_COURSE = 0x10;
	public static final int ST_VOICE = 0x20;

	/**
	 * Room status bits; OnSetRoomStatus maps each of them to one of the flags below.
	 */
	public static final int RST_ADMIN_MODE = 0x01;
	public static final int RST_SPEAK_FREE = 0x02;
	public static final int RST_BAN_TEXT = 0x04;
	public static final int RST_BAN_PLAYVOC = 0x08;

	public static int mMyUserID = 0;
	public static boolean bAdminMode = false;
	public static boolean bBanText = false;
	public static boolean bCanPlayVoice = true;
	public static boolean bHaveCamera = false;
	public static boolean bHandup = false;
	public static boolean bIsAdmin = false;
	public static boolean bIsAssistant = false;
	public static boolean bRun_course = false;
	public static boolean bSpeakFreeMode = false;
	public static boolean bSpeaker = false;
	public static boolean isRcvRoomMode = false;	// room status received
	/**
	 * The last room status; OnSetRoomStatus compares the new value with it so that it posts
	 * messages only for modes that flipped.
	 */
	private static int m_nRoomStatus = 0;

	public UserStatus(ActiveMeeting7Activity activity) {
		bAdminMode = false;
		bBanText = false;
		bCanPlayVoice = true;
		bHandup = false;
		bRun_course = false;
		bSpeakFreeMode = false;
		bSpeaker = false;
		isRcvRoomMode = false;
		m_nRoomStatus = 0;
	}

	/** The host or an assistant controls the meeting. */
	public static boolean isAdminControl() {
		return bIsAdmin || bIsAssistant;
	}

	/** Text chat is banned by the room for everyone but the host and assistants. */
	private static void SetBanText() {
		bBanText = (m_nRoomStatus & RST_BAN_TEXT) != 0 && !isAdminControl();
	}

	/** The local user's type: 1 host, 3 assistant. */
	public static void SetMyType(int type) {
		bIsAdmin = type == 1;
		bIsAssistant = type == 3;
		// The text ban depends on the role as well as the room, so it is recomputed here; this
		// holds whichever of role and room status arrives first.
		SetBanText();
		if (bIsAdmin) {
			send(AppMessage.AppMessagebIsAdmin);
		}
	}

	/** Applies the bits of mask from status to the local user's flags. */
	public static void SetMyStatus(int status, int mask) {
		// Only the bits set in mask are applied and the others keep their value; with mask ~0, as
		// addUser passes, every bit is applied.
		if ((mask & ST_SPEAKER) != 0) {
			boolean b = (status & ST_SPEAKER) != 0;
			// The speaker and course messages are posted only on a change, so a repeated packet
			// posts nothing; hand-up changes without any message.
			if (b != bSpeaker) {
				bSpeaker = b;
				send(b ? AppMessage.AppMessageEnableSpeaker : AppMessage.AppMessageDisableSpeaker);
			}
		}
		if ((mask & ST_HANDUP) != 0) {
			bHandup = (status & ST_HANDUP) != 0;
		}
		if ((mask & ST_ASSIS_RUN_COURSE) != 0) {
			boolean b = (status & ST_ASSIS_RUN_COURSE) != 0;
			if (b != bRun_course) {
				bRun_course = b;
				send(AppMessage.AppMessagemHandlerST_ASSIS_RUN_COURSE);
			}
		}
	}

	public void OnSetUserStatus(byte[] d, int len) {
		int id = UDPServer.toIntegerLE2(d, 0);
		int status = UDPServer.toIntegerLE2(d, 4);
		int mask = UDPServer.toIntegerLE2(d, 8);
		// Only a packet about the local user changes the local flags, but every packet is posted
		// to the handler with its status, id and mask.
		if (id == mMyUserID) {
			SetMyStatus(status, mask);
		}
		Message msg = AppMessage.GetMessage(ActiveMeeting7Activity.mHandler, AppMessage.AppMessageNOTIFY_USER_STATUSCHAGNE, Integer.valueOf(status), id, mask);
		if (msg != null) {
			ActiveMeeting7Activity.mHandler.sendMessage(msg);
		}
	}

	public void OnSetRoomStatus(byte[] d, int len) {
		int old = m_nRoomStatus;
		m_nRoomStatus = UDPServer.toIntegerLE2(d, 0);
		isRcvRoomMode = true;
		// The flags are rebuilt from the whole value each time, so a packet replaces the room
		// state instead of merging with it.
		bAdminMode = (m_nRoomStatus & RST_ADMIN_MODE) != 0;
		bSpeakFreeMode = (m_nRoomStatus & RST_SPEAK_FREE) != 0;
		bCanPlayVoice = (m_nRoomStatus & RST_BAN_PLAYVOC) == 0;
		SetBanText();
		// XOR leaves set only the bits that differ. With old 0x03 and new 0x01 the result is 0x02,
		// so only the speak-free message is posted, as Disable.
		int changed = old ^ m_nRoomStatus;
		if ((changed & RST_ADMIN_MODE) != 0) {
			send(bAdminMode ? AppMessage.AppMessageEnableAdminMode : AppMessage.AppMessageDisableAdminMode);
		}
		if ((changed & RST_SPEAK_FREE) != 0) {
			send(bSpeakFreeMode ? AppMessage.AppMessageEnableSpeakFreeMode : AppMessage.AppMessageDisableSpeakFreeMode);
		}
		if ((changed & RST_BAN_PLAYVOC) != 0) {
			send(AppMessage.ST_BAN_PLAYVOC);
		}
	}

	public void SetHandup(int n) {
		// Only 1 counts as raised. The local flag is set before the server is told.
		bHandup = n == 1;
		NativeFuncs.nativeUserStatus(mMyUserID, ST_HANDUP, bHandup);
	}

	public void SetHaveCamera(int n) {
		bHaveCamera = n == 1;
		NativeFuncs.nativeUserStatus(mMyUserID, ST_HAVE_CAMERA, n == 1);
	}

	/** bSend: the change starts here and the server is told; otherwise the server started it. */
	public void SetStartVoice(int n, boolean bSend) {
		// When the server started the change, nothing is sent back, and no local voice flag is
		// kept in either case.
		if (bSend) {
			NativeFuncs.nativeUserStatus(mMyUserID, ST_VOICE, n == 1);
		}
	}

	private static void send(int what) {
		// Posts a bare message code to the activity's handler. Nothing is posted when GetMessage
		// yields null.
		Message msg = AppMessage.GetMessage(ActiveMeeting7Activity.mHandler, what);
		if (msg != null) {
			ActiveMeeting7Activity.mHandler.sendMessage(msg);
		}
	}
}
