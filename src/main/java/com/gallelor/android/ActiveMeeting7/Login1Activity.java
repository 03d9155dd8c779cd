/*
 * Runs one login. onCreate builds a MeetingInfo, stores the server address and UTF-8 flag where
 * other code reads them, and starts the native login. Progress comes back as messages on the
 * static myHandler, which forwards them through m_LoginActivity; onCreate sets that field and
 * onDestroy clears it only if it still points here. A room-list message lets the user pick a room,
 * which logs in again with it. Success or a failure dialog then finishes the activity with its
 * result.
 */
package com.gallelor.android.ActiveMeeting7;

import java.util.ArrayList;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.lanrator.utils.AppMessage;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.view.CustomStyleDialog;
import cn.com.lanrator.vo.MeetingInfo;

import com.iactivetv.android.Natives.NativeFuncs;
import com.iactivetv.android.Natives.UserLoginStatusCls;

/**
 * Logs in to the meeting server for the meeting the activity was started with, shown on top of it.
 * The meeting comes from the data URL, scheme://srvIP[:port]/?name=value&... with MeetingInfo's
 * field names, or else from the "loginInfo" preferences (join_et_roomId1, join_et_server1).
 * Answers: RESULT_OK with "roomName", or RESULT_CANCELED.
 */
public class Login1Activity extends Activity {
	public interface MeetingListBack {
		void MeetingExit();

		void finishMeetingsuccessBack();
	}

	public static MeetingListBack m_MeetingListBack = null;
	public static Login1Activity m_LoginActivity = null;

