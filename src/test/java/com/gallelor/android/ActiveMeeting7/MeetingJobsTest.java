package com.gallelor.android.ActiveMeeting7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallelor.android.domain.ConfigEntity;
import com.gallelor.android.domain.ConfigService;
import com.gallelor.android.util.MySurfaceCLS;
import com.iactivetv.android.Natives.NativeCallback;
import com.iactivetv.android.Natives.NativeFuncs;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs M1-M20 inside the meeting, each through the meeting screen as the user meets it; the
 * server's side comes from the engine stand-in or, for what other attendees and the meeting's
 * controller send, from status packets. M12's invitation is in MeetingInviteTest.
 */
public class MeetingJobsTest extends MeetingFixture {
	private String lastReceived() {
		return NativeFuncs.sReceived.get(NativeFuncs.sReceived.size() - 1);
	}

	private UserList.UserInfo me() {
		return ActiveMeeting7Activity.mUserList.m_usermap.get(UserStatus.mMyUserID);
	}

	/** M1: the room is entered as host and its server's update address kept; Back asks to leave and OK logs out and closes the meeting. */
	@Test
	public void enterShowsTheRoomAndBackThenExitLeavesIt() throws Exception {
		assertTrue(ActiveMeeting7Activity.isLogined);
		assertEquals("1276", ((TextView) view(R.id.imm_meeting_name)).getText().toString());
		assertNotNull(me());
		assertTrue(UserStatus.bIsAdmin);
		// the server's update address, which Check for updates asks, is on the server the app uses
		assertEquals("http://master.meeting.example/liveupdate?oem=",
				cn.com.lanrator.utils.SpUtil.getSharePerference(meeting).getString("CNT_LiveUpdateUrl", ""));

		meeting.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		clickInDialog(R.id.exitok);
		assertTrue(meeting.isFinishing());
		assertEquals("logout", lastReceived());
	}

	/** M1: losing the meeting server after the login is told to the user. */
	@Test
	public void lostConnectionIsTold() throws Exception {
		server(1, i32(3));
		assertFalse(ActiveMeeting7Activity.isLogined);
		Dialog told = ShadowDialog.getLatestDialog();
		assertTrue(told.isShowing());
		assertNotNull(find(told.getWindow().getDecorView(), "网络中断！请检查网络并重新登录"));
	}

	/** M2: raising the hand reaches the server; speaking sets the voice status and stopping clears it. */
	@Test
	public void handUpThenSpeakAndStop() throws Exception {
		menu(R.id.imm_all_menu_electronic_hands);
		assertTrue(UserStatus.bHandup);
		assertTrue((me().status & UserStatus.ST_HANDUP) != 0);

		menu(R.id.imm_all_menu_voicetospeak_layout);
		TextView label = view(R.id.imm_all_menu_voicetospeak_text);
		assertEquals(meeting.getString(R.string.imm_all_menu_voicetospeak_close), label.getText().toString());
		assertTrue((me().status & UserStatus.ST_VOICE) != 0);
		assertEquals(0, me().status & UserStatus.ST_HANDUP);

		menu(R.id.imm_all_menu_voicetospeak_layout);
		assertEquals(meeting.getString(R.string.imm_all_menu_voicetospeak_open), label.getText().toString());
		assertEquals(0, me().status & UserStatus.ST_VOICE);
	}

	/** M2: in a moderated room an attendee's speak button raises the hand; the host's grant opens the microphone. */
	@Test
	public void inAModeratedRoomSpeakWaitsForTheHostsGrant() throws Exception {
		server(3, i32(UserStatus.mMyUserID, 2, 0, 0), text("Guest7"));
		server(10, i32(UserStatus.RST_ADMIN_MODE));
		assertFalse(UserStatus.isAdminControl());
		menu(R.id.imm_all_menu_voicetospeak_layout);
		assertEquals(meeting.getString(R.string.imm_admin_allow_speak_wait), ShadowToast.getTextOfLatestToast());
		assertTrue((me().status & UserStatus.ST_HANDUP) != 0);
		assertEquals(0, me().status & UserStatus.ST_VOICE);

		server(6);
		assertEquals(meeting.getString(R.string.imm_all_menu_voicetospeak_close),
				((TextView) view(R.id.imm_all_menu_voicetospeak_text)).getText().toString());
		assertEquals(0, me().status & UserStatus.ST_HANDUP);
	}

