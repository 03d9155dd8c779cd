/*
 * Shows the rooms a user can join and starts a meeting when one is tapped. onCreateView wires the
 * views and adapter. onStart parses locally stored rooms, runs RoomAsyncTask to merge them with
 * the server's list, and starts a thread that every 2 s checks a shared-preferences flag and
 * refreshes the list when it is set. Search text is debounced through a Timer and timerHandler
 * into AsyncRoomFilter, which swaps the adapter onto a filtered list; blank text swaps it back.
 * Local broadcasts remove a room or trigger a refresh, and a stored JSON object of notified room
 * ids drives the badge count passed to the host activity.
 */
package cn.com.lanrator.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.lanrator.adapter.JoinRoomAdapter;
import cn.com.lanrator.parser.JoinRoomParser;
import cn.com.lanrator.parser.RoomParser;
import cn.com.lanrator.sort.ClearEditText;
import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.utils.DateUtils;
import cn.com.lanrator.utils.SOAServiceUtils;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.utils.StartMeeting;
import cn.com.lanrator.utils.StringUtils;
import cn.com.lanrator.view.CustomListView;
import cn.com.lanrator.view.LoadingView;
import cn.com.lanrator.view.TitleBarView;
import cn.com.lanrator.vo.CallBackRoomRemoveUser;
import cn.com.lanrator.vo.JoinRoomRtVo;
import cn.com.lanrator.vo.MeetingInfo;
import cn.com.lanrator.vo.Request;
import cn.com.lanrator.vo.Response;
import cn.com.lanrator.vo.Room;

