/*
 * Hosts the main screen of the meeting client: four bottom-bar tabs swap fragments into one
 * content frame, and the login stored in shared preferences decides whether a tab shows its
 * content or a login fragment. onCreate reads the stored credentials and may start a native
 * gatekeeper login. It then wires the tabs and clicks the join-room tab. Last, it routes the
 * launching intent by its TAG extra to a tab or straight into a meeting. setButton keeps one tab
 * disabled as the selected one and can refuse a switch. While the screen is resumed, a local
 * broadcast receiver shows kick-out dialogs and can log in again.
 */
package com.bravino.android.ActiveMeeting7;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.lanrator.fragment.ConstactFatherFragment;
import cn.com.lanrator.fragment.CreateOrgRoomListFragment;
import cn.com.lanrator.fragment.CreateRoomListFragment;
import cn.com.lanrator.fragment.IRoomFragmentListener;
import cn.com.lanrator.fragment.JoinRoomListFragment;
import cn.com.lanrator.fragment.LoginFragment;
import cn.com.lanrator.fragment.OrgContactFatherFragment;
import cn.com.lanrator.fragment.UserSettingFragment;
import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.utils.StartMeeting;
import cn.com.lanrator.utils.StringUtils;
import cn.com.lanrator.view.CustomStyleDialog;
import cn.com.lanrator.vo.CreateRoomInfo;
import cn.com.lanrator.vo.MeetingInfo;
import cn.com.lanrator.vo.Room;

import com.iactivetv.android.Natives.NativeFuncs;
import com.gallelor.android.ActiveMeeting7.BaseApplication;
import com.gallelor.android.Natives.AppGlobal;
import com.gallelor.android.Natives.MainHandlerMsg;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Fragments call back through setBarButtonView to mark a tab as selected without loading a new
 * fragment.
 */
public class JoinRoomActivity extends FragmentActivity implements IRoomFragmentListener{

	protected static final String TAG = "JoinRoomActivity";
	/**
	 * Bottom-bar tabs; buttom_invoice is the contacts tab, as contactListener and setBarButtonView
	 * case 2 show.
	 */
	private ImageButton buttom_join_room,buttom_create_room, buttom_user_setting,buttom_invoice;
	/**
	 * The tab that is currently selected and disabled; null until the first setButton call.
	 */
	private View oldButtonView;
	/**
	 * 1 while the create-room tab is selected, 0 otherwise; set by setButton.
	 */
	private int  isFooter_createroom = 0;
	private String enterprisename,username,userpass, mcuip;
	/**
	 * Time of the last back press that showed the exit toast, in ms; it starts at 0, so the first
	 * press always shows the toast.
	 */
	private long         mExitTime;
	private SharedPreferences  sp;
	private Context mContext;
	/**
	 * Set from the launching intent and used once by the contacts tab for verified users, which
	 * then clears the flag.
	 */
	private boolean  isFromCreateOrgRoomComeBack = false;
	private ArrayList<Integer>  continueCheckList;
	private CreateRoomInfo roomInfo;
    /**
     * 用户类型
     */
    
    int userType =0;
    /**
     * 消息 
     */
    private FrameLayout notify_room_point_layout;
	private TextView notify_room_point_num;
	
	
	/**
	 * 新近创建的ID
	 */
	
	private int  mNewCreateRoomId = 0;

	/**
	 * The most recently created instance, reachable from other classes.
	 */
	public static JoinRoomActivity m_JoinRoomActivity;

	public static boolean isShowInviteJoinMeeting=false;
	
	/**
	 * Reset to 0 on every resume.
	 */
	public static int	isJoinRoomActivityFinish=0;

