package com.iactivetv.android.Natives;

import android.content.Context;
import android.os.Handler;

import cn.com.lanrator.vo.MeetingInfo;

import org.json.JSONObject;

/**
 * Starts the meeting-server login for a MeetingInfo. The server's answers (statuses 31, 50, then
 * 2 on success or 1 with an error code) arrive through NativeCallback.callbackStatus.
 */
public class UserLoginStatusCls {
	public UserLoginStatusCls(Context context, Handler handler) {
	}

	public static void SetUserLoginStatusCls(UserLoginStatusCls cls) {
	}

	public void StartMeetingStatus(MeetingInfo info) {
		try {
			JSONObject json = new JSONObject();
			json.put("head", info.head);
			json.put("serverUTF8", info.serverUTF8);
			json.put("srvIP", info.srvIP);
			json.put("servertcpport", info.servertcpport);
			json.put("roomId", info.roomId);
			json.put("roompass", info.roompass);
			json.put("meetingSerial", info.meetingSerial);
			json.put("isAnonymous", info.isAnonymous);
			json.put("username", info.username);
			json.put("userpass", info.userpass);
			json.put("nickname", info.nickname);
			NativeFuncs.nativeLoginServer(json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
