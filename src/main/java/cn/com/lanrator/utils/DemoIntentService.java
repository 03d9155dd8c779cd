/*
 * Receives push payloads through the GTIntentService callbacks and turns a room invitation into
 * either a join screen or a stored room entry. onReceiveMessageData reads the stored user
 * settings, parses roomId, roomPass, inviter and orgname from the JSON payload, and builds a
 * MeetingInfo. For a logged-in user it starts JoinMeetingSelectActivity when agree_type is 1 and
 * no meeting activity exists. Otherwise saveRoomNotify adds the room id to a JSON set kept in
 * SharedPreferences. saveRoomNotify reads the sp field that onReceiveMessageData assigns, so it
 * must run after that assignment.
 */
package cn.com.lanrator.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import cn.com.lanrator.vo.MeetingInfo;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.domain.ConfigEntity;
import com.gallelor.android.domain.ConfigService;
import com.bravino.android.ActiveMeeting7.JoinMeetingSelectActivity;
import com.bravino.android.ActiveMeeting7.JoinRoomActivity;
import com.bravino.android.ActiveMeeting7.R;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来自个推的消息, 所有消息在线程中回调, 如果注册了该服务, 则务必要在 AndroidManifest中声明,
 * 否则无法接受消息<br>
 * 。<br>
 */
public class DemoIntentService extends GTIntentService {
	/**
	 * Key of the stored JSON object whose keys are room ids; IacLocalBroadCastReceiver uses the
	 * same key text.
	 */
	public static final String LOGED_NOTIFY_ROOM_INFOS = "loged.notify.room.infos.storage.json";
	/**
	 * Boolean key that is set to true whenever a room id not seen before is added.
	 */
	public static final String LOGED_NOTIFY_ROOM_INFOS_UPDATE = "loged.notify.room.infos.update";

	public DemoIntentService() {

	}

	@Override
	public void onReceiveServicePid(Context context, int pid) {
	}
	/**
	 * Assigned at the start of each payload rather than in the constructor, so it stays null until
	 * the first onReceiveMessageData call.
	 */
	private SharedPreferences sp;
	private ConfigEntity configEntity;
	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		sp = SpUtil.getSharePerference(context);
		configEntity = ConfigService.LoadConfig(context);
		// get parameters;
		String enterpriseUserName = sp.getString("enterprisename", "");
		String nickname;
		String invite_nickname = "";
		String cop_enterprisename = "";
		int userId = sp.getInt("userId", 0);
		nickname = sp.getString("nickname", "");
		// When no nickname is stored, it falls back to guest followed by the result of
		// CommonUtil.getRandomCode(4).
		if (nickname == null || "".equals(nickname))
			nickname = "guest" + CommonUtil.getRandomCode(4);
		byte[] payload = msg.getPayload();
		// Decodes the payload bytes with the platform default charset.
		String payloadStr = new String(payload);
		JSONObject payloadJSON;
		int roomId = 0;
		String roomPass = "";
		// Fields are read in order, so a failure midway keeps the values read before it. If roomId
		// is not a number, getInt throws, roomId stays 0, and roomPass, inviter and orgname keep
		// their empty defaults.
		try {
			payloadJSON = new JSONObject(payloadStr);

			if (!payloadJSON.isNull("roomId"))
				roomId = payloadJSON.getInt("roomId");
			if (!payloadJSON.isNull("roomPass"))
				roomPass = payloadJSON.getString("roomPass");
			if (!payloadJSON.isNull("inviter"))
				invite_nickname = payloadJSON.getString("inviter");
			if (!payloadJSON.isNull("roomName"))
				payloadJSON.getString("roomName");

			if (!payloadJSON.isNull("startTime"))
				payloadJSON.getString("startTime");
			if (!payloadJSON.isNull("orgname"))
				cop_enterprisename = payloadJSON.getString("orgname");

		} catch (Exception e) {
			payloadJSON = null;
		}

		MeetingInfo meetinfo = new MeetingInfo();

		meetinfo.srvIP = sp.getString("mcu_ip", "");
		// Without a server address the user gets a toast and the payload is dropped, before
		// anything is launched or saved.
		if (CommonUtil.isBlank(meetinfo.srvIP)) {
			CommonUtil.showToast(context,
					R.string.imm_join_other_srvip_isnull, Toast.LENGTH_SHORT);
			return;
		}