	/** M3: the own camera starts with the meeting; the menu closes it and opens it again. */
	@Test
	public void ownCameraClosesAndOpens() throws Exception {
		View preview = ActiveMeeting7Activity.m_MySurfaceList.get(0).m_mySurface;
		for (SurfaceHolder.Callback c : shadowOf((SurfaceView) preview).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(((SurfaceView) preview).getHolder());
		}
		assertNotNull(ActiveMeeting7Activity.vidEncWnd.mCamera);
		menu(R.id.imm_all_menu_video_controll_layout);
		assertEquals(null, ActiveMeeting7Activity.vidEncWnd.mCamera);
		assertEquals(meeting.getString(R.string.imm_mueu_video_controll_open_text),
				((TextView) view(R.id.imm_all_menu_video_controll_text)).getText().toString());
		menu(R.id.imm_all_menu_video_controll_layout);
		assertNotNull(ActiveMeeting7Activity.vidEncWnd.mCamera);
	}

	/** M4: a peer's cast video takes a receive slot, the layout button cycles the layouts, and a stop frees the slot. */
	@Test
	public void remoteVideoTakesASlotAndTheLayoutCycles() throws Exception {
		peerJoins(42, UserStatus.ST_HAVE_CAMERA, "Bob");
		server(13, i32(0, 1, 42, 0));
		MySurfaceCLS slot = ActiveMeeting7Activity.m_MySurfaceList.get(1);
		assertEquals(42, slot.getM_nSrcID());
		assertTrue(slot.isOpen());

		// split screen, then (the host may draw) the whiteboard, then back to one video
		menu(R.id.imm_all_menu_fenping_layout);
		assertEquals(5, meeting.mLayoutState);
		menu(R.id.imm_all_menu_fenping_layout);
		assertEquals(1, meeting.mLayoutState);
		menu(R.id.imm_all_menu_fenping_layout);
		assertEquals(0, meeting.mLayoutState);

		server(13, i32(0, 0, 42, 0));
		assertFalse(slot.isOpen());
	}

	/** M5: sent text goes to the room escaped; a peer's line shows in the bottom ticker. */
	@Test
	public void chatSendsAndShowsPeerText() throws Exception {
		menu(R.id.imm_all_menu_written_communication);
		EditText input = view(R.id.imm_edit_input);
		assertTrue(input.isShown());
		input.setText("a<b");
		assertTrue(view(R.id.imm_btn_send).performClick());
		idle();
		assertTrue(lastReceived(), lastReceived().startsWith("chat:") && lastReceived().contains("Guest7:</a>&nbsp;a&lt;b<br>"));
		assertEquals("", input.getText().toString());

		menu(R.id.imm_all_menu_written_communication);
		assertFalse(input.isShown());
		server(11, "<span><Font face=x color=228800><a href=\"iapp:userid=42\">Bob:</a>&nbsp;hello<br>  </Font></span>".getBytes("UTF-8"));
		assertEquals("Bob说:hello", ((TextView) view(R.id.imm_tv_chat)).getText().toString().trim());
	}

	/** M6: the notepad saves its text to the chosen file and loads it back. */
	@Test
	public void notepadSavesAndLoads() throws Exception {
		File file = File.createTempFile("note", ".txt");
		menu(R.id.imm_button_notepad);
		EditText note = view(R.id.imm_edit_notepad);
		assertTrue(note.isShown());
		note.setText("agenda");
		assertTrue(view(R.id.imm_btn_save).performClick());
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText path = (EditText) shadowOf(ask).getView();
		path.setText(file.getPath());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("agenda", new String(Files.readAllBytes(file.toPath())));
		assertEquals(meeting.getString(R.string.imm_note_save_success), ShadowToast.getTextOfLatestToast());

		note.setText("");
		assertTrue(view(R.id.imm_btn_load).performClick());
		assertEquals("agenda", note.getText().toString());
	}

