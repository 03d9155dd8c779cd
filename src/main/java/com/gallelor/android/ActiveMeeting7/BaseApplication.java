package com.gallelor.android.ActiveMeeting7;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public class BaseApplication extends Application {
	private static BaseApplication instance;
	private final List<Activity> activityList = new LinkedList<Activity>();

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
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
		activityList.clear();
	}
}