import com.bravino.android.ActiveMeeting7.JoinRoomActivity;
import com.bravino.android.ActiveMeeting7.JoinRoomOthersActivity;
import com.bravino.android.ActiveMeeting7.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JoinRoomListFragment extends Fragment {
	private static final String TAG="JoinRoomListFragment";
	/**
	 * Shared-preferences key for a JSON array of locally stored rooms, each an object with
	 * room_id, room_cid, room_pwd, room_name and room_time; onStart parses it into rooms_info.
	 */
	public final static String LOGED_ROOM_INFOS = "loged.room.infos.storage.json";
	
	private int userId;
	private View mBaseView;
	private CustomListView mCustomListView;
	private LoadingView mLoadingView;
	/**
	 * Backs the main adapter and is the list that item clicks index into; AsyncRefresh and
	 * RoomAsyncTask refill it in place so the existing adapter sees the change.
	 */
	private List<Room> roomList = new ArrayList<Room>();
	/**
	 * Holds search results; filterData clears it on every edit and AsyncRoomFilter fills it on
	 * success.
	 */
	private List<Room> roomList_filter = new ArrayList<Room>();
	private JoinRoomAdapter joinRoomAdapter;
	private TitleBarView mTitleBarView;
	private JoinRoomActivity mContext;
	private View joinRoomEdit;
	private LinearLayout join_list_item_footer_layout;
	private View join_list_item_textviewfooter;
	private String searchValue;
	private ClearEditText mClearEditText;
	private View filter_search_input;
	private SharedPreferences sp;
	private String nickname;
	private OnButtonClick onButtonClick;
	private ProgressDialog progressDialog;

	private String mobiles = "";
	private  String enterpriseName= "";
	private String username;
	private String userpass;
	private String mMcuAddress = "";
	/**
	 * Read by getData's callback to add stored rooms; when the stored string fails to parse, the
	 * previous value is kept.
	 */
	JSONArray rooms_info = null;
	/**
	 * Debounce timer for search; each non-blank edit cancels it and schedules a new one.
	 */
	Timer timer = null;
	private String enterprisename = "";
	
	private LocalBroadcastManager localBroadcastManager = null;
	private ImmRrmoveRoomLocalBroadcastReceived immLocalBroadcastReceived = null;
	/**
	 * Created once per fragment instance in onStart and interrupted in onDestroy; it is not reset
	 * to null, so later onStart calls do not start a second thread.
	 */
	private Thread roomNotifyThread;
	public List<Room> getRoomList() {
		return roomList;
	}
	public OnButtonClick getOnButtonClick() {
		return onButtonClick;
	}

	public void setOnButtonClick(OnButtonClick onButtonClick) {
		this.onButtonClick = onButtonClick;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast requires the host to be JoinRoomActivity; updateJoinRoomActivityPoint calls its
		// updatePoint.
		this.mContext = (JoinRoomActivity) getActivity();
		mBaseView = inflater.inflate(R.layout.imm_fragment_join_list, null);
		// These header and footer views are inflated without a parent so addFooter can attach them
		// to the list view later.
		joinRoomEdit = inflater.inflate(R.layout.imm_join_list_item_footer_other_room, null);
		join_list_item_textviewfooter = inflater.inflate(R.layout.imm_join_list_item_textviewfooter, null);
		filter_search_input= inflater.inflate(R.layout.imm_search_input, null);

		roomList.clear();
		findView();
		initTitle();
		setListener();
		processLogic();
		return mBaseView;
	}
	private void findView() {

		mCustomListView = (CustomListView) mBaseView.findViewById(R.id.imm_lv_join_roomList);
		mCustomListView.setSelector(mContext.getResources().getDrawable(R.drawable.imm_custome_listview_item_seletor));
		mLoadingView = (LoadingView) mBaseView.findViewById(R.id.imm_loading);
		mTitleBarView = (TitleBarView) mBaseView.findViewById(com.gallelor.android.ActiveMeeting7.R.id.imm_title_bar);
		mClearEditText = (ClearEditText) filter_search_input.findViewById(R.id.imm_search_input);
		// The search box starts hidden; it is added as a list header only when isNeedSearch holds.
		mClearEditText.setVisibility(View.GONE);

		join_list_item_footer_layout = (LinearLayout) joinRoomEdit
				.findViewById(R.id.imm_join_list_item_footer_layout);
		sp = SpUtil.getSharePerference(mContext); 
		// A userId of 0 is treated later as no signed-in user, for example by the login-mode check
		// in JoinRoomAsyncTast.
		userId = sp.getInt("userId", 0);
		nickname = sp.getString("nickname", "");
		if (nickname == null || "".equals(nickname)) {
			// Builds a guest name, "guest" followed by getRandomCode(4); this field is used as the
			// nickname only by JoinRoomAsyncTast.
			nickname = "guest" + CommonUtil.getRandomCode(4);
		}
		enterpriseName= sp.getString("enterprisename", "");
		mMcuAddress = sp.getString("join_et_server1", "");
	}
	/**
	 * Called after RoomAsyncTask has filled the list, so the adapter set in processLogic is
	 * already in place.
	 */
	private void addFooter(){
		// Header and footers are removed before being added, so each onStart, which reloads the
		// list, leaves one copy of each.
		mCustomListView.removeFooterView(joinRoomEdit);
		mCustomListView.removeFooterView(join_list_item_textviewfooter);
		if (isNeedSearch()){
			mCustomListView.removeHeaderView(filter_search_input);
			mCustomListView.addHeaderView(filter_search_input);
		}
		mCustomListView.addFooterView(joinRoomEdit);
		mCustomListView.addFooterView(join_list_item_textviewfooter);
	}
	@Override
	public void onStop() {
		super.onStop();
		// Unregistering and clearing the field lets onResume register a fresh receiver after the
		// next start.
		if (localBroadcastManager!= null && immLocalBroadcastReceived != null){
			localBroadcastManager.unregisterReceiver(immLocalBroadcastReceived);
			immLocalBroadcastReceived = null;
		}
	}
	private void initTitle() {
		mTitleBarView.setCommonTitle(View.VISIBLE);
		mTitleBarView.setTitleText(R.string.imm_join_room_btn_title);
	}

	private void setListener() {
		join_list_item_footer_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The footer row opens a separate screen for joining a room not in the list.
				Intent intent = new Intent(mContext,JoinRoomOthersActivity.class);
				startActivity(intent);
			}
		});

		mCustomListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Header and footer rows report id -1 and are ignored; the id, not position,
				// indexes roomList because position also counts header rows.
				if (id != -1){
					Room room = roomList.get((int) id);
					if(room==null)
						return;

					// Only non-permanent rooms with a start time are held back until they start;
					// permanent rooms open at once.
					if(room.isPermanent==0&&!CommonUtil.isBlank(room.startTime)) {
						// A start time with seconds splits into three parts on ':', one without
						// seconds into two. Any other shape leaves startTime at 0, so the room opens
						// as if it had already started.
						String[] timeSplit=room.startTime.split(":");
						long startTime=0;
						if(timeSplit.length==3)
							startTime=DateUtils.dateTimeString2Long(room.startTime);
						else if(timeSplit.length==2)
							startTime=DateUtils.dateTimeString2Long(room.startTime,"yyyy-MM-dd HH:mm");

						// When the parsed start is later than now, a dialog shows the start and
						// end times and the room is not joined.
						if(startTime>System.currentTimeMillis()) {
							CommonUtil.showInfoDialog(mContext,mContext.getString(R.string.imm_join_room_item_time_arrived1) +"\n"
									+mContext.getString(R.string.imm_join_room_item_time_arrived2) + room.startTime+ "\n"
									+ mContext.getString(R.string.imm_join_room_item_time_arrived3)+ room.endTime);

							return;
						}
					}

					startMeeting(room);
				}
			}
		});
		// Every edit goes through filterData, which waits for a pause in typing before searching.
		mClearEditText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				mClearEditText.requestFocus();
				filterData(s.toString());
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				mClearEditText.requestFocus();
			}
		});

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Interrupting wakes the thread's sleep, which makes roomNotifyRunnable return.
		if (roomNotifyThread != null) {
			roomNotifyThread.interrupt();
		}
	}
	@Override
	public void onStart(){
		super.onStart();
		mCustomListView.setCanLoadMore(false);

		username = sp.getString("loginname", "");
		userpass = sp.getString("password", "");
		enterprisename = sp.getString("enterprisename", "");
		
		String strRoomInfo = sp.getString(LOGED_ROOM_INFOS, "");
		// A missing key yields "", giving an empty array so getData adds no stored rooms.
		if (strRoomInfo.equals("") || strRoomInfo == null){
			rooms_info = new JSONArray();
		} else {
			try {
				rooms_info = new JSONArray(strRoomInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// the load reads rooms_info
		new RoomAsyncTask(mLoadingView).execute(0);

		// Clearing the update flag before the poller starts keeps a flag left from earlier from
		// firing a second refresh on top of this load.
		cancelUpdateNotifyRoom();
		if (roomNotifyThread == null){
			
			roomNotifyThread = new Thread(roomNotifyRunnable);
			roomNotifyThread.start();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
		// A resume without a stop (a dialog-style screen on top) keeps the receiver it has.
		if (immLocalBroadcastReceived == null) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("ImmRrmoveRoomLocalBroadcastReceivedCallBackRoomRemoveUser");
			intentFilter.addAction("Imm_LocalBroadCast_Action_OnlineInfo_Msg_InviteMTRefresh");
			immLocalBroadcastReceived = new ImmRrmoveRoomLocalBroadcastReceived();
			localBroadcastManager.registerReceiver(immLocalBroadcastReceived, intentFilter);
		}
		// Redraws rows whose data may have changed while the fragment was paused.
		joinRoomAdapter.notifyDataSetChanged();
	}
	private void processLogic(){
		// The phone number is sent to the server only when non-empty.
		mobiles = CommonUtil.getPhoneNumber(mContext);
		if(mobiles == null){
			mobiles = "";
		}
		joinRoomAdapter = new JoinRoomAdapter(mContext,roomList);
		mCustomListView.setAdapter(joinRoomAdapter);
		mCustomListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {

				new AsyncRefresh().execute(0);
			}
		});
	}

	/**
	 * Fills recentRoomList and response from the room-list call's callback; callers read
	 * response.status as soon as this returns. The merged list holds the server's rooms, then
	 * stored rooms the server did not return, then one demo room when the saved server address
	 * contains a given host text.
	 */
	private void getData(final List<Room> recentRoomList, final Response response){
		//获取服务端响应内容，并进行解析
		Request request = new Request();
		request.context=mContext;
		request.requestUrl=  R.string.imm_api_method_join_room_get;
		request.jsonParser = new RoomParser();
		TreeMap<String, String > map = new TreeMap<String, String>();
		request.requestDataMap= map;
		map.put("userId", userId+"");
		if(mobiles !=null && !mobiles.equals("")){
			map.put("mobiles", mobiles);
		}

		new SOAServiceUtils().<List<Room>>getDataFromServer(request, new SOAServiceUtils.DataCallback<List<Room>>() {

			@Override
			public void processData(List<Room> paramObject, int status, String errorInfo) {
				//如果参数的对象不为空，则添加至列表中
				response.info = errorInfo;
				response.status = status;
				if(paramObject != null ){
					recentRoomList.addAll(paramObject);
				}
				else
					paramObject=new ArrayList<Room>();
				try {
					for (int k = 0; k < rooms_info.length(); k++){
						JSONObject roomItem = rooms_info.getJSONObject(k);
						Room room = new Room();
						room.roomId = roomItem.getInt("room_id");
						room.meetingSerial = roomItem.getString("room_cid");
						room.roomPass = roomItem.getString("room_pwd");
						room.roomName = roomItem.getString("room_name");
						room.startTime = roomItem.getString("room_time");
						
						boolean isOnServer = false;
						for (int j = 0; j < paramObject.size(); j++){
							Room roomitem =  paramObject.get(j);
							// A stored room is dropped when a server room shares its id or serial;
							// for example stored room_id 15 and server roomId 15 leave only the
							// server's copy.
							if (roomitem.roomId == room.roomId || roomitem.meetingSerial.equals(room.meetingSerial)){
								isOnServer = true;
								break;
							}
						}
						//加入参加会议列表
						if (!isOnServer){
							// Type 2 makes a click go through JoinRoomAsyncTast, which verifies
							// the room and password with the server before joining.
							room.roomType = 2;
							recentRoomList.add(room);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				String mcu_ip=sp.getString("join_et_server1", "");
				// indexOf must be greater than 0, so the host text has to appear after the first
				// character; at index 0 no demo room is added.
				if(mcu_ip.indexOf("meetinghost.example")>0){
					Room room = new Room();
					room.roomId = 1276;
					room.roomName =mContext.getString(R.string.imm_demo_room_name_1276);
					room.roomPass = mContext.getString(R.string.imm_demo_room_pass_1276);
					room.isPermRoom = 0;
					room.userRole = 2;
					room.startTime = mContext.getString(R.string.imm_demo_room_time);
					recentRoomList.add(room);
				}



			}
		});
	}

	/**
	 * Same request pattern as getData but against the search method, with searchValue and no
	 * merging of stored rooms.
	 */
	private void getDataFilter(final List<Room> recentRoomList, final Response response){
		//获取服务端响应内容，并进行解析
		Request request = new Request();
		request.context=mContext;
		request.requestUrl=  R.string.imm_api_method_join_room_search;//模糊查找
		request.jsonParser = new RoomParser();
		TreeMap<String, String > map = new TreeMap<String, String>();
		request.requestDataMap= map;
		map.put("userId", userId+"");
		// searchValue was set by filterData before the debounce delay ran out.
		map.put("searchValue", searchValue);

		new SOAServiceUtils().<List<Room>>getDataFromServer(request, new SOAServiceUtils.DataCallback<List<Room>>() {

			@Override
			public void processData(List<Room> paramObject, int status, String errorInfo) {
				//如果参数的对象不为空，则添加至列表中
				response.info = errorInfo;
				response.status = status;
				if(paramObject != null ){
					recentRoomList.addAll(paramObject);
				}

				String mcu_ip=sp.getString("join_et_server1", "");
				if(mcu_ip.indexOf("meetinghost.example")>0){
					Room room = new Room();
					room.roomId = Integer.parseInt(mContext.getString(R.string.imm_demo_room_id));
					room.roomName = mContext.getString(R.string.imm_demo_room_name);
					room.roomPass = mContext.getString(R.string.imm_demo_room_pass);
					room.isPermRoom = 0;
					room.userRole = 2;
					room.startTime = mContext.getString(R.string.imm_demo_room_time);
					recentRoomList.add(room);
				}

			}
		});
	}

	/**
	 * 数据过滤
	 * @param text
	 */
	private void filterData(String text) {
		// Example: typing "a" then "b" within a second schedules a search for "a", cancels it, and
		// schedules "ab"; one second after the last edit timerHandler gets message 1 and runs
		// AsyncRoomFilter. Blank text cancels any pending search and restores the full list.
		searchValue = text;
		roomList_filter.clear();
		if (!StringUtils.isBlank(searchValue)){
			if (timer!=null){
				timer.cancel();
			}
			timer = new Timer();
			//设置超时时间
			TimerTask timertask = new TimerTask() {

				@Override
				public void run() {
					//过滤为空的逻辑已在filterData中判断，所以这里直接执行过滤
					Message message = new Message();
					message.what=1;
					timerHandler.sendMessage(message);
				}
			};
			timer.schedule(timertask, 1000);		//设置超时时间1秒钟
		}else {
			if (timer!=null){
				timer.cancel();
			}
			// Restores an adapter on roomList and re-attaches the refresh listener, undoing the
			// swap AsyncRoomFilter made.
			joinRoomAdapter = new JoinRoomAdapter(mContext, roomList);
			mCustomListView.setAdapter(joinRoomAdapter);
			mCustomListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
				@Override
				public void onRefresh() {

					new AsyncRefresh().execute(0);
				}
			});
			mCustomListView.setCanLoadMore(false);
        }
	}
	/**
	 * Search is offered only to signed-in users (userId above 0) whose userType is 1.
	 */
	private boolean isNeedSearch(){
		int userType = sp.getInt("userType", 0);
		if(sp.getInt("userId", 0)>0&&userType==1){
			return true;
		}
		else{
			return false;
		}
	}

	/**
	 * Joins a room from the list. The server address comes from "mcu_ip", not from
	 * "join_et_server1", and a blank one stops with a toast. The room's badge entry is cleared
	 * before joining.
	 */
	private void startMeeting(Room room){
		StartMeeting startMeeting = new StartMeeting();
		MeetingInfo meeting = new MeetingInfo();
		meeting.srvIP = sp.getString("mcu_ip", "");
		if (CommonUtil.isBlank(meeting.srvIP)) {
			CommonUtil.showToast(mContext, R.string.imm_join_other_srvip_isnull, Toast.LENGTH_SHORT);
			return;
		}
		meeting.roomId = room.roomId;
		meeting.roompass = room.roomPass;
		String joinNickname = sp.getString("nickname", "");
		changeNotifyRoomList(room.roomId);
		// Stored rooms are verified with the server first; server rooms start directly.
		if (room.roomType == 2) {
			new JoinRoomAsyncTast().execute("" + room.roomId, "" + room.roomPass);
		} else {
			// With an enterprise name set, the organisation login name replaces the plain one.
			if (StringUtils.isNotBlank(enterprisename)) {
				meeting.enterprisename = enterprisename;
				username = sp.getString("orgloginname", "");
			}
			// The user joins anonymously unless the room is permanent or their role is 1; an
			// anonymous user with no nickname gets a random guest name, a named one falls back to
			// the host's name.
			if (room.isPermRoom != 1 && room.userRole != 1) {
				meeting.isAnonymous = 1;
				if (joinNickname == null || "".equals(joinNickname)) {
					joinNickname = "guest" + CommonUtil.getRandomCode(4);
				}
			} else {
				meeting.isAnonymous = 0;
				meeting.username = username;
				meeting.userpass = userpass;
				if (joinNickname == null || "".equals(joinNickname)) {
					joinNickname = room.hostName;
				}
			}
			meeting.nickname = joinNickname;
			meeting.userType = room.userRole;
			startMeeting.start(mContext, meeting);
		}
	}


	/**
	 * Runs the search off the UI thread and shows the results; the adapter is swapped onto
	 * roomList_filter even when the call fails, which then shows an empty list.
	 */
	private class AsyncRoomFilter extends AsyncTask<Integer,Integer,List<Room>>{
		private  int status;
		private List<Room> recentRoomList= new ArrayList<Room>();

		@Override
		protected List<Room> doInBackground(Integer... params) {
			Response response = new Response();
			getDataFilter(recentRoomList, response);
			status =  response.status;
			return recentRoomList;
		}

		@Override
		protected void onPostExecute(List<Room> result) {
			super.onPostExecute(result);

			// Status -1 signals a network failure and shows an error dialog.
			if(status == -1){
				CommonUtil.showInfoDialog(mContext, mContext.getString(R.string.imm_net_error));
			}

			if (result != null && status == 200) {
				roomList_filter.clear();
				roomList_filter.addAll(result);
				mLoadingView.setVisibility(View.GONE);
			}
			joinRoomAdapter = new JoinRoomAdapter(mContext, roomList_filter);
			mCustomListView.setAdapter(joinRoomAdapter);
			mCustomListView.setCanLoadMore(false);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * Reloads the room list for pull-to-refresh, the poller and the invite broadcast, then
	 * recounts the badge and ends the pull state.
	 */
	private class AsyncRefresh extends AsyncTask<Integer,Integer,List<Room>>{
		private  int status;

		private List<Room> recentRoomList= new ArrayList<Room>();

		@Override
		protected List<Room> doInBackground(Integer... params) {
			Response response = new Response();
			getData(recentRoomList, response);
			status =  response.status;
			return recentRoomList;
		}

		@Override
		protected void onPostExecute(List<Room> result) {
			super.onPostExecute(result);

			if(status == -1){
				CommonUtil.showInfoDialog(mContext, mContext.getString(R.string.imm_net_error));
			}

			if (result != null && status == 200) {
				roomList.clear();
				roomList.addAll(result);
				mLoadingView.setVisibility(View.GONE);
			}
			joinRoomAdapter.notifyDataSetChanged();
			updateJoinRoomActivityPoint();
			mCustomListView.onRefreshComplete();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * First load of the list, shown behind the LoadingView passed to AsyncTaskBase; status 200 or
	 * 0 replaces roomList and attaches headers and footers.
	 */
	private class RoomAsyncTask extends AsyncTaskBase{
		public RoomAsyncTask(LoadingView loadingView) {
			super(loadingView);
		}
		List<Room> recentRoomList = new ArrayList<Room>();
		@Override
		protected Integer doInBackground(Integer... params) {
			Response response = new Response();
			getData(recentRoomList, response);
			return response.status;
		}
		@Override
		protected void onPostExecute(Integer status) {
			super.onPostExecute(status);
			if(status == -1){
				CommonUtil.showInfoDialog(mContext, mContext.getString(R.string.imm_net_error));
			}else if(status == 200 || status == 0){
				/*
				 * 当status = 0 时，完成本地会议室列表的展示
				 * 当status = 200 时，完成网络获取、本地会议室列表的展示
				 */
				roomList.clear();
				roomList.addAll(recentRoomList);
				joinRoomAdapter.notifyDataSetChanged();
				// Footers are attached only after data arrives, and addFooter removes earlier
				// copies first.
				addFooter();

				updateJoinRoomActivityPoint();
			}else if (status == 0){
				SpUtil.removeSharedPerference(sp, "userId");
			}else {
				CommonUtil.showInfoDialog(mContext, mContext.getString(R.string.imm_net_error));
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * Verifies a stored room with the server; params[0] is the room id and params[1] the password.
	 * On success it builds MeetingInfo from the returned role and login mode and starts the
	 * meeting.
	 */
	private class JoinRoomAsyncTast extends AsyncTask<String, Integer, JoinRoomRtVo>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		private String roomId;
		private String roompass;

		@Override
		protected JoinRoomRtVo doInBackground(String... params) {
			Response response = new Response();
			roomId = params[0];
			roompass = params[1];
			verifyJoinRoom(roomId, roompass, response);
			return (JoinRoomRtVo) response.result;
		}
		@Override
		protected void onPostExecute(JoinRoomRtVo result) {
			super.onPostExecute(result);
			// A null result leaves recode at 0, which falls through to the generic failure toast.
			int recode = 0;
			Integer roomId = 0;
			if(result != null){
				recode = result.getRecode();
				roomId = result.getRoomId();
			}
			// Recode 400 means the room was not found, 405 a wrong password.
			if (400 == recode) {
				CommonUtil.showToast(mContext, R.string.imm_join_room_notexist, Toast.LENGTH_LONG);
			}else if (405 == recode) {
				CommonUtil.showToast(mContext, R.string.imm_join_roompass_error, Toast.LENGTH_LONG);
			} else if(200 == recode) {
				StartMeeting startMeeting = new StartMeeting();
				MeetingInfo meeting = new MeetingInfo();
				meeting.srvIP = sp.getString("mcu_ip", "");
				if (CommonUtil.isBlank(meeting.srvIP)) {
					CommonUtil.showToast(mContext, R.string.imm_join_other_srvip_isnull, Toast.LENGTH_LONG);
					return;
				} else {
					meeting.roomId = roomId;
					meeting.roompass = roompass;
					meeting.isAnonymous = 1;
					meeting.nickname = nickname;
					meeting.userType = result.getUserRole();
					// Role 0 is sent as user type 2 and stays anonymous; any other role keeps its
					// value and joins with the account, e.g. role 1 gives userType 1 with
					// isAnonymous 0.
					if(meeting.userType==0){
						meeting.userType=2;
					}
					if (result.getUserRole()!=0) {
						meeting.isAnonymous = 0;
					}

					// Login modes 0 and 1 require a signed-in user and always use the stored
					// account; mode 2 uses the account only when signed in; any other mode keeps
					// the anonymous settings.
					if(result.getRoomLoginMode()==1||result.getRoomLoginMode()==0){
						if (userId == 0) {
							CommonUtil.showInfoDialog(mContext,getString(R.string.imm_join_error_unable_anonymous));
							return;
						}
						meeting.isAnonymous = 0;
						meeting.username = sp.getString("loginname","");
						meeting.userpass = sp.getString("password","");
						meeting.roompass = roompass;

						if(StringUtils.isNotBlank(enterpriseName)){
							meeting.username = sp.getString("orgloginname","");
							meeting.enterprisename = enterpriseName;
						}

					}else if(result.getRoomLoginMode()==2 && userId != 0){
						if(result.getUserRole()==0){
							meeting.isAnonymous = 1;
						}else {
							meeting.isAnonymous = 0;
						}
						meeting.username = sp.getString("loginname","");
						meeting.userpass = sp.getString("password","");
						meeting.roompass = roompass;

						if(StringUtils.isNotBlank(enterpriseName)){
							meeting.username = sp.getString("orgloginname","");
							meeting.enterprisename = enterpriseName;
						}
					}

					startMeeting.start(mContext, meeting);
				}
			} else {
				CommonUtil.showToast(mContext, R.string.imm_get_data_from_fail, Toast.LENGTH_LONG);
			}
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	public interface OnButtonClick{
		public void onClick();
	}

	//*********************Room List Refresh**********************
	Handler timerHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1){
					new AsyncRoomFilter().execute(1);
					InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mClearEditText.getWindowToken(), 0);
				// Clearing the timer lets the next edit create a fresh one.
				if (timer!=null){
					timer.cancel();
					timer = null;
				}
			}
			super.handleMessage(msg);
		}

	};
	
	/**
	 * Polls every 2 s; each tick asks handler to check the update flag. It ends when the thread is
	 * interrupted, at onDestroy.
	 */
	private Runnable roomNotifyRunnable = new Runnable() {
		
		@Override
		public void run() {
			while (true){
				// The message goes to handler, which runs RefreshRoomList on the thread that
				// created the fragment.
				handler.sendEmptyMessage(0);
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					return;
				}
			}
			
		}
	};
	
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			RefreshRoomList();
		}
	};
	/**
	 * When the update flag is set, it is cleared before the refresh starts so the next two-second
	 * tick does not refresh again.
	 */
	public void RefreshRoomList(){
		
		if (getUpdateNotifyRoom()){
			cancelUpdateNotifyRoom();
			new AsyncRefresh().execute(0);
		}
		
	}
	
	private void cancelUpdateNotifyRoom(){
		
		// commit writes synchronously, so the next poll reads the cleared flag.
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("loged.notify.room.infos.update", false);
		editor.commit();
		
	}
	
	private boolean getUpdateNotifyRoom(){
		
		return sp.getBoolean("loged.notify.room.infos.update", false);
		
	}
	/**
	 * Handles two local broadcasts: one removes a room from the list by id, the other reloads the
	 * whole list.
	 */
	class ImmRrmoveRoomLocalBroadcastReceived extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, android.content.Intent intent) {
			//判断广播消息的状态
				String action = intent.getAction();
				Log.i(TAG, "JoinRoomListFragment action=" + action);
				
				//处理广播
				if (action.equals("ImmRrmoveRoomLocalBroadcastReceivedCallBackRoomRemoveUser")){
					Bundle bundle=intent.getBundleExtra("ImmRrmoveRoomLocalBroadcastReceivedCallBackRoomRemoveUser");
                    if (bundle == null){
                    	return;
                    }
                    
                    final CallBackRoomRemoveUser info=bundle.getParcelable("ImmRrmoveRoomLocalBroadcastReceivedCallBackRoomRemoveUser");
                    if (info == null){
                    	return;
                    }
                    
                    // The list change is posted to mHandler and runs there instead of inside
                    // onReceive.
                    mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							for (int j = 0; j < roomList.size(); j++){
		                    	Room room = roomList.get(j);
		                    	// Each room whose id matches loses its badge entry and its row.
		                    	if (room.roomId == info.m_roomID){
		                    		changeNotifyRoomList(info.m_roomID);
		                    		roomList.remove(j);
		                    		joinRoomAdapter.notifyDataSetChanged();
		                    	}
		                    }
						}
					});
                    
                
				}else if (action.equals("Imm_LocalBroadCast_Action_OnlineInfo_Msg_InviteMTRefresh")){
					new AsyncRefresh().execute(0);
                }
		}
	}
		
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
		}
		
	};
	
	/**
	 * 改变通知列表中会议室信息
	 * 1, 已经进入会议；2, 会议室被删除
	 */
	public void changeNotifyRoomList(int roomId){
		
		// The stored value is a JSON object keyed by room id as text; the key is removed and saved
		// only when present, then the badge is recounted. Example: with keys "15" and "7" and
		// roomId 15, only "7" remains.
		String strRoomInfo = sp.getString("loged.notify.room.infos.storage.json", "");
		SharedPreferences.Editor editor = sp.edit();		//编辑通知JSON串
		try {
			JSONObject jsonObject = null;
			if (strRoomInfo == null || strRoomInfo.equals("")){
				jsonObject = new JSONObject();
			} else {
				jsonObject = new JSONObject(strRoomInfo);
			}
			
			// isNull is true for an absent key as well as a JSON null, so both skip the write.
			if (!jsonObject.isNull("" + roomId)){
				jsonObject.remove("" + roomId);
				editor.putString("loged.notify.room.infos.storage.json", jsonObject.toString());
				editor.commit();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		updateJoinRoomActivityPoint();
	}
	
	/**
	 * Counts rooms in roomList whose id is a key in the stored notification object and passes the
	 * count to the activity; example: keys 3 and 7 with rooms 3 and 5 listed give 1.
	 */
	public void updateJoinRoomActivityPoint(){
		String strRoomInfo = sp.getString("loged.notify.room.infos.storage.json", "");
		JSONObject jsonObject = null;
		try {
			if (strRoomInfo == null || strRoomInfo.equals("")){
				jsonObject = new JSONObject();
			} else {
				jsonObject = new JSONObject(strRoomInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		int point = 0;
		for (int i = 0; i < roomList.size(); i++){
			if (!jsonObject.isNull("" + roomList.get(i).roomId)){
				point++;
			}
		}
		
		mContext.updatePoint(point);
	}
	
	/**
	 * Sends the room id as roomKey with the password and userId; JoinRoomParser turns the reply
	 * into the JoinRoomRtVo placed in response.result.
	 */
	private void verifyJoinRoom(final String roomId, final String roompass, final Response response) {
		Request request = new Request();
		request.context=mContext;
		request.requestUrl= R.string.imm_api_method_room_join_verify_rt;
		request.jsonParser = new JoinRoomParser();
		TreeMap<String, String > map = new TreeMap<String, String>();
		map.put("roomKey", roomId);
		map.put("roompass", roompass);
		map.put("userId", userId + "");
		request.requestDataMap= map;

		new SOAServiceUtils().<JoinRoomRtVo>getDataFromServer(request, new SOAServiceUtils.DataCallback<JoinRoomRtVo>() {

			@Override
			public void processData(JoinRoomRtVo paramObject, int status, String errorInfo) {
				response.result = paramObject;
				response.status = status;
				response.info = errorInfo;
			}
		});
	}

}
