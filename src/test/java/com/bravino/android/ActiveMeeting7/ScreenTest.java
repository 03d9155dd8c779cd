package com.bravino.android.ActiveMeeting7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.lanrator.utils.BackendTest;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.vo.Room;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens on the backend stand-in, driven as a user drives them: each screen is built from the
 * intent the app started, and the main looper runs while the app's worker threads ask the server.
 */
public abstract class ScreenTest extends BackendTest {
	protected SharedPreferences sp;

	@Before
	public void device() throws Exception {
		// the user grants what the app asks for
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(context.getPackageManager()
				.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		sp = SpUtil.getSharePerference(context);
		// WhatActivity pins the meeting server on every start
		sp.edit().putString("mcu_ip", "master.meeting.example").commit();
	}

	protected void loggedIn(int userId, String loginname, String password, String nickname, int userType) {
		sp.edit().putInt("userId", userId).putString("loginname", loginname).putString("username", loginname)
				.putString("password", password).putString("nickname", nickname).putInt("userType", userType).commit();
	}

	protected <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent(context, screen));
	}

	protected <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Runs the main looper until check holds, giving the app's worker threads up to 10 s. */
	protected void until(BooleanSupplier check) {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (check.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("the app did not get there");
	}

	/** The next intent the app starts. */
	protected Intent started() {
		final Intent[] next = new Intent[1];
		until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The next screen the app opens, which must be screen. */
	protected Intent next(Class<?> screen) {
		Intent next = started();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/** The meeting the app enters next: its data URI, which the meeting login reads. */
	protected Uri meeting() {
		return next(ActiveMeeting7Activity.class).getData();
	}

	protected void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	protected void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	/** Waits for the toast with the text of resource id. */
	protected void toast(int id) {
		String text = context.getString(id);
		until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The texts of the dialog that is showing, once one shows. */
	protected String dialog() {
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
		StringBuilder sb = new StringBuilder();
		texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sb);
		return sb.toString();
	}

	protected Dialog shownDialog() {
		dialog();
		return ShadowDialog.getLatestDialog();
	}

	/** The room ids a room list shows, in order. */
	protected static List<Integer> rooms(ListView list) {
		List<Integer> ids = new ArrayList<Integer>();
		ListAdapter a = list.getAdapter();
		for (int p = 0; p < a.getCount(); p++) {
			if (a.getItem(p) instanceof Room) {
				ids.add(((Room) a.getItem(p)).roomId);
			}
		}
		return ids;
	}

	/** The row of a room list that shows roomId. */
	protected static int row(ListView list, int roomId) {
		ListAdapter a = list.getAdapter();
		for (int p = 0; p < a.getCount(); p++) {
			if (a.getItem(p) instanceof Room && ((Room) a.getItem(p)).roomId == roomId) {
				return p;
			}
		}
		throw new AssertionError("room " + roomId + " is not listed");
	}

	protected static void clickRoom(ListView list, int roomId) {
		int p = row(list, roomId);
		list.performItemClick(list.getAdapter().getView(p, null, list), p, list.getAdapter().getItemId(p));
	}

	/** Opens the create tab of the meeting list and waits for the user's created rooms. */
	protected ListView createTab(JoinRoomActivity rooms) {
		click(rooms, R.id.imm_buttom_create_room);
		until(() -> rooms.getSupportFragmentManager().findFragmentByTag("CreateOrgRoomListFragment") != null);
		ListView list = rooms.getSupportFragmentManager().findFragmentByTag("CreateOrgRoomListFragment").getView()
				.findViewById(R.id.imm_lv_join_roomList);
		until(() -> inList(list, R.id.imm_create_list_item_footer_layout) != null);
		return list;
	}

	/** The view id inside the list's rows, headers or footers. */
	protected static View inList(ListView list, int id) {
		for (int p = 0; p < list.getAdapter().getCount(); p++) {
			View found = list.getAdapter().getView(p, null, list).findViewById(id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Waits until the app has its answer from the server (BaseActivity's progress dialog is gone). */
	protected void answered() {
		until(() -> !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)
				|| !ShadowDialog.getLatestDialog().isShowing());
	}

	private static void texts(View v, StringBuilder sb) {
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