		meetinfo.roomId = roomId;
		meetinfo.roompass = roomPass;
		meetinfo.isAnonymous = 1;
		meetinfo.nickname = nickname;
		// Only logged-in users (userId above 0) go further; for userId 0 the built MeetingInfo is
		// discarded.
		if (userId > 0) {
			meetinfo.isAnonymous = 0;
			meetinfo.username = sp.getString("loginname", "");
			if (StringUtils.isNotBlank(enterpriseUserName)) {
				meetinfo.username = sp.getString("orgloginname", "");
				meetinfo.enterprisename = enterpriseUserName;
			}
			meetinfo.userpass = sp.getString("password", "");
			meetinfo.isAnonymous = 0;
			
			// Personal credentials are kept only when the payload's orgname equals the stored
			// enterprise name. For example, a stored name A with no orgname in the payload
			// compares an empty string to A, so the user joins anonymously; when both are empty
			// the login is kept.
			if(!cop_enterprisename.equals(enterpriseUserName))
			{
				meetinfo.isAnonymous = 1;
				meetinfo.username = "";
				meetinfo.enterprisename = "";
				meetinfo.userpass = "";
			}
		
			// The join screen is launched only when agree_type is 1 and no ActiveMeeting7Activity
			// instance exists; in every other case the room is saved for later.
			if (configEntity.agree_type == 1
					&& ActiveMeeting7Activity.m_ActiveMeeting7Activity == null) {
				String joinServerAddr = sp.getString("join_et_server1", "");
				int appCaseIndex = joinServerAddr.indexOf("liveuc.net");
				// 主要流程
				if (appCaseIndex > 0
						&& JoinRoomActivity.m_JoinRoomActivity == null) {
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
				
				Intent intent = new Intent();
				// NEW_TASK is required because the context here is a service, not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(context, JoinMeetingSelectActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("data", meetinfo);
				mBundle.putString(
						"invite_nickname",
						invite_nickname);
				intent.putExtras(mBundle);
				context.startActivity(intent);
			} else {
				saveRoomNotify(meetinfo);
			}
		}
	}

	@Override
	public void onReceiveClientId(Context context, String clientid) {
		Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);

	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {

	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
		String message = cmdMessage.toString();
		System.out.println(message);
	}

	@Override
	public void onNotificationMessageArrived(Context context,
			GTNotificationMessage msg) {
	}

	@Override
	public void onNotificationMessageClicked(Context context,
			GTNotificationMessage msg) {
	}
	/**
	 * Posts an empty notification that carries only the default sound. The id is random in
	 * 0..Integer.MAX_VALUE-1, so it rarely replaces an existing notification, and it is returned
	 * so the caller can cancel it.
	 */
	public int PlaySound(Context context) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.defaults |= Notification.DEFAULT_SOUND;

		Random random = new Random(System.currentTimeMillis());
		int notificationId = random.nextInt(Integer.MAX_VALUE);
		notificationManager.notify(notificationId, notification);
		return notificationId;
	}

	@SuppressLint("NewApi")
	private void notification(String number, String title, MeetingInfo info,
			Context context) {
		StartMeeting startMeeting = new StartMeeting();
		startMeeting.init(context, info);
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = null;
			builder = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.imm_tv_icon).setContentTitle(title)
					.setContentText(number);

			Intent intent = startMeeting.getIntent();
			PendingIntent pIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(pIntent);
			Notification notification = builder.build();
			notification.defaults = Notification.DEFAULT_ALL;
			notification.flags = Notification.FLAG_AUTO_CANCEL;

			// Uses the room id as the notification id, so a second notification for the same room
			// replaces the first.
			notificationManager.notify(info.roomId, notification);
	}
	
	private  void saveRoomNotify(MeetingInfo info){
		//主要流程
		String strRoomInfo = sp.getString(LOGED_NOTIFY_ROOM_INFOS, "");
		SharedPreferences.Editor editor = sp.edit();
		try {
			
			JSONObject roomInfos = null;
			if(strRoomInfo != null && !strRoomInfo.equals("")){
				roomInfos = new JSONObject(strRoomInfo);
			}else{
				roomInfos = new JSONObject();
			}
			
			// isNull is true for a missing key, so the update flag is raised only for a new room.
			// For example, a stored {"12":12} plus room 12 rewrites the same string without
			// setting the flag.
			if(roomInfos.isNull(""+info.roomId)){
				roomInfos.put(""+info.roomId, info.roomId);
				editor.putBoolean(LOGED_NOTIFY_ROOM_INFOS_UPDATE, true);
			}
			editor.putString(LOGED_NOTIFY_ROOM_INFOS, roomInfos.toString());
			// A stored string that is not valid JSON throws before commit, so nothing is written.
			editor.commit();
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
