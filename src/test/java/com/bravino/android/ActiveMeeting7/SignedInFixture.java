package com.bravino.android.ActiveMeeting7;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.lanrator.utils.BackendTest;
import cn.com.lanrator.utils.SpUtil;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.Natives.AppGlobal;
import com.gallelor.android.Natives.MainHandlerMsg;
import com.iactivetv.android.Natives.NativeCallback;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * A device with the backend running and a user signed in as the login screens leave it (the seed
 * accounts of stubs/server), plus the user's taps: start a screen, find a view by text or id, click
 * it, wait until the app's worker threads and main looper have produced a result.
 */
public abstract class SignedInFixture extends BackendTest {
	protected Application app;

	@Before
	public void freshDevice() throws Exception {
		app = (Application) context;
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions);
		// the device plays any sound the app asks for
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
		// process-wide singletons survive from an earlier test's application: start them afresh
		AppGlobal.m_AppGlobal = null;
		AppGlobal.m_UserLoginTool = null;
		Field lbm = LocalBroadcastManager.class.getDeclaredField("mInstance");
		lbm.setAccessible(true);
		lbm.set(null, null);
		app.onCreate(); // the application's registrations, as at process start
		JoinRoomActivity.isShowInviteJoinMeeting = false;
		ActiveMeeting7Activity.m_ActiveMeeting7Activity = null;
		MainHandlerMsg.m_isUserOnline = false;
		MainHandlerMsg.m_kickoutUser = true;
		MainHandlerMsg.isInitUserLoginGKOnline = false;
	}

	/** The prefs a login of this seed account writes; presence (GK) on as the MCU enables it. */
	protected void signIn(int userId, String name, String pass, String nickname, int userType) {
		SpUtil.getSharePerference(app).edit().putInt("userId", userId).putString("loginname", name)
				.putString("username", name).putString("password", pass).putString("nickname", nickname)
				.putInt("userType", userType).putString("mcu_ip", "master.meeting.example").putInt("m_bGkInno", 1).commit();
	}

	protected <T extends Activity> T start(Class<T> c, Intent intent) {
		T a = Robolectric.buildActivity(c, intent).setup().get();
		idle();
		return a;
	}

	protected <T extends Activity> T start(Class<T> c) {
		return start(c, new Intent(app, c));
	}

	/** The next screen the app opened, of the given class. */
	protected Intent next(Class<?> c) {
		Intent i;
		while ((i = shadowOf(app).getNextStartedActivity()) != null) {
			if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) {
				return i;
			}
		}
		fail("no " + c.getSimpleName() + " started");
		return null;
	}

	/** Runs the main looper (and its clock) a little; worker threads get real time meanwhile. */
	protected void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
	}

	protected void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200; i++) {
			idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("the app did not get there");
	}

	/** The visible view showing this text (or with this id name) in the top dialog or the activity. */
	protected View find(Activity a, String key) {
		Dialog d = ShadowDialog.getLatestDialog();
		View v = null;
		if (d != null && d.isShowing()) {
			v = find(d.getWindow().getDecorView(), key);
		}
		return v != null ? v : find(a.getWindow().getDecorView(), key);
	}

	protected View find(View v, String key) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v.getId() > 0 && key.equals(idName(v)) || v instanceof TextView && key.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), key);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	private static String idName(View v) {
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			return "";
		}
	}

	/** Taps what shows this text or has this id: the view itself or its nearest clickable parent. */
	protected void click(Activity a, String key) {
		View v = find(a, key);
		assertNotNull("nothing shows " + key, v);
		while (!v.isClickable() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performClick();
		idle();
	}

	/** Taps a button (DialogInterface.BUTTON_POSITIVE / _NEGATIVE) of the alert dialog on top. */
	protected void answer(int which) {
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		idle();
	}

	protected String text(Activity a, String idName) {
		View v = find(a, idName);
		assertNotNull("no view " + idName, v);
		return ((TextView) v).getText().toString();
	}

	/** What the presence server delivers to this client: a message (what 2) from another user. */
	protected static void gkMessage(int fromUid, String fromNick, JSONObject msgcallback) throws Exception {
		NativeCallback.callbackgkOnJniStringStatusCallBack(2, new JSONObject().put("src_uid", fromUid)
				.put("nick_name", fromNick).put("offline_msg", 0).put("msgcallback", msgcallback).toString());
	}
}
