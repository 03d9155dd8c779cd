/*
 * Application singleton that keeps the activities added to it so exit can finish them together,
 * and at startup registers the invitation receiver with LocalBroadcastManager.
 */
package com.gallelor.android.ActiveMeeting7;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.lanrator.utils.IacLocalBroadCastReceiver;
import cn.com.lanrator.vo.CallBackUserOnlineInfo;

import java.util.LinkedList;
import java.util.List;

public class BaseApplication extends Application {
	private static BaseApplication instance;
	private final List<Activity> activityList = new LinkedList<Activity>();

	/**
	 * Null until onCreate has run, because the instance is assigned there.
	 */
	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// meeting invitations that the presence server relays
		LocalBroadcastManager.getInstance(this).registerReceiver(new IacLocalBroadCastReceiver(),
				new IntentFilter(CallBackUserOnlineInfo.Imm_LocalBroadCast_Action_OnlineInfo_Msg_InviteMT));
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void exit() {
		for (Activity activity : activityList) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// Emptied after finishing, so a later exit does not touch these activities again.
		activityList.clear();
	}
}
