/*
 * Writes an error-level line to the Android log under the tag ActiveMeeting.
 */
package com.gallelor.android.ActiveMeeting7;

import android.util.Log;

public class Util {
	public static void logE(String msg) {
		Log.e("ActiveMeeting", msg);
	}
}
