/*
 * Builds the screen through BaseActivity's hooks. loadViewLayout sets the layout, findViewById
 * wires the title bar, processLogic loads the remembered rooms from shared preferences into the
 * number field's drop-down and fills in the saved nickname, and setListener attaches the join
 * button. A click with a non-empty room number sends roomKey, roompass and, when someone is logged
 * in, userId to the join-verify method. The JoinRoomRtVo reply leads either to a toast or to a
 * MeetingInfo. On success the room is moved to the front of the stored JSON list, and StartMeeting
 * opens the meeting.
 */
package com.bravino.android.ActiveMeeting7;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.lanrator.parser.JoinRoomParser;
import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.utils.DateUtils;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.utils.StartMeeting;
import cn.com.lanrator.utils.StringUtils;
import cn.com.lanrator.view.JoinRoomEditTextAndSpinnerView;
import cn.com.lanrator.view.TitleBarView;
import cn.com.lanrator.vo.JoinRoomRtVo;
import cn.com.lanrator.vo.MeetingInfo;
import cn.com.lanrator.vo.Request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gallelor.android.ActiveMeeting7.BaseActivity;
import com.gallelor.android.ActiveMeeting7.BaseApplication;

import java.util.TreeMap;

/**
 * Joins a room by number, password and nickname: anonymously, or as the saved user when one is
 * logged in. Rooms joined here are remembered for the drop-down and the meeting list.
 */
