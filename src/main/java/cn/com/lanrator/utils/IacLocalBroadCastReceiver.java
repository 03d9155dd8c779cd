/*
 * Handles the local broadcast that carries a meeting invitation as a CallBackUserOnlineInfo.
 * onReceive parses the start and end times, then takes one of three paths. If a meeting screen
 * exists or an invite is already showing, it posts a notification and records the room. Otherwise
 * it opens IacJoinMeetingSelectActivity if the start time has passed, or only posts a notification
 * if it has not. setMeetingInfo builds the MeetingInfo from stored preferences and returns null
 * when no server address is stored. saveRoomNotify adds the room id under the same keys
 * DemoIntentService uses.
 */
package cn.com.lanrator.utils;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import cn.com.lanrator.vo.CallBackUserOnlineInfo;
import cn.com.lanrator.vo.MeetingInfo;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.bravino.android.ActiveMeeting7.IacJoinMeetingSelectActivity;
import com.bravino.android.ActiveMeeting7.JoinRoomActivity;
import com.bravino.android.ActiveMeeting7.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IacLocalBroadCastReceiver extends BroadcastReceiver{
	public static final String LOGED_NOTIFY_ROOM_INFOS = "loged.notify.room.infos.storage.json";
	public static final String LOGED_NOTIFY_ROOM_INFOS_UPDATE = "loged.notify.room.infos.update";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Other actions are ignored; a null action would throw here, because equals is called on
		// it.
		if (action.equals("Imm_LocalBroadCast_Action_OnlineInfo_Msg_InviteMT")) {
			Bundle bundle = intent.getBundleExtra("Imm_LocalBroadCast_Action_OnlineInfo_Msg_InviteMT");
			if(bundle==null)
				return;
			CallBackUserOnlineInfo onlineInfoMsg = bundle.getParcelable("Imm_LocalBroadCast_Action_OnlineInfo_Msg_InviteMT");
			if(onlineInfoMsg==null)
				return;
			// The colon count picks the format. A time with seconds splits into three pieces and
			// uses DateUtils' default pattern; one without seconds splits into two and uses
			// yyyy-MM-dd HH:mm. Any other shape leaves the time at 0.
			String[] timeSplit = onlineInfoMsg.m_startTime.split(":");
			
			long startTime = 0;
			if(timeSplit.length==3)
				startTime = DateUtils.dateTimeString2Long(onlineInfoMsg.m_startTime);
			else if(timeSplit.length==2)
				startTime = DateUtils.dateTimeString2Long(onlineInfoMsg.m_startTime,"yyyy-MM-dd HH:mm");
			
			timeSplit = onlineInfoMsg.m_endTime.split(":");
			long endTime = 0;
			if(timeSplit.length==3)
				endTime = DateUtils.dateTimeString2Long(onlineInfoMsg.m_endTime);
			else if(timeSplit.length==2)
				endTime = DateUtils.dateTimeString2Long(onlineInfoMsg.m_endTime,"yyyy-MM-dd HH:mm");
			// Counts whole hours and drops the remainder: 90 minutes is 5,400,000 ms and gives 1.
			int timeLen = (int) ((endTime-startTime)/1000/60/60);/*此会议持续多长时间*/
			// The test is strictly greater than 24, so a 24-hour meeting is not over a day and
			// still gets a length shown.
			boolean isOverDay = timeLen>24;/*超过一天*/
			// True once the current time is at or after the start; a start time left at 0 always
			// counts as started.
			boolean isStartTime = System.currentTimeMillis()-startTime>=0;/*是否到该参会的时间*/
			/*是否在会议组件的界面中*/
			if(ActiveMeeting7Activity.m_ActiveMeeting7Activity!=null||JoinRoomActivity.isShowInviteJoinMeeting){
				String title = context.getString(R.string.imm_received_gk_invite_title);
				String content = onlineInfoMsg.m_nick_name+context.getString(R.string.imm_received_gk_invite_content_1) + onlineInfoMsg.m_startTime
						+ context.getString(R.string.imm_received_gk_invite_content_2);
				ImmNotificationUtil.notification(
						context.getResources().getString(
								com.gallelor.android.ActiveMeeting7.R.string.imm_app_name),
						R.drawable.imm_iactive_tv_icon,
								title, content, onlineInfoMsg, context,
								false);
				// setMeetingInfo may return null here, after showing its toast; saveRoomNotify
				// then returns early.
				saveRoomNotify(context,setMeetingInfo(context,onlineInfoMsg));
			}else{
				if(isStartTime){
					// without a server address there is no meeting to join (the user was told)
					MeetingInfo meeting = setMeetingInfo(context,onlineInfoMsg);
					if (meeting == null)
						return;
					// Set before launching, so later invites take the notify-and-save branch
					// above.
					JoinRoomActivity.isShowInviteJoinMeeting = true;
					Intent joinIntent = new Intent();
					joinIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					joinIntent.setClass(context, IacJoinMeetingSelectActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("data", meeting);
					mBundle.putString(
							"invite_nickname",//"邀请人"
							onlineInfoMsg.m_nick_name);
					mBundle.putString(
							"invite_roomname",//"会议组件"
							onlineInfoMsg.m_roomName);
					mBundle.putString(
							"invite_roomstarttime",//"开始时间"
							onlineInfoMsg.m_startTime);
					// Empty for meetings over 24 hours; otherwise the hour count followed by the
					// resource text, so 3 hours gives "3" plus that unit string.
					mBundle.putString(
							"invite_roomtimelen",//"会议时长"
							isOverDay?"":timeLen+context.getString(R.string.imm_create_room_list_item_copyinfo_room_timelen2));
					mBundle.putString(
							"invite_roomid",
							onlineInfoMsg.m_roomID+"");
					joinIntent.putExtras(mBundle);
					context.startActivity(joinIntent);
				}else{
					String title = context.getString(R.string.imm_received_gk_invite_title);
					String content = onlineInfoMsg.m_nick_name+context.getString(R.string.imm_received_gk_invite_content_1) + onlineInfoMsg.m_startTime
							+ context.getString(R.string.imm_received_gk_invite_content_2);
					ImmNotificationUtil.notification(
							context.getResources().getString(
									com.gallelor.android.ActiveMeeting7.R.string.imm_app_name),
							R.drawable.imm_iactive_tv_icon,
									title, content, onlineInfoMsg, context,
									true);
				}
			}
			
		}
	}
	
	/**
	 * Unlike DemoIntentService, the room password is always empty and stored credentials are kept
	 * whatever the inviter's organisation.
	 */
	private static MeetingInfo setMeetingInfo(Context context,CallBackUserOnlineInfo onlineInfoMsg){
		final SharedPreferences sp = SpUtil.getSharePerference(context);
		// get parameters;
		String nickname = sp.getString("nickname", "");
		String enterpriseUserName = sp.getString("enterprisename", "");
		String userpass = sp.getString("password", "");
		int userId = sp.getInt("userId", 0);
            MeetingInfo meetinfo = new MeetingInfo();

	        meetinfo.srvIP = sp.getString("mcu_ip", "");
	        // Shows a toast and returns null when no server address is stored, so every caller
	        // must handle null.
	        if(CommonUtil.isBlank(meetinfo.srvIP)){
	        	CommonUtil.showToast(context, R.string.imm_join_other_srvip_isnull, Toast.LENGTH_SHORT);
	        	return null;
	        }
			
			meetinfo.roomId = onlineInfoMsg.m_roomID;
			meetinfo.roompass = "";
			meetinfo.isAnonymous = 1;
			meetinfo.nickname = nickname;
			// Only userId above 0 switches to a named login; otherwise the member joins
			// anonymously under the stored nickname.
			if (userId > 0) {
				meetinfo.isAnonymous = 0;
				meetinfo.username = sp.getString("loginname", "");
				if(!StringUtils.isBlank(enterpriseUserName)){
					meetinfo.username = sp.getString("orgloginname", "");
					meetinfo.enterprisename = enterpriseUserName;
				}
				
				meetinfo.userpass = userpass;
				meetinfo.isAnonymous = 0;
			}
	            return meetinfo;
	}
	
	private static void saveRoomNotify(Context context,MeetingInfo info){
		// no server address configured, nothing to store
		if(info == null)
			return;
		final SharedPreferences sp = SpUtil.getSharePerference(context);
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
			// Room ids are stored as string keys that map to themselves, and the update flag is
			// set only for an id not already present.
			if(roomInfos.isNull(""+info.roomId)){
				roomInfos.put(""+info.roomId, info.roomId);
				editor.putBoolean(LOGED_NOTIFY_ROOM_INFOS_UPDATE, true);
			}
			editor.putString(LOGED_NOTIFY_ROOM_INFOS, roomInfos.toString());
			// commit writes synchronously on the receiving thread; stored text that is not valid
			// JSON throws before this point, so nothing is saved.
			editor.commit();
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * getRunningTasks(1) asks for at most one task; an empty list makes get(0) throw
	 * IndexOutOfBoundsException.
	 */
	public static String getTopActivity(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1); 
		return (runningTaskInfos.get(0).topActivity).getClassName(); 
	}

}
