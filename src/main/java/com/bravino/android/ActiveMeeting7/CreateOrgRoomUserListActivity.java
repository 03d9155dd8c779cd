/*
 * Shows the attendee list for an organization meeting and lets the user trim or extend it, in one
 * of two modes that processLogic picks from an intent flag. In create mode, the chosen contacts
 * arrive as a serialized map and are shown with CreateOrgUserListAdapter. Back sends them to
 * CreateOrgRoomActivity, and invite sends them to OrgContactActivity. In continue-invite mode, the
 * room's already-permitted users are fetched from the server and removed from the chosen map, and
 * both sets are shown. Confirming sends the invite on a background task and then a native message
 * to the invitees. Removing permitted users calls another endpoint and, on success, may notify
 * them natively; checkRecordsMap is the selection state all these paths share.
 */
package com.bravino.android.ActiveMeeting7;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.lanrator.adapter.CreateOrgInviteUserListAdapter;
import cn.com.lanrator.adapter.CreateOrgUserListAdapter;
import cn.com.lanrator.parser.IntegerParser;
import cn.com.lanrator.parser.RemoveRoomParser;
import cn.com.lanrator.parser.RoomPremUserParser;
import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.utils.SOAServiceUtils;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.view.TitleBarView;
import cn.com.lanrator.vo.CreateRoomInfo;
import cn.com.lanrator.vo.OrgContact;
import cn.com.lanrator.vo.RemoveRoomVo;
import cn.com.lanrator.vo.Request;
import cn.com.lanrator.vo.Response;
import cn.com.lanrator.vo.Room;

import com.iactivetv.android.Natives.NativeFuncs;
import com.gallelor.android.ActiveMeeting7.BaseActivity;
import com.gallelor.android.ActiveMeeting7.BaseApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

// 创建组织会议的参会人员列表界面
public class CreateOrgRoomUserListActivity extends BaseActivity {

	private TitleBarView mTitleBarView;
	CreateOrgUserListAdapter userListAdapter;
	ListView constact_list;
	CreateOrgInviteUserListAdapter adapter;
	private Button invite_user;
	LinearLayout org_constact_user_null;
	CreateRoomInfo createRoomInfo;
	private LinearLayout mGoToInviteLLayout;
	private Button mBtnGotoInvite;
	private Button mBtnGotoInviteOk;
	private boolean isFromGoToInvite;
	private int roomId;
	private Room room;
	private int userId;
	private SharedPreferences sp;
	private int requestCode = 4;

	/**
	 * Chosen contacts keyed by an integer. getFromOrgContactData replaces this field with the
	 * intent's map or a new empty one, so it must be read after that call.
	 */
	public Map<Integer, OrgContact> checkRecordsMap = new HashMap<Integer, OrgContact>();
	/**
	 * Users already permitted in the room, filled by getHasInviteUser; positions passed to
	 * deleteHasInviteUser index into this list.
	 */
	public List<OrgContact> premUserList = new ArrayList<OrgContact>();

