/*
 * Declares the callbacks for presence-server reports, together with LocalBroadcaster, a ready
 * implementation that turns each report into a local broadcast inside the app. Reports without a
 * payload send only the action; the others attach their value object.
 */
package com.gallelor.android.Natives;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.lanrator.vo.CallBackRoomRemoveUser;
import cn.com.lanrator.vo.CallBackUserOnlineInfo;
import cn.com.lanrator.vo.CallBackUserStatus;

/**
 * What MainHandlerMsg reports from the presence server.
 */
public interface UserStatusInterface {
	void UpdateMyPhotoStatus();

	void KickOutUserOnline();

	void MySelfKickoutOnline();

	void GetUserinviteMTInterface(CallBackUserOnlineInfo info);

	void GetUserMeetingDeleteInterface(CallBackRoomRemoveUser info);

	void GetUserOnlineinfoInterface(CallBackUserStatus info);

	/**
	 * Passes each report on as the local broadcast the screens register for; a value goes in a
	 * Bundle stored under the action, as the Parcelable stored under the action again.
	 */
	class LocalBroadcaster implements UserStatusInterface {
		private Context m_context;

		public LocalBroadcaster(Context context) {
			// Keeps the application context so the broadcaster does not hold a short-lived context
			// such as an activity.
			m_context = context.getApplicationContext();
		}

		private void send(String action, Parcelable value) {
			Intent intent = new Intent(action);
			// A receiver reads the value with getBundleExtra(action) and then
			// getParcelable(action). A null value sends the intent with no extra.
			if (value != null) {
				Bundle bundle = new Bundle();
				bundle.putParcelable(action, value);
				intent.putExtra(action, bundle);
			}
			// LocalBroadcastManager delivers only to receivers registered in this process, and
			// sendBroadcast returns without waiting for them.
			LocalBroadcastManager.getInstance(m_context).sendBroadcast(intent);
		}

		public void UpdateMyPhotoStatus() {
			// This action is a literal string, while the other actions come from constants of the
			// payload classes.
			send("ImmUpdateMyPhotoStatusLocalBroadcastReceivediactive", null);
		}

		public void KickOutUserOnline() {
			send(CallBackUserOnlineInfo.Imm_LocalBroadCast_Action_OnlineInfo_Msg_InviteMTkickout, null);
		}

		public void MySelfKickoutOnline() {
			send(CallBackUserOnlineInfo.Imm_LocalBroadCast_Action_OnlineInfo_Mykickout, null);
		}

		public void GetUserinviteMTInterface(CallBackUserOnlineInfo info) {
			send(CallBackUserOnlineInfo.Imm_LocalBroadCast_Action_OnlineInfo_Msg_InviteMT, info);
		}

		public void GetUserMeetingDeleteInterface(CallBackRoomRemoveUser info) {
			send(CallBackRoomRemoveUser.ImmRrmoveRoomLocalBroadcastReceivedCallBackRoomRemoveUser, info);
		}

		public void GetUserOnlineinfoInterface(CallBackUserStatus info) {
			send(CallBackUserStatus.Imm_LocalBroadCast_Action_OnlineInfo_UserStatus, info);
		}
	}
}
