package com.gallelor.android.ActiveMeeting7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.lanrator.utils.StartMeeting;
import cn.com.lanrator.vo.MeetingInfo;

import com.iactivetv.android.Natives.NativeCallback;
import com.iactivetv.android.Natives.NativeFuncs;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/**
 * Enters a meeting as the app does: StartMeeting opens ActiveMeeting7Activity, which starts
 * Login1Activity for result; its meeting-server login (the engine stand-in) answers and the
 * login screen hands RESULT_OK back. The user is then alone in the room and so its host.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MeetingFixture {
	protected Application app;
	protected ActivityController<ActiveMeeting7Activity> controller;
	protected ActiveMeeting7Activity meeting;

	@Before
	public void enterMeeting() throws Exception {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions);
		NativeFuncs.sReceived.clear();
		// a meeting another test left open in this sandbox was never destroyed, which resets this
		ActiveMeeting7Activity.isLogined = false;
		// the device has a back and a front camera
		Camera.CameraInfo camera = new Camera.CameraInfo();
		camera.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, camera);
		camera = new Camera.CameraInfo();
		camera.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(1, camera);
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		new StartMeeting().start(from, meetingInfo());
		controller = Robolectric.buildActivity(ActiveMeeting7Activity.class, shadowOf(from).getNextStartedActivity()).setup();
		meeting = controller.get();
		ShadowActivity.IntentForResult login = shadowOf(meeting).getNextStartedActivityForResult();
		assertEquals(Login1Activity.class.getName(), login.intent.getComponent().getClassName());
		Login1Activity screen = Robolectric.buildActivity(Login1Activity.class, login.intent).setup().get();
		idle();
		assertTrue(screen.isFinishing());
		shadowOf(meeting).receiveResult(login.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		idle();
	}

	/** The demo room, entered as an anonymous guest on a UTF-8 server. */
	protected MeetingInfo meetingInfo() {
		MeetingInfo info = new MeetingInfo();
		info.srvIP = "master.meeting.example";
		info.roomId = 1276;
		info.roompass = "123456";
		info.isAnonymous = 1;
		info.nickname = "Guest7";
		info.serverUTF8 = 1;
		return info;
	}

	@After
	public void leaveMeeting() throws Exception {
		if (!meeting.isFinishing()) {
			meeting.exit();
			idle();
		}
		controller.pause().stop().destroy();
		idle();
	}

	/** Runs the main looper (and lets worker threads run) for about a second of app time. */
	protected static void idle() throws Exception {
		for (int i = 0; i < 5; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	/** The user taps the meeting screen to bring up the menu bar, then taps one of its entries. */
	protected void menu(int id) throws Exception {
		if (meeting.layout_bottom.getVisibility() != View.VISIBLE) {
			View screen = ((ViewGroup) view(android.R.id.content)).getChildAt(0);
			long t = SystemClock.uptimeMillis();
			screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
			idle();
		}
		View v = view(id);
		assertTrue("menu entry shown", v != null && v.isShown());
		assertTrue(v.performClick());
		idle();
	}

	/** A peer joins the room (cmd 3: id, type 2 attendee, status, device, nickname). */
	protected static void peerJoins(int id, int status, String nick) throws Exception {
		server(3, i32(id, 2, status, 0), text(nick));
	}

	/** A view of the meeting screen. */
	protected <T extends View> T view(int id) {
		return meeting.getWindow().getDecorView().findViewById(id);
	}

	/** The visible text view under v showing this text, or null. */
	protected static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/** A view of the latest dialog, clicked as the user would. */
	protected static void clickInDialog(int id) throws Exception {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertTrue(d.findViewById(id).performClick());
		idle();
	}

	/** The meeting server sends a status packet (cmd) to this client. */
	protected static void server(int cmd, byte[]... parts) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] p : parts) {
			out.write(p);
		}
		byte[] d = out.toByteArray();
		NativeCallback.callbackStatus(d, d.length, cmd);
		idle();
	}

	protected static byte[] i32(int... values) {
		byte[] b = new byte[values.length * 4];
		for (int i = 0; i < values.length; i++) {
			for (int k = 0; k < 4; k++) {
				b[i * 4 + k] = (byte) (values[i] >> (8 * k));
			}
		}
		return b;
	}

	/** A length-prefixed string in the server's charset. */
	protected static byte[] text(String s) throws Exception {
		byte[] b = s.getBytes("UTF-8");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(i32(b.length));
		out.write(b);
		return out.toByteArray();
	}

	/** A JSON command of the meeting's controller (cmd 40: 4 bytes, then the JSON). */
	protected static void control(String json) throws Exception {
		server(40, i32(0), json.getBytes("UTF-8"));
	}
}