	private View.OnClickListener clearDataListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clearing only asks for confirmation here; the ok listener does the actual clearing.
			CommonUtil.showInfoDialog(
					CreateOrgRoomUserListActivity.this,
					getString(R.string.imm_org_contact_user_clear_tip),
					getString(R.string.imm_title),
					getString(R.string.imm_contact_group_add_cfm), ok,
					getString(R.string.imm_contact_btn_cance), cancel);

		}
	};

	private DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			checkRecordsMap.clear();
			// userListAdapter is only created in create mode, so in continue-invite mode only the
			// map is emptied and no adapter is refreshed.
			if (!isFromGoToInvite && userListAdapter != null) {
				userListAdapter.updateData(checkRecordsMap);
				org_constact_user_null.setVisibility(View.VISIBLE);
			}
			dialog.dismiss();
		}
	};
	private DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};

	@Override
	public void onClick(View v) {
		Intent intent;
		int id = v.getId();
		// Both invite buttons hand the current selection to OrgContactActivity and close this
		// screen.
		if (id == R.id.imm_invite_user) {
			intent = new Intent(this,
					OrgContactActivity.class);
			intent.putExtra("imm.create.org_room.info_user",
					(Serializable) checkRecordsMap);
			intent.putExtra("imm.create.org_room.info", createRoomInfo);
			startActivity(intent);
			finish();
		} else if (id == R.id.imm_org_goto_invite_btn) {
			intent = new Intent(this,
					OrgContactActivity.class);
			intent.putExtra("imm.create.org_room.info_user",
					(Serializable) checkRecordsMap);
			// The continue-invite variant also passes the flag, room id and room, so the next
			// screen keeps the existing room.
			intent.putExtra("imm.create.room.go.on.invite", true);
			intent.putExtra("imm.create.org_room.info", createRoomInfo);
			intent.putExtra("imm.create.room.go.on.invite.roomid", roomId);
			intent.putExtra("imm.create.room.info.go.on.invite", room);
			startActivity(intent);
			finish();
		} else if (id == R.id.imm_org_goto_invite_ok_btn) {
			// An empty selection finishes with no server call; otherwise InventUserAsyncTask sends
			// the invite and finishes in onPostExecute.
			if (checkRecordsMap != null && checkRecordsMap.size() > 0) {
				new InventUserAsyncTask().execute(0);
			}else{
				finish();
			}
		}

	}

	@Override
	protected void findViewById() {
		this.mTitleBarView = (TitleBarView) findViewById(R.id.imm_title_bar);
		constact_list = (ListView) findViewById(R.id.imm_constact_list);
		invite_user = (Button) findViewById(R.id.imm_invite_user);
		org_constact_user_null = (LinearLayout) findViewById(R.id.imm_org_constact_user_null);

		this.mGoToInviteLLayout = (LinearLayout) findViewById(R.id.imm_go_to_invite_layout);
		this.mBtnGotoInvite = (Button) findViewById(R.id.imm_org_goto_invite_btn);
		this.mBtnGotoInviteOk = (Button) findViewById(R.id.imm_org_goto_invite_ok_btn);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.imm_activity_org_create_user_list);
		BaseApplication.getInstance().addActivity(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		JoinRoomActivity.isJoinRoomActivityFinish =1;
	}
	@Override
	protected void processLogic() {
		sp = SpUtil.getSharePerference(this);
		// userId is 0 when not stored; it is the id left out of the attendee strings.
		userId = sp.getInt("userId", 0);
		initTitle();
		isFromGoToInvite = this.getIntent().getBooleanExtra(
				"imm.create.room.go.on.invite.user", false);
		// roomId is 0 when the extra is absent, and that value is sent to the server as is.
		roomId = this.getIntent().getIntExtra("imm.create.room.go.on.invite.roomid", 0);

		if (!isFromGoToInvite) {
			mGoToInviteLLayout.setVisibility(View.GONE);
			invite_user.setVisibility(View.VISIBLE);

			// Must run before the adapter is built, because it replaces checkRecordsMap and the
			// adapter gets the filled map.
			this.getFromOrgContactData();
			userListAdapter = new CreateOrgUserListAdapter(this, checkRecordsMap,
					org_constact_user_null, roomId);
			constact_list.setAdapter(userListAdapter);
		}else{
			mTitleBarView.setTitleText(R.string.imm_create_room_list_item_invite_title);
			mTitleBarView.setRightTextMenuVisibility(View.GONE);
			mGoToInviteLLayout.setVisibility(View.VISIBLE);
			invite_user.setVisibility(View.GONE);
			// In this mode getFromOrgContactData runs later, inside the server callback.
			getHasInviteUser();
		}
	}

	@Override
	protected void setListener() {
		mTitleBarView.setComeBackOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In create mode, back returns the selection and room info to
				// CreateOrgRoomActivity so they are not lost; in continue-invite mode it only
				// finishes.
				if (!isFromGoToInvite) {
					Intent intent = new Intent(CreateOrgRoomUserListActivity.this,
							CreateOrgRoomActivity.class);
					intent.putExtra("imm.create.org_room.info_user",
							(Serializable) checkRecordsMap);
					intent.putExtra("imm.create.org_room.info", createRoomInfo);
					startActivity(intent);
				}
				finish();
			}
		});
		this.invite_user.setOnClickListener(this);
		this.mBtnGotoInvite.setOnClickListener(this);
		this.mBtnGotoInviteOk.setOnClickListener(this);
		this.mTitleBarView.setCenterRightTextMenuText(clearDataListener,
				getString(R.string.imm_org_contact_user_clear));
	}

	private void initTitle() {
		this.mTitleBarView.setCommonTitle(View.VISIBLE);
		this.mTitleBarView.setTitleText(R.string.imm_create_room_user_list_title);
		this.mTitleBarView.setTitleComeBack(View.VISIBLE);
		this.mTitleBarView.setRightTextMenuVisibility(View.VISIBLE);
	}

	public void getFromOrgContactData() {
		Intent intent = getIntent();
		// When the extra is missing, an empty map is used instead, so later iteration and lookups
		// never meet null. createRoomInfo and room may still be null.
		checkRecordsMap = (Map<Integer, OrgContact>) intent
				.getSerializableExtra("imm.create.org_room.info_user");
		if (checkRecordsMap == null) {
			checkRecordsMap = new HashMap<Integer, OrgContact>();
		}
		createRoomInfo = (CreateRoomInfo) intent
				.getSerializableExtra("imm.create.org_room.info");
		// room is used only by InviteUserMeeting, which returns early when it is null.
		room = intent.getParcelableExtra("imm.create.room.info.go.on.invite");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key repeats the title bar's back behaviour and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isFromGoToInvite) {
				Intent intent = new Intent(CreateOrgRoomUserListActivity.this,
						CreateOrgRoomActivity.class);
				intent.putExtra("imm.create.org_room.info_user",
						(Serializable) checkRecordsMap);
				intent.putExtra("imm.create.org_room.info", createRoomInfo);
				startActivity(intent);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void getHasInviteUser(){
		Request request = new Request();
		request.context = this;
		request.requestUrl = R.string.imm_api_method_room_prem;
		RoomPremUserParser jsonParser = new RoomPremUserParser();
		request.jsonParser = jsonParser;
		TreeMap<String, String> paramMap = new TreeMap<String, String>();
		paramMap.put("roomId", roomId+"");
		request.requestDataMap = paramMap;
		getDataFromServer(request, new DataCallback<List<OrgContact>>() {
			@Override
			public void processData(List<OrgContact> users, boolean paramBoolean) {
				// The list is cleared first so repeated calls do not pile up entries; a null or
				// empty reply leaves it empty.
				premUserList.clear();
				if(users != null && users.size() > 0){
					premUserList.addAll(users);
				}

				// The selection is reloaded from the intent, then any contact that is already
				// permitted is dropped, matched by its id as the map key. Example: permitted ids 3
				// and 7 with selected keys 3 and 5 leave only 5.
				getFromOrgContactData();
				if(premUserList.size() > 0){
					for (OrgContact userBean : premUserList) {
						if (checkRecordsMap.get(userBean.id) != null) {
							checkRecordsMap.remove(userBean.id);
						}
					}
				}

				adapter = new CreateOrgInviteUserListAdapter(CreateOrgRoomUserListActivity.this, premUserList,
						checkRecordsMap, org_constact_user_null);
				constact_list.setAdapter(adapter);
			}
		});
	}

	public void deleteHasInviteUser(final List<Integer> posiList, final List<Integer> userIdList){
		// Nothing is sent if either list is null or empty.
		if(posiList == null || posiList.size() == 0){return;}
		if(userIdList == null || userIdList.size() == 0){return;}
		Request request = new Request();
		request.context = this;
		request.requestUrl = R.string.imm_api_method_remove_prem_room;
		RemoveRoomParser jsonParser = new RemoveRoomParser();
		request.jsonParser = jsonParser;
		TreeMap<String, String> paramMap = new TreeMap<String, String>();
		paramMap.put("roomId", roomId+"");
		StringBuilder userIds = new StringBuilder();
		// Several ids are joined with a trailing comma, so [4, 9] becomes "4,9,"; a single id is
		// sent alone as "4".
		if(userIdList.size() > 1){
			for(int i:userIdList){
				userIds.append(i+",");
			}
			paramMap.put("userId", userIds.toString());
		}else if(userIdList.size() == 1){
			paramMap.put("userId", String.valueOf(userIdList.get(0)));
		}
		request.requestDataMap = paramMap;
		getDataFromServer(request, new DataCallback<RemoveRoomVo>() {
			@Override
			public void processData(RemoveRoomVo removeRoomVo, boolean paramBoolean) {
				if(removeRoomVo != null){
					int recode = removeRoomVo.recode;
					if(recode == 200){
						// The server setting defaults to an empty string, which never contains the
						// marker.
						String server = sp.getString("join_et_server1", "");
						// Removed users get the native notice only in continue-invite mode and
						// when the server setting lacks the marker.
						if (isFromGoToInvite && server.indexOf("conference-host.example") < 0) {
							DeleteUserRoom(userIdList);
						}
						CommonUtil.showToast(
								CreateOrgRoomUserListActivity.this,
								R.string.imm_create_room_list_item_remove_premuser_200, Toast.LENGTH_SHORT);

						// Removes entries from premUserList at each position in posiList order,
						// then gives the adapter both lists.
						for(int i = 0;i<posiList.size();i++){
							premUserList.remove((int) posiList.get(i));
						}
						if(adapter != null){
							adapter.updateHasInviteData(posiList, premUserList);
						}
					}else if(recode == 400){
						CommonUtil.showToast(
								CreateOrgRoomUserListActivity.this,
								R.string.imm_create_room_list_item_remove_premuser_400, Toast.LENGTH_SHORT);
					}else if(recode == 401){
						CommonUtil.showToast(
								CreateOrgRoomUserListActivity.this,
								R.string.imm_create_room_list_item_remove_premuser_401, Toast.LENGTH_SHORT);
					}else if(recode == 402){
						CommonUtil.showToast(
								CreateOrgRoomUserListActivity.this,
								R.string.imm_create_room_list_item_remove_premuser_402, Toast.LENGTH_SHORT);
					}else if(recode == 500){
						CommonUtil.showToast(
								CreateOrgRoomUserListActivity.this,
								R.string.imm_create_room_list_item_remove_premuser_500, Toast.LENGTH_SHORT);
					}
				}
			}
		});
	}

	/* 通知被移出会议室的用户：会议室已移除 */
	public void DeleteUserRoom(List<Integer> userIdList) {
		// The notice is built only when the m_bGkInno preference is 1; otherwise the method does
		// nothing.
		if (SpUtil.getSharePerference(this).getInt("m_bGkInno", 0) == 1) {
			try {
				// The message holds a native msgId, a msgcallback of type update whose msg carries
				// status roomRemove and the roomId, autoSave 1, and arrUserId with each id as a
				// string.
				JSONObject iqObj = new JSONObject();
				iqObj.put("msgId", NativeFuncs.nativeGetMsgId());
				JSONObject msgcallbackObj = new JSONObject();
				msgcallbackObj.put("msgType", "update");
				JSONObject msgObj = new JSONObject();
				msgObj.put("Call-ID", "phone");
				msgObj.put("status", "roomRemove");
				msgObj.put("roomId", roomId);

				msgcallbackObj.put("msg", msgObj);
				iqObj.put("msgcallback", msgcallbackObj);

				iqObj.put("autoSave", 1);

				int size = userIdList.size();

				JSONArray jsonArray = new JSONArray();
				for (int i = 0; i < size; i++) {
					jsonArray.put(String.valueOf(userIdList.get(i)));
				}
				iqObj.put("arrUserId", jsonArray);
				Log.i("createOrgRoomActivity", "createOrgRoomActivity" + iqObj.toString());
				NativeFuncs.nativeSendMsg(iqObj.toString());
			} catch (Exception e) {
				Log.i("createOrgRoomActivity", "createOrgRoomActivity" + "catch");
			}

		}
	}
	/**
	 * The invite request runs off the UI thread. onPostExecute, on the UI thread, shows the toast
	 * and finishes the activity whatever the result.
	 */
	class InventUserAsyncTask extends AsyncTask<Integer, Void, Integer> {
		@Override
		protected Integer doInBackground(Integer... params) {
			Response response = new Response();
			sentInventUserFromServer(response);
			// response is the only channel from the request callback to this return value.
			return response.status;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Only 200 counts as success; the result is unboxed here.
			if (result == 200) {
				String server = sp.getString("join_et_server1", "");
				// The native invite is sent unless the marker string occurs after the first
				// character of the server setting.
				if (server.indexOf("conference-host.example") <= 0) {
					InviteUserMeeting(room);
				}

				CommonUtil.showToast(CreateOrgRoomUserListActivity.this,
						getString(R.string.imm_opt_ok1), Toast.LENGTH_SHORT);
			} else {
				CommonUtil.showToast(CreateOrgRoomUserListActivity.this,
						getString(R.string.imm_get_data_from_fail), Toast.LENGTH_SHORT);
			}
			finish();
		}
	}

	private void sentInventUserFromServer(final Response response) {
		String server = sp.getString("join_et_server1", "");
		Request request = new Request();
		request.context = this;
		request.requestUrl = R.string.imm_api_method_invite;
		IntegerParser jsonParser = new IntegerParser();
		request.jsonParser = jsonParser;
		TreeMap<String, String> paramMap = new TreeMap<String, String>();
		request.requestDataMap = paramMap;
		paramMap.put("userId", userId + "");
		paramMap.put("roomId", roomId + "");
		// The marker in the server setting chooses the attendee format: contact strings when
		// present, numeric ids otherwise.
		if (server.indexOf("conference-host.example") > 0) {
			paramMap.put("attendees", getOrgContactUserId());
		} else {
			paramMap.put("attendees", getIactiveOrgContactUserId());
		}
		request.requestDataMap = paramMap;
		SOAServiceUtils serviceUtils = new SOAServiceUtils();
		serviceUtils.getDataFromServer(request, new SOAServiceUtils.DataCallback<Integer>() {
			@Override
			public synchronized void processData(Integer data, int status, String info) {
				response.info = info;
				response.status = status;
				if (data != null) {
					response.status = data;
				}
			}
		});
	}

	// 获取被邀请用户ID(组织版)
	private String getOrgContactUserId() {
		// Collects each chosen contact's contact string except the current user's, comparing it
		// with userId as text. Example: "12" and "15" with userId 12 give "15".
		StringBuilder ids = new StringBuilder();
		for (Map.Entry<Integer, OrgContact> entry : checkRecordsMap.entrySet()) {
			if (!entry.getValue().contact.equals(userId + "")) {
				ids.append(entry.getValue().contact + ",");
			}
		}
		// The last comma is trimmed, so two contacts "a" and "b" give "a,b", and an empty
		// selection gives "".
		if (ids.toString().endsWith(",")) {
			ids.delete(ids.length() - 1, ids.length());
		}
		return ids.toString();
	}

	// 获取被邀请用户ID(iactive)
	private String getIactiveOrgContactUserId() {
		// Unlike the contact-string version, this keeps the trailing comma: ids 5 and 8 give
		// "5,8,".
		StringBuilder ids = new StringBuilder();
		for (Map.Entry<Integer, OrgContact> entry : checkRecordsMap.entrySet()) {
			if (entry.getValue().id != userId) {
				ids.append(entry.getValue().id + ",");
			}
		}
		return ids.toString();
	}

	public void InviteUserMeeting(Room room) {
		// Without a room there is nothing to describe, so no message is sent.
		if (room == null) {
			return;
		}

		try {
			JSONObject iqObj = new JSONObject();
			iqObj.put("msgId", NativeFuncs.nativeGetMsgId());
			JSONObject msgcallbackObj = new JSONObject();
			msgcallbackObj.put("msgType", "inviteMT");
			JSONObject msgObj = new JSONObject();
			msgObj.put("Call-ID", "phone");
			msgObj.put("roomID", room.roomId);
			msgObj.put("roomName", room.roomName);
			msgObj.put("roomInfo", room.roomSubject);
			msgObj.put("startTime", room.startTime);
			msgObj.put("endTime", room.endTime);

			msgcallbackObj.put("msg", msgObj);
			iqObj.put("msgcallback", msgcallbackObj);

			iqObj.put("autoSave", 1);

			// String.split drops trailing empty strings, so "5,8," becomes ["5","8"].
			String[] userIds = getIactiveOrgContactUserId().split(",");

			if (userIds != null) {
				JSONArray jsonArray = new JSONArray();
				for (int i = 0; i < userIds.length; i++) {
					jsonArray.put(userIds[i]);
				}
				iqObj.put("arrUserId", jsonArray);
			}
			// The same logging tag and message layout as DeleteUserRoom is used; here msgType is
			// inviteMT and msg carries the room's id, name, subject and times.
			Log.i("createOrgRoomActivity", "createOrgRoomActivity" + iqObj.toString());
			NativeFuncs.nativeSendMsg(iqObj.toString());
		} catch (Exception e) {
			Log.i("createOrgRoomActivity", "createOrgRoomActivity" + "catch");
		}

	}
}
