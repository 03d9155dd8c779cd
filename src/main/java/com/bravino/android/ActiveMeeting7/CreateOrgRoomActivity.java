/*
 * Lets a user fill in a form that books a meeting room and invites chosen contacts, then submits
 * it to the server and pushes an invitation message. Setup reads the user id and nickname from
 * shared preferences and requests the room limits. It then restores the contact map and any
 * earlier form from intent extras. createRoom gathers the form into a CreateRoomInfo through
 * getRoomInfo and checks it, then goToCreate attaches the invitee list and createRoomToServer
 * posts it. Many steps branch on whether the saved server address contains one host substring
 * after its first character; this picks the contact field used for invitees, whether the start
 * time is shown, the time format and whether text is URL-encoded. The contact map, roomInfo and
 * roomLimit are fields shared across these steps, and roomLimit is set by a server callback, so
 * checks skip it while it is null.
 */
package com.bravino.android.ActiveMeeting7;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.com.lanrator.calendar.CalendarActivity;
import cn.com.lanrator.parser.CreateRoomParser;
import cn.com.lanrator.parser.RoomLimitParser;
import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.utils.DateUtils;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.utils.StringUtils;
import cn.com.lanrator.view.SpinnerView;
import cn.com.lanrator.view.TitleBarView;
import cn.com.lanrator.vo.CreateRoomInfo;
import cn.com.lanrator.vo.OrgContact;
import cn.com.lanrator.vo.Request;
import cn.com.lanrator.vo.Room;
import cn.com.lanrator.vo.RoomLimit;

