/*
 * Displays, as a right-hand panel 45% of the screen wide, the organisation contacts chosen for the
 * current meeting, and sends them an invitation. The selection map arrives in an intent extra and
 * is shared with the list adapter; when it is empty, the contact picker opens for a result. "More"
 * hands the map to OrgContactMeetingActivity and closes this panel. "Send" runs
 * InventUserAsyncTask, which posts the attendee list to the server invite API. On status 200 it
 * also pushes an inviteMT message through NativeFuncs for the saved meeting before closing. Each
 * pause posts a small-window message to ActiveMeeting7Activity's handler.
 */
package com.bravino.android.ActiveMeeting7;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.lanrator.adapter.CreateOrgUserListAdapter;
import cn.com.lanrator.fragment.AsyncTaskBase;
import cn.com.lanrator.parser.IntegerParser;
import cn.com.lanrator.utils.AppMessage;
import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.utils.SOAServiceUtils;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.view.LoadingView;
import cn.com.lanrator.vo.OrgContact;
import cn.com.lanrator.vo.Request;
import cn.com.lanrator.vo.Response;
import cn.com.lanrator.vo.Room;

import com.iactivetv.android.Natives.NativeFuncs;
import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.BaseActivity;
import com.gallelor.android.ActiveMeeting7.BaseApplication;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class InventOrgMeetingUserActivity extends BaseActivity {
	/**
	 * Request code passed to startActivityForResult when the contact picker opens from
	 * processLogic().
	 */
	private int requestCode = 4;
	private Button org_invite_more;
	private Button org_invite_sent;
	CreateOrgUserListAdapter adapter;

	ListView constact_list;
	// 添加参会人
	public Map<Integer, OrgContact> checkRecordsMap = new HashMap<Integer, OrgContact>();
	private LoadingView mLoadingView;

	private SharedPreferences sp;
	/**
	 * Read from preferences (default 0) and used to leave the current user out of the attendee
	 * lists.
	 */
	private int userId = 0;
	LinearLayout org_constact_user_null = null;

	@Override
	protected void loadViewLayout() {
		// Fullscreen is skipped only on API 26 exactly; every other release sets the flag.
		if(Build.VERSION.SDK_INT==Build.VERSION_CODES.O){

		}else{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.imm_activity_org_invent_room_user);
		// 添加Activity到堆栈
		BaseApplication.getInstance().addActivity(this);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// 设置窗口显示属性
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1.0f;
		lp.gravity = Gravity.RIGHT;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// The panel is 45% of the screen width, for example 1080 px gives 486 px, at full screen
		// height and aligned to the right.
		int viewWidth = (int) (screenWidth * 0.45);
		int height = dm.heightPixels;
		lp.width = viewWidth;
		lp.height = height;          
		getWindow().setAttributes(lp);
		this.getWindow().setWindowAnimations(R.style.imm_mSlide_meet_dlg);
		// Touching outside the panel closes it.
		this.setFinishOnTouchOutside(true);
	}

	@Override
	protected void processLogic() {
		sp = SpUtil.getSharePerference(InventOrgMeetingUserActivity.this);
		userId = sp.getInt("userId", 0);
		getFromOrgContactData();
		int iRoomId = 0;
		try {
			// A room id that is missing or not numeric leaves iRoomId at 0.
			iRoomId = Integer.parseInt(ActiveMeeting7Activity.m_roomid);
		} catch (Exception e) {
		}
		// The adapter receives the same map instance and the empty-state layout, so changes it
		// makes to the map are seen by the send logic.
		adapter = new CreateOrgUserListAdapter(InventOrgMeetingUserActivity.this, checkRecordsMap, org_constact_user_null, iRoomId);
		constact_list.setAdapter(adapter);

		// With nothing selected, the empty-state layout is shown and the picker opens with the
		// empty map.
		if (checkRecordsMap == null || checkRecordsMap.size() == 0) {

			org_constact_user_null.setVisibility(View.VISIBLE);
			// 跳转到 添加人员列表
			Intent intent = new Intent(InventOrgMeetingUserActivity.this, OrgContactActivity.class);
			intent.putExtra("imm.create.org_room.info", (Serializable)checkRecordsMap);
			startActivityForResult(intent, requestCode);
		}
	}

	@Override
	protected void findViewById() {
		constact_list = (ListView) findViewById(R.id.imm_constact_list);
		org_invite_more = (Button) findViewById(R.id.imm_org_invite_more);
		org_invite_sent = (Button) findViewById(R.id.imm_org_invite_sent);
		mLoadingView = (LoadingView)findViewById(R.id.imm_loading);
		org_constact_user_null = (LinearLayout)findViewById(R.id.imm_org_constact_user_null);
	}

	@Override
	protected void setListener() {
		org_invite_more.setOnClickListener(this);
		org_invite_sent.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.imm_org_invite_more) {// 点击更多
			// 跳转到 添加人员列表 
			Intent intent = new Intent(InventOrgMeetingUserActivity.this,OrgContactMeetingActivity.class);
			intent.putExtra("imm.create.org_room.info", (Serializable)checkRecordsMap);
			startActivity(intent);
			// This panel closes once the picker starts, so the selection continues in
			// OrgContactMeetingActivity.
			finish();
		} else if (id == R.id.imm_org_invite_sent) {// 点击发送添加人员
			// An empty selection shows a notice on the main activity and sends no request.
			if (checkRecordsMap.size() == 0) {
				CommonUtil.showInfoDialog(ActiveMeeting7Activity.m_ActiveMeeting7Activity, getString(R.string.imm_org_contact_user_list_null));
				return;
			}
			// Disabled so a second tap cannot start another send; the task finishes the activity
			// afterwards in either outcome.
			org_invite_sent.setClickable(false);
			new InventUserAsyncTask(mLoadingView).execute(0);
		}
	}
	
	public void getFromOrgContactData() {
		Intent i = getIntent();
		// An absent extra yields null, which is replaced by an empty map so later size checks and
		// iteration work.
		checkRecordsMap = (Map<Integer, OrgContact>) i.getSerializableExtra("imm.goto.create.org.room");
		if(checkRecordsMap==null) {
			checkRecordsMap = new HashMap<Integer, OrgContact>();
		}
	}
	
	/**
	 * 服务器发送邀请
	 * @param response
	 */
	private void sentInventUserFromServer(final Response response) {
		// The server address decides the attendee format: if the domain text appears after the
		// first character (indexOf > 0), contact strings are sent; otherwise numeric ids are sent.
		String iactiveServer = sp.getString("join_et_server1", "");
		Request request = new Request();
		request.context = InventOrgMeetingUserActivity.this;
		request.requestUrl = R.string.imm_api_method_invite;
		request.jsonParser = new IntegerParser();
		TreeMap<String, String> map = new TreeMap<String, String>();
		request.requestDataMap = map;
		map.put("userId", userId + "");
		map.put("roomId", ActiveMeeting7Activity.m_roomid);
		if(iactiveServer.indexOf("liveuc.net")>0) {
			map.put("attendees", getOrgContactUserId());
		} else {
			map.put("attendees", getIactiveOrgContactUserId());
		}
		request.requestDataMap = map;
		SOAServiceUtils soaServiceUtils = new SOAServiceUtils();

		// 获取数据并回调
		soaServiceUtils.getDataFromServer(request, new SOAServiceUtils.DataCallback<Integer>() {
			@Override
			public synchronized void processData(Integer paramObject, int stateCode, String info) {
				response.info = info;
				response.status = stateCode;
		        // A non-null parsed integer replaces the transport state code as the status.
		        if(paramObject!=null){
		            response.status=paramObject;
		        }
			}
		});
	}
	
	private String getOrgContactUserId() {
		StringBuilder userIds = new StringBuilder();
		for(Map.Entry<Integer, OrgContact> vo:checkRecordsMap.entrySet()){
			// Compares the contact string with the user id as text, for example contacts "7" and
			// "9" with userId 7 give "9"; the trailing comma is then removed.
			if(!vo.getValue().contact.equals(userId+"")) {// 不等于自己才发邀请
				userIds.append(vo.getValue().contact + ",");
			}
		}
		if(userIds.toString().endsWith(",")) {
			userIds.delete(userIds.length()-1, userIds.length());
		}
		return userIds.toString();
	}
	
	private String getIactiveOrgContactUserId() {
		StringBuilder userIds = new StringBuilder();
		for(Map.Entry<Integer, OrgContact> vo:checkRecordsMap.entrySet()){
			// The trailing comma is kept here, for example ids 3 and 5 with userId 1 give "3,5,";
			// split(",") later drops the trailing empty entry.
			if(vo.getValue().id!=userId) {// 不等于自己才发邀请
				userIds.append(vo.getValue().id + ",");
			}
		}
		return userIds.toString();
	}
	
	class InventUserAsyncTask extends AsyncTaskBase {

		public InventUserAsyncTask(LoadingView mLoadingView) {
			super(mLoadingView);
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			Response response = new Response();
			sentInventUserFromServer(response);
			// The status is compared with 200 in onPostExecute().
			return response.status;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (result == 200) {
				CommonUtil.showInfoDialog(ActiveMeeting7Activity.m_ActiveMeeting7Activity,
						getString(R.string.imm_opt_ok1));
				// The native invitation is sent only when the main activity holds a saved started
				// meeting.
				if(ActiveMeeting7Activity.mCurSaveStartMeeting != null) {
					InviteUserMeeting(ActiveMeeting7Activity.mCurSaveStartMeeting);
				}
			} else {
				CommonUtil.showInfoDialog(ActiveMeeting7Activity.m_ActiveMeeting7Activity,
						getString(R.string.imm_get_data_from_fail));
			}
			// The panel closes after either result, which is why the send button never needs
			// re-enabling.
			finish();
		}

	}
	
    @Override
    protected void onPause() {
        super.onPause();
        try {
			// Posts AppMessagesmallwindow with this activity to ActiveMeeting7Activity's handler after 500 ms.
			// Any exception here is ignored.
			Message msg = new Message();
			msg.what = AppMessage.AppMessagesmallwindow;
	        msg.obj = this;
			ActiveMeeting7Activity.mHandler.sendMessageDelayed(msg, 500);
		} catch (Exception e) {
		}
    }
	
	public void InviteUserMeeting(Room room) {
		if(room==null) {
			return;
		}
		try
		{
			JSONObject jsonObject = new JSONObject();
			// The message carries a native message id, a callback of type inviteMT with the room
			// details, autoSave 1, and the invitee ids as arrUserId.
			jsonObject.put("msgId", NativeFuncs.nativeGetMsgId());
			JSONObject jsonCallback = new JSONObject();
			jsonCallback.put("msgType", "inviteMT");
			JSONObject jsonMsg = new JSONObject();
			jsonMsg.put("Call-ID", "phone");
			jsonMsg.put("roomID", room.roomId);
			jsonMsg.put("roomName",room.roomName);
			jsonMsg.put("roomInfo", room.roomSubject);
			jsonMsg.put("startTime",room.startTime);
			jsonMsg.put("endTime", room.endTime);
			jsonCallback.put("msg", jsonMsg);
			jsonObject.put("msgcallback", jsonCallback);
			jsonObject.put("autoSave", 1);
			// If every selected contact is the current user, the id string is empty and split
			// yields one empty string, which is still put in the array.
			String[] useridStr = getIactiveOrgContactUserId().split(",");
			if(useridStr!=null) {
				JSONArray jsonArray = new JSONArray();
				for(int j=0;j<useridStr.length;j+=1) {
					jsonArray.put(useridStr[j]);
				}
				jsonObject.put("arrUserId", jsonArray);
			}
			Log.i("createOrgRoomActivity", "createOrgRoomActivity" + jsonObject.toString());
			// Sends the whole JSON as a string through the native layer; any exception while
			// building or sending is only logged.
			NativeFuncs.nativeSendMsg(jsonObject.toString());
		}
		catch(Exception e)
		{
			Log.i("createOrgRoomActivity", "createOrgRoomActivity catch");
		}
	}

}
