package com.gallelor.android.ActiveMeeting7;

import java.util.ArrayList;

/**
 * The meeting server's room list.
 * CNTS_RoomList (12): i32 n, n x {i32 roomID, i32 m, m bytes room name}.
 */
public class ClassList {
	public static class ClassInfo {
		public int roomID;
		public String roomName;
	}

	public ArrayList<ClassInfo> m_classList = new ArrayList<ClassInfo>();

	public ClassList(ActiveMeeting7Activity activity) {
	}

	public void OnGetRoomListData(byte[] d, int len) {
		ArrayList<ClassInfo> list = new ArrayList<ClassInfo>();
		try {
			int n = UDPServer.toIntegerLE2(d, 0);
			int off = 4;
			for (int i = 0; i < n; i++) {
				ClassInfo c = new ClassInfo();
				c.roomID = UDPServer.toIntegerLE2(d, off);
				int m = UDPServer.toIntegerLE2(d, off + 4);
				c.roomName = ActiveMeeting7Activity.localHelper.getStringFromServerString(d, off + 8, m);
				off += 8 + m;
				list.add(c);
			}
		} catch (Exception e) {
		}
		m_classList = list;
	}
}