	/** M7: the host opens the whiteboard and a stroke drawn on it goes to the room. */
	@Test
	public void whiteboardStrokeGoesToTheRoom() throws Exception {
		menu(R.id.imm_all_menu_electronic_whiteboard);
		assertEquals(1, meeting.mLayoutState);
		View board = ActiveMeeting7Activity.surfaceEwb;
		assertTrue(board.isShown());
		board.layout(0, 0, 800, 600);
		long t = SystemClock.uptimeMillis();
		board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 100, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 400, 300, 0));
		idle();
		assertEquals("ewb:" + (5 + 6 * 4), lastReceived());
	}

	/** M8: a picked file is uploaded and listed; tapping it shares it on the whiteboard. */
	@Test
	@SuppressWarnings("unchecked")
	public void documentIsUploadedListedAndShared() throws Exception {
		File doc = new File(Environment.getExternalStorageDirectory(), "slides.ppt");
		doc.getParentFile().mkdirs();
		Files.write(doc.toPath(), new byte[] { 1, 2, 3 });
		menu(R.id.imm_all_menu_document_layout);
		Dialog docs = ShadowDialog.getLatestDialog();
		clickInDialog(R.id.imm_doc_upload);
		ListView files = ShadowDialog.getLatestDialog().findViewById(R.id.imm_doc_list);
		int at = ((ArrayAdapter<String>) files.getAdapter()).getPosition("slides.ppt");
		assertTrue(files.performItemClick(null, at, at));
		idle();
		assertEquals(meeting.getString(R.string.imm_doc_upload_ok) + " slides.ppt",
				((TextView) docs.findViewById(R.id.imm_doc_status)).getText().toString());
		ListView list = docs.findViewById(R.id.imm_doc_list);
		assertEquals("slides.ppt", list.getAdapter().getItem(0));

		assertTrue(list.performItemClick(null, 0, 0));
		idle();
		assertFalse(docs.isShowing());
		assertEquals(1, meeting.mLayoutState);
	}

	/** M9: a file offered by a peer is received on Receive, and its saved path is told. */
	@Test
	public void offeredFileIsReceived() throws Exception {
		peerJoins(42, 0, "Bob");
		byte[] name = "plan.pdf".getBytes();
		server(22, i32(42, 0, name.length), name, i32(2048), new byte[] { 0 });
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("Bob", ((TextView) offer.findViewById(R.id.imm_sender)).getText().toString());
		assertEquals("plan.pdf", ((TextView) offer.findViewById(R.id.imm_filename)).getText().toString());
		clickInDialog(R.id.imm_button_receive);
		assertFalse(offer.isShowing());
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("/ActiveMeeting7/doc_download/plan.pdf"));
	}

	/** M10: a vote opens; choosing the second option answers with its index. A guest may not vote where anonymity is barred. */
	@Test
	public void voteAnswersTheChosenOptionButNotForAGuestWhereBarred() throws Exception {
		control("{\"cmd\":\"114\",\"start\":1,\"id\":8,\"caption\":\"Budget?\",\"multiple\":0,\"allow_anonymous\":0,\"option\":[\"yes\",\"no\"]}");
		clickInDialog(R.id.btn_ok);
		assertEquals(meeting.getString(R.string.imm_anonymous_user_vote), ShadowToast.getTextOfLatestToast());
		assertTrue(NativeFuncs.sReceived.isEmpty());

		control("{\"cmd\":\"114\",\"start\":1,\"id\":9,\"caption\":\"Lunch?\",\"multiple\":0,\"allow_anonymous\":1,\"option\":[\"rice\",\"noodles\"]}");
		Dialog vote = ShadowDialog.getLatestDialog();
		ListView list = vote.findViewById(R.id.vate_listview_id);
		list.measure(0, 0);
		list.layout(0, 0, 600, 600);
		assertEquals(3, list.getChildCount());
		list.getChildAt(2).findViewById(R.id.rb_light).performClick();
		clickInDialog(R.id.btn_ok);
		assertFalse(vote.isShowing());
		assertEquals("ack:{\"cmd\":115,\"id\":9,\"result\":[1]}", lastReceived());
	}

	/** M11: a sign-in prompt is confirmed with OK. */
	@Test
	public void signInIsConfirmed() throws Exception {
		control("{\"cmd\":\"110\"}");
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("ack:{\"cmd\":111}", lastReceived());
	}

	/** M12: the attendee panel follows joins and leaves, the host gives a peer the floor and calls a phone in. */
	@Test
	public void attendeePanelFollowsTheRoomAndCallsAPhone() throws Exception {
		peerJoins(42, 0, "Bob");
		menu(R.id.imm_all_menu_attendees_layout);
		Dialog panel = ShadowDialog.getLatestDialog();
		TextView title = panel.findViewById(R.id.imm_attendees_title);
		assertEquals(meeting.getString(R.string.imm_attendees_title, 2), title.getText().toString());

		// the host gives Bob the floor
		GridView grid = panel.findViewById(R.id.imm_attendees_grid);
		grid.measure(0, 0);
		grid.layout(0, 0, 800, 600);
		View bob = grid.getChildAt(ActiveMeeting7Activity.mUserList.m_usermap.get(42) == grid.getItemAtPosition(0) ? 0 : 1);
		assertTrue(bob.findViewById(R.id.imm_attendee_speak).performClick());
		Thread.sleep(1100);
		idle();
		assertTrue((ActiveMeeting7Activity.mUserList.m_usermap.get(42).status & UserStatus.ST_SPEAKER) != 0);
		grid.layout(0, 0, 800, 600);
		assertTrue(((TextView) bob.findViewById(R.id.imm_attendee_state)).getText().toString()
				.contains(meeting.getString(R.string.imm_attendee_speaker)));

		Thread.sleep(1100);
		server(4, i32(42));
		idle();
		assertEquals(meeting.getString(R.string.imm_attendees_title, 1), title.getText().toString());

		clickInDialog(R.id.imm_attendees_callphone);
		ShadowActivity.IntentForResult call = shadowOf(meeting).getNextStartedActivityForResult();
		assertEquals(14, call.requestCode);
		CallPhoneActivity dial = Robolectric.buildActivity(CallPhoneActivity.class, call.intent).setup().get();
		((EditText) dial.findViewById(R.id.imm_callphone_number)).setText("13800000009");
		dial.findViewById(R.id.imm_callphone_call).performClick();
		idle();
		assertTrue(dial.isFinishing());
		assertEquals("拨号成功", ShadowToast.getTextOfLatestToast());
	}

	/** M16: settings saved in the panel, or set by the meeting's controller, are kept and applied. */
	@Test
	public void settingsAreSavedAndApplied() throws Exception {
		menu(R.id.imm_all_menu_setting_layout);
		Dialog settings = ShadowDialog.getLatestDialog();
		((EditText) settings.findViewById(R.id.imm_meetset_frame_rate)).setText("12");
		((CheckBox) settings.findViewById(R.id.imm_meetset_show_video_info)).setChecked(true);
		clickInDialog(R.id.imm_meetset_save);
		assertFalse(settings.isShowing());
		assertEquals(12, ConfigService.LoadConfig(meeting).frameRate);
		assertTrue(ConfigService.LoadConfig(meeting).isShowVideoInfo);
		assertEquals(View.VISIBLE, ActiveMeeting7Activity.m_MySurfaceList.get(1).m_ShowVideoInfo.getVisibility());

		// the meeting's controller sets the device remotely, then asks for its media settings
		control("{\"cmd\":\"106\",\"body\":{\"devname\":\"Room A\",\"media\":{\"echo_suppression\":1},"
				+ "\"arr_video\":[{\"channel\":0,\"width\":640,\"height\":480,\"bandwidth\":512}]}}");
		ConfigEntity saved = ConfigService.LoadConfig(meeting);
		assertEquals("Room A", saved.m_nickName);
		assertEquals("640*480", saved.previewSize);
		assertEquals(512, saved.flow);
		assertEquals(12, saved.frameRate);
		control("{\"cmd\":\"104\"}");
		JSONObject reply = new JSONObject(lastReceived().substring("ack:".length()));
		assertEquals(105, reply.getInt("cmd"));
		assertEquals("Room A", reply.getJSONObject("body").getString("devname"));
	}

	/** M17: the server's banner shows its text and, with auto close, goes after its time. */
	@Test
	public void marqueeShowsAndClosesItself() throws Exception {
		byte[] t = "会议即将结束".getBytes("GBK");
		server(0x21, new byte[] { 1 }, i32(0xFF0000, 12), new byte[] { 1 }, i32(1), new byte[] { 1 }, i32(30, t.length), t);
		TextView banner = view(R.id.paomadeng_id);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals("会议即将结束", banner.getText().toString());
		Thread.sleep(1200);
		idle();
		assertEquals(View.GONE, banner.getVisibility());
	}

	/** M18: five loss reports are averaged into the network state shown in the menu bar. */
	@Test
	public void lossReportsShowTheNetworkState() throws Exception {
		for (int i = 0; i < 6; i++) {
			server(24, i32(30, 30, 0, 10, 10, 0));
		}
		assertEquals("网络状态:很差", ((TextView) view(R.id.imm_lostpack_id)).getText().toString());
	}

	/** M19: a kick-out is told with a countdown, after which the meeting is left. */
	@Test
	public void kickOutLeavesTheMeeting() throws Exception {
		server(18);
		Dialog told = ShadowDialog.getLatestDialog();
		assertTrue(told.isShowing());
		assertFalse(meeting.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
		idle();
		assertFalse(told.isShowing());
		assertTrue(meeting.isFinishing());
		assertEquals("logout", lastReceived());
	}

	/** M19: switching to another meeting saves it for the next login and leaves this one. */
	@Test
	public void switchToAnotherMeeting() throws Exception {
		meeting.InputNewMeeting("2001", "master.meeting.example", "sdk");
		idle();
		clickInDialog(R.id.imm_ask_ok);
		assertTrue(meeting.isFinishing());
		SharedPreferences login = meeting.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		assertEquals("2001", login.getString("join_et_roomId1", ""));
		assertEquals("1", login.getString("newmeeting", ""));
		assertEquals("logout", lastReceived());
	}

	/** M20: a wired headset or a Bluetooth headset takes the voice off the loudspeaker; a finished call restores it. */
	@Test
	public void headsetBluetoothAndPhoneCallRouteTheVoice() throws Exception {
		AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		assertTrue(am.isSpeakerphoneOn());
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		idle();
		assertFalse(am.isSpeakerphoneOn());
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
		idle();
		assertTrue(am.isSpeakerphoneOn());

		shadowOf(am).setIsBluetoothScoAvailableOffCall(true);
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED));
		idle();
		assertTrue(am.isBluetoothScoOn());
		assertFalse(am.isSpeakerphoneOn());
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED));
		idle();
		assertFalse(am.isBluetoothScoOn());
		assertTrue(am.isSpeakerphoneOn());

		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		am.setSpeakerphoneOn(false);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		idle();
		assertTrue(am.isSpeakerphoneOn());
	}

	/** M4: a shared screen taller than the canvas is drawn whole, keeping its aspect, centred across the canvas. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void tallSharedScreenIsDrawnWholeAndCentred() throws Exception {
		assertEquals(0, ActiveMeeting7Activity.m_roomtype);
		server(17, i32(1));
		// the engine hands over a 400x800 frame: the first call sizes the buffer, the engine fills it white
		NativeCallback.callbackScrData(400, 800);
		idle();
		Arrays.fill(ActiveMeeting7Activity.mPixelScreen, (byte) 0xFF);
		NativeCallback.callbackScrData(400, 800);
		idle();

		VidDecWindow screen = ActiveMeeting7Activity.screenDecWnd;
		Bitmap shown = Bitmap.createBitmap(screen.mCanvasX, screen.mCanvasY, Bitmap.Config.ARGB_8888);
		screen.Draw(new Canvas(shown));
		int width = screen.mCanvasY / 2, left = (screen.mCanvasX - width) / 2, middle = screen.mCanvasY / 2;
		assertEquals(Color.WHITE, shown.getPixel(left + 2, middle));
		assertEquals(Color.WHITE, shown.getPixel(left + width - 3, middle));
		assertEquals(Color.BLACK, shown.getPixel(left - 3, middle));
		assertEquals(Color.BLACK, shown.getPixel(left + width + 2, middle));
	}

	/** M4: with a peer's desktop share open before its camera, the one-video layout places the camera with its caption. */
	@Test
	public void oneVideoLayoutBesideADesktopShareCaptionsTheCamera() throws Exception {
		peerJoins(42, UserStatus.ST_HAVE_CAMERA, "Bob");
		server(13, i32(0, 1, 42, 100));
		server(13, i32(1, 1, 42, 0));
		// from the share layout through split screen and the share layout back to one video
		menu(R.id.imm_all_menu_fenping_layout);
		menu(R.id.imm_all_menu_fenping_layout);
		menu(R.id.imm_all_menu_fenping_layout);
		assertEquals(0, meeting.mLayoutState);
		View camera = ActiveMeeting7Activity.m_MySurfaceList.get(2).m_mySurface;
		assertEquals(meeting.mParamSet.fpm_GetLayoutLeft()[0].width, camera.getLayoutParams().width);
		View caption = ActiveMeeting7Activity.m_MySurfaceList.get(2).m_ShowVideoInfo;
		assertEquals(meeting.mParamSet.fpm_VideoText1().width, caption.getLayoutParams().width);
		caption = ActiveMeeting7Activity.m_MySurfaceList.get(1).m_ShowVideoInfo;
		assertEquals(meeting.mParamSet.fpm_minEncVideo().width, caption.getLayoutParams().width);
	}

	/** M4: the meeting controller's picture layout keeps the own position on every message, changed or not. */
	@Test
	public void ownPositionStaysInTheRepeatedPictureLayout() throws Exception {
		byte[] own = { (byte) 0x80, 2, (byte) 0xe0, 1, 0, 0, 0, 0, (byte) 0x40, 1, (byte) 0xf0, 0 };
		for (int i = 0; i < 2; i++) {
			server(28, i32(0), new byte[] { 1 }, i32(1), own);
			assertEquals(1, ActiveMeeting7Activity.m_userInfoPointmap.size());
			assertEquals(UserStatus.mMyUserID, ActiveMeeting7Activity.m_userInfoPointmap.get(0).m_userid);
		}
	}
}