	/**
	 * Device type code handed to the native layer right before the gatekeeper login.
	 */
	int utpEx_Android = 53;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imm_activity_join);
		mContext = JoinRoomActivity.this;
		m_JoinRoomActivity = this;
		BaseApplication.getInstance().addActivity(this);
		AppGlobal.getInstance(this);

		findView();
		setListener();
		rpLoginOrSetting();
		// 跳转页面
		onNewIntent(getIntent());


	}

	/**
	 * Builds a JSON payload of the user, the trimmed password and the trimmed server, then sends a
	 * native login. It sends only when the stored m_bGkInno is 1 and the user is neither online
	 * nor already mid-login. isInitUserLoginGKOnline is set before the native call, so repeated
	 * calls send no second login; the kick-out dialog clears it to allow a new attempt. Exceptions
	 * are caught and dropped, so a failure sends nothing.
	 */
	public void SetUserLoginGK(String strLoginAccount,String strLoginPwd,String strserver) {
		// 默认走GK方式登陆
		try {
			JSONObject jsonData = new JSONObject();
			jsonData.put("user", strLoginAccount);

			jsonData.put("pass", strLoginPwd.trim());
			jsonData.put("server", strserver.trim());

			Log.i(TAG, "nativeLogin " + strLoginAccount);

			int gkNo = sp.getInt("m_bGkInno", 0);
			if (gkNo==1) {
				// 内网登录
				if (!MainHandlerMsg.m_isUserOnline && !MainHandlerMsg.isInitUserLoginGKOnline) {
					MainHandlerMsg.isInitUserLoginGKOnline = true;
					NativeFuncs.nativeSetDeviceType(utpEx_Android);
					// The account goes as GBK bytes, and the JSON as bytes in the platform default
					// charset, with flag 1.
					NativeFuncs.nativeLogin(strLoginAccount.getBytes("GBK"), jsonData.toString().getBytes(), 1);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Besides binding views, this loads the login fields that later methods read, so it must run
	 * before rpLoginOrSetting and before any tab click.
	 */
	private void findView() {
		buttom_join_room = (ImageButton) findViewById(R.id.buttom_join_room);
		buttom_create_room = (ImageButton) findViewById(R.id.imm_buttom_create_room);
		buttom_user_setting = (ImageButton) findViewById(R.id.imm_buttom_user_setting);
		buttom_invoice = (ImageButton) findViewById(R.id.imm_buttom_invoice);
		notify_room_point_layout = (FrameLayout)findViewById(R.id.imm_notify_room_point_layout);
		notify_room_point_num = (TextView)findViewById(R.id.imm_notify_room_point_num);

		sp = SpUtil.getSharePerference(mContext);
		
		userType = sp.getInt("userType", 0);

		enterprisename = sp.getString("enterprisename", "");
		username = sp.getString("loginname", "");
		userpass = sp.getString("password", "");
		mcuip = sp.getString("mcu_ip","");

		//只计算缓存在此usr/mcu上的房间
		if (sp.getString("join_et_server1", "").indexOf("liveuc.net") <= 0) {
			SharedPreferences.Editor edit = sp.edit();
			edit.putString("loged.room.infos.storage.json", "");
			edit.commit();
			SetUserLoginGK(username, userpass, mcuip);
		}
	}

	/**
	 * onCreate also calls this with the launching intent, so a fresh start and a later re-delivery
	 * are routed the same way.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		getSelectOrgContactIntent(intent);
	}

	/**
	 * Copies the return flags into fields, then simulates a tab click chosen by TAG. performClick
	 * runs the tab's listener, so the listeners must already be set. A blank or unknown TAG
	 * changes no tab.
	 */
	public void getSelectOrgContactIntent(Intent intent)
	{
		if (intent != null) {
			isFromCreateOrgRoomComeBack  = intent.getBooleanExtra("isFromCreateOrgRoomComeBack", false);
			roomInfo = (CreateRoomInfo)intent.getSerializableExtra("CreateRoomInfo");
			continueCheckList = intent.getIntegerArrayListExtra("imm.continue.select.org.contact");
			String tag = intent.getStringExtra("TAG");
			if(!StringUtils.isBlank(tag))
			{
				if(tag.equals("CreateOrgRoomActivity"))
				{
					buttom_join_room.performClick();
				}
				else if(tag.equals("OrgContactActivity"))
				{
					buttom_join_room.performClick();
				}
				else if(tag.equals("CreateRoomComeBack"))
				{
					buttom_invoice.performClick();
				}
				else if(tag.equals("CreateOrgRoomInfoActivityComeBack"))
				{
					// Stored so that the next create-room load for a verified user receives it
					// once.
					mNewCreateRoomId = intent.getIntExtra("RoomID", 0);
					buttom_create_room.performClick();
				}
				else if(tag.equals("CreateOrgRoomInfoActivitySuccess"))
				{
					// Shows the created-room list, then starts the meeting in host role 1, using
					// the room carried in the intent together with its RoomID extra.
					buttom_create_room.performClick();
					int roomId = intent.getIntExtra("RoomID", 0);
					Room room = intent.getParcelableExtra("RoomInfo");
					room.roomId = roomId;
					room.userRole = 1;
					startMeeting(room);
				}
				else  if(tag.equals("isFromEditContactComeBack"))
				{
					buttom_invoice.performClick();
				}
			}
		}
	}


	/**
	 * Shows the settings icon if a positive userId is stored, and the login icon otherwise.
	 */
	@SuppressLint("NewApi") private void rpLoginOrSetting(){
		int userId = sp.getInt("userId", 0);
		if(userId>0)
		{
			buttom_user_setting.setBackgroundDrawable(getResources().getDrawable(R.drawable.imm_bar_user_setting));
		}
		else
		{
			buttom_user_setting.setBackgroundDrawable(getResources().getDrawable(R.drawable.imm_bar_user_login));
		}
	}
	/**
	 * The join-room tab is clicked right after its own listener is set, which makes it the first
	 * screen; the other listeners are set afterwards and are not triggered here.
	 */
	private void setListener() {
		buttom_join_room.setOnClickListener(joinRoomListener);
		buttom_join_room.performClick();
		buttom_create_room.setOnClickListener(createRoomListener);
		buttom_invoice.setOnClickListener(contactListener);
		buttom_user_setting.setOnClickListener(userSettingListener);
	}

	/**
	 * JoinRoomListFragment
	 */
	JoinRoomListFragment joinRoomListFragment;
	/**
	 * Replaces the content with a new join list on the back stack, unless setButton refuses the
	 * switch.
	 */
	private View.OnClickListener joinRoomListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (setButton(v)) {
				FragmentTransaction transaction = getSupportFragmentManager()
						.beginTransaction();
				joinRoomListFragment = new JoinRoomListFragment();
				//输入房间号 进入的
				transaction.replace(R.id.imm_fl_content, joinRoomListFragment,
						"JoinRoomListFragment");
				// 返回键 监听
				transaction.addToBackStack("tag");
				transaction.commit();
			} else {
				return;
			}

			setButton(v);
		}
	};
	
	OrgContactFatherFragment orgContactFatherFragment;
	/**
	 * A logged-in user gets the plain contact fragment when userType is 0 and the organisation one
	 * otherwise. Without a positive userId, a login fragment of type 2 appears instead.
	 */
	private View.OnClickListener contactListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!setButton(v)) {
				return;
			}
			
			int userId  = sp.getInt("userId", 0);
			
			if(userId>0)
			{
				if(userType==0)
				{
					// 未验证登陆的 
					FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
					ConstactFatherFragment constactFatherFragment=new ConstactFatherFragment();
					fragmentTransaction.replace(R.id.imm_fl_content, constactFatherFragment, "ConstactFatherFragment");
					fragmentTransaction.addToBackStack(null);
					fragmentTransaction.commit();
				}
				else
				{
					// 校验是否已经验证用户
					FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
					orgContactFatherFragment=new OrgContactFatherFragment();
					
					// The continued selection is passed only when returning from organisation room
					// creation with a non-empty list. The flag is cleared after the commit, so
					// later visits start fresh.
					if (isFromCreateOrgRoomComeBack)
					{
						if(continueCheckList!=null&&continueCheckList.size()>0)
						{
							orgContactFatherFragment.setComeFromCreateOrgRoomComeBack(isFromCreateOrgRoomComeBack);
							orgContactFatherFragment.setIsFromCreateRoomCheckList(continueCheckList);
						}
					}
					
					fragmentTransaction.replace(R.id.imm_fl_content, orgContactFatherFragment, "OrgContactFatherFragment");
					fragmentTransaction.addToBackStack(null);
					fragmentTransaction.commit();
					isFromCreateOrgRoomComeBack = false;
				}
			}
			else
			{
				// 去登录
				gotoLogin(2);
			}
		}
	};

	/**
	 * CreateRoomListFragment  onclick
	 */
	private View.OnClickListener createRoomListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!setButton(v)) {
				return;
			}
			
			
			gotoCreateRoomFragment();
		}
	};
       
	/**
	 * User_Setting
	 */
	private View.OnClickListener userSettingListener = new View.OnClickListener() {
		// Without a positive userId this shows login type 3; otherwise it shows the settings
		// fragment on the back stack.
		@Override
		public void onClick(View v) {
			if (!setButton(v)) {
				return;
			}
			int userId  = sp.getInt("userId", 0);
			if(userId <=0)
			{
				// 去登录
				gotoLogin(3);
			}
			else
			{
				UserSettingFragment  userSetting = new UserSettingFragment();
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.replace(R.id.imm_fl_content, userSetting,"UserSettingFragment");
				// 返回键 监听
				transaction.addToBackStack(null);
				transaction.commit();
			}
		}
	};

	/**
	 * 底部导航按钮
	 */
	private boolean setButton(View v) {

		// Leaving the contacts tab for another tab is refused while a verified user's organisation
		// contact fragment has not finished reloading. Returning false makes the caller skip
		// loading its fragment.
		if(oldButtonView!=null)
			if(oldButtonView.getId()== R.id.imm_buttom_invoice)
			{
				if (oldButtonView.getId() != v.getId())
				{
					if(userType==1)
					{
						if(!orgContactFatherFragment.isReloadOk)
						{
							return false;
						}
					}
				}
			}

		// The previous tab is re-enabled only when a different tab was pressed. The pressed tab is
		// then disabled, so a selected tab cannot be clicked again.
		if (oldButtonView != null) {
			if (oldButtonView.getId() != v.getId())
				oldButtonView.setEnabled(true);
		}
		if (v.getId() == buttom_create_room.getId()) {
			isFooter_createroom = 1;
		} else {
			isFooter_createroom = 0;
		}
		v.setEnabled(false);
		oldButtonView = v;

		return true;
	}

	/**
	 * 去登录
	 * 1:创建房间使用无法
	 * 2:联系人使用时弹出
	 * 3:用户设置使用时弹出
	 */
	private void gotoLogin(int type) {
		// The type is passed both through the setter and through the arguments bundle. Unlike the
		// tab loads, this replacement is not added to the back stack.
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		LoginFragment loginFragment = new LoginFragment();
		loginFragment.setType(type);
		Bundle  args = new Bundle();
		args.putInt("type", type);
		loginFragment.setArguments(args);
		
		transaction.replace(R.id.imm_fl_content, loginFragment,"LoginFragment");
		transaction.commit();
	}

	private void gotoMain()
	{
		Intent intent = new Intent(mContext, MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 按两次返回退出程序
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here. A first press, or one more than 2000 ms after the last toast,
		// shows the toast and records the time. A press within 2000 ms (for example 1500 ms later)
		// marks the user as kicked out and exits the application. Other keys get the default
		// handling.
		if (keyCode  == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, R.string.imm_exist_app_ts, Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				MainHandlerMsg.m_kickoutUser = true;
				BaseApplication.getInstance().exit();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		CommonUtil.showToast(mContext, "come back", Toast.LENGTH_LONG);
	}

	/**
	 * 接口回调方法
	 */
	@Override
	public void setBarButtonView(int param) {
		// Only updates the tab selection through setButton, without loading a fragment; any value
		// other than 1 to 3 selects the join-room tab.
		switch (param) {
		case 1:// 创建房间
			setButton(buttom_create_room);
			break;
		case 2:// 通讯录
			setButton(buttom_invoice);
			break;
		case 3:// 用户设置
			setButton(buttom_user_setting);
			break;
		default:// 加入房间
			setButton(buttom_join_room);
			break;
		}
	}
	/**
	 * Makes the same icon choice as rpLoginOrSetting, but from the caller's value instead of the
	 * stored userId.
	 */
	@SuppressLint("NewApi") public void setRpLoginOrSetting(int param )
	{
		if(param>0)
		{
			buttom_user_setting.setBackground(getResources().getDrawable(R.drawable.imm_bar_user_setting));
		}
		else
		{
			buttom_user_setting.setBackground(getResources().getDrawable(R.drawable.imm_bar_user_login));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * 1:创建房间
	 */
	public void gotoCreateRoomFragment() {
		// Without a positive userId this shows login type 1. Otherwise plain users get the room
		// list and verified users get the organisation list.
		int userId =sp.getInt("userId", 0);
	    if(userId<=0)
		{
			//去登录
			gotoLogin(1);
		}
		else
		{
			// 进入创建房间页面
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			if(userType==0)
			{
				// 未验证登陆的 
				CreateRoomListFragment createRoomListFragment=new CreateRoomListFragment();
				
				transaction.replace(R.id.imm_fl_content, createRoomListFragment, "CreateRoomListFragment");
				// 返回键 监听
				transaction.addToBackStack(null);
				transaction.commit();
			}
			else
			{
				// 验证登陆的
				CreateOrgRoomListFragment createOrgRoomListFragment =new CreateOrgRoomListFragment();
				
				transaction.replace(R.id.imm_fl_content, createOrgRoomListFragment,"CreateOrgRoomListFragment");
				
				// The id set by a return from the room info screen is handed over once and then
				// reset to 0.
				createOrgRoomListFragment.setmNewCreateRoomId(mNewCreateRoomId);
				// 返回键 监听
				transaction.addToBackStack(null);
				transaction.commit();
				mNewCreateRoomId = 0;
			}
		}
	}

	/**
	 * 更新消息点
	 */
	public void updatePoint(int num)
	{
		
		// A count of 0 hides the badge and any other value shows it; the text is set either way.
		if(num==0)
			notify_room_point_layout.setVisibility(View.GONE );
		else
			notify_room_point_layout.setVisibility(View.VISIBLE );
		notify_room_point_num.setText(num+"");
	}

	@Override
	protected void onResume() {
		super.onResume();
		isJoinRoomActivityFinish= 0;

		// A fresh receiver is registered on every resume and removed in onPause, so kick-out
		// notices reach only the visible screen.
		localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
    	IntentFilter intentFilter = new IntentFilter();
    	intentFilter.addAction("Imm_LocalBroadCast_Action_OnlineInfo_Msg_InviteMTkickout");
    	intentFilter.addAction("Imm_LocalBroadCast_Action_OnlineInfo_Mykickout");

    	immKickOutUserBroadcastReceived = new ImmKickOutUserBroadcastReceived();
    	//注册localReceiver
    	localBroadcastManager.registerReceiver(immKickOutUserBroadcastReceived, intentFilter);
	}

	@Override
	protected void onPause() {
		super.onPause();

	      // 注销接收器并置空
        if (localBroadcastManager != null && immKickOutUserBroadcastReceived != null) {
            localBroadcastManager.unregisterReceiver(immKickOutUserBroadcastReceived);
            immKickOutUserBroadcastReceived = null;
        }
	}
	
	private LocalBroadcastManager localBroadcastManager = null;
	private ImmKickOutUserBroadcastReceived immKickOutUserBroadcastReceived = null;
    /**
     * Handles two local actions: an invite kick-out, which shows a dialog only while
     * MainHandlerMsg.m_kickoutUser is set, and a plain logout notice.
     */
    class ImmKickOutUserBroadcastReceived extends BroadcastReceiver {

    	public ImmKickOutUserBroadcastReceived() {
			super();
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals("Imm_LocalBroadCast_Action_OnlineInfo_Msg_InviteMTkickout"))
			{
				// The dialog is built inside a runnable posted through mHandler, which is bound to
				// the thread that created the activity.
				mHandler.post(new Runnable(){
					@Override
					public void run() {
						if(MainHandlerMsg.m_kickoutUser){
							CustomStyleDialog.Builder builder = new CustomStyleDialog.Builder(mContext);

							builder.setTitle(R.string.imm_comm_dialog_title);
							builder.setMessage(R.string.imm_login_error_userlogined_forceKickout1);
							builder.setCancelable(false);

							builder.setPositiveButton(R.string.imm_ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// 被 kick后，重置autoKickOutOld并重新登录
									NativeFuncs.nativeLoginOut();
									NativeFuncs.nativeSetAutoKickOutOld(1);
									SharedPreferences  sp = SpUtil.getSharePerference(mContext);
									String strLoginAccount = sp.getString("loginname", "");
									String strLoginPwd = sp.getString("password", "");
									String strServer = sp.getString("mcu_ip","");
									MainHandlerMsg.isInitUserLoginGKOnline = false;
									SetUserLoginGK(strLoginAccount,strLoginPwd,strServer);
									dialog.dismiss();
									MainHandlerMsg.m_kickoutUser = true;
								}
							});
							builder.setNegativeButton(R.string.imm_btn_cancel, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									dialogInterface.dismiss();
									// Cancelling clears the flag, so later invite kick-out
									// broadcasts show no dialog until something sets it again.
									MainHandlerMsg.m_kickoutUser = false;
								}
							});
							CustomStyleDialog loginErrorUserLogined = builder.create();
							loginErrorUserLogined.show();
						}
					}
				});
			}else if(action.equals("Imm_LocalBroadCast_Action_OnlineInfo_Mykickout")){
				CustomStyleDialog.Builder builder = new CustomStyleDialog.Builder(JoinRoomActivity.this.mContext);
				builder.setTitle(R.string.imm_comm_dialog_title);
				builder.setMessage(R.string.imm_user_logout);
				builder.setPositiveButton(R.string.imm_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
			}
		}
    }
	/**
	 * Processes no messages; it is used only to post work.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

		}
	};
	
	/**
	 * Fills MeetingInfo from the stored preferences and the room; if no server address is stored,
	 * it shows a toast and starts nothing. For enterprise users the organisation login name
	 * replaces the username field itself, so the field stays changed for later calls. An empty
	 * nickname falls back to the room's host name.
	 */
	private void startMeeting(Room room) {

		// 进入会议,建立视频
		StartMeeting startMeeting = new StartMeeting();
		MeetingInfo meetingInfo = new MeetingInfo();
		meetingInfo.srvIP = sp.getString("mcu_ip","");
		if(CommonUtil.isBlank(meetingInfo.srvIP)){
			CommonUtil.showToast(mContext, R.string.imm_join_other_srvip_isnull, Toast.LENGTH_SHORT);
			return;
		}
		meetingInfo.roomId =room.roomId;
		meetingInfo.roompass =  room.roomPass;
		String nickName = sp.getString("nickname", "");

		if(StringUtils.isNotBlank(enterprisename))
		{
			meetingInfo.enterprisename = enterprisename;
			username = sp.getString("orgloginname", "");//企业登录帐号
		}
		meetingInfo.isAnonymous =0;
		meetingInfo.username = username;
		meetingInfo.userpass = userpass;
		meetingInfo.nickname = (nickName==null||"".equals(nickName))?room.hostName:nickName;//房间主持人名称
		meetingInfo.userType = room.userRole;

		// Room details go to StartMeeting only when the marker host appears after the first
		// character, the opposite case of the check in findView.
		if(sp.getString("join_et_server1", "").indexOf("liveuc.net") > 0){
			startMeeting.setRoomInfo(room);
		}
		startMeeting.start(mContext,meetingInfo);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();	
	}
}
