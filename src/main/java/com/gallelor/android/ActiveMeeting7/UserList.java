package com.gallelor.android.ActiveMeeting7;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The attendees of the meeting, keyed by user ID.
 * CNTS_UserLogin (3): i32 userID, i32 type, i32 status, i32 utpEx, i32 n, n bytes nick name.
 * CNTS_UserLogout (4): i32 userID.
 * CNTS_USER_OTHER_STATUS (15): i32 userID, i32 n, n x i32 capture channel.
 */
public class UserList {
	public Map<Integer, UserInfo> m_usermap = new LinkedHashMap<Integer, UserInfo>();

	public static class VideoShowInfo {
		private int m_nChannel;
		private boolean m_isShowing = false;

		public VideoShowInfo(int channel) {
			m_nChannel = channel;
		}

		public int getChannel() {
			return m_nChannel;
		}

		public void setShowing(boolean b) {
			m_isShowing = b;
		}

		public boolean isShowing() {
			return m_isShowing;
		}
	}

	public static class UserInfo {
		public int userID;
		public String nickName = "";
		public int type;		// 1 host, 2 attendee, 3 assistant
		public int status;		// UserStatus.ST_* bits
		public int utpEx;
		public boolean isShowing = false;
		public boolean isShowing1 = false;
		public boolean m_isHaveDsharePower = false;
		public int bHaveGetDetailsInfo = 0;
		private ArrayList<VideoShowInfo> m_capArray = new ArrayList<VideoShowInfo>();

		public ArrayList<VideoShowInfo> getCapArray() {
			return m_capArray;
		}

		public int getCapCount() {
			return m_capArray.size();
		}

		public VideoShowInfo findByChannel(int channel) {
			for (VideoShowInfo v : m_capArray) {
				if (v.getChannel() == channel) {
					return v;
				}
			}
			return null;
		}
	}

	public static class UserOtherStatus {
		public int userID;
		public int[] channels;
	}

	public UserList(ActiveMeeting7Activity activity) {
	}

	public UserInfo onUserLogin(byte[] d, int len) {
		try {
			UserInfo info = new UserInfo();
			info.userID = UDPServer.toIntegerLE2(d, 0);
			info.type = UDPServer.toIntegerLE2(d, 4);
			info.status = UDPServer.toIntegerLE2(d, 8);
			info.utpEx = UDPServer.toIntegerLE2(d, 12);
			int n = UDPServer.toIntegerLE2(d, 16);
			info.nickName = ActiveMeeting7Activity.localHelper.getStringFromServerString(d, 20, n);
			return info;
		} catch (Exception e) {
			return null;
		}
	}

	public int onUserLogout(byte[] d, int len) {
		int id = UDPServer.toIntegerLE2(d, 0);
		if (m_usermap.get(id) == null) {
			return -1;
		}
		return id;
	}

	public UserOtherStatus onUserOtherStatus(byte[] d, int len) {
		try {
			UserOtherStatus s = new UserOtherStatus();
			s.userID = UDPServer.toIntegerLE2(d, 0);
			int n = UDPServer.toIntegerLE2(d, 4);
			s.channels = new int[n];
			for (int i = 0; i < n; i++) {
				s.channels[i] = UDPServer.toIntegerLE2(d, 8 + i * 4);
			}
			return s;
		} catch (Exception e) {
			return null;
		}
	}

	/** Takes the user's capture channels; a channel already known keeps its showing state. */
	public void setUserOtherStatus(UserOtherStatus s) {
		UserInfo info = m_usermap.get(s.userID);
		if (info == null) {
			return;
		}
		ArrayList<VideoShowInfo> caps = new ArrayList<VideoShowInfo>();
		for (int ch : s.channels) {
			VideoShowInfo v = info.findByChannel(ch);
			caps.add(v != null ? v : new VideoShowInfo(ch));
		}
		info.m_capArray = caps;
		info.bHaveGetDetailsInfo = 1;
	}

	/** The bits of unMask take their value from newStatus. */
	public void onSetStatus(int newStatus, int userId, int unMask) {
		UserInfo info = m_usermap.get(userId);
		if (info != null) {
			info.status = (info.status & ~unMask) | (newStatus & unMask);
		}
	}

	public void addUser(UserInfo info) {
		m_usermap.put(info.userID, info);
		if (info.userID == UserStatus.mMyUserID) {
			UserStatus.SetMyType(info.type);
			UserStatus.SetMyStatus(info.status, ~0);
		}
	}

	public void removeUserById(int id) {
		m_usermap.remove(id);
	}

	/** Someone holds the speaker right, or a host or assistant is present. */
	public boolean HaveSpeakerOrAdmin() {
		for (UserInfo info : m_usermap.values()) {
			if ((info.status & UserStatus.ST_SPEAKER) != 0 || info.type == 1 || info.type == 3) {
				return true;
			}
		}
		return false;
	}
}
