/*
 * Robolectric tests for the settings tab: editing the profile, editing the user's room, logging
 * out, and checking for an update. Each starts JoinRoomActivity through openSettings, opens the
 * sub-screen from the intent the click produced, and waits on toasts or loaded fields, since the
 * screens answer asynchronously. Results are verified on the server with a separate user_get call
 * and on the device in the shared preferences from SpUtil, so a change shown on screen but not
 * stored fails the test.
 */
package cn.com.lanrator.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.EditText;

import cn.com.lanrator.parser.UserSet_GetParser;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.vo.UserSetData;

import com.bravino.android.ActiveMeeting7.JoinRoomActivity;
import com.bravino.android.ActiveMeeting7.R;
import com.bravino.android.ActiveMeeting7.RoomInfoSettingActivity;
import com.bravino.android.ActiveMeeting7.SignedInFixture;
import com.bravino.android.ActiveMeeting7.UserInfoSettingActivity;
import com.bravino.android.ActiveMeeting7.WhatActivity;
import com.gallelor.android.Natives.MainHandlerMsg;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J11 user settings and J13 the update check from settings. */
public class SettingsJobTest extends SignedInFixture {

	/**
	 * Starts the main activity and switches it to the settings tab; callers then click a row of
	 * that tab.
	 */
	private JoinRoomActivity openSettings() {
		JoinRoomActivity a = start(JoinRoomActivity.class);
		click(a, "imm_buttom_user_setting");
		return a;
	}

	@Test
	public void editTheProfileSavesItOnTheServerAndOnTheDevice() throws Exception {
		signIn(1, "alice", "alice123", "Alice Wang", 0);
		JoinRoomActivity a = openSettings();
		assertEquals("Alice Wang", text(a, "imm_nickname"));
		click(a, "imm_user_info_rl");

		// next returns the intent the click started, and start launches that screen with it so its
		// extras arrive as in the app.
		final UserInfoSettingActivity p = start(UserInfoSettingActivity.class, next(UserInfoSettingActivity.class));
		// The email field filling in shows the profile has been loaded from the server, so the
		// edit is made on a loaded form.
		waitFor(() -> "alice@example.com".equals(text(p, "imm_user_info_email")));
		((EditText) find(p, "imm_user_info_nickname")).setText("Alice W");
		click(p, "imm_edit_userinfo_btn");
		waitFor(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));

		// Read back over the API, independent of the screen, to prove the save reached the server.
		UserSetData onServer = (UserSetData) call(R.string.imm_api_method_user_get, new UserSet_GetParser(), "userId", "1").result;
		assertEquals("Alice W", onServer.nickname);
		// The device copy of the nickname is kept under the "nickname" preference key.
		assertEquals("Alice W", SpUtil.getSharePerference(app).getString("nickname", ""));
	}

	@Test
	public void aProfileEditThatGetsNoAnswerKeepsTheProfile() throws Exception {
		signIn(1, "alice", "alice123", "Alice Wang", 0);
		click(openSettings(), "imm_user_info_rl");
		final UserInfoSettingActivity p = start(UserInfoSettingActivity.class, next(UserInfoSettingActivity.class));
		waitFor(() -> "alice@example.com".equals(text(p, "imm_user_info_email")));
		// With the server stopped the save gets no answer, so the screen must show the network
		// error toast.
		server.stop();
		((EditText) find(p, "imm_user_info_nickname")).setText("Alice W");
		click(p, "imm_edit_userinfo_btn");
		waitFor(() -> app.getString(R.string.imm_net_error).equals(ShadowToast.getTextOfLatestToast()));
		// The stored nickname stays the old one, so the device copy is written only after a
		// successful save.
		assertEquals("Alice Wang", SpUtil.getSharePerference(app).getString("nickname", ""));
	}

	@Test
	public void renameMyRoomAndChangeItsPasswordOnTheServer() throws Exception {
		signIn(1, "alice", "alice123", "Alice Wang", 0);
		JoinRoomActivity a = openSettings();
		click(a, "imm_room_info_rl");
		final RoomInfoSettingActivity r = start(RoomInfoSettingActivity.class, next(RoomInfoSettingActivity.class));
		// Waiting for the room id proves the user's room has been loaded before its fields are
		// changed.
		waitFor(() -> "2001".equals(text(r, "imm_room_info_id")));
		assertEquals("Alice's room", text(r, "imm_room_info_name"));
		((EditText) find(r, "imm_room_info_name")).setText("Alice meets");
		((EditText) find(r, "imm_room_info_pass")).setText("2468");
		click(r, "imm_edit_roominfo_btn");
		waitFor(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));

		UserSetData onServer = (UserSetData) call(R.string.imm_api_method_user_get, new UserSet_GetParser(), "userId", "1").result;
		// The edited room is the first entry of the user's room list on the server.
		assertEquals("Alice meets", onServer.roomInfo.get(0).roomName);
		assertEquals("2468", onServer.roomInfo.get(0).roomPass);
	}

	@Test
	public void logOutForgetsTheAccountLeavesPresenceAndShowsTheGuide() throws Exception {
		signIn(1, "alice", "alice123", "Alice Wang", 1);
		JoinRoomActivity a = openSettings();
		// After signing in, the shared online flag is set; logging out must clear it.
		assertTrue(MainHandlerMsg.m_isUserOnline);
		click(a, "imm_exit_rl");
		// Confirms the logout dialog with its positive button.
		answer(DialogInterface.BUTTON_POSITIVE);

		// Logging out starts the guide screen and finishes the main activity.
		next(WhatActivity.class);
		assertTrue(a.isFinishing());
		SharedPreferences sp = SpUtil.getSharePerference(app);
		// The account keys userId and loginname are removed from preferences, not just blanked.
		assertFalse(sp.contains("userId"));
		assertFalse(sp.contains("loginname"));
		assertFalse(MainHandlerMsg.m_isUserOnline);
	}

	@Test
	public void aNewerVersionIsOfferedButADownloadNotSignedLikeTheAppIsRefused() throws Exception {
		signIn(1, "alice", "alice123", "Alice Wang", 1);
		// the update address the MCU gave at the last meeting login, and the build's version type
		SpUtil.getSharePerference(app).edit().putString("iactive_phone_version_type", "ent")
				.putString("CNT_LiveUpdateUrl", "http://master.meeting.example/liveupdate?oem=IA-ANDROID-PHONE_ent").commit();
		// Mounted external storage lets the check go on to downloading the package.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final JoinRoomActivity a = openSettings();
		click(a, "imm_tv_check_version");
		// The offer is an AlertDialog; the test waits until it is actually showing.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		assertTrue(find(a, "New version 7.0.0.2") != null);

		answer(DialogInterface.BUTTON_POSITIVE);
		// Accepting starts the download, which ends in the failure toast because the package is
		// not signed like the app.
		waitFor(() -> "The download failed".equals(ShadowToast.getTextOfLatestToast()));
		// The refused package is not left on external storage.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "ActiveMeeting7.apk").exists());
	}
}