public class JoinAnyoneRoomActivity extends BaseActivity {
	private JoinRoomEditTextAndSpinnerView join_room_number;
	private EditText join_room_nickname;
	private Button join_room_btn;
	private TitleBarView mTitleBarView;
	private SharedPreferences sp;
	/**
	 * Remembered rooms as a fastjson array: loaded in processLogic and written back to preferences
	 * by saveRoom.
	 */
	private JSONArray rooms;
	private View.OnClickListener comeBackOnclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imm_join_room_btn) {
			String roomKey = join_room_number.getText();
			// An empty room number stops here with a toast, and no request is sent.
			if ("".equals(roomKey)) {
				CommonUtil.showToast(context, R.string.imm_join_room_id_isnull, Toast.LENGTH_LONG);
			} else {
				verifyJoinRoom(roomKey, join_room_number.getPasswordText(), join_room_nickname.getText().toString().trim());
			}
		}
	}

	@Override
	protected void findViewById() {
		join_room_number = (JoinRoomEditTextAndSpinnerView) findViewById(R.id.imm_join_room_number);
		join_room_nickname = (EditText) findViewById(R.id.imm_join_room_nickname);
		join_room_btn = (Button) findViewById(R.id.imm_join_room_btn);
		mTitleBarView = (TitleBarView) findViewById(R.id.imm_title_bar);
		mTitleBarView.setCommonTitle(View.VISIBLE);
		mTitleBarView.setTitleText(R.string.imm_join_room_title);
		mTitleBarView.setTitleComeBack(View.VISIBLE);
		mTitleBarView.setComeBackOnclickListener(comeBackOnclickListener);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.imm_activity_join_anyone_room);
		BaseApplication.getInstance().addActivity(this);
	}

	@Override
	protected void processLogic() {
		sp = SpUtil.getSharePerference(this);
		// When nothing is stored, or the text yields no array, rooms becomes a new empty array so
		// that later size and add calls have a list to work on.
		rooms = JSON.parseArray(sp.getString("loged.room.infos.storage.json", ""));
		if (rooms == null) {
			rooms = new JSONArray();
		}
		// Selects the first remembered room, which is the most recently joined because saveRoom
		// inserts at index 0.
		join_room_number.setItemAdapter(rooms, 0);
		join_room_nickname.setText(sp.getString("nickname", ""));
	}

	@Override
	protected void setListener() {
		join_room_btn.setOnClickListener(this);
	}

	/**
	 * Checks the room like JoinRoomListFragment does for remembered rooms, then starts the meeting.
	 */
	private void verifyJoinRoom(final String roomKey, final String roompass, final String nickname) {
		// 0 means nobody is logged in; this decides whether userId is sent and whether rooms that
		// need a login can be entered.
		final int userId = sp.getInt("userId", 0);
		Request request = new Request();
		request.context = this;
		request.requestUrl = R.string.imm_api_method_room_join_verify_rt;
		request.jsonParser = new JoinRoomParser();
		TreeMap<String, String> requestMap = new TreeMap<String, String>();
		requestMap.put("roomKey", roomKey);
		requestMap.put("roompass", roompass);
		if (userId > 0) {
			requestMap.put("userId", userId + "");
		}
		request.requestDataMap = requestMap;
		getDataFromServer(request, new DataCallback<JoinRoomRtVo>() {

			@Override
			public void processData(JoinRoomRtVo result, boolean paramBoolean) {
				// A null result returns without any toast.
				if (result == null) {
					return;
				}
				int recode = result.getRecode();
				// Reply codes: 400 shows the room-not-found toast, 405 the wrong-password toast,
				// 200 continues, and every other code shows the generic failure toast.
				if (400 == recode) {
					CommonUtil.showToast(context, R.string.imm_join_room_notexist, Toast.LENGTH_LONG);
				} else if (405 == recode) {
					CommonUtil.showToast(context, R.string.imm_join_roompass_error, Toast.LENGTH_LONG);
				} else if (200 == recode) {
					MeetingInfo meeting = new MeetingInfo();
					// The meeting always uses the saved MCU server. Without one the join stops
					// here; StartMeeting would otherwise fall back to the same empty setting and
					// build a URI with an empty authority.
					meeting.srvIP = sp.getString("mcu_ip", "");
					if (CommonUtil.isBlank(meeting.srvIP)) {
						CommonUtil.showToast(context, R.string.imm_join_other_srvip_isnull, Toast.LENGTH_LONG);
						return;
					}
					meeting.roomId = result.getRoomId();
					meeting.roompass = roompass;
					// An empty nickname becomes "guest" followed by CommonUtil.getRandomCode(4),
					// so the meeting never gets an empty name.
					meeting.nickname = "".equals(nickname) ? "guest" + CommonUtil.getRandomCode(4) : nickname;
					// Role 0 means an anonymous guest: userType 2 and isAnonymous 1. Any other
					// role becomes the userType with isAnonymous 0; for example, role 3 gives
					// userType 3 and isAnonymous 0.
					meeting.userType = result.getUserRole() == 0 ? 2 : result.getUserRole();
					meeting.isAnonymous = result.getUserRole() == 0 ? 1 : 0;
					// Login modes 0 and 1 need a logged-in user. Without userId the join stops
					// with a toast; otherwise anonymity is turned off, even for role 0, which
					// keeps userType 2.
					if (result.getRoomLoginMode() == 0 || result.getRoomLoginMode() == 1) {
						if (userId == 0) {
							CommonUtil.showToast(context, R.string.imm_join_room_no_rule, Toast.LENGTH_LONG);
							return;
						}
						meeting.isAnonymous = 0;
					}
					// A logged-in user enters with the saved credentials; an enterprise account
					// swaps the login name for orgloginname and passes the enterprise name along.
					if (userId > 0) {
						meeting.username = sp.getString("loginname", "");
						meeting.userpass = sp.getString("password", "");
						String enterpriseName = sp.getString("enterprisename", "");
						if (StringUtils.isNotBlank(enterpriseName)) {
							meeting.username = sp.getString("orgloginname", "");
							meeting.enterprisename = enterpriseName;
						}
					}
					// A room is remembered only after a 200 reply that also passes the server and
					// login-mode checks.
					saveRoom(meeting.roomId, roompass);
					new StartMeeting().start(context, meeting);
				} else {
					CommonUtil.showToast(context, R.string.imm_get_data_from_fail, Toast.LENGTH_LONG);
				}
			}
		});
	}

	/**
	 * Adds the room to the rooms joined by hand, in the form JoinRoomListFragment reads them.
	 */
	private void saveRoom(int roomId, String roompass) {
		// An existing entry with the same room_id is removed first, so the room reappears only
		// once, at the front; break stops after the first match.
		for (int i = 0; i < rooms.size(); i++) {
			if (rooms.getJSONObject(i).getIntValue("room_id") == roomId) {
				rooms.remove(i);
				break;
			}
		}
		JSONObject room = new JSONObject();
		room.put("room_id", roomId);
		// Both cid and name get the room number as text; for example, room 8123 is stored as
		// "8123".
		room.put("room_cid", roomId + "");
		room.put("room_pwd", roompass);
		room.put("room_name", roomId + "");
		room.put("room_time", DateUtils.long2TimeString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
		// Inserted at index 0, so the list runs newest first. The whole array is written back as
		// one JSON string under the key processLogic reads.
		rooms.add(0, room);
		SpUtil.setStringSharedPerference(sp, "loged.room.infos.storage.json", rooms.toJSONString());
	}
}