	/**
	 * Bound to the main looper, so messages posted from other threads are handled on the UI
	 * thread; messages that arrive while no login screen exists are dropped.
	 */
	public static Handler myHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (m_LoginActivity != null) {
				m_LoginActivity.onLoginMessage(msg);
			}
		}
	};

	private MeetingInfo mInfo;
	private String mRoomName;
	private TextView mTvStatus;
	private ProgressBar mProgress;
	private ListView mLvRooms;

	public static String getLocalIpAddress() {
		return ActiveMeeting7Activity.getLocalIpAddress();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imm_activity_login1);
		mTvStatus = (TextView) findViewById(R.id.imm_login1_status);
		mProgress = (ProgressBar) findViewById(R.id.imm_login1_progress);
		mLvRooms = (ListView) findViewById(R.id.imm_login1_rooms);
		m_LoginActivity = this;
		mInfo = meetingInfo(getIntent().getData(), SpUtil.getSharePerference(this));
		SpUtil.setStringSharedPerference(SpUtil.getSharePerference(this), "mcu_ip", mInfo.srvIP);
		ActiveMeeting7Activity.mbServerUtf8 = mInfo.serverUTF8 == 1;
		login();
	}

	@Override
	protected void onDestroy() {
		if (m_LoginActivity == this) {
			m_LoginActivity = null;
		}
		super.onDestroy();
	}

	static MeetingInfo meetingInfo(Uri uri, SharedPreferences sp) {
		MeetingInfo info = new MeetingInfo();
		info.nickname = sp.getString("nickname", "");
		if (uri == null) {
			info.srvIP = sp.getString("join_et_server1", "");
			info.roomId = toInt(sp.getString("join_et_roomId1", ""));
			info.isAnonymous = 1;
			return info;
		}
		info.head = uri.getScheme();
		info.srvIP = uri.getHost();
		// getPort returns -1 when the URI has no port, so servertcpport is left at its default.
		if (uri.getPort() != -1) {
			info.servertcpport = "" + uri.getPort();
		}
		info.roomId = toInt(uri.getQueryParameter("roomId"));
		info.roompass = uri.getQueryParameter("roompass");
		info.meetingSerial = uri.getQueryParameter("meetingSerial");
		info.enterprisename = uri.getQueryParameter("enterprisename");
		info.isAnonymous = toInt(uri.getQueryParameter("isAnonymous"));
		info.username = uri.getQueryParameter("username");
		info.userpass = uri.getQueryParameter("userpass");
		if (uri.getQueryParameter("nickname") != null) {
			info.nickname = uri.getQueryParameter("nickname");
		}
		info.userType = toInt(uri.getQueryParameter("userType"));
		info.serverUTF8 = toInt(uri.getQueryParameter("serverUTF8"));
		return info;
	}

	/**
	 * Null, empty or non-numeric text parses as 0: a missing roomId becomes room 0, and a missing
	 * isAnonymous means a named login.
	 */
	private static int toInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Publishes room, display name and anonymity to ActiveMeeting7Activity's static fields before
	 * starting; a non-empty nickname wins over the username. Runs again after a room is picked and
	 * after a forced takeover.
	 */
	private void login() {
		ActiveMeeting7Activity.m_roomid = "" + mInfo.roomId;
		ActiveMeeting7Activity.mUserName = mInfo.nickname != null && !mInfo.nickname.equals("") ? mInfo.nickname : mInfo.username;
		ActiveMeeting7Activity.isAnonymous = mInfo.isAnonymous == 1;
		mLvRooms.setVisibility(View.GONE);
		mProgress.setVisibility(View.VISIBLE);
		mTvStatus.setText(getString(R.string.imm_login1_connecting, mInfo.srvIP));
		new UserLoginStatusCls(this, null).StartMeetingStatus(mInfo);
	}

	void onLoginMessage(Message msg) {
		switch (msg.what) {
		case AppMessage.AppMessageNOTIFY_LoginOutClear:
			finish();
			break;
		case AppMessage.AppMessageNOTIFY_SHOWROOMLIST:
			showRooms();
			break;
		case AppMessage.AppMessageNOTIFY_LoginSuccess:
			// A name picked from the room list is kept. Otherwise the activity's room name is used
			// or, failing that, the room number.
			if (mRoomName == null) {
				mRoomName = ActiveMeeting7Activity.mRoomName != null ? ActiveMeeting7Activity.mRoomName : "" + mInfo.roomId;
			}
			setResult(RESULT_OK, new Intent().putExtra("roomName", mRoomName));
			finish();
			break;
		case AppMessage.AppMessageNOTIFY_LoginFailed:
			loginFailed(msg.arg1);
			break;
		case AppMessage.AppMessageforceKickoutagain:
			// Sets the native auto-kick flag to 1 and repeats the login; this is the path taken
			// when the user accepts the takeover offer.
			NativeFuncs.nativeSetAutoKickOutOld(1);
			login();
			break;
		}
	}

	private void showRooms() {
		// The click handler below indexes this same list, so each position maps to the right room
		// ID and name.
		final ArrayList<ClassList.ClassInfo> rooms = ActiveMeeting7Activity.mClassList.m_classList;
		ArrayList<String> names = new ArrayList<String>();
		for (ClassList.ClassInfo c : rooms) {
			names.add(c.roomName);
		}
		mProgress.setVisibility(View.GONE);
		mTvStatus.setText(R.string.imm_login1_choose_room);
		mLvRooms.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		mLvRooms.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mInfo.roomId = rooms.get(position).roomID;
				mRoomName = rooms.get(position).roomName;
				login();
			}
		});
		mLvRooms.setVisibility(View.VISIBLE);
	}

	/** Code 2 (logged in elsewhere) offers to log in again, taking over after a countdown. */
	private void loginFailed(int code) {
		mProgress.setVisibility(View.GONE);
		String[] texts = getResources().getStringArray(R.array.imm_login1_errors);
		// The code indexes imm_login1_errors; a negative or out-of-range code, or an empty entry,
		// falls back to the generic text with the number, e.g. code -1.
		String text = code >= 0 && code < texts.length && !texts[code].equals("") ? texts[code] : getString(R.string.imm_login1_error_other, code);
		mTvStatus.setText(text);
		final DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				setResult(RESULT_CANCELED);
				finish();
			}
		};
		if (code == 2) {
			final CustomStyleDialog.Builder builder = new CustomStyleDialog.Builder(this);
			builder.setTitle(R.string.imm_comm_dialog_title);
			builder.setMessage(R.string.imm_login_error_userlogined_forceKickout1);
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.imm_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					builder.CancelPositiveButton();
					dialog.dismiss();
					// Posted through myHandler, so the takeover goes through onLoginMessage like
					// any other login message.
					myHandler.sendEmptyMessage(AppMessage.AppMessageforceKickoutagain);
				}
			});
			builder.setNegativeButton(R.string.imm_btn_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					builder.CancelPositiveButton();
					cancel.onClick(dialog, which);
				}
			});
			builder.create().show();
			builder.setAutoOkTimer(5);
		} else {
			// Any other failure only offers to close with RESULT_CANCELED.
			new AlertDialog.Builder(this).setTitle(R.string.imm_comm_dialog_title).setMessage(text)
					.setCancelable(false).setPositiveButton(R.string.imm_ok, cancel).show();
		}
	}
}
