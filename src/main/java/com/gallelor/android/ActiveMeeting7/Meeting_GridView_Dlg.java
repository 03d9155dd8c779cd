/*
 * Copies the activity's static user map into a local list and shows it in a grid, one recycled
 * item view per user. The adapter reads only that copy, so updateUserList must run again whenever
 * the map changes. Item buttons call native functions directly; their effect shows only once the
 * list is refreshed. A static progress dialog, shared by all instances, covers the wait for a
 * phone call-out.
 */
package com.gallelor.android.ActiveMeeting7;

import java.util.ArrayList;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.iactivetv.android.Natives.NativeFuncs;

/**
 * The attendees panel: every user with role, speaker and hand-up state and a button to watch the
 * user's video; the host and assistants can also give and take the speaker right. At the bottom:
 * invite, and call a phone (hosts only).
 */
public class Meeting_GridView_Dlg extends Dialog {
	/**
	 * Static so CallPhoneActivity can open it on the meeting activity and other code can close it
	 * without a dialog instance; only one is kept.
	 */
	private static ProgressDialog m_progressDialog = null;

	private ActiveMeeting7Activity mContext;
	private ArrayList<UserList.UserInfo> mUsers = new ArrayList<UserList.UserInfo>();
	private UserAdapter mAdapter;

	public Meeting_GridView_Dlg(ActiveMeeting7Activity context, int theme) {
		super(context, theme);
		mContext = context;
	}

	/** Shown while a phone call-out waits for the server's answer. */
	public static void showProgressDialog(ActiveMeeting7Activity activity) {
		// Closing first keeps at most one progress dialog, so a second call-out does not leave the
		// first on screen.
		closeProgressDialog();
		m_progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.imm_attendees_calling));
	}

	public static void closeProgressDialog() {
		if (m_progressDialog != null && m_progressDialog.isShowing()) {
			m_progressDialog.dismiss();
		}
		m_progressDialog = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imm_dialog_attendees);
		mAdapter = new UserAdapter();
		((GridView) findViewById(R.id.imm_attendees_grid)).setAdapter(mAdapter);
		findViewById(R.id.imm_attendees_invite).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.goInviteActivityInputActivity();
			}
		});
		findViewById(R.id.imm_attendees_callphone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.goCallPhoneActivity();
			}
		});
		// init runs before the first fill, so the phone button matches the current role from the
		// start.
		init();
		updateUserList();
	}

	public void init() {
		// Re-checks the role on every call, so calling init after a role change updates the button
		// while the dialog is open.
		findViewById(R.id.imm_attendees_callphone).setVisibility(UserStatus.isAdminControl() ? View.VISIBLE : View.GONE);
	}

	public void updateUserList() {
		mUsers.clear();
		if (ActiveMeeting7Activity.mUserList != null) {
			// Rows follow the map's values() order; no sorting is applied.
			mUsers.addAll(ActiveMeeting7Activity.mUserList.m_usermap.values());
		}
		((TextView) findViewById(R.id.imm_attendees_title)).setText(mContext.getString(R.string.imm_attendees_title, mUsers.size()));
		mAdapter.notifyDataSetChanged();
	}

	private class UserAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mUsers.size();
		}

		@Override
		public Object getItem(int position) {
			return mUsers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view keeps the previous user's content, which is why every text,
			// visibility and listener is set again below.
			View v = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.imm_item_attendee, parent, false);
			final UserList.UserInfo info = mUsers.get(position);
			final boolean speaker = (info.status & UserStatus.ST_SPEAKER) != 0;
			// On the user's own row the name uses the "me" format and both the video and speak
			// buttons are hidden.
			boolean me = info.userID == UserStatus.mMyUserID;
			((TextView) v.findViewById(R.id.imm_attendee_name)).setText(me ? mContext.getString(R.string.imm_attendee_me, info.nickName) : info.nickName);
			// Type 1 shows as host and type 3 as assistant; other types get no role text, and the
			// trim below drops the leading space added when there is none.
			String state = info.type == 1 ? mContext.getString(R.string.imm_attendee_host)
					: info.type == 3 ? mContext.getString(R.string.imm_attendee_assistant) : "";
			if (speaker) {
				state += " " + mContext.getString(R.string.imm_attendee_speaker);
			}
			if ((info.status & UserStatus.ST_HANDUP) != 0) {
				state += " " + mContext.getString(R.string.imm_attendee_handup);
			}
			((TextView) v.findViewById(R.id.imm_attendee_state)).setText(state.trim());
			Button video = (Button) v.findViewById(R.id.imm_attendee_video);
			video.setVisibility(me ? View.GONE : View.VISIBLE);
			video.setText(info.isShowing ? R.string.imm_attendee_video_close : R.string.imm_attendee_video_open);
			video.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					NativeFuncs.nativeOpenCloseVideo(info.userID, 0);
				}
			});
			Button speak = (Button) v.findViewById(R.id.imm_attendee_speak);
			speak.setVisibility(UserStatus.isAdminControl() && !me ? View.VISIBLE : View.GONE);
			speak.setText(speaker ? R.string.imm_attendee_speak_stop : R.string.imm_attendee_speak_allow);
			speak.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Sends the inverse of the speaker state captured when this row was bound: a
					// speaker gets false and anyone else true, until a refresh rebinds the row.
					NativeFuncs.nativeUserStatus(info.userID, UserStatus.ST_SPEAKER, !speaker);
				}
			});
			return v;
		}
	}
}