import com.iactivetv.android.Natives.NativeFuncs;
import com.gallelor.android.ActiveMeeting7.BaseActivity;
import com.gallelor.android.ActiveMeeting7.BaseApplication;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateOrgRoomActivity extends BaseActivity {
    public static final String TAG = "CreateOrgRoomActivity";
	/**
	 * Intent extra key for the map of selected contacts passed between this screen and the contact
	 * screens.
	 */
	public static final String CREATE_ROOM_INFO_USER_KEY="imm.create.org_room.info_user";
	/**
	 * Intent extra key for a CreateRoomInfo snapshot, so the form can be restored after visiting
	 * the contact screens.
	 */
	public static final String CREATE_ROOM_INFO_KEY="imm.create.org_room.info";
	public static final String CREATE_ROOM_STARTDATE="imm.create.room.startdate";
	public static final String CREATE_ROOM_ENDDATE = "imm.create.room.enddate";
	public static final String CREATE_ROOM_STARTTIME = "imm.create.room.starttime";
	public static final String CREATE_ROOM_ENDTIME = "imm.create.room.endtime";
	public static final String IS_FROM_ORG_CONTACT="imm.is.from.org.contact";
	/**
	 * Key under which returned results carry the updated contact map in onActivityResult.
	 */
	public static final String GOTO_CREATE_ROOM_KEY = "imm.goto.create.org.room";
	/**
	 * Passed as true to the calendar screen together with the current start date.
	 */
	public static final String CALENDAR_SELECT_LESS_BOOL = "imm.date.select.less";
	public static final String CREATE_ROOM_GO_ON_INVITE = "imm.create.room.go.on.invite";
	/**组织结构选择用户*/
	public static final String CONTINUE_SELECT_ORG_CONTACT = "imm.continue.select.org.contact";
	/**接邀请执行继续邀请*/
	public static final String CREATE_ROOM_GO_ON_INVITE_ROOM_ID = "imm.create.room.go.on.invite.roomid";
	public static final String CREATE_ROOM_GO_ON_INVITE_USER = "imm.create.room.go.on.invite.user";
	public static final String CREATE_ROOM_INFO_GO_ON_INVITE_KEY="imm.create.room.info.go.on.invite";
    /**
     * Called from the limit request's callback; until then roomLimit stays null and every limit
     * check is skipped.
     */
    public void setRoomLimit(RoomLimit roomLimit) {
        this.roomLimit = roomLimit;
    }
    
    //标题栏
  	private TitleBarView mTitleBarView;
  	//房间最大用户数
  	private EditText roomUserCount;
  	//房间预设时间
  	private SpinnerView roomTimelong;
  	//返回按钮
   	private LinearLayout title_come_back;
   	private EditText create_room_name;
   	private EditText create_room_startDate;
   	private EditText create_room_startTime;
   	private EditText create_room_message;
   	private Button create_room_btn;
   	private EditText org_create_room_user;
   	private ImageButton org_contact_user_list_btn;
   	private TableRow mCreateStartTimeLayout;

   	/**
   	 * Same object as this activity; used as the Context for intents, dialogs and requests.
   	 */
   	private Context mContext;
   	
   	private int roomType=2;
   	/**
   	 * Hour and minute shared with setTime, which fills them before opening the time picker.
   	 */
   	private int hourOfDay;
   	private int minute;
   	
   	/**
   	 * Logged-in user's id from shared preferences; 0 when none is stored. Used to leave the user
   	 * out of the invitee lists.
   	 */
   	private int userId = 0;
   	private String nickname;
 
    private SharedPreferences sp;
    
    /**
     * Server-supplied limits; null until the getRoomLimitData callback succeeds.
     */
    private RoomLimit roomLimit = null;
    
    private int comeBackType=2;
    //此类房间创建方式
    private int createType = 1;
    /**
     * Default bandwidth used while no limit has arrived, and the value sent as roomStd in the
     * create request.
     */
    private int roomStd = 384;
    
    private String enterprisename ;
    private String username;
    private String userpass;
    
    /**
     * Picks which TAG value BackActivity sends to JoinRoomActivity.
     */
    private boolean isFromOrgContact=false;
    
    private CreateRoomInfo roomInfo;
    private ArrayAdapter<CharSequence> adapter;
    
  //勾选框选取成员记录
	public Map<Integer,OrgContact> checkRecordsMap = new HashMap<Integer,OrgContact>();
	/**
	 * Holds the name of the room last sent to the server.
	 */
	public String m_strroominfoname = "";
	
  	@Override
  	protected void loadViewLayout() {
  		// Keeps this activity as mContext and registers it with the application; findViewById
  		// below needs this layout to be in place.
  		this.mContext=this;
		setContentView(R.layout.imm_create_org_room);
		BaseApplication.getInstance().addActivity(this);
  	}

  	@Override
  	protected void findViewById() {
  		mTitleBarView = (TitleBarView)findViewById(R.id.imm_title_bar);
  		
  		roomUserCount = (EditText)findViewById(R.id.imm_create_room_usercount);
  		roomTimelong = (SpinnerView)findViewById(R.id.imm_create_room_time_long);
  		// The second argument appears to set the initially selected item, as processLogic passes
  		// the index of the matching entry there.
  		roomTimelong.setItemAdapter(R.array.imm_create_room_time_long, 1); 
  		title_come_back = (LinearLayout)findViewById(R.id.imm_title_come_back);
  		create_room_name = (EditText)findViewById(R.id.imm_create_room_name);
  		create_room_btn = (Button)findViewById(R.id.imm_create_room_btn);
  		create_room_startDate = (EditText)findViewById(R.id.imm_create_room_startDate);
  		create_room_startTime = (EditText)findViewById(R.id.imm_create_room_startTime);
  		create_room_message = (EditText)findViewById(R.id.imm_create_room_message);
  		org_create_room_user = (EditText)findViewById(R.id.imm_org_create_room_user);
  		org_contact_user_list_btn = (ImageButton)findViewById(R.id.imm_org_contact_user_list_btn);
  		mCreateStartTimeLayout = (TableRow)findViewById(R.id.imm_create_room_startTime_layout);
  		
  		roomTimelong.setExpandImgBtnShow(true);
  		sp = SpUtil.getSharePerference(mContext);
  		//获取登录用户信息
  		userId = sp.getInt("userId",0);
  		nickname = sp.getString("nickname","") ;  		
  		// An empty stored nickname becomes "guest", which also becomes the start of the default
  		// room name.
  		if (nickname == null || "".equals(nickname)) {
  		    nickname = "guest";
        }
 		initTitle();
 		
 		getRoomLimitData(1);
 		//获取组织结构用户传来的数据
 		getFromOrgContactData();
  	}
  	
  	/**
  	 * 获取组织结构用户传来的数据
  	 */
  	public void getFromOrgContactData(){
  		// Restores the contact map and room info from the intent, then chooses a starting room
  		// size that leaves room for every chosen contact plus one.
  		Intent intent = getIntent();
 		isFromOrgContact = intent.getBooleanExtra(IS_FROM_ORG_CONTACT, false);
 		// The map arrives as a Serializable and is cast without checking; a missing extra is
 		// replaced by an empty map just below.
 		checkRecordsMap = (Map<Integer, OrgContact>) intent.getSerializableExtra(CREATE_ROOM_INFO_USER_KEY);
 		if(checkRecordsMap==null){
 			checkRecordsMap = new HashMap<Integer,OrgContact>();
 		}
 		
 		try {
 			roomInfo = (CreateRoomInfo)intent.getSerializableExtra(CREATE_ROOM_INFO_KEY);
 			int selectNum = 0;
 			// A saved count above 0 is reused; otherwise the field defaults to 10. A non-numeric
 			// saved count throws and lands in the catch, which also sets 10.
 			if(roomInfo!=null&&Integer.valueOf(roomInfo.getUserCount())>0){
 				selectNum = Integer.valueOf(roomInfo.getUserCount());
 			}
 			else{
 				roomUserCount.setText("10");
 				selectNum = Integer.valueOf(roomUserCount.getText().toString());
 			}
 			
 			// The sum reduces to the contact count plus one: with 10 seats and 12 contacts, 10 +
 			// (12 - 10) + 1 = 13.
 			if(selectNum<=checkRecordsMap.size()){
				selectNum = selectNum+(checkRecordsMap.size()-selectNum)+1;
			}
 			
 			// The cap applies only if the limit is already set; with a maximum of 8, the 13 above
 			// becomes 8.
 			if(null!=roomLimit&&selectNum>roomLimit.getMaxUser()) {
 			    selectNum = roomLimit.getMaxUser();
 			    selectNum = (selectNum == 0) ? 0 : selectNum;
            }
 			
			roomUserCount.setText(selectNum + "");
		} catch (Exception e) {
			roomUserCount.setText("10");
		}
  	}
  	
  	@Override
  	protected void onResume() {
  		super.onResume();
  		// Sets JoinRoomActivity's static flag to 1 each time this screen comes to the foreground.
  		JoinRoomActivity.isJoinRoomActivityFinish=1;
  	}
  	@Override
  	protected void processLogic() {
  	    // Default room name is the nickname plus a suffix string; a restored roomInfo overrides it
  	    // just below.
  	    String roomName = nickname + getString(R.string.imm_create_room_default_name_suffix);
  		create_room_name.setText(roomName);
  		
  		if(roomInfo!=null) {
  			create_room_name.setText(roomInfo.getRoomName());
  	  		create_room_message.setText(roomInfo.getMessage());
  	  		String server = sp.getString("join_et_server1","");  
  	  		String[] timeArray = getResources().getStringArray(R.array.imm_create_room_time_long);
  	  		
  	  		// Finds the duration entry whose text equals the saved duration and reloads the
  	  		// spinner with that entry selected; with no match the spinner keeps its earlier
  	  		// selection.
  	  		for (int i = 0; i < timeArray.length; i++) {
				if (roomInfo.getRoomTime().equals(timeArray[i])) {
					roomTimelong.cleanSpinnerData();
					roomTimelong.setItemAdapter(R.array.imm_create_room_time_long, i);
				}
			}
  	  		
  	  		if(server.indexOf("liveuc.net")>0) {
  	  			org_create_room_user.setText(getOrgContactUserName());
  	  		}else {
  	  			org_create_room_user.setText(getIactiveOrgContactUserName());
  	  		}
  		}
  		
  		// The contact field is set again after this, from the current map whether or not roomInfo
  		// exists, so this later value is the one shown.
  		setRoomTime();
  		String server = sp.getString("join_et_server1","");  
  		if(server.indexOf("liveuc.net")>0) {
  			String userName = getOrgContactUserName();
  			org_create_room_user.setText(userName);
  		}else {
  			String userName = getIactiveOrgContactUserName();
  			org_create_room_user.setText(userName);
  		}
        // Stored login values are copied into fields; nothing shown in this class reads them
        // afterwards.
        enterprisename = sp.getString("enterprisename","");
        username = sp.getString("loginname","");
        userpass = sp.getString("password","");
  	}
  	
  	/**
  	 * Fills the start date and time from the restored room info when both are present, otherwise
  	 * from the current clock. It then hides the start-time row when the server address matches the
  	 * host substring.
  	 */
  	private void setRoomTime(){
  		if(roomInfo!=null&&roomInfo.getStartDate()!=null
  				&& roomInfo.getStartTime()!=null){
  			create_room_startDate.setText(roomInfo.getStartDate());
  			create_room_startTime.setText(roomInfo.getStartTime());
  		}else{
  			
  			long date = new Date().getTime();
  			String date_cur = DateUtils.long2DateString(date);
  			String date_cur_all = DateUtils.long2DateTimeString(date);
  			create_room_startDate.setText(date_cur);
  			create_room_startTime.setText(date_cur_all);
  		}
  		String server = sp.getString("join_et_server1","");  
  		if(server.indexOf("liveuc.net")>0) {
  			mCreateStartTimeLayout.setVisibility(View.GONE);
  			create_room_startDate.setVisibility(View.GONE);
  			create_room_startTime.setVisibility(View.GONE);
  		}else {
  			mCreateStartTimeLayout.setVisibility(View.VISIBLE);
  			create_room_startDate.setVisibility(View.VISIBLE);
  			create_room_startTime.setVisibility(View.VISIBLE);
  		}
  	}
  	
  	@Override
  	protected void setListener() {
  		title_come_back.setOnClickListener(this);
  		create_room_startDate.setOnClickListener(this);
  		create_room_startTime.setOnClickListener(this);
  		create_room_btn.setOnClickListener(this);
  		org_contact_user_list_btn.setOnClickListener(this);
  	}
  	
  	/**
  	 * Shows the common title with the screen title and the back control.
  	 */
  	private void initTitle(){
  		mTitleBarView.setCommonTitle(View.VISIBLE);
		mTitleBarView.setTitleText(R.string.imm_create_room_title);
		mTitleBarView.setTitleComeBack(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// One handler serves every view registered in setListener, dispatching on the view id.
		int id = v.getId();
		if(id==R.id.imm_title_come_back){
			BackActivity();
		}
		else if(id==R.id.imm_create_room_btn){
			
			createRoom(createType);
			
		}
		else if(id==R.id.imm_create_room_startDate){
			String start_date = create_room_startDate.getText().toString().trim();
			
			Intent intent = new Intent(mContext,CalendarActivity.class);
			intent.putExtra(CREATE_ROOM_STARTDATE, start_date);
			intent.putExtra(CALENDAR_SELECT_LESS_BOOL,true);
			// Request code 1 is matched in onActivityResult, which writes the picked date back
			// into the start date field.
			startActivityForResult(intent, 1);
		}
		else if(id==R.id.imm_create_room_startTime){
			setTime(create_room_startTime.getText().toString().trim(), create_room_startTime);
		}
		else if(id==R.id.imm_org_contact_user_list_btn){
			
			// With no contacts chosen it opens the contact picker, otherwise the list of chosen
			// contacts. Both get the current map and a freshly built room info, because this
			// screen finishes and is rebuilt from those extras later.
			if(checkRecordsMap==null||checkRecordsMap.size()==0){
				Intent intent = new Intent(this, OrgContactActivity.class);
				intent.putExtra(CREATE_ROOM_INFO_USER_KEY, (Serializable)checkRecordsMap);
				intent.putExtra(CREATE_ROOM_INFO_KEY, this.getRoomInfo());
				startActivity(intent);
			}
			else{
				Intent intent = new Intent(this, CreateOrgRoomUserListActivity.class);
				intent.putExtra(CREATE_ROOM_INFO_USER_KEY, (Serializable)checkRecordsMap);
				intent.putExtra(CREATE_ROOM_INFO_KEY, this.getRoomInfo());
				startActivity(intent);
			}
			this.finish();
		}
	}
	
	/**
	 * Opens a 24-hour time picker starting from the time in the field, or from the current clock
	 * when the field is empty. The text must be "H:mm", or parsing throws. The chosen time is
	 * written back with the minute padded to two digits and the hour not padded: 9 and 5 give
	 * "9:05", 14 and 30 give "14:30".
	 */
	private void setTime(String time,final EditText target){
		if(time!=null&&!"".equals(time)){
			String[] parts = time.split(":");
			hourOfDay = Integer.parseInt(parts[0]);
			minute = Integer.parseInt(parts[1]);
		}else{
			Calendar mCalendar = Calendar.getInstance();
			hourOfDay = mCalendar.get(Calendar.HOUR_OF_DAY);
			minute = mCalendar.get(Calendar.MINUTE);
		}
		TimePickerDialog cTime=new TimePickerDialog(mContext,R.style.imm_dialog_time , new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
				String temp = selectedHour+":"+selectedMinute;
				if(selectedMinute<10){
					temp = selectedHour+":0"+selectedMinute;
				}
				target.setText(temp);
			}
		},hourOfDay, minute, true);
		cTime.show();
	}
	
	@Override	
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
	    String server = sp.getString("join_et_server1","");
		// Dispatches on the result code first, then on the request code. Code 100 with request 1
		// is a picked date, and with request 3 a new contact map; code 101 is always a new contact
		// map.
		switch(resultCode){
	     case 100:
	    	 String date_rt = data.getStringExtra("imm.date.rt");
			if(requestCode==1){
				create_room_startDate.setText(date_rt);
			}
			else if(requestCode==2){
			}
			else if(requestCode==3){
				// A null map from the result becomes an empty map, so later size checks and loops
				// never see null.
				checkRecordsMap = (Map<Integer, OrgContact>) data.getSerializableExtra(GOTO_CREATE_ROOM_KEY);
				if(checkRecordsMap==null){
		 			checkRecordsMap = new HashMap<Integer,OrgContact>();
		 		}
				if(server.indexOf("liveuc.net")>0) {
		  			org_create_room_user.setText(getOrgContactUserName());
		  		}else {
		  			org_create_room_user.setText(getIactiveOrgContactUserName());
		  		}
			}
			break;
		case 101:
			checkRecordsMap = (Map<Integer, OrgContact>) data.getSerializableExtra(GOTO_CREATE_ROOM_KEY);
			if(checkRecordsMap==null){
	 			checkRecordsMap = new HashMap<Integer,OrgContact>();
	 		}
			if(server.indexOf("liveuc.net")>0) {
	  			org_create_room_user.setText(getOrgContactUserName());
	  		}else {
	  			org_create_room_user.setText(getIactiveOrgContactUserName());
	  		}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 返回Activity事件
	 */
	public void BackActivity(){
		if(isFromOrgContact){
			Intent intent = new Intent(mContext, JoinRoomActivity.class);
			intent.putExtra("TAG", "CreateRoomComeBack");
			startActivity(intent);
		}else{
			Intent intent = new Intent(mContext, JoinRoomActivity.class);
			intent.putExtra("TAG", "CreateOrgRoomInfoActivityComeBack");
			startActivity(intent);
		}
		finish();
	}
	
	/**
     * 处理activity键盘菜单退出) 
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Only the first back-key event, with a repeat count of 0, is handled here, and it is
        // consumed by returning true.
        if ((keyCode == KeyEvent.KEYCODE_BACK) 
                && event.getRepeatCount() == 0) {  
        	BackActivity();
            return true;  
        }
        return super.onKeyDown(keyCode, event);
    }
    
	/**
	 * 创建房间:1、封装房间信息；2、将房间信息更新到后台服务器；
	 * @param createType 创建方式
	 */
	private void createRoom(int createType){
		// Rebuilds roomInfo from the form each time, which also sends another limit request.
		roomInfo = getRoomInfo();
		if(createType==this.createType){
			// The checks run in order and stop at the first failure: count above the server
			// maximum (when the limit has arrived), blank name, count of 0 (a cleared field
			// counts as 0), then a count not above the number of chosen contacts.
			if(roomLimit != null && roomLimit.getMaxUser() < Integer.valueOf(roomInfo.getUserCount())) {
				CommonUtil.showToast(mContext, getString(R.string.imm_create_room_usercount_too_more), Toast.LENGTH_LONG);
				return;
			}
			if(StringUtils.isBlank(roomInfo.getRoomName())){
				CommonUtil.showToast(mContext, getString(R.string.imm_create_room_roomname_isnotnull), Toast.LENGTH_LONG);
				return;
			}
			
			int selectNum = Integer.valueOf(roomInfo.getUserCount());
			if(selectNum==0){
				CommonUtil.showInfoDialog(mContext, this.getString(R.string.imm_create_room_user_is_0));
				return;
			}else if(checkRecordsMap.size() >= selectNum){
				CommonUtil.showInfoDialog(mContext, this.getString(R.string.imm_create_room_user_too_more));
				return;
			}
			
			if(roomInfo!=null&&roomInfo.getStartTime()!=null&&roomInfo.getEndTime()!=null){
				String server = sp.getString("join_et_server1","");
				String startTime = roomInfo.getStartTimeAll();
         		String endTime = roomInfo.getEndTime();
				// The two time formats differ: with the host substring, the start string carries
				// seconds, so a parser ending in 2 is used.
				Long start_t=0l,end_t=0l;
				if(server.indexOf("liveuc.net")>0) {
					start_t = CommonUtil.dateTimeString2LongNotss2(startTime);
					end_t = CommonUtil.dateTimeString2LongNotss2(endTime);
				}else {
					start_t = CommonUtil.dateTimeString2LongNotss(startTime);
					end_t = CommonUtil.dateTimeString2LongNotss(endTime);
				}
				try{
					// An end time 600000 ms (10 minutes) or less from now blocks creation: with a
					// 1-hour room, a start more than 50 minutes in the past is refused.
					if(end_t-System.currentTimeMillis()<=600000){
						CommonUtil.showToast(mContext, R.string.imm_create_room_end_time_before_currenttime, Toast.LENGTH_SHORT);
						return;
					}
					else if(System.currentTimeMillis()-start_t>=7200000){
						CommonUtil.showToast(mContext, R.string.imm_create_room_start_time_too_early, Toast.LENGTH_SHORT);
					}
				}catch(Exception e){
					
				}
			}
			
			// Disabled to stop repeat submissions; the failure branch of the create callback makes
			// it clickable again.
			create_room_btn.setClickable(false);
			goToCreate();
		}
	}
	
	/**
	 * Reads every form field into a new CreateRoomInfo and derives the end time by adding the
	 * chosen number of hours to the start. The duration number comes from dropping the last two
	 * characters of the spinner text; Integer.valueOf throws if what is left is not digits.
	 */
	private CreateRoomInfo getRoomInfo(){
		String room_name_str = create_room_name.getText().toString().trim();
		String room_start_date = create_room_startDate.getText().toString().trim();
		String room_start_time = create_room_startTime.getText().toString().trim();
		// An empty count field becomes "0" so later parsing gives 0 rather than failing.
		String room_user_count = roomUserCount.getText().length() == 0 ? "0" : roomUserCount.getText().toString();
		String room_message = create_room_message.getText().toString().trim();
		// 去掉时长文字末尾的两个字符，得到小时数
		String roomtime = roomTimelong.getText().substring(0, roomTimelong.getText().length()-2);
		getRoomLimitData(Integer.valueOf(roomtime));
		
		String start_all = room_start_date+" "+room_start_time;

		roomInfo = new CreateRoomInfo();
		roomInfo.setRoomTime(roomTimelong.getText());
		roomInfo.setRoomName(room_name_str);
		// Until the limit has arrived the room keeps the default bandwidth.
		roomInfo.setRoomStd(roomLimit == null ? roomStd : roomLimit.getMaxBandwidth());
		roomInfo.setUserCount(room_user_count);
		roomInfo.setStartDate(room_start_date);
		roomInfo.setStartTime(room_start_time);
		String server = sp.getString("join_et_server1","");
		if(server.indexOf("liveuc.net")>0) {
			// With the host substring, ":00" seconds are appended and the end time is kept with
			// seconds. A start of 09:30 and 2 hours gives an end of 11:30:00, or 11:30 in the
			// other branch.
			String startTimeAll = start_all+":00";
			roomInfo.setStartTimeAll(startTimeAll);
			Long startTimeall_long = DateUtils.dateTimeString2Long(startTimeAll,"yyyy-MM-dd HH:mm:ss");
			startTimeall_long = DateUtils.getMoveHourDate(startTimeall_long, Integer.valueOf(roomtime));
			String time = DateUtils.long2TimeString(startTimeall_long,"yyyy-MM-dd HH:mm:ss");
			roomInfo.setEndTime(time);
		}else {
			roomInfo.setStartTimeAll(start_all);
			Long startTimeall_long = DateUtils.dateTimeString2Long(start_all,"yyyy-MM-dd HH:mm");
			startTimeall_long = DateUtils.getMoveHourDate(startTimeall_long, Integer.valueOf(roomtime));
			String time = DateUtils.long2TimeString(startTimeall_long,"yyyy-MM-dd HH:mm");
			roomInfo.setEndTime(time);
		}
		roomInfo.setMessage(room_message);
		
		return roomInfo;
	}
	
	/**
	 * Builds the invitee list from the chosen contacts and stores it on roomInfo before posting,
	 * so it must follow getRoomInfo in createRoom.
	 */
	public void goToCreate(){
		String inviteds="";
		String server = sp.getString("join_et_server1","");  
		if(server.indexOf("liveuc.net")>0) {
			inviteds = getOrgContactUserId();
		}else {
			inviteds = getIactiveOrgContactUserId();
		}
		roomInfo.setInviteds(inviteds);
		createRoomToServer();
	}
	
	/**
	 * Joins the id of each contact other than the user, each followed by a comma. With ids 5 and 9
	 * and user 3 it gives "5,9,", in the map's iteration order; an empty map gives "".
	 */
	private String getIactiveOrgContactUserId(){
		StringBuilder sb = new StringBuilder();
		for(Map.Entry<Integer, OrgContact> entry:checkRecordsMap.entrySet()){
			if(entry.getValue().id != userId){
				sb.append(entry.getValue().id+",");
			}
		}
		return sb.toString();
	}
	
	/**
	 * Same filter as the id list, but joins nicknames for display in the contact field.
	 */
	private String getIactiveOrgContactUserName(){
		StringBuilder sb = new StringBuilder();
		for(Map.Entry<Integer, OrgContact> entry:checkRecordsMap.entrySet()){
			if(entry.getValue().id != userId){
				sb.append(entry.getValue().nickname+",");
			}
		}
		return sb.toString();
	}
	
	/**
	 * Used with the host substring: compares and joins each contact's contact string instead of
	 * its numeric id, dropping the entry equal to the user id as text.
	 */
	private String getOrgContactUserId(){
		StringBuilder sb = new StringBuilder();
		for(Map.Entry<Integer, OrgContact> entry:checkRecordsMap.entrySet()){
			if(!entry.getValue().contact.equals(userId+"")){
				sb.append(entry.getValue().contact+",");
			}
		}
		return sb.toString();
	}
	
	/**
	 * Nicknames for the same contacts chosen by the contact-string filter.
	 */
	private String getOrgContactUserName(){
		StringBuilder sb = new StringBuilder();
		for(Map.Entry<Integer, OrgContact> entry:checkRecordsMap.entrySet()){
			if(!entry.getValue().contact.equals(userId+"")){
				sb.append(entry.getValue().nickname+",");
			}
		}
		return sb.toString();
	}
	
	/**
	 * Requests the user's limits; the roomtime argument is not sent. On success the callback
	 * stores the result and calls setRoomLimitView; on failure roomLimit keeps its previous value.
	 */
	private void getRoomLimitData(final int roomtime) {

		Request request = new Request();
		request.context = mContext;
		request.requestUrl = R.string.imm_api_method_room_get_limits;
		request.jsonParser = new RoomLimitParser();
		request.requestDataMap = new TreeMap<String, String>();
		request.requestDataMap.put("userId", userId+"");
		
		getDataFromServer(request, new DataCallback<RoomLimit>() {
			@Override
			public void processData(RoomLimit paramObject, boolean paramBoolean) {
				if (paramBoolean) {
					setRoomLimit(paramObject);
					setRoomLimitView();
				}
			}
		});
	}

    /**
     * Reads the maximum user count and collects the preset counts that do not exceed it into a
     * local list.
     */
    private void setRoomLimitView() {
        int maxMember = roomLimit.getMaxUser();
        List<String> userCountArr = new ArrayList<String>();
        for (String r : getResources().getStringArray(R.array.imm_create_room_usercount)) {
            if (Integer.valueOf(r) <= maxMember)
                userCountArr.add(r);
        }
    }

	/**
	 * 创建房间到服务器。
	 */
	public void createRoomToServer() {
		// Builds the create request from roomInfo and the user id. TreeMap keeps the parameters
		// ordered by key.
		try {
			String server = sp.getString("join_et_server1","");  
			boolean isLiveuc = false;
			if(server.indexOf("liveuc.net")>0) {
				isLiveuc = true;
			}
			Request request = new Request();
			request.context = mContext;
			request.requestDataMap = new TreeMap<String, String>();
			request.jsonParser = new CreateRoomParser();
			request.requestUrl = R.string.imm_api_method_room_create;
			request.requestDataMap.put("userId", userId+"");
			
			request.requestDataMap.put("isMixScreen", "1");
			if(isLiveuc) {
				request.requestDataMap.put("roomName", roomInfo.getRoomName());
				request.requestDataMap.put("roomType", "2");
				m_strroominfoname=roomInfo.getRoomName();
			}else {
				// Without the host substring, the name and subject are URL-encoded as UTF-8, and
				// no roomType is sent.
				request.requestDataMap.put("roomName", URLEncoder.encode(roomInfo.getRoomName(), "utf-8"));
				m_strroominfoname=roomInfo.getRoomName();
			}
			
			request.requestDataMap.put("startTime", roomInfo.getStartTimeAll());
			request.requestDataMap.put("endTime", roomInfo.getEndTime());
			request.requestDataMap.put("roomStd", roomStd + "");
			request.requestDataMap.put("roomUCount", roomInfo.getUserCount());
			if(isLiveuc) {
				request.requestDataMap.put("roomSubject", roomInfo.getMessage());
			}else {
				request.requestDataMap.put("roomSubject", URLEncoder.encode(roomInfo.getMessage(), "utf-8"));
			}
			
			request.requestDataMap.put("roomInvites", roomInfo.getInviteds());

			getDataFromServer(request, new DataCallback<Room>() {
				@Override
				public void processData(Room paramObject, boolean paramBoolean) {
					Room room = paramObject;
					// Success is a non-null room with code 200: it opens JoinRoomActivity with the
					// new room id, sends the invitations and finishes this screen.
					if (room!=null && 200 == room.returnCode) {
						
						Intent intent = new Intent(mContext, JoinRoomActivity.class);
						
						intent.putExtra("TAG", "CreateOrgRoomInfoActivityComeBack");
						intent.putExtra("RoomID", room.roomId);
						mContext.startActivity(intent);
						InviteUserMeeting(room);
						
						finish();
					} else {
						// A null room shows the failure text with nothing appended, otherwise with
						// the returned code, and the create button becomes clickable again.
						String returnStatus = room == null ? "" : String.valueOf(room.returnCode);
						CommonUtil.showInfoDialog(mContext,getString(R.string.imm_create_room_fail) + returnStatus);
						create_room_btn.setClickable(true);
					}
				}
			});
		} catch (UnsupportedEncodingException e) {
			CommonUtil.showInfoDialog(mContext, getString(R.string.imm_create_room_fail));
		}
	}
	/**
	 * 向受邀用户发送会议邀请消息
	 * 
	 * @param room
	 */
	public void InviteUserMeeting(Room room) {
	     try {  
			JSONObject m_jsonobject  = new JSONObject();
			m_jsonobject.put("msgId",NativeFuncs.nativeGetMsgId());
			JSONObject m_msgcallback  = new JSONObject();
			m_msgcallback.put("msgType", "inviteMT");
			JSONObject m_jsonmsg = new JSONObject();
			m_jsonmsg.put("Call-ID", "phone");
			m_jsonmsg.put("roomID", room.roomId);
			m_jsonmsg.put("roomName", roomInfo.getRoomName());
			m_jsonmsg.put("roomInfo", roomInfo.getMessage());
			m_jsonmsg.put("startTime", roomInfo.getStartTimeAll());
			m_jsonmsg.put("endTime", roomInfo.getEndTime());
			m_msgcallback.put("msg", m_jsonmsg);
			m_jsonobject.put("msgcallback", m_msgcallback);
			m_jsonobject.put("autoSave", 1); 
			// String.split drops trailing empty strings, so "5,9," gives ["5", "9"].
			String[] arrPush = roomInfo.getInviteds().split(",");
			if(arrPush != null){
				JSONArray mJSONArray = new JSONArray();
				for(int i=0; i<arrPush.length; i++){
					mJSONArray.put(arrPush[i]);
				}
				m_jsonobject.put("arrUserId", mJSONArray);
			}
			
			Log.i("createOrgRoomActivity", "createOrgRoomActivity"+m_jsonobject.toString());
		    NativeFuncs.nativeSendMsg(m_jsonobject.toString());  
		} catch (Exception ex) {  
			Log.i("createOrgRoomActivity", "createOrgRoomActivity"+"catch");
		} 		
	}
}
