package cn.com.lanrator.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;

import cn.com.lanrator.vo.MeetingInfo;
import cn.com.lanrator.vo.Room;

/**
 * Enters a meeting: opens ActiveMeeting7Activity, which hands its data URI on to the meeting
 * login (Login1Activity): {head}://{srvIP}[:{servertcpport}]/?name=value&... with MeetingInfo's
 * field names (head "activemeeting" when the MeetingInfo names none; null values are left out).
 * A Room given by setRoomInfo goes along as the extra Intent_From_StartActivity_JoinMeetInfo.
 */
public class StartMeeting {
	private Intent mIntent;
	private Room mRoom;

	public void setRoomInfo(Room room) {
		mRoom = room;
	}

	/** Prepares the Intent without starting it; getIntent returns it. */
	public void init(Context context, MeetingInfo info) {
		String head = StringUtils.isBlank(info.head) ? "activemeeting" : info.head;
		// without a server of its own the meeting is on the saved MCU server
		String authority = StringUtils.isBlank(info.srvIP) ? SpUtil.getSharePerference(context).getString("mcu_ip", "") : info.srvIP;
		if (StringUtils.isNotBlank(info.servertcpport) && !authority.contains(":")) {
			authority += ":" + info.servertcpport;
		}
		Uri.Builder b = new Uri.Builder().scheme(head).encodedAuthority(authority).path("/");
		add(b, "roomId", String.valueOf(info.roomId));
		add(b, "roompass", info.roompass);
		add(b, "username", info.username);
		add(b, "userpass", info.userpass);
		add(b, "nickname", info.nickname);
		add(b, "isAnonymous", String.valueOf(info.isAnonymous));
		add(b, "userType", String.valueOf(info.userType));
		add(b, "enterprisename", info.enterprisename);
		add(b, "meetingSerial", info.meetingSerial);
		add(b, "serverUTF8", String.valueOf(info.serverUTF8));
		mIntent = new Intent(context, ActiveMeeting7Activity.class);
		mIntent.setData(b.build());
		if (mRoom != null) {
			mIntent.putExtra(ActiveMeeting7Activity.Intent_From_StartActivity_JoinMeetInfo, mRoom);
		}
		if (!(context instanceof Activity)) {
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
	}

	private static void add(Uri.Builder b, String key, String value) {
		if (value != null) {
			b.appendQueryParameter(key, value);
		}
	}

	public Intent getIntent() {
		return mIntent;
	}

	public void start(Context context, MeetingInfo info) {
		init(context, info);
		context.startActivity(mIntent);
	}

	/** Starts the meeting from a context that is not an activity of the current task. */
	public void startByService(Context context, MeetingInfo info) {
		init(context, info);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}
}
