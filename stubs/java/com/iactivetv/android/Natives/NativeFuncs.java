package com.iactivetv.android.Natives;

import android.content.SharedPreferences;

import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.utils.UserLoginTool;

import com.gallelor.android.ActiveMeeting7.UserStatus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the native media and meeting engine (its JNI library) together with the presence
 * server and the meeting server it talks to. This app is the only client of both servers: their
 * answers go back through NativeCallback, computed from the calls made here. Media (audio, video
 * frames, encoding) is not produced.
 */
public class NativeFuncs {
	private static int sMsgId = 0;
	private static int sDeviceType = 0;

	// presence server: the logged-in user, and the messages stored for users who were offline
	private static int sGkUid = 0;
	private static String sGkNick = "";
	private static int sAutoKickOutOld = 0;
	private static final java.util.Set<Integer> sOnOtherDevice = new java.util.HashSet<Integer>();
	private static final Map<Integer, ArrayList<JSONObject>> sOfflineMsgs = new HashMap<Integer, ArrayList<JSONObject>>();
	private static final Map<Integer, String> sNvrConfig = new HashMap<Integer, String>();

	// meeting server: the room this client is in; it enters an empty room and so becomes its host
	private static int sNextMeetingUid = 1000;
	private static int sMyUid = 0;
	private static int sMyStatus = 0;
	private static boolean sServerUtf8 = false;
	private static final int[][] sVideoSlots = new int[3][];	// decode index -> {uid, channel}
	/** What the meeting server received from this client, in order: "chat:", "ewb:", "ack:", "logout". */
	public static final ArrayList<String> sReceived = new ArrayList<String>();

	public static void init() {
	}

	public static void nativeCreate(String json) {
	}

	public static void nativeSetDrawMode(int mode) {
	}

	public static void nativeAndroidSDKINT(boolean b) {
	}

	public static void nativeSetCGlobal_SetCanH265(boolean b) {
	}

	public static void nativeSetDeviceType(int type) {
		sDeviceType = type;
	}

	// ---- presence server ----

	/**
	 * Logs in as the account the app has signed in with (its saved userId); answers what=1: code 0
	 * online, 3 no such user, 2 the account is online on another device (unless this login may
	 * kick the old one out, nativeSetAutoKickOutOld(1), which ends that device's session).
	 */
	public static synchronized void nativeLogin(byte[] account, byte[] json, int n) {
		SharedPreferences sp = SpUtil.getSharePerference(UserLoginTool.m_context);
		int uid = sp.getInt("userId", 0);
		int code = uid <= 0 ? 3 : sOnOtherDevice.contains(uid) && sAutoKickOutOld == 0 ? 2 : 0;
		if (code != 2) {
			sOnOtherDevice.remove(uid);
			sGkUid = uid;
			sGkNick = sp.getString("nickname", "");
		}
		NativeCallback.callbackgkOnJniStringStatusCallBack(1, "{\"code\":" + code + "}");
	}

	public static synchronized void nativeLoginOut() {
		sGkUid = 0;
	}

	public static synchronized void nativeSetAutoKickOutOld(int n) {
		sAutoKickOutOld = n;
	}

	/**
	 * The account uid logs in on (true) or out of (false) another device, as a second client of
	 * the presence server would; a login there kicks this client out if it is online as uid (what 6).
	 */
	public static synchronized void otherDevice(int uid, boolean online) {
		if (!online) {
			sOnOtherDevice.remove(uid);
			return;
		}
		sOnOtherDevice.add(uid);
		if (sGkUid == uid && uid > 0) {
			sGkUid = 0;
			NativeCallback.callbackgkOnJniStringStatusCallBack(6, "{\"uid\":" + uid + ",\"kickout\":1}");
		}
	}

	public static synchronized int nativeGetMsgId() {
		return ++sMsgId;
	}

	/** Delivers the messages stored for the logged-in user while they were offline. */
	public static synchronized void nativeAskOfflineMsg(int msgId) {
		ArrayList<JSONObject> msgs = sOfflineMsgs.remove(sGkUid);
		if (msgs == null)
			return;
		for (JSONObject m : msgs)
			NativeCallback.callbackgkOnJniStringStatusCallBack(2, m.toString());
	}

