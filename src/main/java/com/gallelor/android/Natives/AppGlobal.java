/*
 * Holds the process-wide singleton that starts the native meeting layer, along with static message
 * codes and status flags. getInstance builds the singleton once from the first context. The
 * constructor clears m_static_isExit, creates the shared UserLoginTool if none exists, and runs
 * initialize. initialize derives m_nHid from the local MAC address, then calls NativeFuncs.init,
 * nativeCreate with {"hid":...} and nativeSetDrawMode, in that order. It then records the local IP
 * and version name and creates the static MainHandlerMsg that getIpRunnable later posts to, so
 * getInstance must run before that runnable.
 */
package com.gallelor.android.Natives;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import cn.com.lanrator.utils.UserLoginTool;

import com.iactivetv.android.Natives.ConfigMethod;
import com.iactivetv.android.Natives.NativeFuncs;
import com.gallelor.android.ActiveMeeting7.Login1Activity;

import org.json.JSONObject;

public class AppGlobal {
	private static final String TAG = "MeetingGlobal";
	public static final int CNTS_PRO_MASTER_LIST = 50;
	public static final int CNTS_PRO_ST_ONLY_AUDIO_CONF = 51;
	public static final int CNTS_PRO_ST_REGIEST_GK_RES = 52;
	public static final int CNT_USER_DEVICE_CTRL_CMD = 54;
	public static final int CNT_ONVIF_STATUS = 55;

	public static final int handler_Device = 70;
	public static final int handler_UsbCapChange = 71;
	public static AppGlobal m_AppGlobal = null;

	// 服务器状态通知
	public static final int CNRS_PRO_ST_P2P_CALL_STATUS = 41;
	public static final int CNRS_PRO_ST_P2P_HANGUP = 42;
	public static final int CNRS_PRO_ST_P2P_ESTABLISHED = 43; // 成功建立会话
	public static final int CNTS_PRO_ST_P2P_CREATE_DECODER = 44;

	public static final int CNTS_PRO_ST_P2P_MESSAGE = 62;
	public static final int CNTS_PRO_ST_P2P_INFO = 63;

	/**
	 * handler_valueGetIp is the Message.what sent by getIpRunnable, and MainHandlerMsg matches it.
	 */
	public static final int handler_valueGetIp = 3001; // 获取IP
	public static final int handler_LoginIAOW_Create = 3002; // 登录跳转到create
	public static final int handler_login_outonline = 3003; // 跳转到主界面
	public static final int handler_isGetIpOK = 67;
	public static final int handler_datalength = 68;
	public static final int handler_LiveUpdateUrl = 69;
	public static final int handler_Update = 72;
	public static final int handler_SendTwoStreamDlg = 73;
	public static final int handler_m_isStopVideoStream = 74;
	public static final int handler_CNRS_PRO_ST_P2P_CALL_STATUS = 75;
	public static final int handler_CNRS_PRO_ST_P2P_HANDUP = 76;
	public static final int handler_CNTS_PRO_ST_REGIEST_GK_RES = 77;
	public static final int handler_CNT_USER_DEVICE_CTRL_CMD = 78;
	public static final int handler_m_CallUserP2PDlg = 79;
	public static final int handler_again_openIPC = 80;
	public static final int handler_CNT_ONVIF_STATUS = 81;
	public static final int handler_CNT_MENU_VISIABLE = 82;
	public static final int handler_CNTS_PRO_ST_P2P_MESSAGE = 83;
	public static final int handler_playringstop = 84;
	public static final int handler_goMeeting = 85;
	public static final int handler_removelogout = 86;
	
	// 底层是否已经初始化
	public static boolean m_InitDataSuccess = false;
	public static int m_MeetingType = -1;
	public static int m_sipencWidth;
	public static int m_sipencHeight;

	public static String m_StrIP = "";
	public static String m_meetingparams = "";

	/**
	 * Stays 0 until initialize fills it from the MAC address.
	 */
	public int m_nHid = 0; // Hid
	public Context m_context;

	private SharedPreferences sp;
	public static UserLoginTool m_UserLoginTool = null; // android登陆
	public static MainHandlerMsg m_MainHandler = null;
	public String strVersion = "";

	/**
	 * The constructor is private, so instances come only from getInstance.
	 */
	private AppGlobal(Context context) {
		m_context = context;
		m_static_isExit = false;
		if (m_UserLoginTool == null) {
			m_UserLoginTool = new UserLoginTool(m_context);
		}
		initialize();
	}

	/**
	 * The context is used only on the first call; later calls return the existing instance
	 * whatever context is passed.
	 */
	public static AppGlobal getInstance(Context context) {

		if (m_AppGlobal == null) {

			m_AppGlobal = new AppGlobal(context);
		}

		return m_AppGlobal;
	}

	private void initialize() {
		m_nHid = ConfigMethod.LocalMacAddressToInt(ConfigMethod
				.getLocalMacAddressFromIp());
		NativeFuncsInit();
	}

	private void NativeFuncsInit() {
		// init must run before nativeCreate.
		NativeFuncs.init();
		String meeting_ctrl_params = "";
		try {
			JSONObject meeting_ctrl = new JSONObject();
			meeting_ctrl.put("hid", m_nHid);
			meeting_ctrl_params = meeting_ctrl.toString();
		} catch (Exception e) {
		}

		NativeFuncs.nativeCreate(meeting_ctrl_params);
		NativeFuncs.nativeSetDrawMode(1);

		// Set once the native calls return, without checking any result from them.
		m_InitDataSuccess = true;
		m_StrIP = Login1Activity.getLocalIpAddress();

		strVersion = getVersionName();

		// The no-looper Handler constructor binds this handler to the calling thread's Looper, so
		// getInstance must be called on a thread that has one; no SharedPreferences are passed.
		m_MainHandler = new MainHandlerMsg(null, m_context);
		// Status events decoded by the handler are passed on through this LocalBroadcaster.
		m_MainHandler.SetUserStatusInterface(new UserStatusInterface.LocalBroadcaster(m_context));
	}

	public String getVersionName() {
		PackageManager packageManager = m_context.getPackageManager();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(m_context.getPackageName(), 0);
			return  packInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returned when the package lookup throws, so callers may get a null version.
		return null;
	}
	
	// 线程，处理Message
	public static Runnable getIpRunnable = new Runnable() {
		@Override
		public void run() {
			// Removing any queued handler_valueGetIp first keeps at most one of them pending in
			// the queue.
			AppGlobal.m_MainHandler.removeMessages(handler_valueGetIp);
			Message msg = new Message();
			msg.what = handler_valueGetIp;
			AppGlobal.m_MainHandler.sendMessage(msg);
		}

	};

	/**
	 * Reset to false whenever the singleton is constructed.
	 */
	public static boolean m_static_isExit = false;

}