	/** Relays msgcallback to each id of arrUserId: at once when online, else stored if autoSave. */
	public static synchronized void nativeSendMsg(String json) {
		try {
			JSONObject in = new JSONObject(json);
			JSONArray ids = in.getJSONArray("arrUserId");
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
			for (int i = 0; i < ids.length(); i++) {
				int uid;
				try {
					uid = Integer.parseInt(ids.getString(i).trim());
				} catch (NumberFormatException e) {
					continue;
				}
				JSONObject out = new JSONObject();
				out.put("src_uid", sGkUid);
				out.put("nick_name", sGkNick);
				out.put("msgcallback", in.get("msgcallback"));
				if (uid == sGkUid) {
					out.put("offline_msg", 0);
					NativeCallback.callbackgkOnJniStringStatusCallBack(2, out.toString());
				} else if (in.optInt("autoSave") == 1) {
					out.put("offline_msg", 1);
					out.put("msg_time", time);
					if (!sOfflineMsgs.containsKey(uid))
						sOfflineMsgs.put(uid, new ArrayList<JSONObject>());
					sOfflineMsgs.get(uid).add(out);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** One what=5 per id of arrUserId; only the logged-in user is online. */
	public static synchronized void nativeAskUserOnlineStatus(String json) {
		try {
			JSONObject in = new JSONObject(json);
			JSONArray ids = in.getJSONArray("arrUserId");
			for (int i = 0; i < ids.length(); i++) {
				int uid = Integer.parseInt(ids.getString(i).trim());
				JSONObject out = new JSONObject();
				out.put("reqNo", in.optInt("reqNo"));
				out.put("uid", uid);
				out.put("online", uid == sGkUid && uid > 0 ? 1 : 0);
				out.put("status", 0);
				NativeCallback.callbackgkOnJniStringStatusCallBack(5, out.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void nativeAddUserSubscribe(String json) {
		nativeAskUserOnlineStatus(json);
	}

	public static void nativeUpdateMyStatus(int n, boolean inRoom, int roomId) {
	}

	public static byte[] nativeGetValidIactiveUrl(String server, byte[] url) {
		return url;
	}

	public static synchronized byte[] nativeGetNvrChannelConfig(int uid) {
		String s = sNvrConfig.get(uid);
		return (s != null ? s : "[]").getBytes();
	}

	public static synchronized void nativeSetNvrChannelConfig(int uid, String jsonArray) {
		sNvrConfig.put(uid, jsonArray);
	}

	public static void nativeAddNvrProxyUser(int channelSize, int uid) {
	}

	public static int nativeViewNvrChannel(int nvrUid, int sdkId, String id, int n, String name) {
		return 1;
	}

	public static void nativeStopViewNvrChannel(int nvrUid, int sdkId, String id) {
	}

	// ---- meeting server ----

	private static byte[] i32(int... values) {
		byte[] b = new byte[values.length * 4];
		for (int i = 0; i < values.length; i++)
			for (int k = 0; k < 4; k++)
				b[i * 4 + k] = (byte) (values[i] >> (8 * k));
		return b;
	}

	private static void status(int cmd, byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] p : parts)
			out.write(p, 0, p.length);
		byte[] d = out.toByteArray();
		NativeCallback.callbackStatus(d, d.length, cmd);
	}

	/** Calls a phone into the meeting: the server answers CALLPHONE (19) with result 0. */
	public static void nativeCallPhone(byte[] phone) {
		status(19, i32(0));
	}

	private static byte[] text(String s) throws Exception {
		return (s == null ? "" : s).getBytes(sServerUtf8 ? "UTF-8" : "GBK");
	}

	/**
	 * Logs in to the meeting server. json holds the MeetingInfo fields: srvIP, servertcpport,
	 * roomId, roompass, meetingSerial, isAnonymous, username, userpass, nickname, head,
	 * serverUTF8. Answers with the server configuration (31: its update address, the server between
	 * '|'s, no DBCALL address, presence enabled), the master list
	 * (50), then without a room its room list (12: this server keeps none), and for a room the
	 * login (2), the room status (10), the user (3) and the end of the user list (14).
	 */
	public static synchronized void nativeLoginServer(String json) {
		try {
			JSONObject in = new JSONObject(json);
			sServerUtf8 = in.optInt("serverUTF8") == 1;
			String ip = in.optString("srvIP");
			int port = 80;
			try {
				port = Integer.parseInt(in.optString("servertcpport"));
			} catch (NumberFormatException e) {
			}
			byte[] update = ("http://|" + ip + "|/liveupdate?oem=").getBytes();
			status(31, i32(update.length), update, i32(0), i32(1));
			byte[] master = new byte[72];
			System.arraycopy(i32(1), 0, master, 0, 4);
			byte[] b = ip.getBytes();
			System.arraycopy(b, 0, master, 4, Math.min(b.length, 31));
			System.arraycopy(b, 0, master, 36, Math.min(b.length, 31));
			System.arraycopy(i32(port), 0, master, 68, 2);
			System.arraycopy(i32(port), 0, master, 70, 2);
			status(50, i32(72, 1), master);
			if (in.optInt("roomId") == 0) {
				status(12, i32(0));
				return;
			}
			sMyUid = ++sNextMeetingUid;
			sMyStatus = 0;
			for (int i = 0; i < sVideoSlots.length; i++)
				sVideoSlots[i] = null;
			status(2, i32(sMyUid, 0, 2048));
			status(10, i32(0));
			byte[] nick = text(in.optString("nickname"));
			status(3, i32(sMyUid, 1, sMyStatus, sDeviceType, nick.length), nick);
			status(14);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized void nativeLogoutServer() {
		if (sMyUid != 0)
			sReceived.add("logout");
		sMyUid = 0;
	}

	public static void nativeStopContentStream() {
	}

	/** A capture channel list (15) for a user in the room: the camera, channel 0. */
	public static synchronized void nativeAskUserDetails(int uid) {
		if (uid == sMyUid && uid != 0)
			status(15, i32(uid, 1, 0));
	}

	/**
	 * Sets or clears a status bit of a user in the room (this client, the host, may set another
	 * attendee's); all attendees get the new status (5).
	 */
	public static synchronized void nativeUserStatus(int uid, int stFlag, boolean on) {
		if (sMyUid == 0 || uid == 0)
			return;
		if (uid != sMyUid) {
			status(5, i32(uid, on ? stFlag : 0, stFlag));
			return;
		}
		sMyStatus = on ? sMyStatus | stFlag : sMyStatus & ~stFlag;
		status(5, i32(uid, sMyStatus, stFlag));
	}

	/** Gives (or takes) the voice of a user, 0 meaning everyone; that user is told to start (6) or stop (7). */
	public static synchronized void nativeCastUserVoice(int uid, boolean on) {
		if (sMyUid == 0 || (uid != sMyUid && uid != 0) || (uid == 0 && on))
			return;
		nativeUserStatus(sMyUid, UserStatus.ST_SPEAKER, on);
		status(on ? 6 : 7);
	}

	/** Casts (or stops casting) a user's video to everyone, 0 meaning everyone. */
	public static synchronized void nativeCastUserVideo(int uid, int channel, boolean on) {
		if (sMyUid == 0 || (uid != sMyUid && uid != 0) || (uid == 0 && on))
			return;
		nativeUserStatus(sMyUid, UserStatus.ST_VIDEOCAST, on);
	}

	/** Starts receiving a user's channel in a free decode slot, or stops it if it is received (13). */
	public static synchronized void nativeOpenCloseVideo(int uid, int channel) {
		if (sMyUid == 0 || uid != sMyUid)
			return;
		int free = -1;
		for (int i = 0; i < sVideoSlots.length; i++) {
			if (sVideoSlots[i] != null && sVideoSlots[i][0] == uid && sVideoSlots[i][1] == channel) {
				sVideoSlots[i] = null;
				status(13, i32(i, 0, uid, channel));
				return;
			}
			if (sVideoSlots[i] == null && free < 0)
				free = i;
		}
		if (free < 0)
			return;
		sVideoSlots[free] = new int[] { uid, channel };
		status(13, i32(free, 1, uid, channel));
	}

	public static void nativeClearVideoItem(int decodeIndex) {
	}

	public static void nativeRequestKeyFrame(int uid, int channel) {
	}

	public static void nativeSetSurpportMediaCodecDecoder(int enable, int uid, int channel) {
	}

	public static void nativeControlRcvVideoStream(int on, int uid, int channel) {
	}

	/** The new current stream (35). */
	public static void nativeSelectCombineStream(int streamId) {
		status(35, new byte[] { 0 }, i32(streamId));
	}

	public static void nativeChangeProtocol(int rcvProtocol, int sendProtocol) {
	}

	public static void nativeSetSmartNetBWCtrl(boolean up, boolean down) {
	}

	// Chat and whiteboard data go to the other attendees (this client is the only one): recorded as received.
	public static synchronized void nativeChatText(byte[] html, int len) {
		sReceived.add("chat:" + new String(html, 0, len));
	}

	public static synchronized void nativeEWBData(byte[] data, int id) {
		sReceived.add("ewb:" + data.length);
	}

	public static void nativeEWBDataToUser(byte[] data, int size, int uid, int n) {
	}

	/** The file is fetched and reported with its type as the transfer status (9). */
	public static void nativeDownloadFile(byte[] name, int type) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(i32(name.length), 0, 4);
		out.write(name, 0, name.length);
		out.write(type);
		byte[] d = out.toByteArray();
		NativeCallback.callbackEWBData(d, d.length, 9);
	}

	/** Uploads a document; the result (160) succeeds when the file can be read. */
	public static void nativeCGlobal_UploadFile_UploadOneFile(byte[] path, int n, byte[] param) {
		File f = new File(new String(path));
		byte[] name = f.getName().getBytes();
		byte[] len = String.valueOf(f.length()).getBytes();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] p : new byte[][] { i32(path.length), path, i32(name.length), name, i32(0, f.canRead() ? 0 : 1), i32(len.length), len })
			out.write(p, 0, p.length);
		byte[] d = out.toByteArray();
		NativeCallback.callbackEWBData(d, d.length, 160);
	}

	public static void nativeCGlobal_UploadFile_GetStatus(int n) {
	}

	public static synchronized void nativeSendMtctrlJsonAck(byte[] json) {
		sReceived.add("ack:" + new String(json));
	}

	public static void nativeCGlobal_SendExpandJsonData(byte[] json, int uid, boolean b) {
	}

	// ---- media ----

	public static void nativeSetVideoBuffer(byte[] rgb565, int width, int height, int index) {
	}

	public static long nativeCompressBegin(int width, int height, int fps, int gop, int bitrate, int codec, byte[] buf, boolean b) {
		return 1L;
	}

	public static void nativeCompressEnd(long handle) {
	}

	public static void nativeSetOsdText(String text) {
	}

	public static void nativeSetNickNameBitmap(byte[] argb, int width, int height) {
	}

	public static void nativeShowBitmap(byte[] pixels, int width, int height) {
	}
}
