package com.gallelor.android.ActiveMeeting7;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.com.lanrator.utils.BluetoothStateBroadcastReceiver;
import cn.com.lanrator.utils.CustomPhoneStateListener;
import cn.com.lanrator.view.AutoFitTextureView;
import cn.com.lanrator.vo.NVRDBCALLUserInfo;
import cn.com.lanrator.vo.Room;
import cn.com.lanrator.vo.UserInfoPoint;
import cn.com.lanrator.vo.UserStatusCls;
import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.UVCCamera;
import com.serenegiant.video.Encoder;
import com.gallelor.android.dialog.ChangeNetWorkDialog;
import com.gallelor.android.dialog.DocumentSearchDialog;
import com.gallelor.android.dialog.DocumentServerList_Dlg;
import com.gallelor.android.dialog.NVRDeparmentDialog;
import com.gallelor.android.dialog.NVRDialog;
import com.gallelor.android.dialog.NewMeetingDialog;
import com.gallelor.android.dialog.Please_quit;
import com.gallelor.android.dialog.Stream_Set_Dlg;
import com.gallelor.android.dialog.VoteDialog;
import com.gallelor.android.domain.ConfigEntity;
import com.gallelor.android.domain.UpdataInfo;
import com.gallelor.android.ewb.SurfaceEwb;
import com.gallelor.android.util.LayoutParamSet;
import com.gallelor.android.util.MarqueeTextView;
import com.gallelor.android.util.MySurfaceCLS;
import com.gallelor.android.util.MyTimer;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import org.json.JSONObject;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.usb.UsbDevice;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import com.iactivetv.android.Natives.NativeFuncs;
import com.serenegiant.video.SurfaceEncoder;
import android.app.AlertDialog;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import cn.com.lanrator.utils.AppMessage;
import cn.com.lanrator.utils.SpUtil;
import com.gallelor.android.Natives.AppGlobal;
import com.gallelor.android.domain.ConfigService;
import java.io.File;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.GregorianCalendar;
import org.json.JSONException;
import android.view.Menu;
import cn.com.lanrator.utils.CommonUtil;
import com.gallelor.android.FloatWindowDemo.FloatWindowService;
import com.gallelor.android.FloatWindowDemo.MyWindowManager;
import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import android.webkit.WebViewClient;
import android.view.ViewGroup;
import java.util.Collection;
import java.util.Iterator;
import cn.com.lanrator.utils.HttpUtil;
import android.annotation.SuppressLint;
import java.nio.Buffer;
import cn.com.lanrator.vo.MasterInfo;
import cn.com.lanrator.vo.ParseVideoutil;
import android.hardware.Camera;
import java.util.Vector;
import org.json.JSONArray;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.RemoteViews;
import java.util.TimerTask;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import cn.com.lanrator.parser.NVRDbcallGetUserListParser;
import cn.com.lanrator.vo.Request;
import java.lang.ref.WeakReference;
import java.util.TreeMap;
import android.content.ContentResolver;

/**
 * Activity for an active meeting. Most of its state is static, so it is shared by every instance
 * and outlives a destroyed instance while the process runs. Static fields therefore keep the
 * previous meeting's values until they are reset.
 */
public class ActiveMeeting7Activity extends BaseActivity1 implements View.OnTouchListener,View.OnClickListener,CameraDialog.CameraDialogParent {

	/**
	 * Non-static inner class: every instance needs an enclosing activity instance and keeps a
	 * reference to it.
	 */
	public class JsonBody  {
		int echo_suppression ; //{"echo_suppression":1}
		String devname ="";
		List<Video> arr_video;
	}

	public static class StreamIDCls {
		public int m_StreamID = 0;
		public int m_StreamWidth = 0;
		public int m_StreamHeight = 0;
		public int m_StreamnBandwidth = 0;
		/**
		 * The label text and m_ish265 are separate fields. Setting one does not update the other,
		 * so both must be changed together.
		 */
		public String m_h265 = "H.264 ";
		public boolean m_ish265 = false;
	}
/**
 * Static reference to an activity instance. It stays set after that instance is destroyed, until
 * it is reassigned or set to null.
 */
public static ActiveMeeting7Activity m_ActiveMeeting7Activity = null;
	protected static final String TAG = "ActiveMeeting";
	
	public static LocalHelper localHelper = null;
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;
	  static byte [] mPixelScreen;

	/**
	 * Non-static inner class: each instance holds a reference to the activity that created it.
	 * Storing instances in the static mPixelVideoList therefore keeps that activity reachable.
	 */
	public class PixelVideoCls{		
		byte [] PixelVideo;
		ByteBuffer 	bmpBufferVideo;	 	
	}
	/**
	 * Starts null. It must be created before the first add or get.
	 */
	public static ArrayList<PixelVideoCls> mPixelVideoList=null;
	static ByteBuffer bmpBufferScreen=null;
	public static  int m_userisRcvvideoOrSendVideo=0;
	 JsonBody jsonbody;
	public final static int MYVIDEO_INSCREEN_JSON=11;
	public final static int JSON_GetDevInfo=100;
	public final static int JSON_GetDevInfo_Ack=101;
	public final static int JSON_GetVideoInfo=102;
	public final static int JSON_GetVideoInfo_Ack=103;
	public final static int JSON_GetMediaInfo=104;
	public final static int JSON_GetMediaInfo_Ack=105;
	public final static int JSON_SetDevParam=106;
	public final static int JSON_LockSecond=107;
	public final static int JSON_Reboot=109;
	public final static int JSON_Meeting_sign=110;
	public final static int JSON_Singin_Ack=111;
	public final static int JSON_DIDA_VOTE_ASK=114;
	public final static int JSON_DIDA_VOTE_ACK=115;
	public final static int CNT_CNTS_Title=33;
	public final static int ERR_MEETING_IN=1002;
	public final static int ERR_INIT_IN=1003;
	public final static int ERR_NO_RESPONSE=1100;
	public final static int ERR_INVITING=1101;
	public final static int ERR_NOHARDWARE=1102;
	public final static int ERR_HANGUP=1103;
	public final static int ERR_HANGWAITING=1104;
	public final static int ERR_HANGNOJOIN=1105;
	public static boolean m_isCanAutoOpenUserVideo=false;
	public static final int ERR_UPDATA=1001;
	/**
	 * 1280 × 720 is 921,600 pixels per decoded video frame. A buffer sized from these limits must
	 * also be multiplied by the bytes per pixel.
	 */
	public static final int MAX_VID_DECODE_WIDTH=1280;
	public static final int MAX_VID_DECODE_HEIGHT=720;
	/**
	 * 1920 × 1080 is 2,073,600 pixels, about 2.25 times the video decode limit above.
	 */
	public static final int MAX_SCREEN_WIDTH=1920;
	public static final int MAX_SCREEN_HEIGHT=1080;
	public static final double dialog_width = 0.45;
	public static final int ALBUM_OK=15;
	public static final int TOUCH_SLOP = 20;
	public static final int RESULT_LoginSuccess = 21;
	private static final int	REQ_LOGIN		= 10;
	private static final int	REQ_SNAPSHOT	= 11;
	private static final int	REQ_SETTING		= 12;
	private static final int	REQ_INVITE		= 13;
	private static final int	REQ_CALLPHONE	= 14;
	public static final int IACTIVESIPPHONE=23;
	public static final int MODE_P2P = 1;		// P2P模式
	public static final int MODE_MEETING = 2;	// 会议模式
	public static int mode = MODE_MEETING;		// 当前房间类型
	public static final String Intent_From_StartActivity_JoinMeetInfo="Intent_From_StartActivity_JoinMeetInfo";
	public static boolean isAnonymous = false;	// 是否作为游客登录
	public static boolean isHisenseZ1 = false;	// 是否为海信一体机
	public static boolean isLogined = false;	// 是否登录成功
	public static boolean isInviteMeeting = false;
	public Handler mBackgroundHandler ;
	public HandlerThread mBackgroundThread;
	public static String m_roomid="";
	/**
	 * Separate from mMainHandler below, although both have the MainHandler type. Assigning one
	 * leaves the other unchanged.
	 */
	public static ActiveMeeting7Activity.MainHandler mHandler;
	public static SharedPreferences sp;
	public static String m_roompwd="";
 public static ArrayList<StreamIDCls> m_StreamIDclsList=null;
 public static Bitmap m_encodeViewBitmap=null;
 public static ArrayList<MySurfaceCLS> m_MySurfaceList=null;
	/**
	 * CAPTURE_STOP is 0, the default value of an int field. So mCaptureState starts in the stopped
	 * state without an explicit assignment.
	 */
	private static final int CAPTURE_PREPARE = 1;
	private static final int CAPTURE_RUNNING = 2;
	private static final int CAPTURE_STOP = 0;
	public AutoFitTextureView mTextureView;
	private Surface mPreviewSurface;
	private UVCCamera mUVCCamera;
	private Encoder mEncoder;
	private int mCaptureState;
	private USBMonitor mUSBMonitor;
	long m_encoder;
    /**
     * Capture state is 0 when idle and 2 once the encoder is prepared; onSurfaceTextureUpdated
     * forwards frames only in state 2.
     */
    private final Encoder.EncodeListener mEncodeListener = new Encoder.EncodeListener() {
        @Override
        public void onPreapared(Encoder encoder) {
            synchronized (mSync) {
                if (mUVCCamera != null) {
                    // This assumes every encoder reporting here is a SurfaceEncoder; the camera
                    // writes straight into its input surface.
                    mUVCCamera.startCapture(((SurfaceEncoder) encoder).getInputSurface());
                }
            }
            // Set after capture has started, so frames are not forwarded before the camera feeds
            // the encoder.
            mCaptureState = CAPTURE_RUNNING;
        }

        @Override
        public void onRelease(Encoder encoder) {
            synchronized (mSync) {
                if (mUVCCamera != null) {
                    mUVCCamera.stopCapture();
                }
            }
            mCaptureState = CAPTURE_STOP;
        }
    };
    /**
     * A checked box with no USB camera opens the device picker. While a USB camera exists, any
     * change, checked or not, tears it down and returns to the built-in camera.
     */
    private final CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            synchronized (mSync) {
                if (isChecked && mUVCCamera == null) {
                    CameraDialog.showDialog(ActiveMeeting7Activity.this);
                } else if (mUVCCamera != null) {
                    // The camera is destroyed before the native compressor and the encoder are
                    // stopped, so nothing writes into a surface being torn down.
                    mUVCCamera.destroy();
                    mUVCCamera = null;
                    if (m_encoder != 0L) {
                        NativeFuncs.nativeCompressEnd(m_encoder);
                    }
                    if (mEncoder != null) {
                        mEncoder.stopRecording();
                        mEncoder = null;
                    }
                    mCaptureState = CAPTURE_STOP;
                    m_isUsbCamera = false;
                    // fall back to the built-in camera
                    if (m_CanCamera2Device) {
                        vidEncWnd2.closeCamera();
                        vidEncWnd2.openCamera(vidEncWnd2.m_textureViewWidth, vidEncWnd2.m_textureViewHeight);
                    } else {
                        vidEncWnd.StartPreview();
                    }
                    // Runs under mSync after capture state and m_isUsbCamera are reset, so the
                    // status check sees the built-in camera.
                    m_ActiveMeeting7Activity.OnCheckCameraStatus(true);
                }
            }
        }
    };
	private final TextureView.SurfaceTextureListener mSurfaceTextureListener;
	private final USBMonitor.OnDeviceConnectListener mOnDeviceConnectListener;
	public static VidEncWindow vidEncWnd=null;
	public static VidEncWindow2 vidEncWnd2=null;
	public static SurfaceEwb surfaceEwb=null;
	static VidDecWindow1 screenDecWnd=null;
	static MainHandler mMainHandler=null;
	static AudioRecPlay audio=null;
	static int nErrorCode=0;
	/**
	 * Built once when the class is initialized. A later change in external storage is not
	 * reflected here. The trailing slash lets file names be appended directly.
	 */
	public static String mLocalFilePath=Environment.getExternalStorageDirectory()+"/ActiveMeeting7/";
 
	static String mNotefilePath="/mnt/sdcard/note.txt";
	/**
	 * SCR_MODE_WEB and SCR_MODE_SCR are not final, so they cannot be switch case labels.
	 * mCurScreenMode starts at 0, which equals SCR_MODE_WEB.
	 */
	static int SCR_MODE_WEB = 0, SCR_MODE_SCR = 1, mCurScreenMode = 0;	// 用于记录当前将要显示哪一个View
	public static UserStatus mUserStatus = null;		// 当前用户状态对象
	public static ClassList mClassList = null;
	public static UserList mUserList = null;
	/**
	 * Boxed Boolean rather than boolean. Using one in a condition throws NullPointerException if
	 * it has been set to null.
	 */
	public static Boolean mFlagAboveGingerbread = false;
    public static Boolean mFlagAboveGingerbread2 = false;
    public static Boolean mFlagAboveGingerbread3 = false;
    public static UserStatusCls m_userStatusCls=null;
	public static boolean mbServerUtf8 = false;		// 服务器是否使用UTF8编码标志
	protected static String mUserName = null;
	public static boolean m_UpLoadFile = false;
	public static boolean m_NeedShare = true;
	public static boolean m_firstIsAdmin = false;
	
	public static int m_fontsize = 0;
	public static boolean m_ShowLay_EwbScr = false;
	public static boolean m_ShowLay_EwbScr_change=false;
	public static boolean m_ShowMyVideoCloseBtn = true;
	public static boolean m_ShowVideoInfo = false;	// 是否显示统计信息
	public static int m_MaxBandWidth = 64;
	public static  int m_roomtype=0;
	public static int m_mcu_srcid=-1;
	public static int m_ShowIndex0=0;
	private static int fileType;
	private static String mStrRcvText;
    private static int sendFileSize;
    private static String sendFileName;
    private static int sendFileSrcID;
    public static int m_nShowMyVideoImg = -1;
    public static int m_RcvVideoMaxCount = 3;
    public static String m_StrIP = "";
    public static String strVersion="";
    public static boolean isCanAvcEncoder = false;
    public static boolean m_isStopVideoDoubleStream=false;
    private static boolean m_isStopVideoStream=false;
    
    public static int nMouldWidth=0;
    public static int nMouldHeight=0;
    public static int m_cx=0;
    public static int m_cy=0;
    public static int m_cw=0;
    public static int m_ch=0;
    public static String m_strCNT_LiveUpdateUrl = "";
    public static String m_strDBCALLAddress = "";
    private static boolean ClearGCFinish=true;
    
    public static boolean m_isActivemeeting=false;
    public static JSONObject docUploadJson=null;
    private static String docUploadFilePath="";
    
    public static ArrayList<UserInfoPoint> m_userInfoPointmap=null;
    public static UserInfoPoint m_UserInfoPoint=null;
    public static boolean m_isUsbCamera=false;//모든단말기가 적용할 usbcamera value(false : 에뮬레이션,true : usbcamera_real)
    public static boolean m_HaveUsbCamera=false;
    /**
     * A single static formatter is shared by every caller. SimpleDateFormat is not safe for
     * concurrent use, so calls from more than one thread must be serialized. The pattern has no
     * spaces or colons, so its output can be used in a file name. Locale.US keeps the digits ASCII
     * on any device locale.
     */
    private static final SimpleDateFormat sDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", java.util.Locale.US);
    public static boolean m_CanCamera2Device=false;
    public static boolean m_isCanEncodeH265=false;
    public static boolean m_isUseEncodeH265=false;
    public static boolean m_isExit=true;
    public static Room mCurSaveStartMeeting;
    /**
     * Boxed Boolean: reading it in a condition after it has been set to null throws
     * NullPointerException.
     */
    private static Boolean mbExpand = false;///채팅확대여부(false : 소, true : 대)
    public static boolean m_speak_btn_down=false;
    
    public static int m_GetLOSTPACK=0;
    public static boolean m_sticCanSpeak=true;
	public static ImageView m_imageViewattendees=null;
	public static boolean is_speak_open;
	public static int m_ShowVideoIndex=0;
	public static Stream_Set_Dlg m_Stream_Set_Dlg=null;
	public static int g_fenping=0;
	private static String rcvText=null;// 接收到的聊天文字
	
	public static String mRoomName=null;
	private static int nUpLostRate = -1;
	private static int nUpRealLostRate = -1;
	private static int nUpRestoreLostRate = -1;
	private static int nDownLostRate = -1;
	private static int nDownRealLostRate = -1;
	private static int nDownRestoreLostRate = -1;
	private static int nUpLostRateSum=0;
	private static int nDownLostRateSum=0;
	private static int nlostnetSum = 0;
	private static boolean isShowChangenetwork = false;
	public static boolean isInput = false;
	public static boolean m_isUpnetvideolost = false;
	static int m_Show = -1;
	static int m_AutoClose = -1;
	static int m_ShowTime = 0;
	static String m_strText = "";
	public static boolean m_haveSpeak = false;
	public static int m_speakid = -1;
	public static boolean m_floatwindowsmallshow = false;
	private static String strRoomID="";
	private static String strSrvIP="";
	
	public static String strfrom="";
	
	public static ArrayList<NVRDBCALLUserInfo> m_NVRDBCALLUserInfoList=null;
	public static boolean m_isTianjingNVRThirdParty=false;
	public static int m_osd_color=-1;
	public static int m_osd_size=-1;
	public static int m_osd_pos=-1;
	public static int m_osd_left=-1;
	public static int m_osd_top=-1;
	public static final int CNTS_PRO_MASTER_LIST = 50;
	/**
	 * These message codes are public and not final. Any code can reassign them, and they cannot be
	 * used as switch case labels, so they are compared with if/else. Only CNTS_PRO_MASTER_LIST,
	 * CNT_LiveUpdateUrl and CNT_VIDEOOSDINFO are compile-time constants.
	 */
	public static int CNTS_LoginFailed = 1;
	public static int CNTS_LoginInit = 2;
	public static int CNTS_UserLogin = 3;
	public static int CNTS_UserLogout = 4;
	public static int CNTS_UserStatus = 5;
	public static int CNTS_StartVoice = 6;
	public static int CNTS_StopVoice = 7;
	public static int CNTS_EWBPage = 8;
	public static int CNTS_EWBFileDown = 9;
	public static int CNTS_ClassStatus = 10;
	public static int CNTS_HtmlText = 11;
	public static int CNTS_RoomList = 12;
	public static int CNTS_VideoCast = 13;
	public static int CNTS_USERLIST = 14;
	public static int CNTS_USER_OTHER_STATUS = 15;
	public static int CNTS_RoomName = 16;
	public static int CNTS_ScreenCast = 17;
	public static int CNTS_KICKOUT = 18;
	public static int CNTS_CALLPHONE = 19;
	public static int CNTS_CALLPHONETIMEOUT = 20;
	public static int CNTS_CALLPHONEDOWNGKFAILURE = 21;
	/**
	 * The value 23 is out of order: CNT_SEND_FILE, declared after this, takes 22.
	 */
	public static int CNTS_CALLPHONEGETGKFAILURE = 23;
	public static int CNT_SEND_FILE = 22;
	public static int CNTS_CALLLOSTPACK = 24;
	public static int CNTS_CALLLOSTPACK_INDEX=25;
	public static int CNTS_CALLMYVIDEOLENGTH=26;
	public static int CNTS_CALLCALCVOLUME=27;
	public static int CNTS_CNT_PopWinShow=28;
	
	public static final int CNT_LiveUpdateUrl=31;
	public static int CNTS_CombineStreamInfo=36;
	public static int CNTS_BandwidthChanged=35;
	public static final int CNT_VIDEOOSDINFO=64;
	public static int CNTS_JsonCmd=40;
	/**
	 * Uses the value 40, the same as CNTS_JsonCmd. A switch that mixed request codes with CNTS
	 * message codes could not tell the two apart.
	 */
	public static final int REQ_DOC_ADD=40;
	public static int CNTS_CNT_RequestEWbDataAll=60;
	/**
	 * 0xa0 is 160 and 0xa1 is 161, well above the other message codes.
	 */
	public static int CNTS_CNT_UploadCallback=0xa0;
	public static int CNTS_CNT_UploadCallbackstatus=0xa1;
	
	
	public ConfigEntity configEntity;
	public LinearLayout layout_bottom = null;
	private ProgressDialog pd;//更新进度条
	private NotificationManager mNotificationManager;
	private Notification mNotification;
	private Intent mIntent;
	private PendingIntent mPendingIntent;
    public boolean m_isFirstLogin = true;
	private BluetoothAdapter mBluetoothAdapter;
    private final Object mSync = new Object();
	private BluetoothStateBroadcastReceiver mReceiver;
	private HeadsetPlugReceiver headsetPlugReceiver;
	private LinearLayout lay_EwbScr;// EWB浏览
	private LinearLayout lay_DefaultScr;// 默认窗口
	private LinearLayout lay_chatText;// 聊天工具
	private WebView web_chat;
	private TextView m_lost_pack_send;
	private TextView m_lost_pack_rcv;
	private EditText mChatInput;// 输入文字控件
	private Button mBtnSendText;// 发送按钮
	private Button mBtncloseText;// 关闭按钮
	private LinearLayout lay_Notepad;// 记事本
	private Button mBtnLoad;	// 读取文件按钮
	private Button mBtnSave;	// 保存文件按钮
	private Button mBtnClose;	// 关闭记事本按钮
	private EditText mEditNote;	// 记事本Edit框
	/**
	 * Boxed Boolean with no initializer, so it is null until assigned. Testing it in a condition
	 * before then throws NullPointerException.
	 */
	private Boolean mbNoting;
	public LinearLayout lay_Menu_Btn;//	菜单显示layout
	public CheckBox check_video_bottom;//显示菜单栏消失多久的设置
	private TextView mTvMeetingName;	// 会议名称、时间
	private TextView mTvlost_pack;
	private LinearLayout mBottomLayChat;
	private LinearLayout menulayoutidLayout;//菜单显示layout
	private TextView mTvChat;	// 聊天
	private ProgressBar mPbVolumeIn, mPbVolumeOut;	// 语音音量
	public TextView mCountOnline;
	 public MyTimer mDcTime;
	int m_RollRate;
	 CustomPhoneStateListener m_customPhoneStateListener;
	 Thread audioThread=null;
	 public  int m_sticImageBorder;
	int userType;
    /**
     * Layout states for mLayoutState, showing which view fills the screen or how the shared screen
     * is split.
     */
    public final int LS_NORMAL = 0;
    /** 共享屏幕占满 */
    public final int LS_EWBFULL = 1;
    /** 自己视频占满 */
    public final int LS_MYVIDFULL = 2;
    /** 接收视频0占满 */
    public final int LS_DECVIDFULL = 3;
    /** 接收视频1占满 */
    public final int LS_DECVIDFULL2 = 4;
    /** 共享屏幕在两个码流 */
    public final int LS_TWOSCREENS = 5;
    /** 共享屏幕在三个码流 */
    public final int LS_THREESCREENS = 6;
    /** 共享屏幕在四个码流 */
    public final int LS_FOURSCREENS = 7;
    public final int LS_SCREENINSCREEN = 8;
    public int mLayoutState = LS_NORMAL;
    /**
     * Which single video, if any, fills the screen.
     */
    private final int SCRS_NORMAL = 0;
    private final int SCRS_MYVIDEO = 1;
    private final int SCRS_DECVIDEO = 2;
    private final int SCRS_DECVIDEO2 = 3;
    private int mScreenState = SCRS_NORMAL;
	RelativeLayout laySnapshot;				// 截图预览布局
	ImageView imageSnapshot;				// 显示截图的ImageView
	public LayoutParamSet mParamSet = null;			// 布局管理对象
	
	private LinearLayout mLayToolbar;				// 工具条
	public int m_openusercamera = 0;
	LayoutInflater inflater = null;
	FrameLayout mFrameMain = null;
	FrameLayout mLayoutMain = null;
	FrameLayout mLayoutTop = null;
	public FrameLayout mFrameTop = null;
	private Button mBtnNormal = null;
	public String imageFilePath;
	public ImageView m_playclose;
	int m_displayWidth;
	int m_displayHeight;
	private String[] listSize;
	private String[] listSize1;
	private String[] listrecording_equipment;
	public boolean isMoved;
	public boolean isReleased;
	private int mLastMotionX;
	private int mLastMotionY;
	public int mRawX;
	public int mRawY;
	public DocumentSearchDialog m_DocumentSearchDialog;
	public DocumentServerList_Dlg m_DocumentServerList_Dlg;
	public NVRDialog m_NvrDialog;
	public NVRDeparmentDialog m_NvrDepartmentDialog;
	SettingDialog m_settingDialog;
	ChangeNetWorkDialog m_ChangeNetWorkDialog;
	Please_quit m_Please_quit;
	NewMeetingDialog m_newMeetingDialog;
    /**
     * Both buttons remove the snapshot overlay; only the send button also pastes the image.
     */
    private View.OnClickListener snapshotListener = new View.OnClickListener() {

        public void onClick(View v) {
            mFrameTop.removeView(laySnapshot);
            if (v.getId() == R.id.imm_button_snapshot_send) {
                int width = surfaceEwb.mBkgSizeX;
                int height = surfaceEwb.mBkgSizeY;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode reads only the image size and returns no bitmap, so the scale
                // is known before the pixels are loaded.
                options.inJustDecodeBounds = true;
                Bitmap src_bmp = BitmapFactory.decodeFile(imageFilePath, options);
                float heightScale = height / (float) options.outHeight;
                float widthScale = width / (float) options.outWidth;
                // The smaller ratio fits the whole image inside the background. For a 1280x720
                // background and a 2560x1920 image, 720/1920 = 0.375 and 1280/2560 = 0.5, so 0.375
                // gives 960x720.
                float scale = heightScale < widthScale ? heightScale : widthScale;
                options.inJustDecodeBounds = false;
                // RGB_565 uses 2 bytes per pixel instead of 4, halving the memory of the full-size
                // decode.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                src_bmp = BitmapFactory.decodeFile(imageFilePath, options);
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                Bitmap resizeBmp = Bitmap.createBitmap(src_bmp, 0, 0, src_bmp.getWidth(), src_bmp.getHeight(), matrix,
                        false);
                surfaceEwb.pasteBmp(resizeBmp);
            }
            if (v.getId() == R.id.imm_button_snapshot_send) {

            } else if (v.getId() == R.id.imm_button_snapshot_cancel) {
            }
        }
    };
    private CompoundButton.OnCheckedChangeListener stateChangedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            int id = buttonView.getId();
            if (id == R.id.imm_checkUserList) {
            } else if (id == R.id.imm_checkHand) {
                if (isChecked) {                // 等待发言
                    if (mUserStatus != null)
                        mUserStatus.SetHandup(1);
                } else {
                    // 取消等待
                    if (mUserStatus != null)
                        mUserStatus.SetHandup(0);
                }
            } else if (id == R.id.imm_checkSpeak) {
            } else if (id == R.id.imm_checkVideo) {
            }
        }
    };
    private View.OnClickListener expandListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            expandChatView(!mbExpand);
        }
    };
    private View.OnClickListener sendTextListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            sendText();
        }
    };
    private View.OnClickListener saveNoteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the load button loads; every other button routed here saves.
            if (v.getId() == mBtnLoad.getId()) {
                loadNote();
            } else {
                saveNote();
            }
        }
    };
    private View.OnClickListener closeNoteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mbNoting = false;
            showNotepad(mbNoting);
        }
    };
	public TextView.OnEditorActionListener editorActionListener;
	public boolean isDown;
	public int mCounter;
	private boolean bViewFloating;
	public boolean bFloating;
	public View viewPress;
	public int m_x;
	public int m_y;
	public int m_w;
	public int m_h;
    public int m_bianjieIndex = 16;
	private int pressViewId;
	private SurfaceView screenView;
    private int m_index = -1;
    private int m_indexup = -1;
	private static String versionName;
	LinearLayout m_settingLayout;
	
	
	private AudioManager am;
	
	public boolean m_isDecoder;
	
	
	

	Timer timerpaomadeng_id = null;
	private MarqueeTextView paomadeng_id;
	
	long m_vtime;
	

	public ImageView m_imageViewspeak;
	public Drawable m_drawable;
	
	public  int m_voiceVolume;
	public ImageView m_imageViewchat;
	public ImageView m_imageView1;
	public ImageView m_imageView2;
	public ImageView m_imageView3;
	
	public LinearLayout imm_all_menu_nvr_layout;
	public LinearLayout m_imageViewwb_layout;
	
	public ImageView m_imageViewwb;
	public ImageView m_imageViewfenping;
	public ImageView m_imageViewsetting;
	
	public ImageView m_hangup;
	public ImageView m_camara_change;
	public ImageView imm_all_menu_video_controll;
	public ImageView imm_all_menu_channel_controll;
	public ImageView imm_all_menu_video_model;
	TextView imm_all_menu_video_controll_text;
	TextView imm_all_menu_channel_controll_text;
	TextView imm_all_menu_video_model_text;
	TextView imm_all_menu_voicetospeak_text;
	
	TextView m_imageViewattendees_text;
	
	public LinearLayout imm_all_menu_attendees_layout;
	public LinearLayout imm_all_menu_camara_change_layout;
	public LinearLayout imm_all_menu_channel_controll_layout;
	public LinearLayout imm_all_menu_document_layout;
	public LinearLayout imm_all_menu_fenping_layout;
	public LinearLayout imm_all_menu_hangup_layout;
	public LinearLayout imm_all_menu_setting_layout;
	public LinearLayout imm_all_menu_video_controll_layout;
	public LinearLayout imm_all_menu_video_model_layout;
	public LinearLayout imm_all_menu_voicetospeak_layout;
	public boolean all_menu_electronic_hands;//判断当前是否举手
	public boolean video_open_status;//判断当前是否打开视频
	public boolean nchannelvideo_open_status;//判断当前是否打开通道视频
	Dialog fenpingdlg;
	Meeting_GridView_Dlg m_Meeting_GridView_Dlg;
	boolean m_firstSpeakOpen;
	public boolean isShowEwbScr;
	
	View toastRoot ;
	public VoteDialog voteDialog;
    int m_method = -1;
	int m_userid;
	String m_Downfilename;
	public long time1;
	public long time2;
	int nSum_voice;
	int nRecorderSum;
	int nRecordernvoice;
	long time3;
	long time4;
	UpdataInfo info;
	String versionname;
	long lastInstallTime;
	int m_curStreamIDIndex;
    public final int ID_BUTTON_QUIT_MENU = 1261;
    public final int ID_BUTTON_ADMIN_MODE = 1263;
    public final int ID_BUTTON_ORIENTATION = 1262;
    public final int ID_BUTTON_NORMAL = 1201;
    public final int ID_BUTTON_SETTING_MENU = 1260;
    public final int ID_SCREEN = 1001;
    public final int ID_EWB = 1002;
    public final int ID_ENCODE = 1003;
    public final int ID_DECODE = 1004;
    public final int ID_DECODE2 = 1005;
    public final int ID_DECODE3 = 1006;
    public final int ID_DECODE4 = 1007;
    public final int ID_DECODE5 = 1008;
    public final int ID_DECODE6 = 1009;
    public final int ID_DECODE7 = 1010;
    public final int ID_DECODE8 = 1011;
    public final int ID_DECODE9 = 1012;
    public final int ID_EWBLAYOUT = 1013;
    public final int ID_DEFAULTLAYOUT = 1014;
    public final int ID_CLOSEVIDEO0 = 1020;
    public final int ID_CLOSEVIDEO1 = 1021;
    public final int ID_CLOSEVIDEO2 = 1022;
    public final int ID_CLOSEVIDEO3 = 1023;
    public final int ID_CLOSEVIDEO4 = 1024;
    public final int ID_CLOSEVIDEO5 = 1025;
    public final int ID_CLOSEVIDEO6 = 1026;
    public final int ID_CLOSEVIDEO7 = 1027;
    public final int ID_CLOSEVIDEO8 = 1028;
    public final int ID_CLOSEVIDEO9 = 1029;
    public final int ID_CLOSEVIDEO10 = 1030;
    public final int ID_CLOSEVIDEO11 = 1031;
	
	
	private  TextView admin_textview;
	
	boolean m_isShowSpeak;
	public    boolean m_isOnTouchOpenMainVideo;
	private long firClick;//记事本编辑下一秒中两次点击事件
	private long secClick;//记事本编辑下一秒中两次点击事件
	private long distanceTime;//记事本编辑下一秒中两次点击事件判断
    /**
     * Milliseconds allowed between two taps for them to count as a double click.
     */
    private final int DOUBLE_CLICK_TIME = 500;    // 两次点击不超过某个时间
	private EditText editFile;

    public ActiveMeeting7Activity() {
        mEditNote = null;
        mbNoting = false;
        lay_Menu_Btn = null;
        check_video_bottom = null;
        mTvMeetingName = null;
        mTvlost_pack = null;
        mBottomLayChat = null;
        menulayoutidLayout = null;
        mTvChat = null;
        mPbVolumeIn = null;
        mPbVolumeOut = null;
        mCountOnline = null;
        mDcTime = null;

        // Frames are forwarded only when an encoder exists and capture state is CAPTURE_RUNNING.
        mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
            }

            @Override
            public void onSurfaceTextureSizeChanged(final SurfaceTexture surface, final int width, final int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
                if (mPreviewSurface != null) {
                    mPreviewSurface.release();
                    mPreviewSurface = null;
                }
                // Returning true lets the TextureView release the SurfaceTexture itself; the
                // preview Surface built on it was released just above.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(final SurfaceTexture surface) {
                if ((mEncoder != null) && (mCaptureState == CAPTURE_RUNNING)) {
                    mEncoder.frameAvailable();
                }
            }
        };

        mOnDeviceConnectListener = new USBMonitor.OnDeviceConnectListener() {
            @Override
            public void onAttach(final UsbDevice device) {
                m_HaveUsbCamera = true;
            }

            @Override
            public void onConnect(final UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock, final boolean createNew) {
                // Any previous camera is destroyed under the lock before the new one is opened, so
                // at most one UVCCamera is held.
                synchronized (mSync) {
                    if (mUVCCamera != null) {
                        mUVCCamera.destroy();
                        mUVCCamera = null;
                    }
                }
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // Opening and configuring run on the queued event, not on the USB callback
                        // thread.
                        final UVCCamera camera = new UVCCamera();
                        camera.open(ctrlBlock);
                        if (mPreviewSurface != null) {
                            mPreviewSurface.release();
                            mPreviewSurface = null;
                        }
                        try {
                            // 640x480 is tried in MJPEG first and then in the YUV format. If both
                            // are refused, the camera is destroyed and mUVCCamera stays null.
                            camera.setPreviewSize(640, 480, UVCCamera.FRAME_FORMAT_MJPEG);
                        } catch (final IllegalArgumentException e) {
                            try {
                                // fallback to YUV mode
                                camera.setPreviewSize(640, 480, 0);
                            } catch (final IllegalArgumentException e1) {
                                camera.destroy();
                                return;
                            }
                        }
                        synchronized (mSync) {
                            // The camera is published only after its preview size is set, so other
                            // threads never see a half-configured camera.
                            mUVCCamera = camera;
                        }
                        m_ShowMyVideoCloseBtn = true;
                        m_ActiveMeeting7Activity.OnCheckCameraStatus(true);
                        if (CameraDialog.m_isCompressing) {
                            // The delays make AppMessageDisableCastVideo arrive before AppMessageEnableCastVideo.
                            mHandler.sendEmptyMessageDelayed(AppMessage.AppMessageDisableCastVideo, 1000);
                            mHandler.sendEmptyMessageDelayed(AppMessage.AppMessageEnableCastVideo, 2000);
                        }
                    }
                }, 0);
            }

            @Override
            public void onDisconnect(final UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock) {
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (mSync) {
                            if (mUVCCamera != null) {
                                // close, not destroy, is used here, so mUVCCamera still refers to
                                // the camera after a disconnect.
                                mUVCCamera.close();
                            }
                        }
                        if (mPreviewSurface != null) {
                            mPreviewSurface.release();
                            mPreviewSurface = null;
                        }
                    }
                }, 0);
            }

            @Override
            public void onDettach(final UsbDevice device) {
                m_HaveUsbCamera = false;
                mCaptureState = CAPTURE_STOP;
                m_isUsbCamera = false;
                // The built-in camera is restored only when no USB device remains attached.
                if (getUSBMonitor().mDeviceCounts == 0) {
                    // no USB camera left: return to the built-in camera
                    if (m_CanCamera2Device) {
                        vidEncWnd2.closeCamera();
                        vidEncWnd2.openCamera(vidEncWnd2.m_textureViewWidth, vidEncWnd2.m_textureViewHeight);
                    } else {
                        vidEncWnd.StartPreview();
                    }
                    m_ActiveMeeting7Activity.OnCheckCameraStatus(true);
                }
            }

            @Override
            public void onCancel(final UsbDevice device) {
            }
        };

        editorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Only the Done action hides the keyboard.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    System.out.println("action done for number_content: " + v.getText());
                }
                // Every editor action is reported as handled, so the default behavior never runs.
                return true;
            }
        };

        m_isDecoder = true;
        m_ChangeNetWorkDialog = null;
        m_Please_quit = null;
        m_vtime = 0L;
        m_imageViewspeak = null;
        m_drawable = null;
        m_voiceVolume = 0;
        m_imageViewchat = null;
        imm_all_menu_nvr_layout = null;
        m_imageViewwb = null;
        m_imageViewwb_layout = null;
        m_imageViewfenping = null;
        m_imageViewsetting = null;
        m_hangup = null;
        m_camara_change = null;
        imm_all_menu_video_controll = null;
        imm_all_menu_channel_controll = null;
        imm_all_menu_video_model = null;
        imm_all_menu_voicetospeak_text = null;
        m_imageViewattendees_text = null;
        all_menu_electronic_hands = true;
        video_open_status = true;
        nchannelvideo_open_status = true;
        fenpingdlg = null;
        m_Meeting_GridView_Dlg = null;
        m_firstSpeakOpen = true;
        isShowEwbScr = false;
        toastRoot = null;
        voteDialog = null;
        m_userid = -1;
        paomadeng_id = null;
        m_Downfilename = "";
        time1 = 0L;
        time2 = 0L;
        nSum_voice = 0;
        nRecorderSum = 0;
        nRecordernvoice = 0;
        time3 = 0L;
        time4 = 0L;
        info = null;
        versionname = null;
        lastInstallTime = 0L;
        m_curStreamIDIndex = 0;
        m_newMeetingDialog = null;
    }

    // 在后台线程中创建录音播放对象
    private static class MyThread1 implements Runnable {
        @Override
        public void run() {
            ActiveMeeting7Activity.audio = new AudioRecPlay(ActiveMeeting7Activity.m_ActiveMeeting7Activity);
        }
    }

    public static boolean GetClearGCFinish()
    {
        return ClearGCFinish;
    }

    @Override
    protected void onStop() {
        m_isUsbCamera = false;
        // stopCapture only hands its work to queueEvent, while stopPreview and unregister run here
        // under the same lock.
        synchronized (mSync) {
            if (mUVCCamera != null) {
                stopCapture();
                mUVCCamera.stopPreview();
            }
            if (mUSBMonitor!= null) {
                mUSBMonitor.unregister();
            }
        }
        super.onStop();
    }

    private final void stopCapture() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                synchronized (mSync) {
                    if (mUVCCamera != null) {
                        mUVCCamera.stopCapture();
                    }
                }
                // The native end call is skipped while no compression handle has been stored.
                if (m_encoder != 0) {
                    NativeFuncs.nativeCompressEnd(m_encoder);
                }
                if (mEncoder != null) {
                    mEncoder.stopRecording();
                    mEncoder = null;
                }
            }
        }, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Mirrors onStop: the USB monitor is registered again and any open camera resumes preview.
        synchronized (mSync) {
            if (mUSBMonitor != null) {
                mUSBMonitor.register();
            }
            if (mUVCCamera != null) {
                mUVCCamera.startPreview();
            }
        }
    }

    private final void startCapture() {
        if (mEncoder == null) {
            // The state flips to CAPTURE_PREPARE before the job is queued, so a second call made before the job
            // runs queues nothing. It only returns to CAPTURE_STOP when prepare or startRecording throws
            // IOException.
            if (mCaptureState == CAPTURE_STOP) {
                mCaptureState = CAPTURE_PREPARE;
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // One 640x480 frame at 1.5 bytes per pixel: 640*480 = 307200, and
                        // 307200*3/2 = 460800 bytes. The size must stay in step with the width and
                        // height passed on the next line.
                        byte[] recvbyteBuf = new byte[640 * 480 * 3 / 2];
                        m_encoder = NativeFuncs.nativeCompressBegin(640, 480, 30, 60, configEntity.flow,3,recvbyteBuf,true);
                        mEncoder = new SurfaceEncoder();
                        mEncoder.setEncodeListener(mEncodeListener);
                        try {
                            mEncoder.prepare();
                            mEncoder.startRecording();
                        } catch (IOException e) {
                            mCaptureState = CAPTURE_STOP;
                        }
                    }
                }, 0);
            }
        }
    }

    /**
     * Returns null when the directory cannot be written. The result of mkdirs is ignored and
     * canWrite decides.
     */
    private static final String getCaptureFile(final String type, final String ext) {
        final File dir = new File(Environment.getExternalStoragePublicDirectory(type), "USBCameraTest");
        dir.mkdirs();
        if (dir.canWrite()) {
            return (new File(dir, getDateTimeString() + ext)).toString();
        }
        return null;
    }

    private static final String getDateTimeString() {
        final GregorianCalendar now = new GregorianCalendar();
        return sDateTimeFormat.format(now.getTime());
    }

    /**
     * A null from selectCodec for "video/hevc" means no H.265 encoder is present.
     */
    public boolean GetIsCanEncodeH265()
    {
        if (AvcEncoder.selectCodec("video/hevc") == null) {
            Util.logE("Unable to find an appropriate codec for ");
            return false;
        }

        return true;
    }

    //创建Activity时调用
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("ActiveMeeting","onCreate");
        super.onCreate(savedInstanceState);
        m_CanCamera2Device = false;
        m_UserInfoPoint = null;
        AppGlobal.getInstance(this);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            m_CanCamera2Device = false;
        }
        m_isCanAutoOpenUserVideo = false;
        m_openusercamera = 0;
        m_userStatusCls = null;
        isShowChangenetwork = false;
        nlostnetSum = 0;
        m_isCanEncodeH265 = GetIsCanEncodeH265();
        video_open_status = true;
        m_UpLoadFile=false;
        m_HaveUsbCamera = false;
        m_ShowLay_EwbScr_change=false;
        m_isFirstLogin=true;
        m_firstIsAdmin = false;
        m_curStreamIDIndex = 0;
        m_floatwindowsmallshow=false;
        m_ShowLay_EwbScr=false;
        m_firstSpeakOpen = true;
        isShowEwbScr=false;
        g_fenping=0;
        m_osd_color=-1;
        m_osd_size=-1;
        m_osd_pos=-1;
        m_osd_left=-1;
        m_osd_top=-1;
        m_sticCanSpeak=true;
        m_roomtype = 0;

        ClearGCFinish = true;
        ClearGCFinish = false;

        nMouldWidth = 0;
        nMouldHeight = 0;

        configEntity = ConfigService.LoadConfig(this);

        m_isStopVideoStream = false;

        mNotefilePath = "/mnt/sdcard/note.txt";


        mClassList = null;

        setContentView(R.layout.imm_waiting);

        Stream_Set_Dlg.m_nCurStreamID = -1;

        m_isExit = true;
        UserStatus.bIsAdmin = false;
        UserStatus.bIsAssistant = false;
        m_MySurfaceList = new ArrayList<MySurfaceCLS>();
        m_StreamIDclsList = new ArrayList<StreamIDCls>();
        m_ActiveMeeting7Activity = this;
        mbExpand = false;

        mStrRcvText = new String();

        versionName="";
        rcvText=null;
        mRoomName = null;
        sendFileSrcID = 0;
        sendFileName="";
        sendFileSize=0;
        fileType=0;
        mbServerUtf8 = false;
        is_speak_open = false;
        video_open_status=true;
        m_RcvVideoMaxCount = 3;

        mPixelVideoList = new ArrayList<PixelVideoCls>();
        // One entry per receive window, 3 by default, each starting with a 2-byte placeholder
        // array and no buffer.
        for(int i=0;i<m_RcvVideoMaxCount;i++)
        {
            PixelVideoCls temp = new PixelVideoCls();
            temp.bmpBufferVideo = null;
            temp.PixelVideo = new byte[2];
            mPixelVideoList.add(temp);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            isCanAvcEncoder = true;
        }

        m_ActiveMeeting7Activity = this;
        mFlagAboveGingerbread2 = false;
        mFlagAboveGingerbread = false;
        m_StrIP = getLocalIpAddress();
        strVersion = getVersionName();

        mLocalFilePath=Environment.getExternalStorageDirectory().getPath()+File.separator+"ActiveMeeting7"+"/doc_download/";
        versionName=getVersionName();

        NativeFuncs.nativeSetCGlobal_SetCanH265(m_isCanEncodeH265);

        // This "loginInfo" store is the one read and written for encodeCodeType, both here and in
        // the intent check below. init() later points sp at the store from SpUtil instead.
        sp = m_ActiveMeeting7Activity.getSharedPreferences("loginInfo",
                MODE_PRIVATE);
        if(m_isCanEncodeH265)
        {
            SharedPreferences.Editor editor = sp.edit();
            int encodeCodeType = 0;
            encodeCodeType = sp.getInt("encodeCodeType", 0);

            // An encodeCodeType of 0 means unset: 3 is stored and H.265 stays off. Only 10 turns
            // H.265 on, and any other value leaves it off. None of this runs on a device without
            // an HEVC encoder.
            if(encodeCodeType==0)
            {
                editor.putInt("encodeCodeType", 3);
                editor.commit();
                m_isUseEncodeH265 = false;
            }
            else
            {
                if(encodeCodeType==10)
                {
                    m_isUseEncodeH265 = true;
                }
                else
                {
                    m_isUseEncodeH265 = false;
                }
            }
        }

        if(mFlagAboveGingerbread2){
            NativeFuncs.nativeSetDrawMode(0);
        }else{
            NativeFuncs.nativeSetDrawMode(1);
        }

        if(android.os.Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT_WATCH){
            NativeFuncs.nativeAndroidSDKINT(true);
        }

        //----实现无标题无信号框
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Display d = getWindowManager().getDefaultDisplay();
        m_displayWidth = d.getWidth();
        m_displayHeight = d.getHeight();

        mParamSet = new LayoutParamSet(m_displayWidth, m_displayHeight,this);

        localHelper = new LocalHelper(this);
        String model = android.os.Build.MODEL;
        // The flag is only set for this model string with a display narrower than 640 pixels.
        if(model.contains("isHisense Z1")) {
            if(m_displayWidth < 640) {
                isHisenseZ1 = true;
            }
        }

        // The volume keys control the voice-call stream, matching the communication mode set
        // below.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

        am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        if(!am.isWiredHeadsetOn())
        {
            am.setSpeakerphoneOn(true);
        }

        // On every device but the flagged model, the speaker is turned on in communication mode
        // even with a wired headset plugged in.
        if(!isHisenseZ1){
            am.setMode(AudioManager.MODE_IN_COMMUNICATION);
            am.setSpeakerphoneOn(true);
        }

        Intent intent = getIntent();

        String dataString = intent.getDataString();
        // Unless the launch data string contains "activemeeting", H.265 is forced off and 3 is
        // written back. This overrides whatever the preference check above chose.
        if(dataString!=null&&dataString.contains("activemeeting"))
        {
            m_isActivemeeting = true;
        }
        else
        {
            m_isUseEncodeH265 = false;
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("encodeCodeType", 3);
            editor.commit();
        }
        // This is null when the launching intent carries no such extra.
        mCurSaveStartMeeting = (Room) intent.getParcelableExtra("Intent_From_StartActivity_JoinMeetInfo");

        // init() has to run before the login screen is started, because it creates the handler,
        // lists and UI the rest of the activity uses.
        init();
        goLoginActivity();
        registerHeadsetPlugReceiver();
        mReceiver = new BluetoothStateBroadcastReceiver();
        registerReceiver(mReceiver, makeFilters());
        try {
            // With A2DP on and SCO usable off-call, voice goes over Bluetooth SCO with the speaker
            // off. This overrides the speakerphone setting made earlier. Failures are swallowed so
            // onCreate still finishes.
            if (am.isBluetoothA2dpOn() && am.isBluetoothScoAvailableOffCall()) {
                mReceiver.m_StcBluetooth = true;
                am.setMode(AudioManager.MODE_IN_COMMUNICATION);
                am.startBluetoothSco();
                am.setBluetoothScoOn(true);
                am.setSpeakerphoneOn(false);
            }
        }
        catch (Exception e)
        {}
    }

    /**
     * The listener is created and registered at most once. It reports call state through mHandler.
     */
    private void registerPhoneStateListener() {
        if (m_customPhoneStateListener == null) {
            m_customPhoneStateListener = new CustomPhoneStateListener(this, mHandler);
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                tm.listen(m_customPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }

    /**
     * Two actions are given as raw strings alongside the framework constants.
     */
    private IntentFilter makeFilters() {
        IntentFilter filters = new IntentFilter();
        filters.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        filters.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filters.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filters.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filters.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        filters.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        return filters;
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order. Returns "" when
     * none exists or a SocketException occurs.
     */
    public static String getLocalIpAddress() {
        try {
            List<NetworkInterface> interfaces = Collections
                    .list(NetworkInterface.getNetworkInterfaces());
            for (int i = 0; i < interfaces.size(); i++) {
                NetworkInterface intf = interfaces.get(i);
                List<InetAddress> addrs = Collections.list(intf
                        .getInetAddresses());
                for (int j = 0; j < addrs.size(); j++) {
                    InetAddress inetAddress = addrs.get(j);
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return "";
    }

    public void init() {
        // mHandler must exist before the login activity starts and before the phone listener is
        // created, since both use it.
        mMainHandler = new MainHandler(this);
        mHandler = mMainHandler;
        audioThread = new Thread(new MyThread1());
        // The recorder/player is built on its own thread, so audio can still be null for a while
        // after init returns. Users check for null.
        audioThread.start();

        mUserStatus = new UserStatus(this);
        mClassList = new ClassList(this);
        mUserList = new UserList(this);
        sp = SpUtil.getSharePerference(this);
        userType = sp.getInt("userType", 0);

        String docJsonString = sp.getString(DocumentServerList_Dlg.SPDOCINFO,"");
        // After this block docUploadJson is never null. An empty or unparsable stored string
        // yields an empty object.
        if(!docJsonString.equals("")){
            try {
                docUploadJson = new JSONObject(docJsonString);

            } catch (JSONException e) {
                docUploadJson = new JSONObject();
                e.printStackTrace();
            }
        }else{
            docUploadJson = new JSONObject();
        }

        initUI();
        initToolbar();
        initLayout();
        // The dimension is truncated to whole pixels.
        m_sticImageBorder = (int) this.getResources().getDimension(R.dimen.imm_edit_padding);

        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage(this.getString(R.string.imm_onload_please_wait));
    }

    private void goLoginActivity(){
        Intent i = new Intent(this,Login1Activity.class);
        String dataPath = getIntent().getDataString();
        if(dataPath!=null){
            i.setData(Uri.parse(dataPath));
        }
        // Request code REQ_LOGIN identifies the login result in the activity-result callback.
        startActivityForResult(i ,  REQ_LOGIN );
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //当手机上回退键被按下,当为按下动作(只处理按下动作)
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return backListener(0);
        } else if (keyCode == KeyEvent.KEYCODE_MENU
                && event.getRepeatCount() == 0) {
            // Unconsumed before login, so the system handles the menu key then.
            if(isLogined){  /** 没登录时不显示按钮  */
                showToolbar(true);
                return true;
            } else {
                return false;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            showReturnMenuBtn1(true);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            showReturnMenuBtn1(true);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            showReturnMenuBtn1(true);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            showReturnMenuBtn1(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back is handled in priority order. mode 1 goes straight to the exit prompt. Otherwise the
     * split-screen dialog closes first, then the notepad, then the expanded chat, and a non-single
     * layout returns to single view. Only after all of these does the exit prompt show. Every path
     * consumes the key.
     */
    private Boolean backListener(int i){

        if(mode == MODE_P2P){
            showExitGameAlert();
            return true;
        }
        if (fenpingdlg != null && fenpingdlg.isShowing()) {
            fenpingdlg.dismiss();
            return true;
        } else if (mbNoting && lay_Notepad != null) {
            mbNoting = false;
            showNotepad(mbNoting);
            return true;
        } else if (mbExpand && lay_chatText != null) {
            mbExpand = false;
            expandChatView(mbExpand);
            return true;
        }
        // 非单画面布局时先回到单画面
        if (!(mLayoutState == LS_NORMAL )) {
            g_fenping=0;
            m_ShowVideoIndex = 0;
            mLayoutState = LS_NORMAL;

            Message msg = AppMessage.GetMessage(mHandler,
                    AppMessage.AppMessageCMD_LAYOUT);
            mHandler.sendMessage(msg);
            return true;
        }
        showExitGameAlert();
        return true;
    }

    private void showExitGameAlert() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced. This lets the custom layout
        // supersede the default AlertDialog content, and it is why the views are looked up through
        // the window.
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口的内容页面
        window.setContentView(R.layout.imm_dialog_meeting_exit);
        // 为确认按钮添加事件,执行退出应用操作
        FrameLayout exit_close = (FrameLayout) window.findViewById(R.id.fl_dialog_exit_close);
        TextView tv_exit = (TextView) window.findViewById(R.id.exitok);
        tv_exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.cancel();
                exit();
            }
        });

        TextView tv_cancel = (TextView) window.findViewById(R.id.exitcancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 关闭alert对话框架
                dlg.cancel();

            }
        });
        exit_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 关闭alert对话框架
                dlg.cancel();
            }
        });
    }

    /**
     * 执行退出操作
     */
    public void exit() {
        isInviteMeeting = false;
        cleanAudioData();
        mMainHandler.sendEmptyMessageDelayed(AppMessage.MessageExit,
                50);
    }

    /**
     * 停止Encode
     */

    public void CloseEncCamera()
    {
        try {
            if (m_CanCamera2Device) {
                vidEncWnd2.CloseEncCamera();
            } else {
                if (vidEncWnd != null) {
                    if (vidEncWnd.mEncoder != null)
                        vidEncWnd.mEncoder.StopVideoCompress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放解码视频资源
     */
    public void cleanAudioData() {
        /** 释放录音播放  */
        try {
            if (audio != null) {
                audio.stopVoice();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mReceiver != null) {
                unregisterReceiver(mReceiver);
                // Clearing the field makes a repeated call skip unregisterReceiver.
                mReceiver = null;
            }
        }
        catch (Exception e)
        {}

        try {
            // Index 0 of the surface list is never stopped here. Only entries from 1 upward have
            // their decoders stopped.
            for (int i = 1; i < m_MySurfaceList.size(); i++) {
                if (m_MySurfaceList.get(i).m_VidDecWindow != null) {
                    m_MySurfaceList.get(i).m_VidDecWindow.SetStopMediaDecoder();
                }
            }
        } catch (Exception e) {
        }

        /** 释放编码资源  */
        try {
            if (m_CanCamera2Device) {
                vidEncWnd2.stopCodec();
                vidEncWnd2.CloseEncCamera();
                vidEncWnd2.isCompressing = false;
            } else {
                if (vidEncWnd != null) {
                    if (vidEncWnd.mEncoder != null)
                        vidEncWnd.mEncoder.StopVideoCompress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (m_CanCamera2Device) {
                vidEncWnd2.closeCamera();
            }
            else {
                if (vidEncWnd != null) {
                    vidEncWnd.StopPreview();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the quit sequence at most once: m_isExit is cleared before any work, so a second call,
     * even a re-entrant one from inside the steps, does nothing until something sets the flag back
     * to true.
     */
    public void QuitMeeting() {
        if(m_isExit)
        {
            m_isExit = false;

           	// The order is floating window first, then audio, content stream and server logout,
           	// then local teardown and finish().
           	RemoveSmallwindowView();

            PleaseQuitMeeting();

            exitAfterLogout();
        }
    }

    /**
     * The floating small window and its service are only touched below API 28. Any exception is
     * swallowed so the quit sequence still goes on.
     */
    public void RemoveSmallwindowView ()
    {
        try{
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                MyWindowManager.removeSmallWindow(getApplicationContext());
                if(getApplicationContext()!=null){
                    Intent it = new Intent(getApplicationContext(), FloatWindowService.class);
                    getApplicationContext().stopService(it);
                }
            }
        }catch (Exception exception){
        }
    }

    public void PleaseQuitMeeting ()
    {
        try{
            // This also clears m_isExit, so calling this method directly blocks a later
            // QuitMeeting from running its steps.
            m_isExit  = false;
            try {
                // Audio is cleaned before the server logout. A failure here is logged and does not
                // stop the logout.
                cleanAudioData();
            }catch (Exception exception){
                exception.printStackTrace();
            }

            // The content stream is stopped only if it was marked as running. The flag is cleared
            // first, so the stop is sent once per start.
            if (m_isStopVideoStream) {
                m_isStopVideoStream = false;
                NativeFuncs.nativeStopContentStream();
            }

            NativeFuncs.nativeLogoutServer();
        }catch (Exception exception){
        }
    }

    /**
     * Local teardown after logout. Each step has its own try, so one failure does not skip the
     * rest. isLogined, the meeting-list callback and finish() run whatever happens above.
     */
    public void exitAfterLogout() {
        try {
            am.setMode(AudioManager.MODE_NORMAL);
            am.setSpeakerphoneOn(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (m_NVRDBCALLUserInfoList != null) {
                m_NVRDBCALLUserInfoList.clear();
                m_NVRDBCALLUserInfoList = null;
            }
            try {
                // m_roomid is parsed as the room id for the status update. An empty or non-numeric
                // value throws, the exception is caught, and the update is skipped.
                int roomId = Integer.parseInt(m_roomid);
                SharedPreferences mPrefs = SpUtil.getSharePerference(this);
                int m_bGkInno = mPrefs.getInt("m_bGkInno", 0);
                // The status update is sent only when the stored pref is exactly 1. A missing pref
                // reads as 0.
                if (m_bGkInno == 1) {
                    NativeFuncs.nativeUpdateMyStatus(0, false, roomId);
                }
            }catch (Exception exception){}

            try{
                if(audio!=null){
                    // Playback and recording are ended before their buffers are cleared.
                    audio.end();
                    audio.ClearAudioData();
                }
            }
            catch (Exception exception){
                exception.printStackTrace();
            }

            // 下线去掉相机
            stopBackgroundThread();
            SurfaceEwb.mbDraw = false;
            try {
                dismissNotification();
                Log.i("ActiveMeeting", "Am_nativeLogoutServer dismissNotification();");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            try {
                if (headsetPlugReceiver != null) {
                    unregisterReceiver(headsetPlugReceiver);
                    // The receiver is nulled after unregistering, so InitData or a second exit
                    // does not unregister it again.
                    headsetPlugReceiver = null;
                }
                // Removes the whole local meeting folder and everything under it.
                deleteFile(new File(mLocalFilePath));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        isLogined = false;
        Log.i("ActiveMeeting","Am_nativeLogoutServer finish start();");
        if(Login1Activity.m_MeetingListBack!=null){
            Login1Activity.m_MeetingListBack.MeetingExit();
        }
        mCurSaveStartMeeting = null;
        finish();
        Log.i("ActiveMeeting","Am_nativeLogoutServer finish end();");
    }

	/**
	 * Resets every static and instance field to its starting state after leaving a meeting, then
	 * shows the waiting layout.
	 */
	public void InitData ()
    {
        try{
            if (headsetPlugReceiver!=null) {
                unregisterReceiver(headsetPlugReceiver);
                headsetPlugReceiver=null;
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }

        m_UserInfoPoint=null;
        if(m_userInfoPointmap!=null){
            m_userInfoPointmap.clear();
        }
        m_userInfoPointmap=null;

        m_StreamIDclsList.clear();
        m_StreamIDclsList = null;

        m_UpLoadFile = false;
        docUploadFilePath = null;
        m_NeedShare = true;

        // This goes through the static activity reference, so it must run before
        // m_ActiveMeeting7Activity is set to null further down.
        if(m_ActiveMeeting7Activity.timerpaomadeng_id!=null){
            m_ActiveMeeting7Activity.timerpaomadeng_id.cancel();
            m_ActiveMeeting7Activity.timerpaomadeng_id = null;
        }

        // -1 marks the OSD settings as unset.
        m_osd_color = -1;
        m_osd_size = -1;
        m_osd_pos = -1;
        m_osd_left = -1;
        m_osd_top = -1;

        int n = 0;
        Log.i("ActiveMeeting","Am_nativeLogoutServer InitData();");
        try{
            // Drops the cached bitmap of every surface, including index 0.
            for(n=0;n<m_MySurfaceList.size();n++){
                m_MySurfaceList.get(n).myVideoBmp = null;
            }
        }catch (Exception exception){}

        try{
            // The renderer and decoder loops start at 1, so surface 0 keeps its data. The GL
            // branch wins when mFlagAboveGingerbread2 is set. Decoder windows are cleared only
            // when neither flag is set. These flags are read here and are only reset near the end
            // of this method.
            if(mFlagAboveGingerbread2&&m_MySurfaceList!=null)
            {
                for(n=1;n<m_MySurfaceList.size();n++){
                    m_MySurfaceList.get(n).m_GLRenderer.SetClearGLRendererData();
                }
            }
            else if(!mFlagAboveGingerbread&&m_MySurfaceList!=null)
            {
                for(n=1;n<m_MySurfaceList.size();n++){
                    m_MySurfaceList.get(n).m_VidDecWindow.SetClearDecWindowData();
                }
            }
        }catch (Exception exception){}

        try{
            // The Camera2 path closes the camera and its background thread. The older path only
            // clears the encoder buffers.
            if(m_CanCamera2Device){
                vidEncWnd2.closeCamera();
                stopBackgroundThread();
            }
            else {
                if(vidEncWnd!=null){
                    vidEncWnd.ClearEncData();
                }
            }
        }catch (Exception exception){}

        try {
            if(audio!=null){
                audio.ClearAudioData();
            }
        }catch (Exception exception){}

        if(surfaceEwb!=null){
            surfaceEwb.ClearSurfaceEwb();
        }

        UserStatus.bHandup = false;
        UserStatus.bIsAssistant = false;
        UserStatus.bRun_course = false;
        UserStatus.bSpeaker = false;
        UserStatus.bIsAdmin = false;
        mLayoutState = LS_NORMAL;
        mScreenState = SCRS_NORMAL;
        isLogined = false;
        m_ShowLay_EwbScr = false;
        m_ShowMyVideoCloseBtn = true;
        m_ShowVideoInfo = false;
        m_roomtype = 0;
        m_ShowIndex0 = 0;
        m_nShowMyVideoImg = -1;
        m_StrIP = "";
        strVersion = "";
        m_sticImageBorder = 0;
        mbExpand = false;
        mStrRcvText="";
        versionName = "";
        m_speak_btn_down = false;
        m_GetLOSTPACK = 0;
        m_sticCanSpeak = true;
        m_imageViewattendees = null;
        m_ShowVideoIndex = 0;
        g_fenping = 0;
        nUpLostRate = -1;
        nUpRealLostRate = -1;
        nUpRestoreLostRate = -1;
        nDownLostRate = -1;
        nDownRealLostRate = -1;
        nDownRestoreLostRate = -1;
        nUpLostRateSum = 0;
        mRawX = -1;
        mRawY = -1;
        mLastMotionX = -1;
        mLastMotionY = -1;
        try {
            if (audioThread!=null) {
                audioThread.interrupt();
                audioThread=null;
            }
        }catch (Exception exception){}
        try {
            if (Login1Activity.myHandler!=null) {
                // Tells the login screen, through AppMessageNOTIFY_LoginOutClear, that the meeting state has been
                // reset.
                Message a_msg = AppMessage.GetMessage(Login1Activity.myHandler, AppMessage.AppMessageNOTIFY_LoginOutClear);
                Login1Activity.myHandler.sendMessage(a_msg);
            }
        }catch (Exception exception){}
        m_isDecoder = true;
        m_ActiveMeeting7Activity = null;
        mMainHandler = null;
        m_roomid = "";
        isAnonymous=false;
        int i=0;
        // Pixel buffers inside each entry are released before the list itself is dropped.
        for (i = 0;i<mPixelVideoList.size();i++)
        {
            mPixelVideoList.get(i).PixelVideo =null;
            mPixelVideoList.get(i).bmpBufferVideo = null;
        }
        mPixelVideoList = null;
        mPixelScreen = null;
        mHandler = null;
        bmpBufferScreen = null;
        isLogined=false;
        configEntity = null;
        mParamSet = null;
        localHelper = null;
        mFlagAboveGingerbread = false;
        mFlagAboveGingerbread2 = false;
        mFlagAboveGingerbread3 = false;
        vidEncWnd = null;
        vidEncWnd2 = null;
        surfaceEwb = null;
        screenDecWnd = null;
        am = null;
        audio = null;
        imageFilePath = null;
        mUserStatus = null;
        mUserList = null;
        mbServerUtf8 = false;
        mUserName = null;
        m_firstIsAdmin = false;
        if(m_encodeViewBitmap!=null){
            // The bitmap is recycled before the reference is dropped, which frees its pixel memory
            // right away.
            m_encodeViewBitmap.recycle();
            m_encodeViewBitmap = null;
        }
        if(m_MySurfaceList!=null)
        {
            m_MySurfaceList.clear();
            m_MySurfaceList = null;
        }
        m_fontsize = 0;
        m_ShowLay_EwbScr = false;
        m_ShowMyVideoCloseBtn = true;
        m_ShowVideoInfo = false;
        m_MaxBandWidth = 64;
        m_roomtype = 0;
        m_ShowIndex0 = 0;
        m_nShowMyVideoImg = -1;
        // After a reset the receive limit is 9, not the initial 3.
        m_RcvVideoMaxCount=9;
        m_StrIP = "";
        strVersion = "";
        m_sticImageBorder = 0;
        mLayToolbar = null;
        m_settingDialog = null;
        m_settingLayout = null;
        laySnapshot = null;
        imageSnapshot = null;
        snapshotListener = null;
        stateChangedListener = null;
        viewPress = null;
        m_isShowSpeak = false;
        sendTextListener = null;
        editFile = null;
        saveNoteListener = null;
        closeNoteListener = null;
        admin_textview = null;
        screenView = null;
        lay_EwbScr = null;
        lay_chatText = null;
        try {
            // The page is blanked and loading stopped, and both clients are detached before
            // destroy(), so no callback reaches this activity afterwards.
            web_chat.loadUrl("about:blank");
            web_chat.stopLoading();
            web_chat.setWebChromeClient(null);
            web_chat.setWebViewClient(null);
            web_chat.destroy();
            web_chat = null;
        }catch (Exception exception){}
        m_lost_pack_send=null;
        m_lost_pack_rcv=null;
        mbExpand=false;
        mChatInput=null;
        mBtnSendText=null;
        mStrRcvText=null;
        versionName = null;
        lay_Notepad = null;
        mBtnLoad=null;
        mBtnSave=null;
        mBtnClose=null;
        mEditNote=null;
        mbNoting=false;
        lay_Menu_Btn=null;
        check_video_bottom=null;
        mTvMeetingName=null;
        mTvlost_pack=null;
        mBottomLayChat=null;
        menulayoutidLayout=null;
        mTvChat=null;
        mPbVolumeIn=null;
        mPbVolumeOut=null;
        mCountOnline=null;
        m_imageView1 = null;
        m_imageView2 = null;
        m_imageView3 = null;
        m_speak_btn_down = false;
        editorActionListener = null;
        m_GetLOSTPACK = 0;
        m_sticCanSpeak = true;
        m_imageViewspeak = null;
        m_imageViewchat = null;
        m_imageViewwb = null;
        m_imageViewwb_layout = null;
        m_imageViewfenping = null;
        m_imageViewattendees = null;
        m_imageViewsetting = null;
        all_menu_electronic_hands = true;
        m_ShowVideoIndex = 0;
        g_fenping = 0;
        fenpingdlg = null;
        m_Meeting_GridView_Dlg = null;
        m_firstSpeakOpen = true;
        isShowEwbScr=false;
        rcvText=null;
        mRoomName=null;
        inflater = null;
        try {
            // A null layout throws here, and the exception is caught, so the remaining layouts are
            // still cleared.
            if (mLayoutMain.getChildCount() >= 0)
            {
                mLayoutMain.removeAllViews();
                mLayoutMain=null;
            }
        }catch (Exception exception){}
        try {
            if (mFrameTop.getChildCount() >= 0)
            {
                mFrameTop.removeAllViews();
                mFrameTop=null;
            }
        }catch (Exception exception){}
        try {
            if (mLayoutTop.getChildCount() >= 0)
            {
                mLayoutTop.removeAllViews();
                mLayoutTop=null;
            }
        }catch (Exception exception){}
        try {
            if(mFrameMain.getChildCount()>=0 )
            {
                mFrameMain.removeAllViews();
                mFrameMain=null;
            }
        }catch (Exception exception){}
        try {
            if (layout_bottom.getChildCount() >= 0)
            {
                layout_bottom.removeAllViews();
                layout_bottom=null;
            }
        }catch (Exception exception){}
        mLayoutMain=null;
        mFrameMain=null;
        mLayoutTop=null;
        mFrameTop=null;
        layout_bottom=null;
        mFrameTop=null;
        mBtnNormal=null;
        ClearGCFinish = true;
        Log.i("ActiveMeeting","ClearGCFinish");
        // The waiting layout replaces the meeting views, which were all detached above.
        setContentView(R.layout.imm_waiting);
        userType=1;
        sp = null;
        docUploadJson = null;
    }

    /**
     * Deletes depth-first, because File.delete() only removes empty directories. Always returns
     * true. The result of each delete is not checked.
     */
    public static boolean deleteFile(File dirFile) {
        if (dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            for (File file : files) {
                deleteFile(file);
            }
        }
        dirFile.delete();
        return true;
    }

    private  synchronized void showToolbar(boolean isshow) {
        showReturnMenuBtn1(isshow);
    }

    /**
     * Needs inflater and stateChangedListener to be set. InitData nulls both, so this must not run
     * after a reset until they are assigned again.
     */
    private void initToolbar() {
        mLayToolbar =(LinearLayout) inflater.inflate(R.layout.imm_view_toolbar, null);
        check_video_bottom = (CheckBox) mLayToolbar.findViewById(R.id.imm_checkVideo);
        check_video_bottom.setOnCheckedChangeListener(stateChangedListener);
        check_video_bottom.setOnClickListener(this);
        // A positive resource id from the name stored in imm_is_hide_setting hides the settings
        // menu layout.
        int resid = CommonUtil.getResourceID(this, getString(R.string.imm_is_hide_setting), "string", 0);
        if(resid>0){
            imm_all_menu_setting_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

	@Override
	public synchronized void onClick(View v) {
		int id = v.getId();
		if (id == R.id.imm_button_userlist) {
		} else if (id == R.id.imm_button_sound) {
			showToolbar(false);
		} else if (id == R.id.imm_button_handup) {
			showToolbar(false);
		} else if (id == R.id.imm_button_layout) {
			showToolbar(false);
		} else if (id == R.id.imm_button_setting || id == ID_BUTTON_SETTING_MENU) {
			showToolbar(false);
			goSettingActivity();
		} else if (id == R.id.imm_button_chat) {
			if (lay_chatText == null) {
				return;
			}
			expandChatView(!mbExpand);
			showToolbar(false);
		} else if (id == R.id.imm_button_notepad) {
			mbNoting = !mbNoting;
			showNotepad(mbNoting);
			showToolbar(false);
		} else if (id == R.id.imm_button_snapshot) {
		} else if (id == R.id.imm_button_exit) {
			showToolbar(false);
			backListener(1);
		} else if (id == R.id.imm_tv_chat) {
			expandChatView(true);
		} else if (id == ID_BUTTON_NORMAL) {
			mLayoutState = LS_NORMAL;
			refreshUI();
		} else if (id == R.id.imm_checkVideo) {
			showToolbar(false);
			Message message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageOPEN_CLOSE_VIDEO);
			mHandler.sendMessage(message);
		} else if (id == R.id.imm_checkSpeak) {
		} else if (id == R.id.imm_checkUserList || id == R.id.imm_checkHand) {
			showToolbar(false);
		} else if (id == R.id.imm_all_menu_hangup) {
			exit();
		} else if (id == ID_BUTTON_ORIENTATION) {
			// 横竖屏切换
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		} else if (id == ID_CLOSEVIDEO1) {
			// Buttons ID_CLOSEVIDEO1 to ID_CLOSEVIDEO3 map to surfaces 1 to 3, so m_MySurfaceList must hold at least
			// that many entries.
			NativeFuncs.nativeOpenCloseVideo(m_MySurfaceList.get(1).getM_nSrcID(),
					m_MySurfaceList.get(1).getnChannel());
		} else if (id == ID_CLOSEVIDEO2) {
			NativeFuncs.nativeOpenCloseVideo(m_MySurfaceList.get(2).getM_nSrcID(),
					m_MySurfaceList.get(2).getnChannel());
		} else if (id == ID_CLOSEVIDEO3) {
			NativeFuncs.nativeOpenCloseVideo(m_MySurfaceList.get(3).getM_nSrcID(),
					m_MySurfaceList.get(3).getnChannel());
		} else if (id == 1031) {
			OpenCloseEwbScrBtn();
		} else {
			String.valueOf(id).startsWith("1003");
		}
	}

	public void goInviteActivityInputActivity() {
		try {
			String packageName = CommonUtil.getApkPackageName(this);
			String clsname = getResources().getString(
					R.string.imm_sdk_call_upper_interface_clsname);
			// A blank package or class name falls back by user type. userType above 0 opens the
			// contact interface by component; otherwise InviteActivityInput opens with request
			// code REQ_INVITE.
			if (CommonUtil.isBlank(packageName)
					|| CommonUtil.isBlank(clsname)) {
				if (userType > 0) {
					clsname = getResources().getString(
							R.string.imm_sdk_call_org_constact_interface_clsname);
					if (!clsname.startsWith(packageName)
							&& packageName.equals("com.bravino.android.ActiveMeeting7")) {
						clsname = getResources().getString(
								R.string.imm_sdk_call_constact_interface_clsname);
					}
					ComponentName compon = new ComponentName(packageName,
							clsname);
					Intent intent = new Intent();
					intent.setComponent(compon);
					this.startActivity(intent);
				}else {
					Intent intent = new Intent(ActiveMeeting7Activity.this,
							InviteActivityInput.class);
					this.startActivityForResult(intent, REQ_INVITE);
				}
			} else {
				ComponentName compon = new ComponentName(packageName, clsname);
				Intent intent = new Intent();
				intent.setComponent(compon);
				this.startActivity(intent);
			}
		} catch (Exception e) {
			Log.e("call_upper", "sdk_call_upper_interface_error");
		}
		// Runs even after a launch failure, because the catch above only logs.
		m_Meeting_GridView_Dlg.dismiss();
	}

	public void goCallPhoneActivity() {
		Intent intent = new Intent(ActiveMeeting7Activity.this,
				CallPhoneActivity.class);
		this.startActivityForResult(intent, REQ_CALLPHONE);
	}

	private void goSettingActivity() {
		ShowSettingDialog();
	}

	public void OpenCloseEwbScrBtn() {
		new AlertDialog.Builder(this)
				.setTitle("请选择")
				.setPositiveButton("全屏白板",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								SetMessageSurfaceIndex();
								dialog.dismiss();
							}
						})
				.setNegativeButton("关闭白板",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								updateViewPosition(lay_EwbScr,
										mParamSet.fpm_minEncVideo());
								m_ShowLay_EwbScr = false;
								dialog.dismiss();
							}
						}).show();
	}

	private void ShowNVRDialog(ArrayList<NVRDBCALLUserInfo> list) {
		// Any dialog still showing is dismissed before a new one replaces the field, so only one
		// stays open.
		if (m_NvrDialog != null && m_NvrDialog.isShowing()) {
			m_NvrDialog.dismiss();
		}
		m_NvrDialog = new NVRDialog(m_ActiveMeeting7Activity,
				R.style.imm_FullHeightDialog1, list);
		m_NvrDialog.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams lp = m_NvrDialog.getWindow()
				.getAttributes();
		lp.alpha = 1.0f;
		lp.width = getWindowManager().getDefaultDisplay().getWidth();
		lp.height = getWindowManager().getDefaultDisplay().getHeight();
		m_NvrDialog.getWindow().setAttributes(lp);
		Window window = m_NvrDialog.getWindow();
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setWindowAnimations(R.style.imm_mSlide_meet_dlg);
		m_NvrDialog.show();
	}

	public void ShowNVRDepartmentDialog(NVRDBCALLUserInfo info) {
		try {
			// Nothing is shown without department data, and any failure while building the dialog
			// is swallowed.
			if (info == null || info.arr_department == null) {
				return;
			}
			if (m_NvrDepartmentDialog != null && m_NvrDepartmentDialog.isShowing()) {
				m_NvrDepartmentDialog.dismiss();
			}
			m_NvrDepartmentDialog = new NVRDeparmentDialog(m_ActiveMeeting7Activity,
					R.style.imm_FullHeightDialog1, info);
			m_NvrDepartmentDialog.setCanceledOnTouchOutside(true);
			WindowManager.LayoutParams lp = m_NvrDepartmentDialog.getWindow()
					.getAttributes();
			lp.alpha = 1.0f;
			lp.width = getWindowManager().getDefaultDisplay().getWidth();
			lp.height = getWindowManager().getDefaultDisplay().getHeight();
			m_NvrDepartmentDialog.getWindow().setAttributes(lp);
			Window window = m_NvrDepartmentDialog.getWindow();
			window.setBackgroundDrawable(new BitmapDrawable());
			window.setWindowAnimations(R.style.imm_mSlide_meet_dlg);
			m_NvrDepartmentDialog.show();
		} catch (Exception e) {
		}
	}

	private void ShowSettingDialog() {
   
		try {
			// The dialog is created once and reused. The H265 flag is copied in before show and
			// setData runs after show.
			if (m_settingDialog != null) {
				SettingDialog.m_setisUseEncodeH265 = m_isUseEncodeH265;
				m_settingDialog.show();
				m_settingDialog.setData();
				return;
			}
			m_settingDialog = new SettingDialog(ActiveMeeting7Activity.this,
					R.style.imm_FullHeightDialog1);
			m_settingDialog.setCanceledOnTouchOutside(true);
			WindowManager.LayoutParams lp = m_settingDialog.getWindow()
					.getAttributes();
			lp.alpha = 1.0f; // 设置本身透明度
			// The dialog takes 45% of the display width on the right edge. For example, 1920 gives
			// 864.
			lp.width = (int) ((getWindowManager().getDefaultDisplay().getWidth()) * dialog_width);// 设置宽度
			lp.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;

			lp.gravity = Gravity.RIGHT;
			m_settingDialog.getWindow().setAttributes(lp);
			Window window = m_settingDialog.getWindow();
			window.setBackgroundDrawable(new BitmapDrawable());
			window.setWindowAnimations(R.style.imm_mSlide_meet_dlg);
			m_settingDialog.show();
		} catch (Exception e) {
			
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 10 stores and saves the returned room name on OK. A cancel leaves the meeting.
		if (requestCode == REQ_LOGIN) {
			if (resultCode == Activity.RESULT_OK) {
				mRoomName = data.getStringExtra("roomName");
				if (mTvMeetingName != null) {
					mTvMeetingName.setText(mRoomName);
				}
				SpUtil.SaveRoomName();
			} else if (resultCode == RESULT_LoginSuccess) {
				
			} else if (resultCode == Activity.RESULT_CANCELED) {
				exit();
			}
		} else if (requestCode == REQ_SETTING) {
		} else if ((resultCode == Activity.RESULT_OK)
				&& (requestCode == REQ_SNAPSHOT)) {
		} else if (ALBUM_OK == requestCode) {
			// The result intent is forwarded to the handler as AppMessagehandler_ALBUM_OK.
			Message message = AppMessage.GetMessage(mHandler, AppMessage.AppMessagehandler_ALBUM_OK);
			message.obj = data;
			mHandler.sendMessage(message);
		}
		else if(requestCode == REQ_DOC_ADD)
		{
			m_DocumentServerList_Dlg.updateList();
		}
	}

	/**
	 * Counts display width: characters 128 and above count 2, ASCII counts 1. For example, "ab中"
	 * gives 1 + 1 + 2 = 4. Null gives 0.
	 */
	public static int getStrlength(String name)
	{
	     if(name == null)
	        return 0;
	     int length = 0;
	     char[] c = name.toCharArray();
	     for(int j = 0; j < c.length; j++)
	     {
	         length++;
	       if(!isLetter(c[j]))
	         length++;
	     }
	     return length;
	}

	public static boolean isLetter(char c)
	{
	     //小于128的字符视为ASCII字符
	     int k = 0x80;
	  // Integer division by 0x80 is 0 only for chars below 128.
	  return c / k == 0 ? true : false;
	}

	/**
	 * Chooses how the nickname reaches the native layer. Any m_osd_pos other than -1 sends the
	 * plain text through nativeSetOsdText and returns before a bitmap is built. An empty
	 * configured nickname falls back to mUserName.
	 */
	public void SetBitmap() {
		String nickName = mUserName;
		if(configEntity.m_nickName.equals(""))
		{
			nickName = mUserName;
		}
		else
		{
			nickName = configEntity.m_nickName;
		}
		if(m_osd_pos != -1)
		{
			NativeFuncs.nativeSetOsdText(nickName);
			return;
		}
		try {
			
			Log.i("ActiveMeeting", "[SetBitmap] mUserName="+mUserName);

			Paint paint;
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.WHITE);
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			int len = getStrlength(nickName);
			// Names wider than 20 units, as counted by getStrlength, drop from 96 to 64 so the
			// bitmap stays smaller.
			int size = 96;
			if(len > 20)
			{
				size = 64;
			}
			paint.setTextSize(size);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			Matrix matrix = new Matrix();
			Rect bounds = new Rect();
	
			paint.getTextBounds(nickName, 0, nickName.length(), bounds);
	
			// Both sides round up to a multiple of 16. For example, width 100 plus left 3 gives
			// (103 + 15) / 16 * 16 = 112.
			int bmpw = (bounds.width() + bounds.left + 15) / 16 * 16;
			int bmph = (bounds.height() + bounds.bottom + 15) / 16 * 16;
	
			Bitmap bitmap = Bitmap.createBitmap(bmpw, bmph, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.setMatrix(matrix);
			// The baseline is placed at the text height so the glyphs start at the top edge of the
			// bitmap.
			canvas.drawText(nickName, 0, (bounds.height()), paint);
			canvas.save();
			canvas.restore();
			NativeFuncs.nativeSetNickNameBitmap(
					Bitmap2Bytes(bitmap, bmpw, bmph), bmpw, bmph);
	
		} catch (Exception e) {
		} 
	}

	public byte[] Bitmap2Bytes(Bitmap bm, int w, int h) {
		// Four bytes per pixel matches ARGB_8888. For example, 112 x 32 needs 14336 bytes. If the
		// copy throws, the trace is printed and the array is still returned.
		byte[] tmp = new byte[w * h * 4];
		ByteBuffer dst = ByteBuffer.wrap(tmp);
		try {
			bm.copyPixelsToBuffer(dst);
		} catch (Exception e) {
			e.printStackTrace();
		}
		byte[] result = dst.array();
		return result;
	}

	private void speakStateChanged(boolean bOpen) {
		// The voice status is set before audio starts and audio stops before the status is
		// cleared. The hand-up flag is cleared in both cases.
		if (is_speak_open) {
			if (mUserStatus != null) {
				mUserStatus.SetStartVoice(1, bOpen);
				if (audio != null)
					audio.startVoice();
			}
		} else {
			if (mUserStatus != null) {
				if (audio != null)
					audio.stopVoice();
				mUserStatus.SetStartVoice(0, bOpen);
			}
		}
		
		NativeFuncs.nativeUserStatus(UserStatus.mMyUserID, UserStatus.ST_HANDUP, false);
		
	}

	
	public synchronized void startDragView() {
	}

	/**
	 * The layout is updated only when the parent's class name is exactly
	 * android.widget.FrameLayout, so FrameLayout subclasses are skipped. The overlay below is
	 * still redrawn in either case.
	 */
	public void updateViewPosition(View view, FrameLayout.LayoutParams lp) {
		synchronized (this) {
			if (view.getParent().getClass().getName()
					.equals("android.widget.FrameLayout")) {
				((FrameLayout) view.getParent()).updateViewLayout(view, lp);
			}

			// 如果是视频区域
			int nPosMargin_bottom = lp.bottomMargin;
			int nPosMargin_left = lp.leftMargin;
			int nPosMargin_top = lp.topMargin;
			int nSizeMargin_width = lp.width;
			int nSizeMargin_height = lp.height;
			int nGravity = lp.gravity;

			// With camera2 the local preview is mTextureView; otherwise it is surface 0. No local
			// overlay is drawn while a USB camera is in use.
			if (m_CanCamera2Device) {
				if (view == mTextureView) {
					if (m_isUsbCamera == false) {
						SetBitmapMyVideo(mUserName, nPosMargin_left,
								nPosMargin_top, nPosMargin_bottom,
								nSizeMargin_width, nSizeMargin_height, true, 0,
								nGravity);
					}
				}
			} else {
				if (view == m_MySurfaceList.get(0).m_mySurface) {
					if (m_isUsbCamera == false) {
						SetBitmapMyVideo(mUserName, nPosMargin_left,
								nPosMargin_top, nPosMargin_bottom,
								nSizeMargin_width, nSizeMargin_height, true, 0,
								nGravity);
					}
				}
			}

			// Index 0 is the local view, so remote surfaces start at 1. They are handled only when
			// m_roomtype is 0, and the method returns after the first surface that matches.
			for (int ii = 1; ii < m_MySurfaceList.size(); ii++) {
				if ((m_roomtype) == 0) {
					if (view == m_MySurfaceList.get(ii).m_mySurface) {
						m_MySurfaceList.get(ii).myVideoBmp.bringToFront();
						// Only an open surface on a channel other than 110 gets a nickname
						// overlay. Any other matching surface gets an empty overlay with zero
						// geometry.
						if (m_MySurfaceList.get(ii).isOpen()
								&& m_MySurfaceList.get(ii).getnChannel() != 110) {
							int nSrcID = m_MySurfaceList.get(ii)
									.getM_nSrcID();
							if (mUserList.m_usermap != null) {
								UserList.UserInfo user = mUserList.m_usermap
										.get(nSrcID);

								if (user != null && user.userID == nSrcID) {
									String strNickname = user.nickName;
									int utpEx = user.utpEx;
									// Only users with utpEx 53, 55 or 59 get a nickname overlay.
									// Any other value returns without drawing.
									if (utpEx == 53) {
									} else if (utpEx == 55) {
									} else if (utpEx == 59) {
									} else {
										return;
									}
									SetBitmapMyVideo(strNickname,
											nPosMargin_left, nPosMargin_top,
											nPosMargin_bottom,
											nSizeMargin_width,
											nSizeMargin_height, true, ii,
											nGravity);
									return;
								}
								return;
							}
						} else {
							SetBitmapMyVideo("", 0, 0, 0, 0, 0, true, ii,
									nGravity);
						}
						return;
					}
				}
			}
		}
	}

	
	public synchronized void dropView(View v, int nwidth) {

	}

	public boolean onTouch(View v, MotionEvent event) {
		synchronized (this) {
			if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					Log.d("onTouch", "ACTION_CANCEL");
			} else {
				if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
					//触屏事件
					if ((v.getId() >= ID_ENCODE && v.getId() <= ID_DECODE9)) {
						if(layout_bottom.getVisibility() == View.GONE){
							showReturnMenuBtn(false);				
							SetMessageSurfaceIndex();
						}else{
							m_ShowVideoInfo = configEntity.isShowVideoInfo;
							if (m_ShowVideoInfo) {
								// This touches m_RcvVideoMaxCount + 1 surfaces (indexes 0-3 by
								// default), so the list must hold at least that many entries.
								for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
									m_MySurfaceList.get(i).m_ShowVideoInfo.setVisibility(View.VISIBLE);
								}
								m_lost_pack_send.setVisibility(View.VISIBLE);
								m_lost_pack_rcv.setVisibility(View.VISIBLE);
							} else {
								for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
									m_MySurfaceList.get(i).m_ShowVideoInfo.setVisibility(View.GONE);
								}
								m_lost_pack_send.setVisibility(View.GONE);
								m_lost_pack_rcv.setVisibility(View.GONE);
							}
							layout_bottom.setVisibility(View.GONE);
							SetInfoShow();
							SetMessageSurfaceIndex();
						}
					}else if( (v.getId() == ID_EWBLAYOUT) || (v.getId() == ID_DEFAULTLAYOUT) ){
						if(layout_bottom.getVisibility() == View.GONE){
							showReturnMenuBtn(false);				
							SetMessageSurfaceIndex();
						}else{						
							m_ShowVideoInfo = configEntity.isShowVideoInfo;
							if (m_ShowVideoInfo) {
								for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
									m_MySurfaceList.get(i).m_ShowVideoInfo.setVisibility(View.VISIBLE);
								}
								m_lost_pack_send.setVisibility(View.VISIBLE);
								m_lost_pack_rcv.setVisibility(View.VISIBLE);
							} else {
								for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
									m_MySurfaceList.get(i).m_ShowVideoInfo.setVisibility(View.GONE);
								}
								m_lost_pack_send.setVisibility(View.GONE);
								m_lost_pack_rcv.setVisibility(View.GONE);
							}
							layout_bottom.setVisibility(View.GONE);
							SetInfoShow();
							SetMessageSurfaceIndex();
						}
					}
				}
			}
			// Every event is consumed, including cancel and non-down actions.
			return true;
		}
	}

	//检查点是否在矩形里
	public boolean GetPointIsRect(Point nPoint,Rect nRect){
		boolean bInRect=false;
		// The comparison is strict on all four edges, so a point on the border counts as outside,
		// unlike Rect.contains.
		if( (nPoint.x > nRect.left) && (nPoint.y > nRect.top) && (nPoint.x< nRect.right ) && (nPoint.y< nRect.bottom)){
			bInRect=true;
		}
		return bInRect;
	}

	//桌面及窗口视频的用户标志
	public void SetBitmapMyVideo(String str,int left,int top, int bottom,int width,int height,boolean nShowVideoInfo,int nSurfaceIndex,int nGravity)
	{
		// A non-empty nickname from the config replaces the caller's text, and an empty one keeps
		// it.
		if(configEntity.m_nickName.equals("")){
			str = str;
		}else{
			str = configEntity.m_nickName;
		}
		try{
			// Full-width parentheses are turned into ASCII ones before the text is measured.
			str = str.replace("（","(");
			str = str.replace("）",")");
		}catch (Exception e){
				
		}

		// Any failure while building or placing the label is caught and ignored, leaving the
		// previous label on screen.
		try {
				//Width：桌面视频的宽度，需要根据不同的桌面视频宽度进行值得获取
				//1、字体的颜色、字体的大小
				             
				Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				
				float textSize =  0;
				
				mPaint.setColor(Color.WHITE);
				mPaint.setAntiAlias(true); // 设置抗锯齿
				mPaint.setFilterBitmap(true);// 设置位图过滤
	
				if(m_osd_size>0){
					// The colour is unpacked with red in the low byte and blue in bits 16-23. For
					// example, 0x00FF0000 gives r=0, g=0, b=255.
					int r=(m_osd_color&0xff);
					int g=((m_osd_color&0xff00)>>8);
					int b=((m_osd_color&0xff0000)>>16);
					// Integer arithmetic scales the configured size from a 1280-wide reference
					// before it becomes a float. For example, size 32 at width 600 gives
					// 32*600/1280 = 15, truncated.
					textSize= m_osd_size * width / 1280 ;	
					mPaint.setTextSize(textSize);
					mPaint.setColor(Color.rgb(r, g,b));
				}else{
					// Names longer than 20 get 64/1280 of the width and shorter ones get 96/1280,
					// so at width 1280 the size is 64 or 96. Without video info the size is a
					// fixed 18.
					textSize = getStrlength(str)>20?(width * 64 / 1280 ):(width *96 /1280);
					if(nShowVideoInfo==true){
						mPaint.setTextSize(textSize);
					}else{
						mPaint.setTextSize(18);
					}
				}
				Matrix matrix = new Matrix();
				Rect rect = new Rect();
				
				mPaint.getTextBounds(str, 0, str.length(), rect);
				// The bitmap is 5dp wider than the measured text.
				int rect_width = CommonUtil.dipTopx(this, 5f) + rect.width();
				
				// The extra rect.bottom reserves room below the baseline for descenders, since the
				// text is drawn with its baseline at rect.height().
				int rect_height = 5 + rect.bottom + rect.height();
	
				/* 新建一个图片*/
				Bitmap art = Bitmap.createBitmap(rect_width, rect_height, Bitmap.Config.ARGB_8888);
				
				Canvas cas = new Canvas(art);// 提供画布
				cas.setMatrix(matrix);

				cas.drawText(str, 0, rect.height(), mPaint);
				// 完成图
				cas.save();
				cas.restore();
				// 覆盖原图 
				m_MySurfaceList.get(nSurfaceIndex).myVideoBmp.setImageBitmap(art);
				int nCount = getVideoCount();
				int _nWidth = 0, _nHeight = 0;
				if(m_roomtype != 1){
					if (nCount == 0) {
						_nWidth = mParamSet.width/2;
						_nHeight = mParamSet.height;
					} else if (nCount == 1) {
						_nWidth = mParamSet.width/2;
						_nHeight = mParamSet.height/2;
					} else if (nCount == 2) {
						_nWidth = mParamSet.width/2;
						_nHeight = mParamSet.height/2;
					} else if (nCount == 3) {
						_nWidth = mParamSet.width/2;
						_nHeight = mParamSet.height/2;
					} 
				}
				if(m_roomtype != 1){
					if(mLayoutState==5){
						if(m_ShowMyVideoCloseBtn==true){
							if(nCount == 0){
								left = mParamSet.width/2 - rect_width/2;
								top = mParamSet.height - rect_height;
							}else if (nCount == 1) {
								if (nSurfaceIndex == 0) {
									left = mParamSet.width/4 - rect_width/2;
									top = mParamSet.height/2 - rect_height+mParamSet.width*3/16;
								} else {
									left = mParamSet.width/4*3 - rect_width/2;
									top = mParamSet.height/2 - rect_height+mParamSet.width*3/16;
								}
							}else if (nCount == 2) {
								if(nGravity == 51){
									left = mParamSet.width/4+left - rect_width/2;
									top = mParamSet.height/2 - rect_height;
								}else{
									left = mParamSet.width/2+left - rect_width/2;
									top = mParamSet.height - rect_height;
								}
							}else if (nCount == 3) {
								if(nGravity == 19){
									left = mParamSet.width/4 - rect_width/2;
								}else{
									left = mParamSet.width/4*3 - rect_width/2;
								}
								
								if(top > bottom){
									top = mParamSet.height - rect_height;
								}else{
									top = mParamSet.height/2 - rect_height;					
								}
							}
						}else{
							// With the own-video close button hidden and no other video, the label
							// shrinks to 0x0 at the origin.
							if(nCount == 0){
								left = 0;
								top = 0;	
								rect_height = 0;
								rect_width = 0;
							}else if (nCount == 1) {
								left = mParamSet.width/2 - rect_width/2;
								top = mParamSet.height - rect_height;
							}else if (nCount == 2) {
								
								if(nSurfaceIndex == 1){
									left = mParamSet.width/4 - rect_width/2;
									top = mParamSet.height/2 - rect_height+mParamSet.width*3/16;
								}else if(nSurfaceIndex == 2){
									left = mParamSet.width/4*3 - rect_width/2;
									top = mParamSet.height/2 - rect_height+mParamSet.width*3/16;
								}
							}else if (nCount == 3) {
								if(nGravity == 51){
									left = mParamSet.width/4+left - rect_width/2;
									top = mParamSet.height/2 - rect_height;
								}else{
									left = mParamSet.width/2+left - rect_width/2;
									top = mParamSet.height - rect_height;
								}
							}
						}
					}else if(mLayoutState==LS_NORMAL){
						if(m_ShowMyVideoCloseBtn==true){
							
							// Once the label lies past two video widths, its surface, the label
							// and the settings button are raised. A USB camera in slot 0 keeps
							// its z-order, and a Camera2 device in slot 0 raises the texture
							// view instead.
							if(left >=mParamSet.width_video*2)
							{
								if( m_isUsbCamera&&nSurfaceIndex==0)
								{}
								else
								{
									if((m_CanCamera2Device==true)&&(nSurfaceIndex==0))
									{
										mTextureView.bringToFront();
									}
									else
										m_MySurfaceList.get(nSurfaceIndex).m_mySurface.bringToFront();
								}
								m_MySurfaceList.get(nSurfaceIndex).myVideoBmp.bringToFront();
								m_imageView3.bringToFront();
							}
							
							
							if(nCount == 0){
								left = mParamSet.width/2 - rect_width/2;
								top = mParamSet.height - rect_height;
							}else{
								if (nGravity == 51) {
									left = mParamSet.width/2 - rect_width/2;
									top = mParamSet.height - rect_height;
								}else{
									left = mParamSet.width_video/2+left - rect_width/2;
									top = mParamSet.height - rect_height;
								}
							}
						}else{
							// The size set to zero here is kept, but left and top are recomputed
							// just below.
							if(nCount == 0){
								left = 0;
								top = 0;		
								rect_height = 0;
								rect_width = 0;
							}
							if (nGravity == 51) {
								left = mParamSet.width/2 - rect_width/2;
								top = mParamSet.height - rect_height;
							}else{
								left = mParamSet.width_video/2+left - rect_width/2;
								top = mParamSet.height - rect_height;
							}
						}
					}else{
						left = 0;
						top = 0;
						rect_height = 0;
						rect_width = 0;
					}
					((FrameLayout)(m_MySurfaceList.get(nSurfaceIndex).myVideoBmp.getParent())).updateViewLayout(m_MySurfaceList.get(nSurfaceIndex).myVideoBmp,mParamSet.fpm_MyVideoBmp(left, top, rect_width, rect_height));
				}else{
					// 根据位置拼堆图，边界随视频宽度缩放
					m_bianjieIndex = width * 16 / 1280;
					// osd的位置
					if (m_osd_pos == 1) {
						updateViewPosition(m_MySurfaceList.get(0).myVideoBmp,mParamSet.fpm_MyVideoBmp(left + m_bianjieIndex , top+m_bianjieIndex, rect_width, rect_height));
					} else if (m_osd_pos == 2) {
						updateViewPosition(m_MySurfaceList.get(0).myVideoBmp,mParamSet.fpm_MyVideoBmp(left + width/2 - rect_width / 2,	top +  m_bianjieIndex, rect_width, rect_height));
					} else if (m_osd_pos == 3) {
						updateViewPosition(m_MySurfaceList.get(0).myVideoBmp,mParamSet.fpm_MyVideoBmp(left + width - rect_width -  m_bianjieIndex, top +  m_bianjieIndex, rect_width, rect_height));
					} else if (m_osd_pos == 4) {
						updateViewPosition(m_MySurfaceList.get(0).myVideoBmp,mParamSet.fpm_MyVideoBmp(left + m_bianjieIndex, top + height - rect_height -  m_bianjieIndex, rect_width, rect_height));
					} else if (m_osd_pos == 5) {
						updateViewPosition(m_MySurfaceList.get(0).myVideoBmp,mParamSet.fpm_MyVideoBmp(left + width/2 - rect_width / 2, top + height - rect_height -  m_bianjieIndex, rect_width, rect_height));
					} else if (m_osd_pos == 6) {
						updateViewPosition(m_MySurfaceList.get(0).myVideoBmp,mParamSet.fpm_MyVideoBmp(left + width - rect_width -  m_bianjieIndex, top + height - rect_height -  m_bianjieIndex, rect_width, rect_height));
					} else if (m_osd_pos == 0) {// 0自定义位置:默认自定义位置，包括上课课件显示的桌面视频
					
						if (m_ShowMyVideoCloseBtn){
							if((m_ShowMyVideoCloseBtn == true) && (m_nShowMyVideoImg == 1)){
								updateViewPosition(m_MySurfaceList.get(0).myVideoBmp,mParamSet.fpm_MyVideoBmp(left + width/2 - rect_width / 2 + m_bianjieIndex, top + height - rect_height -  m_bianjieIndex, rect_width, rect_height));
							}else{
								// Custom positions are stored against the mould size and rescaled
								// to this video. For example, m_osd_left 100 with nMouldWidth 1280
								// and width 640 gives 50. A zero mould size throws, the catch
								// below swallows it, and the label keeps its old place.
								updateViewPosition(m_MySurfaceList.get(0).myVideoBmp,mParamSet.fpm_MyVideoBmp(left + m_osd_left * width / nMouldWidth + m_bianjieIndex, top + m_osd_top * height / nMouldHeight + m_bianjieIndex, rect_width, rect_height));
							}
						}else{
							updateViewPosition(m_MySurfaceList.get(0).myVideoBmp,mParamSet.fpm_MyVideoBmp(left + width/2 - rect_width / 2 + m_bianjieIndex, top + height - rect_height -  m_bianjieIndex, rect_width, rect_height));
						}
					} else {	// 其他: 默认OSD在底部中央位置
						updateViewPosition(m_MySurfaceList.get(0).myVideoBmp,mParamSet.fpm_MyVideoBmp(left + width/2 - rect_width / 2 + m_bianjieIndex, top + height - rect_height -  m_bianjieIndex, rect_width, rect_height));
					}
				}
				
			
		} catch (Exception e) {

		}
	
	}

	
    public void initTopWindow(){
        // This only collapses when expanded, and unlike expandChatView(false) it leaves the chat
        // button image unchanged.
        if (mbExpand) {
            mbExpand = false;
            lay_chatText.setVisibility(View.GONE);
            lay_chatText.startAnimation(AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.imm_push_down_out));

        }
    
    }

	

     // Expand,sign:true,展开窗口;false,收缩窗口
     private void expandChatView(Boolean sign) {
        if (sign) {
            mbExpand = true;
            lay_chatText.setVisibility(View.VISIBLE);
            lay_chatText.startAnimation(AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.imm_push_down_in));
            // Expanding the chat window hides the bottom chat bar.
            if (mBottomLayChat.getVisibility() == View.VISIBLE) {
                mBottomLayChat.setVisibility(View.GONE);
            }
            m_imageViewchat.setImageResource(R.drawable.imm_btn_click_menu7);    
        } else {
            mbExpand = false;
            lay_chatText.setVisibility(View.GONE);
            lay_chatText.startAnimation(AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.imm_push_down_out));
            m_imageViewchat.setImageResource(R.drawable.imm_btn_click_menu2);
        }

    }

    
    
    // 发送文本
    private void sendText() {
        //发送消息
        String strtext = mChatInput.getText().toString();
        // Empty input or a text ban sends nothing, but the input is cleared either way.
        if (!strtext.equals("") && (UserStatus.bBanText == false)) {
            // User text is HTML-escaped before it is wrapped in the chat markup, so it cannot
            // inject tags.
            String str = "<span style=\"font-size:10pt;line-height:18pt\"><Font face=宋体 color=228800>"
                    + "<a href=\"iapp:userid="
                    + UserStatus.mMyUserID
                    + "\">"
                    + mUserName + ":</a>&nbsp;"
                    + TextUtils.htmlEncode(strtext)+ "<br>  </Font></span>";
            mStrRcvText = mStrRcvText + str;
            // The length passed is the byte count in the platform default charset, not the
            // character count.
            NativeFuncs.nativeChatText(str.getBytes(), str.getBytes().length);
            
            // AppMessageNotifyWebChat tells the handler to refresh the chat view after the local copy was
            // appended.
            Message tmpmsg = AppMessage
                    .GetMessage(mHandler, AppMessage.AppMessageNotifyWebChat);
            mHandler.sendMessage(tmpmsg);
            
            mChatInput.setText("");
       }else{
            mChatInput.setText("");
       }
    }

	
    private Boolean saveNote(){
        final String text = mEditNote.getText().toString();
        // An empty note is never written, and the toast shows the current path.
        if(text.equals("")){
            Toast.makeText(this, mNotefilePath + getString(R.string.imm_note_empty), Toast.LENGTH_SHORT).show();
            return false;
        }
		
        editFile = new EditText(this);
        
        if (!mNotefilePath.equals("")) {
            editFile.setText(mNotefilePath);
	    }
			
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.imm_dlg_note_title));
        builder.setView(editFile);
        builder.setPositiveButton(getString(R.string.imm_ok),new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The edited path replaces the shared static path even if the write below fails.
                mNotefilePath = editFile.getText().toString();
                final File file = new File(mNotefilePath);
                try {
                    // Opening the stream creates or truncates the file, so the exists check passes
                    // after a successful open.
                    FileOutputStream outStream = new FileOutputStream(file);
                    if (file.exists()) {
					    outStream.write(text.getBytes());
					    outStream.flush();
					    outStream.close();
					    Toast.makeText(ActiveMeeting7Activity.this, getString(R.string.imm_note_save_success), Toast.LENGTH_SHORT).show();
					    // The path is persisted under "NotePath" only after the write succeeds.
					    getSharedPreferences("ACTIVEMEETING_PREF", Context.MODE_PRIVATE).edit().
					    putString("NotePath", mNotefilePath).commit();
				    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
		});

        builder.setNegativeButton(getString(R.string.imm_cancel1),new DialogInterface.OnClickListener() {
            
            public void onClick(DialogInterface arg0, int arg1) {
        		
			}
        });
        
        AlertDialog alertDialog = builder.create();
        
        alertDialog.show();
	    // This returns as soon as the dialog is shown, before the user confirms or anything is
	    // written.
	    return true;
	}

    
    private Boolean loadNote(){
        // An empty path returns false without any message.
        if (mNotefilePath.equals("")) {
            return false;
        }
        
        final File file = new File(mNotefilePath);
        try {
            if (file.exists()) {
                FileInputStream inStream = new FileInputStream(file);
                // The whole file is read in one call, sized by available().
                byte[] buffer = new byte[inStream.available()];
                inStream.read(buffer);
                String text = new String(buffer);
                mEditNote.setText(text);
                inStream.close();
                return true;
            } else {
                Toast.makeText(ActiveMeeting7Activity.this, getString(R.string.imm_note_not_fond), Toast.LENGTH_SHORT).show();
            }
		} catch (Exception e) {
		    Log.d("ActiveMeeting", "loadNote error!");
		    e.printStackTrace();
		}
        return false;
	}

    
    
    private void showNotepad(Boolean sign){
        if (sign) {
            lay_Notepad.setVisibility(View.VISIBLE);
            lay_Notepad.startAnimation(AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.imm_push_down_in));
            
        } else {

            lay_Notepad.setVisibility(View.GONE);
            lay_Notepad.startAnimation(AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.imm_push_down_out));
           
        }
    
    }

	
	// 视频信息类
	public class videoData
	{
	  public int nIndex = 0;
	  
	  public int nWidth = 0;
	  
	  public int nHeight = 0;
	  
	  public int nGetDataLength = 0;	
	 //绘制帧率
	  public int m_frame_rate = 0;
	}

	
	/**
	 * Requires inflater, mParamSet and mHandler to be set first, since they are used here without
	 * checks.
	 */
	private void initUI()
    {
    	m_playclose=new ImageView(this);
    	m_playclose.setBackgroundResource(R.drawable.imm_activerecorderattach_louder_off);
		mLayoutMain =(FrameLayout)inflater.inflate(R.layout.imm_layout_main, null);
		mDcTime=(MyTimer)mLayoutMain.findViewById(R.id.imm_online_time);
		// Background alpha runs 0 to 255, so 50 is about 20% opaque, 100 about 39%, 150 about 59%
		// and 235 about 92%.
		mDcTime.getBackground().setAlpha(50);
		
		//add 跑马灯  闪三灯
		m_imageView1=(ImageView)mLayoutMain.findViewById(R.id.imm_imageviewid1);
		m_imageView2=(ImageView)mLayoutMain.findViewById(R.id.imm_imageviewid2);
		m_imageView3=(ImageView)mLayoutMain.findViewById(R.id.imm_imageviewid3);
		paomadeng_id=(MarqueeTextView)mLayoutMain.findViewById(R.id.paomadeng_id);
		
		mTvChat= (TextView)mLayoutMain.findViewById(R.id.imm_tv_chat);
		mBottomLayChat=(LinearLayout)mLayoutMain.findViewById(R.id.imm_layChat);
		mBottomLayChat.getBackground().setAlpha(100);
		

		mLayoutTop = new FrameLayout(this);
		mLayoutTop.setLayoutParams(mParamSet.fpm_match_parent());	
		
		mFrameMain = new FrameLayout(this);	
		
		mFrameTop = new FrameLayout(this);	
		
		mFrameMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public synchronized boolean onTouch(View v, MotionEvent event) {
				// Masking strips the pointer index from the action, so the POINTER_DOWN and
				// POINTER_UP cases can match on multi-touch.
				switch (event.getAction() & MotionEvent.ACTION_MASK) 
				{
				case MotionEvent.ACTION_DOWN: 
					// Only the first touch down posts AppMessageCMD_LAYOUT. mHandler must be non-null by
					// then.
					Message msg = AppMessage.GetMessage(mHandler, AppMessage.AppMessageCMD_LAYOUT);
					mHandler.sendMessage(msg);	
					break;
				case MotionEvent.ACTION_MOVE: 
					break;
				case MotionEvent.ACTION_CANCEL:
					break;
				case MotionEvent.ACTION_UP: 
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;	
				}
				// Returning false leaves the event to the view's own handling.
				return false;
			}
		});
		
		mFrameMain.addView(mLayoutMain, mParamSet.fpm_match_parent());			
		mFrameMain.addView(mFrameTop,mParamSet.fpm_match_parent());
		
		mBtnNormal = new Button(this);
		mBtnNormal.setId(ID_BUTTON_NORMAL);
		mBtnNormal.setBackgroundResource(R.drawable.imm_button_return_layout_normal);
		mBtnNormal.setOnClickListener(this);

		layout_bottom = (LinearLayout) inflater.inflate(R.layout.imm_view_bottom, null);
		layout_bottom.bringToFront();
		layout_bottom.getBackground().setAlpha(235);
		admin_textview= (TextView)layout_bottom.findViewById(R.id.imm_admin_textview);
	    
		mTvMeetingName = (TextView)layout_bottom.findViewById(R.id.imm_meeting_name);
	    mTvlost_pack=(TextView)layout_bottom.findViewById(R.id.imm_lostpack_id);
	    menulayoutidLayout= (LinearLayout)layout_bottom.findViewById(R.id.imm_menulayoutid);
	    mPbVolumeIn = (ProgressBar)layout_bottom.findViewById(R.id.imm_progressBar_volume_in);
		mPbVolumeOut = (ProgressBar)layout_bottom.findViewById(R.id.imm_progressBar_volume_out);
		
		mTvChat.setOnClickListener(this);

		lay_EwbScr = new LinearLayout(this);
		lay_EwbScr.setId(ID_EWBLAYOUT);
		lay_EwbScr.setOnTouchListener(this);
		lay_DefaultScr = new LinearLayout(this);
		lay_DefaultScr.setId(ID_DEFAULTLAYOUT);
		lay_DefaultScr.setOnTouchListener(this);
		// If the background cannot be set, it is only logged, and the layout keeps its default
		// background.
		try 
		{
			lay_DefaultScr.setBackgroundResource(R.drawable.imm_all_video_close_bg);	
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.i("ActiveMeeting", "lay_DefaultScr null");
		}
		lay_chatText =(LinearLayout)inflater.inflate(R.layout.imm_view_chat_text, null);
		m_lost_pack_send=(TextView) inflater.inflate(R.layout.imm_textview_info, null);
		m_lost_pack_rcv=(TextView) inflater.inflate(R.layout.imm_textview_info, null);
		
        web_chat=(WebView)lay_chatText.findViewById(R.id.imm_web_chat);
		
		mChatInput = (EditText)lay_chatText.findViewById(R.id.imm_edit_input);
		mBtnSendText = (Button)lay_chatText.findViewById(R.id.imm_btn_send);
		mBtncloseText = (Button)lay_chatText.findViewById(R.id.imm_btn_close);		
		
		mChatInput.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				// IME_NULL covers a hardware Enter key, so either Enter or the keyboard's send
				// action sends the text.
				if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
					//回车键或发送键
					sendText();
					return true;
				}
				else if (actionId == EditorInfo.IME_ACTION_DONE) {
					try {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					return true;
				}
				return false;
			}
		});	
		
		web_chat.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Links containing "iapp:userid=" skip the default start handling, and
				// shouldOverrideUrlLoading below blocks them, so the chat page stays loaded.
				if (url.contains("iapp:userid="))
					return;
				super.onPageStarted(view, url, favicon);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The 80 ms delay lets layout settle before measuring. Content height is scaled to
				// pixels. For example, 1200 × 1.5 = 1800 against a view 600 high scrolls to 1200,
				// the bottom. Content that fits scrolls to 0.
				web_chat.postDelayed(new Runnable() {
					public void run() {
						int contentHeight = (int) (web_chat.getContentHeight() * web_chat.getScale());
						int height = web_chat.getHeight();
						web_chat.scrollTo(0, (contentHeight <= height )? 0: contentHeight - height);
					}
				}, 80);
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.contains("iapp:userid="))
					return true;
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		
		mBtncloseText.setOnClickListener(new Button.OnClickListener(){
	         @Override  
	         public void onClick(View v) {
	 			// mbExpand is static, so its state carries over to a new activity instance.
	 			if (mbExpand && lay_chatText != null)
				{
					mbExpand = false;		
					expandChatView(mbExpand);
				}
	         }	         
	     });	
		
		// The listener's current value is passed here, so sendTextListener must be assigned before
		// initUI. A later assignment does not reach the button.
		mBtnSendText.setOnClickListener(sendTextListener);
		
		lay_Notepad = (LinearLayout)inflater.inflate(R.layout.imm_view_notepad, null);
		mEditNote = (EditText)lay_Notepad.findViewById(R.id.imm_edit_notepad);
		mBtnLoad = (Button)lay_Notepad.findViewById(R.id.imm_btn_load);
		mBtnSave = (Button)lay_Notepad.findViewById(R.id.imm_btn_save);
		mBtnClose = (Button)lay_Notepad.findViewById(R.id.imm_btn_close);
		
		// Load and save share one listener, so that listener has to tell them apart by view. The
		// same assign-before-initUI rule applies to both note listeners.
		mBtnLoad.setOnClickListener(saveNoteListener);
		mBtnSave.setOnClickListener(saveNoteListener);	
		
		mBtnClose.setOnClickListener(closeNoteListener);
		
		// 菜单按钮
		lay_Menu_Btn=(LinearLayout) inflater.inflate(R.layout.imm_layout_all_mueu, null);
		lay_Menu_Btn.getBackground().setAlpha(150);
		m_imageViewspeak=(ImageView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_voicetospeak);
		// Captures the speak icon's drawable as inflated, before any later change to the icon.
		m_drawable=m_imageViewspeak.getDrawable();
		m_imageViewchat=(ImageView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_written_communication);
		m_imageViewwb=(ImageView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_electronic_whiteboard);
		m_imageViewwb_layout=(LinearLayout)lay_Menu_Btn.findViewById(R.id.imm_all_menu_electronic_whiteboard_layout);
		imm_all_menu_nvr_layout=(LinearLayout)lay_Menu_Btn.findViewById(R.id.imm_all_menu_nvr_layout);
		// The NVR menu entry is always hidden when the menu is built.
		imm_all_menu_nvr_layout.setVisibility(View.GONE);
		m_imageViewfenping=(ImageView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_fenping);
		m_imageViewattendees=(ImageView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_attendees);
		m_imageViewattendees_text=(TextView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_attendees_text);
		
		m_imageViewsetting=(ImageView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_setting);
		m_hangup=(ImageView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_hangup);
		m_camara_change=(ImageView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_camara_change);
		imm_all_menu_video_controll=(ImageView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_video_controll);
		
		imm_all_menu_hangup_layout=(LinearLayout) lay_Menu_Btn.findViewById(R.id.imm_all_menu_hangup_layout);
		imm_all_menu_camara_change_layout=(LinearLayout) lay_Menu_Btn.findViewById(R.id.imm_all_menu_camara_change_layout);
		imm_all_menu_voicetospeak_layout=(LinearLayout) lay_Menu_Btn.findViewById(R.id.imm_all_menu_voicetospeak_layout);
		imm_all_menu_fenping_layout=(LinearLayout) lay_Menu_Btn.findViewById(R.id.imm_all_menu_fenping_layout);
		imm_all_menu_attendees_layout=(LinearLayout) lay_Menu_Btn.findViewById(R.id.imm_all_menu_attendees_layout);
		imm_all_menu_document_layout=(LinearLayout) lay_Menu_Btn.findViewById(R.id.imm_all_menu_document_layout);
		imm_all_menu_setting_layout=(LinearLayout) lay_Menu_Btn.findViewById(R.id.imm_all_menu_setting_layout);
		imm_all_menu_video_controll_layout=(LinearLayout) lay_Menu_Btn.findViewById(R.id.imm_all_menu_video_controll_layout);
		
		imm_all_menu_voicetospeak_text=(TextView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_voicetospeak_text);
		imm_all_menu_video_controll_text=(TextView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_video_controll_text);
		
		imm_all_menu_channel_controll_text=(TextView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_channel_controll_text);
		imm_all_menu_channel_controll = (ImageView)lay_Menu_Btn.findViewById(R.id.imm_all_menu_channel_controll);
		imm_all_menu_channel_controll_layout=(LinearLayout) lay_Menu_Btn.findViewById(R.id.imm_all_menu_channel_controll_layout);
		
		// 视频模式切换menu
		imm_all_menu_video_model_layout=(LinearLayout) lay_Menu_Btn.findViewById(R.id.imm_all_menu_video_model_layout);
		imm_all_menu_video_model = (ImageView)lay_Menu_Btn.findViewById(R.id.imm_all_menu_video_model);
		imm_all_menu_video_model_text=(TextView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_video_model_text);

		// With the default of 3, this builds 4 entries: the preview at index 0 and remotes at 1 to
		// 3. Each remote renderer is given i-1, so remote numbering starts at 0.
		for(int i=0;i<m_RcvVideoMaxCount+1;i++)
		{
			MySurfaceCLS mySurface=new MySurfaceCLS(); 
			if(i==0)//预览视屏是surfaceview
			{
				mySurface.m_mySurface = new SurfaceView(this);
			}
			else//远程接收视屏v2：glsurface  v1:surfaceview
			{
				if (mFlagAboveGingerbread2) //true为GL
				{	
					mySurface.m_GLRenderer=new GLRenderer(this,i-1,false);
					mySurface.m_mySurface=new DrawGLSurfaceView(this,mySurface.m_GLRenderer);
				}
				else//false为surface
				{
					mySurface.m_mySurface = new SurfaceView(this);
					if (mFlagAboveGingerbread)
					{
						mySurface.m_videoRender = new VideoRender(this,i-1,mySurface.m_mySurface,false);	
						mySurface.m_videoRender.setBackgroundBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.imm_background_video_on));
					}
					else
					{
						mySurface.m_VidDecWindow = new VidDecWindow(this,i-1);
					}
				}
			}
			
			// Ids run 1003 to 1006 for the default count. They must not collide with 1001, 1002,
			// 1007, 1013, 1014 or 1201, because every one of these views shares this activity as
			// its listener, and the id is what tells them apart.
			mySurface.m_mySurface.setId(ID_ENCODE+i);//开始为1003 不能修改
			mySurface.m_videoData=new videoData();
			mySurface.m_ShowVideoInfo=(TextView) inflater.inflate(R.layout.imm_textview_info, null);
			mySurface.m_ShowVideoInfo.setTextColor(getResources().getColor(R.color.imm_white));
			mySurface.m_ShowVideoInfo.setBackgroundColor(getResources().getColor(R.color.imm_time_color));
			mySurface.m_ShowVideoInfo.getBackground().setAlpha(150);
			if(i==0)//预览视屏是surfaceview
			{
				mySurface.setM_mySurfaceRect(0);
			}
			else
			{
				mySurface.setM_mySurfaceRect(-1);
			}
			mySurface.m_mySurface.setOnClickListener(this);
			mySurface.m_mySurface.setOnTouchListener(this);
			m_MySurfaceList.add(mySurface);	
		}			
			
		screenView = new SurfaceView(this);		
		surfaceEwb = new SurfaceEwb(this);
		screenView.setId(ID_SCREEN);
		surfaceEwb.setId(ID_EWB);
	
		vidEncWnd= new VidEncWindow(this);	
		screenDecWnd= new VidDecWindow1(this);
		
		lay_EwbScr.addView(surfaceEwb, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));	
		lay_EwbScr.addView(screenView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));			
			
		int height = mParamSet.height;
		int width = mParamSet.width;
 
		// The camera2 path previews into a TextureView created with zero size. The other path
		// encodes from the preview surface at index 0, at the full screen size.
		if(m_CanCamera2Device)
		{
			vidEncWnd2= new VidEncWindow2(this);	
			mTextureView=  new AutoFitTextureView(this);
			mTextureView.setId(1007);
			mTextureView.setOnClickListener(this);
			mTextureView.setOnTouchListener(this);
			
			vidEncWnd2.createCv(mTextureView,0,0,0);
		}
		else
		{
			vidEncWnd.createCv(m_MySurfaceList.get(0).m_mySurface,width,height,0);
		}
		screenDecWnd.createVv(screenView, mParamSet.width,mParamSet.height, 0);
		// m_VidDecWindow is created only when both flags are false. In every other case it stays
		// null and must not be touched.
		if(!mFlagAboveGingerbread2&&!mFlagAboveGingerbread)
		{
			for(int i=1;i<m_RcvVideoMaxCount+1;i++)
			{
				m_MySurfaceList.get(i).m_VidDecWindow.createVv(m_MySurfaceList.get(i).m_mySurface,width,height,0);
			}		
		}

		// The fixed count of 4 matches the list only while m_RcvVideoMaxCount is 3. A smaller
		// count makes get() throw here.
		for(int i=0;i<4;i++)
		{
			m_MySurfaceList.get(i).myVideoBmp=new ImageView(this);
			m_MySurfaceList.get(i).myVideoBmp.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
		}
    }

 
    @Override
    public USBMonitor getUSBMonitor() {
		return mUSBMonitor;
	}

    
    /**
     * Must run after initUI, which sets the label view, and only while m_ActiveMeeting7Activity is
     * non-null. Admin control shows the room-control label; otherwise the attendees label is
     * shown.
     */
    public void SetattendeesImage()
    {
		if(UserStatus.isAdminControl())
		{
			m_imageViewattendees_text.setText(m_ActiveMeeting7Activity.getString(R.string.imm_all_menu_room_control_text));
		}
		else
		{
			m_imageViewattendees_text.setText(m_ActiveMeeting7Activity.getString(R.string.imm_all_menu_attendees_text));			
		}	
    }

    public void initLayout() {
        mFrameMain.removeAllViews();
        mFrameTop.removeAllViews();
        mLayoutMain.removeAllViews();

        mParamSet.fpm_match_parent();
        FrameLayout.LayoutParams layoutParam = mParamSet.fpm_match_parent();

        // Only the three containers below are cleared, so mLayoutTop keeps its children between
        // calls. Each view is detached from any other parent before it is re-added, because adding
        // a view that still has a parent throws IllegalStateException. Views already in their
        // target container stay where they are.
        if (screenView.getParent() != null && !screenView.getParent().equals(lay_EwbScr)) {
            ((ViewGroup) screenView.getParent()).removeView(screenView);
        }
        if (screenView.getParent() == null) {
            lay_EwbScr.addView(screenView, layoutParam);
        }
        if (surfaceEwb.getParent() != null && !surfaceEwb.getParent().equals(lay_EwbScr)) {
            ((ViewGroup) surfaceEwb.getParent()).removeView(surfaceEwb);
        }
        if (surfaceEwb.getParent() == null) {
            lay_EwbScr.addView(surfaceEwb, layoutParam);
        }

        if (lay_EwbScr.getParent() != null && !lay_EwbScr.getParent().equals(mLayoutTop)) {
            ((ViewGroup) lay_EwbScr.getParent()).removeView(lay_EwbScr);
        }

        int i;
        mParamSet.fpm_moving_video();
        // m_MySurfaceList must hold at least m_RcvVideoMaxCount + 1 entries, or get(i) throws.
        // With the default of 3, that is indices 0 to 3. Index 0 is the local slot; 1 and up are
        // received videos.
        for (i = 0; i < m_RcvVideoMaxCount + 1; i++) {
            if (m_MySurfaceList.get(i).m_mySurface.getParent() != null && !m_MySurfaceList.get(i).m_mySurface.getParent().equals(mLayoutTop)) {
                ((ViewGroup) m_MySurfaceList.get(i).m_mySurface.getParent()).removeView(m_MySurfaceList.get(i).m_mySurface);
            }
        }
        if (mTextureView != null) {
            if (mTextureView.getParent() != null && !mTextureView.getParent().equals(mLayoutTop)) {
                ((ViewGroup) mTextureView.getParent()).removeView(mTextureView);
            }
        }

        // In a FrameLayout, later children draw on top. These two branches add the same views in
        // opposite order. On API 18 and below, or above 25, lay_EwbScr ends up above the video
        // surfaces; on API 19 to 25 it ends up below them, with mTextureView on top.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2 || Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            FrameLayout.LayoutParams minVideoParam;
            mParamSet.fpm_right_botton_center();
            FrameLayout.LayoutParams localParam = mParamSet.fpm_minEncVideo();
            if (m_CanCamera2Device) {
                if (mTextureView.getParent() == null) {
                    mLayoutTop.addView(mTextureView, localParam);
                }
            }
            for (i = 1; i < m_RcvVideoMaxCount + 1; i++) {
                if (m_MySurfaceList.get(i).m_mySurface.getParent() == null) {
                    mLayoutTop.addView(m_MySurfaceList.get(i).m_mySurface, localParam);
                }
            }
            // When Camera2 is used, mTextureView takes the place of the surface in slot 0, so that
            // surface is never added.
            if (!m_CanCamera2Device && m_MySurfaceList.get(0).m_mySurface.getParent() == null) {
                mLayoutTop.addView(m_MySurfaceList.get(0).m_mySurface, localParam);
            }
            minVideoParam = mParamSet.fpm_minEncVideo();
            if (lay_EwbScr.getParent() == null) {
                mLayoutTop.addView(lay_EwbScr, minVideoParam);
            }
        } else {
            FrameLayout.LayoutParams localParam = mParamSet.fpm_minEncVideo();
            if (lay_EwbScr.getParent() == null) {
                mLayoutTop.addView(lay_EwbScr, localParam);
            }
            if (!m_CanCamera2Device && m_MySurfaceList.get(0).m_mySurface.getParent() == null) {
                mLayoutTop.addView(m_MySurfaceList.get(0).m_mySurface, localParam);
            }
            for (i = m_RcvVideoMaxCount; i > 0; i--) {
                if (m_MySurfaceList.get(i).m_mySurface.getParent() == null) {
                    mLayoutTop.addView(m_MySurfaceList.get(i).m_mySurface, localParam);
                }
            }
            if (m_CanCamera2Device) {
                if (mTextureView.getParent() == null) {
                    mLayoutTop.addView(mTextureView, localParam);
                }
            }
        }
        FrameLayout.LayoutParams minKsyVideoParam;
        minKsyVideoParam = mParamSet.fpm_minEncVideo();
        if (lay_DefaultScr.getParent() == null) {
            mLayoutTop.addView(lay_DefaultScr, minKsyVideoParam);
        }
        // The cast assumes the current parent is a FrameLayout. The view is always detached and
        // re-added, so it ends up above the views added before it.
        if (m_imageView1.getParent() != null) {
            FrameLayout parent = (FrameLayout) m_imageView1.getParent();
            parent.removeView(m_imageView1);
        }
        minKsyVideoParam = mParamSet.fpm_left_botton_left_video();
        mLayoutTop.addView(m_imageView1, minKsyVideoParam);
        m_imageView1.setVisibility(View.GONE);

        if (m_imageView2.getParent() != null) {
            FrameLayout parent = (FrameLayout) m_imageView2.getParent();
            parent.removeView(m_imageView2);
        }
        if (m_imageView3.getParent() != null) {
            FrameLayout parent = (FrameLayout) m_imageView3.getParent();
            parent.removeView(m_imageView3);
        }
        minKsyVideoParam = mParamSet.fpm_left_botton_center();
        mLayoutTop.addView(m_imageView2, minKsyVideoParam);
        minKsyVideoParam = mParamSet.fpm_left_botton_right();
        mLayoutTop.addView(m_imageView3, minKsyVideoParam);
        m_imageView2.setVisibility(View.GONE);
        m_imageView3.setVisibility(View.GONE);
        LinearLayout.LayoutParams fpmMatchParent = mParamSet.lpm_match_parent();
        screenView.setLayoutParams(fpmMatchParent);
        surfaceEwb.setLayoutParams(fpmMatchParent);

        if (lay_Notepad.getParent() != null && !lay_Notepad.getParent().equals(mLayoutTop)) {
            ((ViewGroup) lay_Notepad.getParent()).removeView(lay_Notepad);
        }
        if (lay_Notepad.getParent() == null) {
            mLayoutTop.addView(lay_Notepad, mParamSet.fpm_lay_chatText());
        }

        if (lay_chatText.getParent() != null && !lay_chatText.getParent().equals(mLayoutTop)) {
            ((ViewGroup) lay_chatText.getParent()).removeView(lay_chatText);
        }

        if (m_lost_pack_send.getParent() == null) {
            mLayoutTop.addView(m_lost_pack_send, mParamSet.fpm_lay_lost_pack_send());
            mLayoutTop.addView(m_lost_pack_rcv, mParamSet.fpm_lay_lost_pack_rcv());
        }
        m_lost_pack_send.setTextColor(getResources().getColor(R.color.imm_white));
        m_lost_pack_send.setBackgroundColor(getResources().getColor(R.color.imm_time_color));
        m_lost_pack_send.getBackground().setAlpha(150);

        m_lost_pack_rcv.setTextColor(getResources().getColor(R.color.imm_white));
        m_lost_pack_rcv.setBackgroundColor(getResources().getColor(R.color.imm_time_color));
        m_lost_pack_rcv.getBackground().setAlpha(150);

        if (mBottomLayChat.getParent() != null && !mBottomLayChat.getParent().equals(mLayoutTop)) {
            ((ViewGroup) mBottomLayChat.getParent()).removeView(mBottomLayChat);
        }
        if (mBottomLayChat.getParent() == null) {
            mLayoutTop.addView(mBottomLayChat, mParamSet.fpm_minEncVideo());
        }

        FrameLayout.LayoutParams fpmTopParams = mParamSet.fpm_top();
        mLayoutMain.addView(mLayoutTop, fpmTopParams);

        layoutParam = mParamSet.fpm_callquit();

        layoutParam = mParamSet.fpm_OrientationBtn();

        layoutParam = mParamSet.fpm_adminmode();
        layoutParam = mParamSet.fpm_menu_layout();
        mLayoutMain.addView(layout_bottom, layoutParam);

        // Every slot gets an info overlay in mLayoutMain. When isShowVideoInfo is false, the
        // overlays and both lost-packet labels are hidden; the labels are set to GONE once per
        // slot.
        for (i = 0; i < m_RcvVideoMaxCount + 1; i++) {
            mLayoutMain.addView(m_MySurfaceList.get(i).m_ShowVideoInfo, mParamSet.fpm_minEncVideo());
            if (!configEntity.isShowVideoInfo) {
                m_MySurfaceList.get(i).m_ShowVideoInfo.setVisibility(View.GONE);
                m_lost_pack_send.setVisibility(View.GONE);
                m_lost_pack_rcv.setVisibility(View.GONE);
            }
        }

        if (lay_Menu_Btn.getParent() != null) {
            ViewGroup parent = (ViewGroup) lay_Menu_Btn.getParent();
            parent.removeView(lay_Menu_Btn);
        }
        if (lay_Menu_Btn.getParent() == null) {
            menulayoutidLayout.addView(lay_Menu_Btn, mParamSet.fpm_menuhengping());
        }

        // Bitmap views are added for every list entry, which may be more than m_RcvVideoMaxCount +
        // 1. They are added after the surfaces, so they draw above them.
        for (i = 0; i < m_MySurfaceList.size(); i++) {
            mLayoutTop.addView(m_MySurfaceList.get(i).myVideoBmp);
        }

        if (lay_chatText.getParent() == null) {
            mLayoutTop.addView(lay_chatText, mParamSet.fpm_lay_chatText());
        }
        lay_chatText.bringToFront();
        layoutParam = mParamSet.fpm_m_playclose_layout();
        if (m_playclose.getParent() == null) {
            mLayoutTop.addView(m_playclose, layoutParam);
        }
        m_playclose.setVisibility(View.GONE);
        if (paomadeng_id.getParent() != null && !paomadeng_id.getParent().equals(mLayoutTop)) {
            ((ViewGroup) paomadeng_id.getParent()).removeView(paomadeng_id);
        }
        if (paomadeng_id.getParent() == null) {
            mLayoutTop.addView(paomadeng_id, mParamSet.fpm_text_paomadeng(0));
        }

        if (mDcTime.getParent() != null) {
            ViewGroup parent = (ViewGroup) mDcTime.getParent();
            parent.removeView(mDcTime);
        }
        mFrameTop.addView(mDcTime, mParamSet.fpm_meetingtime());

        layoutParam = mParamSet.fpm_match_parent();
        mFrameMain.addView(mLayoutMain, layoutParam);
        // mFrameTop is placed at index 1, above mLayoutMain. bringToFront keeps it as the last
        // child, so the meeting timer stays on top.
        mFrameMain.addView(mFrameTop, 1, layoutParam);
        mFrameTop.bringToFront();

        // The background thread is started before opening the camera. The camera is opened here
        // only if the texture is already available; otherwise this call does not open it.
        if (m_CanCamera2Device) {
            startBackgroundThread();
            if (mTextureView.isAvailable()) {
                vidEncWnd2.openCamera(vidEncWnd2.m_textureViewWidth, vidEncWnd2.m_textureViewHeight);
            }
        }
    }

    private void startWorkView() {
        if (mode == MODE_P2P) {
            mBtnNormal.setVisibility(Button.GONE);
        }
        // The mode 1 check hides the normal button before the content is shown. After refreshUI,
        // the chat-expanded and notepad states are reapplied.
        setContentView(mFrameMain);

        refreshUI();
        expandChatView(mbExpand);
        showNotepad(mbNoting);
    }

    public void showChangeNetWorkDialog() {
        if (m_ChangeNetWorkDialog != null && m_ChangeNetWorkDialog.isShowing()) {
            m_ChangeNetWorkDialog.dismiss();
        }
        // setCanceledOnTouchOutside(true) also makes the dialog cancelable, but the
        // setCancelable(false) call after it turns that off again. As a result neither Back nor a
        // touch outside closes this dialog, so keep that order. The attributes are read and
        // written back unchanged.
        m_ChangeNetWorkDialog = new ChangeNetWorkDialog(this,
                R.style.imm_FullHeightDialog1);
        m_ChangeNetWorkDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = m_ChangeNetWorkDialog.getWindow()
                .getAttributes();
        m_ChangeNetWorkDialog.setCancelable(false);
        m_ChangeNetWorkDialog.getWindow().setAttributes(lp);
        m_ChangeNetWorkDialog.show();

    }

    public void Setm_Please_quitDialog(String name, String last_time,
                                       int leftSeconds) {
        if (m_Please_quit != null && m_Please_quit.isShowing()) {
            m_Please_quit.dismiss();
        }
        m_Please_quit = new Please_quit(this, R.style.imm_FullHeightDialog1,
                name, last_time, leftSeconds);
        // The same cancel ordering applies here: setCancelable(false) runs last, so Back and touch
        // outside do not close the dialog.
        m_Please_quit.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = m_Please_quit.getWindow().getAttributes();
        lp.alpha = 0.9f;
        m_Please_quit.setCancelable(false);
        m_Please_quit.getWindow().setAttributes(lp);
        m_Please_quit.show();
    }

    public void SetVideoIsShowing() {
        try {
            // Starts at 1 to skip the local slot. For each remote surface, the matching capture
            // channel, from cap array index 1 up, gets the surface's open state. Any exception is
            // printed and the rest of the loop is abandoned.
            for (int k = 1; k < m_MySurfaceList.size(); k++) {
                int id = m_MySurfaceList.get(k).getM_nSrcID();
                UserList.UserInfo info = mUserList.m_usermap.get(id);
                if (info != null && info.getCapArray() != null && info.getCapArray().size() > 1) {
                    for (int m = 1; m < info.getCapArray().size(); m++) {
                        if (info.getCapArray().get(m).getChannel() == m_MySurfaceList
                                .get(k).getnChannel()) {
                            info.getCapArray().get(m).setShowing(m_MySurfaceList.get(k).isOpen());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void CloseAdminMode() {
        Log.d("ActiveMeeting7", "DisableAdminMode");
        // Only in room type 0 under admin control are the cast calls made with zero arguments and
        // speaking turned off. SetVideoShow and updateUserList always run.
        if (m_roomtype == 0 && UserStatus.isAdminControl()) {
            NativeFuncs.nativeCastUserVideo(0, 0, false);
            NativeFuncs.nativeCastUserVoice(0, false);
            SpeakClose();
        }
        SetVideoShow();
        updateUserList();

    }

    /**
     * While the user map is null or empty, this reschedules itself through AppMessageEnableAdminMode every 2000
     * ms and does nothing else.
     */
    public void OpenAdminMode(boolean isAdmin) {
        if (mUserList.m_usermap == null || mUserList.m_usermap.size() == 0) {
            // user list not loaded yet, retry later
            Message msg = AppMessage.GetMessage(mHandler, AppMessage.AppMessageEnableAdminMode);
            mHandler.sendMessageDelayed(msg, 2000);
            return;
        }


        // Drops any retry still queued, so the admin-mode pass runs once per successful call.
        mHandler.removeMessages(AppMessage.AppMessageEnableAdminMode);
        // A non-admin has speaking turned off before the per-user pass.
        if (!UserStatus.bIsAdmin) {
            SpeakClose();
        }

        for (UserList.UserInfo info : mUserList.m_usermap.values()) {
            if (m_roomtype == 0 && UserStatus.bAdminMode
                    && ((info.status & UserStatus.ST_HAVE_CAMERA) != 0))
            {

                if (info.userID != UserStatus.mMyUserID) {
                    // Extra capture channels are read from cap array index 1 upward and used only
                    // when the count exceeds 2. Users who are already video-casting are skipped.
                    if (info.getCapCount() > 2 && m_roomtype == 0) {
                        for (int i = 1; i < info.getCapArray().size(); i++) {
                            if (info.getCapArray().get(i).isShowing()
                                    && ((info.status & UserStatus.ST_VIDEOCAST) == 0)) {
                                NativeFuncs.nativeOpenCloseVideo(info.userID, info.getCapArray().get(i).getChannel());
                                NativeFuncs.nativeCastUserVoice(info.userID, false);
                            }
                        }
                    }
                    if (info.isShowing && m_roomtype == 0 && ((info.status & UserStatus.ST_VIDEOCAST) == 0)) {
                        NativeFuncs.nativeOpenCloseVideo(info.userID, 0);

                        NativeFuncs.nativeCastUserVoice(info.userID, false);
                    }
                }
                // Only the local user of type 1 casts their own channel 0 video and voice, and
                // only when isAdmin is passed as true.
                if (info.type == 1 && info.userID == UserStatus.mMyUserID && isAdmin) {
                    NativeFuncs.nativeCastUserVideo(info.userID, 0, true);
                    NativeFuncs.nativeCastUserVoice(info.userID, true);
                }
            }
        }
        // The content stream is stopped at most once per set flag; the flag is cleared first.
        if (m_isStopVideoStream) {
            m_isStopVideoStream = false;
            NativeFuncs.nativeStopContentStream();
        }

        /**
         * 设置管理员模式（包括自由发言是否打开）
         */
        Setm_AdminMode_BtnShow();
        updateUserList();
    }

    public void Setm_AdminMode_BtnShow() {

        if (m_roomtype == 0 && UserStatus.bIsAdmin && UserStatus.bAdminMode
                && !UserStatus.bSpeakFreeMode) {
            if (UserStatus.bIsAdmin) {
                // m_ShowMyVideoCloseBtn decides whether the admin's own channel 0 video and voice
                // are cast. Speaking is opened in both cases.
                if (m_ShowMyVideoCloseBtn) {
                    NativeFuncs.nativeCastUserVideo(UserStatus.mMyUserID, 0, true);
                    NativeFuncs.nativeCastUserVoice(UserStatus.mMyUserID, true);
                } else {
                    NativeFuncs.nativeCastUserVideo(UserStatus.mMyUserID, 0, false);
                    NativeFuncs.nativeCastUserVoice(UserStatus.mMyUserID, false);
                }
                SpeakOpen();
            }
        }
    }

    /**
     * Counts open remote videos only; slot 0 is excluded.
     */
    public int GetOpenUserVideoCount() {
        int mCount = 0;
        for (int k = 1; k < m_MySurfaceList.size(); k++) {

            if (m_MySurfaceList.get(k).isOpen()) {
                mCount++;
            }
        }
        return mCount;
    }

    public void SetVideoShow() {
        // Auto-open runs only when every guard passes. It stops once m_openusercamera exceeds 2,
        // which allows 3 opens in total. The counter is never reset in this method, so the limit
        // carries across calls.
        if (mUserList.m_usermap == null || m_roomtype == 1 || UserStatus.bAdminMode || m_openusercamera > 2) {
            return;
        }
        if (!m_isCanAutoOpenUserVideo) {
            return;
        }
        if (!UserStatus.isRcvRoomMode) {
            return;
        }
        // Rooms with more than 10 users get no automatic video opening.
        if (mUserList.m_usermap.size() > 10) {
            return;
        }
        for (UserList.UserInfo info : mUserList.m_usermap.values()) {
            if (info.userID != UserStatus.mMyUserID) {
                if (m_openusercamera > 2) {
                    break;
                }
                if (UserStatus.bAdminMode) {
                    continue;
                }
                if ((info.status & UserStatus.ST_HAVE_CAMERA) != 0)
                {
                    int videochannel = 0;
                    if (info.type == 9) {
                        continue;
                    }
                    // The channel comes from cap array index 1 when there are at least 2 entries;
                    // otherwise channel 0 is used.
                    if (info.getCapCount() >= 2) {
                        videochannel = info.getCapArray().get(1).getChannel();
                    }
                    if (info.isShowing1 || m_roomtype != 0 || m_firstIsAdmin) {
                        continue;
                    }
                    // isShowing1 marks the user, so later calls never open the same user again.
                    info.isShowing1 = true;
                    m_openusercamera++;
                    NativeFuncs.nativeOpenCloseVideo(info.userID, videochannel);
                }
            }
        }
    }

    /**
     * The drawable is cached only on open. Both methods post AppMessageOpenCloseVoice after updating
     * is_speak_open.
     */
    public void SpeakOpen() {
        m_imageViewspeak.setImageResource(R.drawable.imm_btn_click_menu9);
        m_drawable = m_imageViewspeak.getDrawable();
        is_speak_open = true;
        Message msg = AppMessage.GetMessage(mHandler, AppMessage.AppMessageOpenCloseVoice);
        mHandler.sendMessage(msg);
    }

    public void SpeakClose() {
        m_imageViewspeak.setImageResource(R.drawable.imm_btn_click_menu1);
        is_speak_open = false;
        Message msg = AppMessage.GetMessage(mHandler, AppMessage.AppMessageOpenCloseVoice);
        mHandler.sendMessage(msg);
    }

    public void Setlay_EwbScr() {
        SetEWb_layout_Normal();
        m_imageView1.setVisibility(View.GONE);
        m_imageView2.setVisibility(View.GONE);
        m_imageView3.setVisibility(View.GONE);
        final FrameLayout.LayoutParams layoutParam = mParamSet.fpm_minEncVideo();
        // When mLayoutState is already 1, only the video slots and lay_EwbScr are repositioned.
        // Otherwise the state is set to 1 and the overlays, chat, notepad and background are also
        // rearranged.
        if (mLayoutState == LS_EWBFULL) {
            for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
                // In Camera2 mode, slot 0's position goes to mTextureView instead of its surface.
                if (m_CanCamera2Device &&
                        i == 0) {
                    updateViewPosition(mTextureView, layoutParam);
                } else {
                    updateViewPosition(m_MySurfaceList.get(i).m_mySurface, layoutParam);
                }
                updateViewPosition(m_MySurfaceList.get(i).m_ShowVideoInfo, layoutParam);
            }
            updateViewPosition(lay_EwbScr, mParamSet.fpm_myvideo());
        } else {
            mLayoutState = LS_EWBFULL;
            for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
                if (m_CanCamera2Device &&
                        i == 0) {
                    updateViewPosition(mTextureView, layoutParam);
                } else {
                    updateViewPosition(m_MySurfaceList.get(i).m_mySurface, layoutParam);
                }
                updateViewPosition(m_MySurfaceList.get(i).m_ShowVideoInfo, layoutParam);
            }
            updateViewPosition(lay_EwbScr, mParamSet.fpm_myvideo());
            initTopWindow();
            updateViewPosition(m_imageView1, layoutParam);
            updateViewPosition(m_imageView2, layoutParam);
            updateViewPosition(m_imageView3, layoutParam);
            updateViewPosition(lay_Notepad, layoutParam);
            updateViewPosition(lay_chatText, mParamSet.fpm_lay_chatText());
            updateViewPosition(mBottomLayChat, mParamSet.fpm_left_botton_left());
            mLayoutTop.setBackgroundColor(getResources().getColor(R.color.imm_black));
            showReturnMenuBtn(false);
        }
    }

	/**
	 * Counts users other than ourselves whose isShowing is set. Returns 0 when the user map is
	 * null.
	 */
	public int GetIsShowing() {
		if(mUserList.m_usermap ==null)
			return 0;

		int mNum=0;
		Collection<UserList.UserInfo> values = mUserList.m_usermap.values();
		for (UserList.UserInfo userInfo : values) {
			if(userInfo.userID==UserStatus.mMyUserID)
				continue;
			if(userInfo.isShowing)
				mNum++;
		}
		return mNum;
	}

	    /**
	     * Posts AppMessageSetnativeOpenCloseVideo with the user id and the channel as arguments. Skipped while
	     * m_isExit is false.
	     */
	    private static void SetnativeOpenCloseVideo(int userid,int nChannel) {
			if(!m_isExit)
				return;

	    	    Message msg =AppMessage.GetMessage(mHandler,
	    				AppMessage.AppMessageSetnativeOpenCloseVideo, userid, nChannel);
	    		mHandler.sendMessage(msg);

	    }

    /**
     * Dual-share layout. It hides the three image views and collapses the document area. If no
     * open slot from 1 up carries a dual stream, it returns with them still hidden. Otherwise it
     * collapses slots 0 to 3, which needs at least four list entries. Only the found slot gets fpm_myvideo().
     */
    public void Setlay_DShare(){
		int bFoundDshare = 0;

		FrameLayout.LayoutParams  minVideoParam=mParamSet.fpm_minEncVideo();
		//第一步要隐藏所有的视频
		m_imageView1.setVisibility(View.GONE);
		m_imageView2.setVisibility(View.GONE);
		m_imageView3.setVisibility(View.GONE);
		//第一步 设置文档区域
		updateViewPosition(lay_EwbScr, mParamSet.fpm_minEncVideo());
		int displayPicIndex = -1;
		//查找已开启的双流视频
		 for (int i =  1; i < m_MySurfaceList.size(); i++) {
			 if(!m_MySurfaceList.get(i).isOpen())
		         continue;
			if (isDshare(m_MySurfaceList.get(i).getnChannel())) {
				displayPicIndex =  i ;
				bFoundDshare =  1;
				break;
				}
		 }

		if(bFoundDshare !=1)
			return;

		//这里再次设置4个格子
		for(int j = 0;j <4;j++){
			// With a Camera2 device, slot 0 is drawn in mTextureView, so that view is moved
			// instead of the surface.
			if(m_CanCamera2Device&&j==0){
				updateViewPosition(mTextureView, minVideoParam);
			}else{
				updateViewPosition(m_MySurfaceList.get(j).m_mySurface, minVideoParam);
			}
			updateViewPosition(m_MySurfaceList.get(j).m_ShowVideoInfo, minVideoParam);
		}

		updateViewPosition(m_MySurfaceList.get(displayPicIndex).m_mySurface, mParamSet.fpm_myvideo());
		//第二步 设置行文区域
		updateViewPosition(lay_Notepad, mParamSet.fpm_minEncVideo());
		//第三步 设置聊天区域
		updateViewPosition(lay_chatText, mParamSet.fpm_lay_chatText());

	}

	/**
	 * Rebuilds the whole video layout. Every surface and caption is first collapsed to the minimum
	 * layout and its rect reset to -1; each branch then places only the views it shows, so
	 * anything it skips stays collapsed. Does nothing when m_isExit is false.
	 */
	private void SetSurfaceIndex() {
		synchronized (this) {
			if(!m_isExit)
				return;
			mDcTime.setVisibility(View.GONE);
			//第一步 设置首页面
			updateViewPosition(lay_EwbScr, mParamSet.fpm_minEncVideo());
			// lay_EwbScr and lay_DefaultScr are collapsed with the previous mParamSet. mParamSet
			// is rebuilt from the display size only below, after the early return when video is
			// closed.
			Display display = getWindowManager().getDefaultDisplay();
			int w = display.getWidth();
			int h = display.getHeight();
			int nRcvVideoCount = getVideoCount(); // 当前接受视频路数
			int displayPicIndex = -1;
			//视频未开启
			if(!video_open_status){
				layoutVideoCloseScreen();
				paomadeng_id.bringToFront();
				return;
			}
			//隐藏第一界面
			updateViewPosition(lay_DefaultScr, mParamSet.fpm_minEncVideo());
			mParamSet = new LayoutParamSet(w, h,this);
			mParamSet.SetHeightTop();
			updateViewPosition(layout_bottom, mParamSet.fpm_menu_layout());
		//第一步 设置所有的
			for(int j = 0; j < m_MySurfaceList.size(); j++){
				if(m_CanCamera2Device&&j==0){
					updateViewPosition(mTextureView, mParamSet.fpm_minEncVideo());
				}else{
					updateViewPosition(m_MySurfaceList.get(j).m_mySurface, mParamSet.fpm_minEncVideo());
				}
				updateViewPosition(m_MySurfaceList.get(j).getM_ShowVideoInfo(), mParamSet.fpm_minEncVideo());
				 	m_MySurfaceList.get(j).setM_mySurfaceRect(-1);
				}
			//承载其他视频布局
			updateViewPosition(lay_EwbScr, mParamSet.fpm_minEncVideo());

			// Layout state 1 takes the share layout only when the dual stream is stopped and the
			// room type is not 1. It takes the document layout only when the dual stream is not
			// stopped and the room type is 0. Other combinations fall through.
			if(mLayoutState == LS_EWBFULL){
				if(m_isStopVideoDoubleStream && m_roomtype != 1){
					Setlay_DShare();
					paomadeng_id.bringToFront();
					return;
				}
				if(!m_isStopVideoDoubleStream&&m_roomtype == 0 ){
					Setlay_EwbScr();
					paomadeng_id.bringToFront();
					return;
				}
			}
			// Layout state 5, or a receive limit of 6 or 9, always goes to the split-screen
			// layout, whatever the room type.
			if(mLayoutState == 5 ||m_RcvVideoMaxCount==6||m_RcvVideoMaxCount==9){
				layoutFenpingScreens();
				paomadeng_id.bringToFront();
				return;
				}else{
					layoutNormal(false);
					FrameLayout.LayoutParams[]mMyLeft =  mParamSet.fpm_GetLayoutLeft();
					// Admin in room type 1 with a user picked by touch: only that user's surface
					// moves to left slot 0 and the method returns here, so the marquee is not
					// brought to the front.
					if(UserStatus.bIsAdmin  &&m_roomtype ==1&&m_isOnTouchOpenMainVideo&&m_UserInfoPoint!=null&&m_UserInfoPoint.m_isOpenUserinfo){
						for (int i = 1; i < m_MySurfaceList.size(); i++) {
							if(m_MySurfaceList.get(i).isOpen()){
								if(m_UserInfoPoint.m_userid==m_MySurfaceList.get(i).m_nSrcID ){
									updateViewPosition(m_MySurfaceList.get(i).m_mySurface, mMyLeft[0]);
										break;
								}
							}
						}
                        return;
					}
					if(m_roomtype == 0 ){
						//走课堂模式
						switch (nRcvVideoCount) {
							case 0:
								if(m_ShowMyVideoCloseBtn ==true){
									// A USB camera keeps its surface where it is, but rect 0 and
									// the caption are still set.
									if(!m_isUsbCamera){
										if(m_CanCamera2Device) {
                                            updateViewPosition(mTextureView, mMyLeft[0]);
										}else{
											updateViewPosition(m_MySurfaceList.get(0).m_mySurface, mMyLeft[0]);
										}
									}
									m_MySurfaceList.get(0).setM_mySurfaceRect(0);
									updateViewPosition(m_MySurfaceList.get(0).m_ShowVideoInfo, mParamSet.fpm_VideoText1());
									// Runs only on the first layout after login: message 1031 is
									// posted once, one second later.
									if (m_isFirstLogin) {
										m_isFirstLogin = false;
										mHandler.sendEmptyMessageDelayed(1031, 1000L);
									}

								}else{
									updateViewPosition(lay_EwbScr, mMyLeft[0]);
								}
								break;
							case 1:// 单人非双流（一路视频）
								// Only the first open remote slot is placed. A dual-stream channel
								// uses the share variant.
								for (int i = 1; i < m_MySurfaceList.size(); i++) {
									if(!m_MySurfaceList.get(i).isOpen()){
										continue;
									}
									if (isDshare(m_MySurfaceList.get(i).getnChannel())) {
										//如果是主视频的话设置主视频的布局
										SetOtherVideoFpmShare(i,0,0 ,mMyLeft);
									} else {
										SetOtherVideoFpm(i,0,0 ,mMyLeft);
									}
									break;
								}
								if(m_ShowMyVideoCloseBtn ==true){
									//左下角视频显示
									m_imageView1.setVisibility(View.VISIBLE);
									Log. i("ActiveMeeting", "SetMyVideoRightBottom" );
									SetMyVideoRightBottom();
									paomadeng_id.bringToFront();
								}else {
									paomadeng_id.bringToFront();
								}
								return;
							case 2:// 两路视频
								// Once bIsDShare2 is set it is never cleared, so every later open
								// stream also takes the share placement. The first stream gets
								// slot 0 and rect 0. The second gets slot 2 and rect 2 beside our
								// own video, or slot 1 and rect 2 without it.
								int bIsDShare2 = 0;
								int dispWhole2=0;
								if(m_ShowMyVideoCloseBtn ==true){
									 displayPicIndex = -1;
									m_imageView1.setVisibility(View.VISIBLE);
									m_imageView2.setVisibility(View.VISIBLE);
									SetMyVideoRightBottom();
									dispWhole2=0;
									for (int j = 1; j < m_MySurfaceList.size(); j++) {
										if (m_MySurfaceList.get(j).isOpen()) {
											if (isDshare(m_MySurfaceList.get(j).getnChannel())) {
												bIsDShare2 = 1;
											}
											if (bIsDShare2 == 0) {
												if (dispWhole2 == 1){
													SetOtherVideoFpm(j,2,2,mMyLeft);
													break;
												}else{
													SetOtherVideoFpm(j,0,0,mMyLeft);
													dispWhole2=1;
												}
											} else{
												if (dispWhole2 == 1){
													SetOtherVideoFpmShare(j,2,2,mMyLeft);
												break;
												}else{
													SetOtherVideoFpmShare(j,0,0,mMyLeft);
													dispWhole2=1;
												}
										}
									}
								}
								}else{
									 displayPicIndex = -1;
										m_imageView1.setVisibility(View.VISIBLE);
										dispWhole2=0;
										for (int j = 1; j < m_MySurfaceList.size(); j++) {
											if (m_MySurfaceList.get(j).isOpen()) {
												if (isDshare(m_MySurfaceList.get(j).getnChannel())) {
													bIsDShare2 = 1;
												}
												if (bIsDShare2 == 0) {
													if (dispWhole2 == 1){
														SetOtherVideoFpm(j,1,2,mMyLeft);
														break;
													}else{
														SetOtherVideoFpm(j,0,0,mMyLeft);
														dispWhole2=1;
													}
												} else{
													if (dispWhole2 == 1){
														SetOtherVideoFpmShare(j,1,2,mMyLeft);
													break;
													}else{
														SetOtherVideoFpmShare(j,0,0,mMyLeft);
														dispWhole2=1;
													}
											}
										}
									}
								}

								break;
							case 3: //3路视频
								// displayPicIndex and dispWhole count streams already placed. With
								// our own video shown, slots are 0, 2, 3 and rects 0, 2, 3, and
								// our own video takes rect 1 at bottom right. Without it, slots
								// and rects are 0, 1, 2.
								int bIsDShare = 0;
								int dispWhole=0;
								m_imageView1.setVisibility(View.VISIBLE);
								m_imageView2.setVisibility(View.VISIBLE);
								if(m_ShowMyVideoCloseBtn ==true){
									displayPicIndex = -1;
									m_imageView3.setVisibility(View.VISIBLE);

										for (int j = 1; j < m_MySurfaceList.size(); j++) {
										if (m_MySurfaceList.get(j).isOpen()) {
											if (isDshare(m_MySurfaceList.get(j).getnChannel())) {
												bIsDShare = 1;
												}
											if (bIsDShare == 0) {
												if (dispWhole == 1) {
													SetOtherVideoFpm(j,3,3,mMyLeft);
													break;
												} else {
													if(displayPicIndex==1){
														SetOtherVideoFpm(j,2,2,mMyLeft);
														dispWhole=1;
													}else{
														SetOtherVideoFpm(j,0,0,mMyLeft);
														displayPicIndex=1;
													}

												}
											} else {
												if (dispWhole == 1) {
													SetOtherVideoFpmShare(j,3,3,mMyLeft);
													break;
												} else {
													if(displayPicIndex==1){
														SetOtherVideoFpmShare(j,2,2,mMyLeft);
														dispWhole=1;
													}else{
														SetOtherVideoFpmShare(j,0,0,mMyLeft);
														displayPicIndex=1;
													}
												}
											}
										}
									}
										SetMyVideoRightBottom();
								}else{
									displayPicIndex = -1;
									dispWhole=0;
									for (int j = 1; j < m_MySurfaceList.size(); j++) {
										if (m_MySurfaceList.get(j).isOpen()) {
											if (isDshare(m_MySurfaceList.get(j).getnChannel())) {
												bIsDShare = 1;
											}
											if (bIsDShare == 0) {
												if (dispWhole == 1){
													SetOtherVideoFpm(j,2,2,mMyLeft);
													break;
												}else{
													if(displayPicIndex==1){
														SetOtherVideoFpm(j,1,1,mMyLeft);
														dispWhole=1;
													}else{
														SetOtherVideoFpm(j,0,0,mMyLeft);
														displayPicIndex=1;
													}

												}
											} else{
												if (dispWhole == 1){
													SetOtherVideoFpmShare(j,2,2,mMyLeft);
												break;
												}else{
													if(displayPicIndex==1){
														SetOtherVideoFpmShare(j,1,1,mMyLeft);
														dispWhole=1;
													}else{
														SetOtherVideoFpmShare(j,0,0,mMyLeft);
														displayPicIndex=1;
													}
												}
										}
									}
								}
								}

								break;
						}
					}else{
						/**
						 * 研讨类型房间的选择
						 */
						//第一步先隐藏所有的视频
						m_imageViewwb_layout.setVisibility(View.GONE);
						// Reads indexes 1 and 2, so the list must hold at least three entries
						// here.
						if(m_MySurfaceList.get(1).isOpen() || m_MySurfaceList.get(2).isOpen()){
							//判断主流是否在线
							int i = 1;
							for(; i < m_MySurfaceList.size(); i++)
							{
								if(!m_MySurfaceList.get(i).isOpen())
									continue;

								//找到的就是已经开启布局的视频
								if (isDshare(m_MySurfaceList.get(i).getnChannel()))
								{
									break;
								}
							}
							// i equals the list size only when no open dual-stream channel was
							// found.
							if(i != m_MySurfaceList.size())
							{
								//主流视频也开启了
									//如果是显示0 -- 主流自己的文档
								if(m_ShowVideoIndex == 0){
									updateViewPosition(m_MySurfaceList.get(i).m_mySurface, mParamSet.fpm_myDshare());
									//找副流-1  或者是第一个流-0  根据所有的流视频的开启和关闭情况来判断
									for(int j = 1; j < m_MySurfaceList.size(); j++){
										if(m_MySurfaceList.get(j).isOpen()){
											if(isDshare(m_MySurfaceList.get(j).getnChannel())){
												continue;
											}
											updateViewPosition(m_MySurfaceList.get(j).m_mySurface, mParamSet.fpm_mainVideoDshare());
											mDcTime.setVisibility(View.VISIBLE);
											break;
									}
								}
									updateViewPosition(m_MySurfaceList.get(0).m_mySurface, mParamSet.fpm_myVideoDshare());

									m_MySurfaceList.get(i).m_ShowVideoInfo.setVisibility(View.GONE);
								}//找另外一个人的视频
								else if(m_ShowVideoIndex == 1){
									for(int j = 1; j < m_MySurfaceList.size(); j++){
										if(m_MySurfaceList.get(j).isOpen()){
											if(isDshare(m_MySurfaceList.get(j).getnChannel())){
													continue;
											}
											SetOtherVideoFpm(j,0,0, mMyLeft);
											break;
									}
								}
									SetMyVideoLayout(mParamSet.width, mParamSet.height, 0, 0);
								}//如果是显示双流
								else{
									// The left half always uses slot 1, not the slot found by the
									// search.
									updateViewPosition(m_MySurfaceList.get(1).m_ShowVideoInfo, mParamSet.fpm_VideoText2_1());
									updateViewPosition(m_MySurfaceList.get(1).m_mySurface, mParamSet.fpm_twolay_left());
									updateViewPosition(m_MySurfaceList.get(i).m_mySurface, mParamSet.fpm_twolay_right());
								}
								}else {
								if(m_ShowVideoIndex ==0 ){
									m_MySurfaceList.get(0).setM_mySurfaceRect(0);
									for( int j =1;j<m_MySurfaceList.size();j++){
										if(m_MySurfaceList.get(j).isOpen()){
											if(isDshare(m_MySurfaceList.get(j).getnChannel())){
												continue;
											}
											m_MySurfaceList.get(j).setM_mySurfaceRect(0);
											SetOtherVideoFpm(j,0,0,mMyLeft);
											break;
										}
									}
									SetMyVideoLayout(mParamSet.width, mParamSet.height, 0, 0);
									//把信息栏弄出来
									m_MySurfaceList.get(0).myVideoBmp.bringToFront();
									m_ActiveMeeting7Activity.m_lost_pack_send.bringToFront();
									m_ActiveMeeting7Activity.m_lost_pack_rcv.bringToFront();
								}else if(m_ShowVideoIndex == 1){
									//先找谁，然后设置谁
									m_MySurfaceList.get(0).setM_mySurfaceRect(0);
									for( int j =1;j<m_MySurfaceList.size();j++){
										if(m_MySurfaceList.get(j).isOpen()){
											if(isDshare(m_MySurfaceList.get(j).getnChannel())){
												continue;
								    }
											m_MySurfaceList.get(j).setM_mySurfaceRect(0);
											SetOtherVideoFpm(j,0,0,mMyLeft);
								  break;
								}
							}
									m_imageView1.setVisibility(View.VISIBLE);
									if(!m_isUsbCamera){
										if(m_CanCamera2Device){
											updateViewPosition(mTextureView, mParamSet.fpm_zhuliuLayout());
											mTextureView.bringToFront();
											m_MySurfaceList.get(0).myVideoBmp.bringToFront();
										}else{
											updateViewPosition(m_MySurfaceList.get(0).m_mySurface, mParamSet.fpm_zhuliuLayout());
									}
									}
									updateViewPosition(m_imageView1, mParamSet.fpm_zhuliuLayout());
								}else{
									//找谁设置谁
									for( int j =1;j<m_MySurfaceList.size();j++){
										if(m_MySurfaceList.get(j).isOpen()){
											if(isDshare(m_MySurfaceList.get(j).getnChannel())){
												continue;
								    }
											updateViewPosition(m_MySurfaceList.get(j).m_mySurface, mParamSet.fpm_twolay_right());
											updateViewPosition(m_MySurfaceList.get(j).m_ShowVideoInfo, mParamSet.fpm_VideoText2_2());
								  break;
								}
							}
									if(!m_isUsbCamera){
										if(m_CanCamera2Device){
											updateViewPosition(mTextureView, mParamSet.fpm_twolay_left());
										}else{
											updateViewPosition(m_MySurfaceList.get(0).m_mySurface, mParamSet.fpm_twolay_left());
										}
									}
								}
							}
						}else{
							/**
							 * 如果主流不在线
							 */
							if(m_ShowMyVideoCloseBtn ==true){
								if(!m_isUsbCamera){

										if(m_CanCamera2Device) {
	                                        updateViewPosition(mTextureView, mMyLeft[0]);
										}else{
										updateViewPosition(m_MySurfaceList.get(0).m_mySurface, mMyLeft[0]);
								}

								}
								// Uses mMyLeft[4], so fpm_GetLayoutLeft must return at least five
								// entries.
								updateViewPosition(lay_EwbScr, mMyLeft[4]);
								updateViewPosition(m_MySurfaceList.get(0).m_ShowVideoInfo, mParamSet.fpm_VideoText1());
							}else{
								updateViewPosition(lay_EwbScr, mMyLeft[0]);
							}
						}
				  }
					paomadeng_id.bringToFront();
			}
	}
	}

	/**
	 * w, h and the offsets are passed with m_cx, m_cy, m_cw and m_ch to GetRelative_position. A
	 * USB camera is never moved.
	 */
	public void SetMyVideoLayout(int w, int h, int widthOffset, int heightOffset){
		if(m_nShowMyVideoImg == 0 && !m_isUsbCamera ){
			if(m_CanCamera2Device){
                updateViewPosition(mTextureView, mParamSet.GetRelative_position(m_cx, m_cy, m_cw, m_ch, w, h, widthOffset, heightOffset));
                mTextureView.bringToFront();
			}else {
                updateViewPosition(m_MySurfaceList.get(0).m_mySurface, mParamSet.GetRelative_position(m_cx, m_cy, m_cw, m_ch, w, h, widthOffset, heightOffset));
				m_MySurfaceList.get(0).m_mySurface.bringToFront();
			}
		}
	}

	/**
	 * Rect 1 and the second caption are set even with a USB camera, whose surface is not moved.
	 */
	public void SetMyVideoRightBottom() {
		m_imageView1.setVisibility(View.VISIBLE);
		if(!m_isUsbCamera) {
			if(m_CanCamera2Device){
                updateViewPosition(mTextureView, mParamSet.fpm_left_botton_left_video());
			}else{
				updateViewPosition(m_MySurfaceList.get(0).m_mySurface, mParamSet.fpm_left_botton_left_video());
			}
		}
		m_MySurfaceList.get(0).setM_mySurfaceRect(1);
		updateViewPosition(m_MySurfaceList.get(0).m_ShowVideoInfo, mParamSet.fpm_VideoText2());
	}

	/**
	 * i picks the slot in layoutLeft. j is both the rect id and the caption choice, 0 to 3 for
	 * captions 1 to 4. Other values of j set the rect but leave the caption. Any exception is
	 * discarded, so an out-of-range index leaves the layout partly applied.
	 */
	public void SetOtherVideoFpm(int index, int i, int j, FrameLayout.LayoutParams[] layoutLeft) {
		try {

			updateViewPosition(m_MySurfaceList.get(index).m_mySurface, layoutLeft[i]);
			m_MySurfaceList.get(index).setM_mySurfaceRect(j);
			switch (j){
				case 0:
					updateViewPosition(m_MySurfaceList.get(index).m_ShowVideoInfo, mParamSet.fpm_VideoText1());
					break;
				case 1:
					updateViewPosition(m_MySurfaceList.get(index).m_ShowVideoInfo, mParamSet.fpm_VideoText2());
					break;
				case 2:
					updateViewPosition(m_MySurfaceList.get(index).m_ShowVideoInfo, mParamSet.fpm_VideoText3());
					break;
				case 3:
					updateViewPosition(m_MySurfaceList.get(index).m_ShowVideoInfo, mParamSet.fpm_VideoText4());
					break;
				default:
					break;
			}
		} catch (Exception e) {
		}
	}

    private void updateUserList() {
        if (m_Meeting_GridView_Dlg != null && m_Meeting_GridView_Dlg.isShowing()) {

            // Refreshes the attendee list at most once per second. Inside that window, any pending
            // MessageUpdateUserList is dropped and one new one is posted 1000 ms later, so a burst of updates ends
            // in a single refresh.
            if (System.currentTimeMillis() - m_vtime > 1 * 1000) {
                mHandler.removeMessages(AppMessage.MessageUpdateUserList);
                m_vtime = System.currentTimeMillis();
                m_Meeting_GridView_Dlg.updateUserList();
            } else {
                mHandler.removeMessages(AppMessage.MessageUpdateUserList);
                mHandler.sendEmptyMessageDelayed(AppMessage.MessageUpdateUserList, 1 * 1000);
            }
        }
    }

    public void SetYunDuanZhuanHuan(String filePath, String uploadParam) {
        docUploadFilePath = filePath;

        m_UpLoadFile = true;
        // AppMessageUpoladDocument is posted 500 ms later even when the path is empty. The native upload below only
        // runs for a non-empty path.
        mMainHandler.sendEmptyMessageDelayed(AppMessage.AppMessageUpoladDocument, 500);

        if (null == filePath || filePath.equals("")) {

        } else {
            m_UpLoadFile = true;
            // uploadParam must be non-null here, because its bytes are taken.
            NativeFuncs.nativeCGlobal_UploadFile_UploadOneFile(filePath.getBytes(), 0xFF, uploadParam.getBytes());
        }
        // Cleared on both paths.
        m_NeedShare = false;
    }

    public void ShareFile(String sendfilePath) {
        surfaceEwb.closeWeb(false);
        surfaceEwb.mShareEwbJpg = true;

        // Outside admin mode, this client takes speaker status when no speaker or admin is
        // present.
        if (!UserStatus.bAdminMode && !mUserList.HaveSpeakerOrAdmin()) {
            NativeFuncs.nativeUserStatus(UserStatus.mMyUserID, UserStatus.ST_SPEAKER, true);
        }
        surfaceEwb.m_movesuofang = false;
        Log.i("ActiveMeeting", "ShareFile: file1:" + mLocalFilePath + sendfilePath);
        // A file already under mLocalFilePath is shown at once. Otherwise a download is requested
        // by its relative name.
        if (surfaceEwb.fileIsExists(mLocalFilePath + sendfilePath)) {
            Log.i("ActiveMeeting", "ShareFile: file:" + mLocalFilePath + sendfilePath);
            surfaceEwb.ViewJpgFile(mLocalFilePath + sendfilePath, true);
        } else {
            NativeFuncs.nativeDownloadFile(sendfilePath.getBytes(), 4);
        }
        surfaceEwb.snapToDestination(0);
        // Layout 1 is the whiteboard layout.
        mLayoutState = LS_EWBFULL;
        SetSurfaceIndex();
    }

    public void SetuserRUN_COURSE() {
        // Only runs while the admin controls the meeting.
        if (false == UserStatus.isAdminControl()) {
            return;
        }
        Boolean canRunCourse = true;
        // Any other user of type 1 or 3 in the meeting blocks the change. With an empty user map,
        // neither loop sends a status.
        for (Iterator<UserList.UserInfo> iterator = mUserList.m_usermap.values().iterator(); iterator.hasNext(); ) {
            UserList.UserInfo info = iterator.next();
            if ((info.status & UserStatus.ST_SPEAKER) == UserStatus.ST_SPEAKER) {
                if (info.type != 1) {
                    if (info.type == 3) {
                    } else if (info.type == 2) {
                    }
                }
            }
            if (info.type == 3 || info.type == 1) {
                if (info.userID != UserStatus.mMyUserID)
                    canRunCourse = false;
            }
        }
        if (!canRunCourse)
            return;

        for (Iterator<UserList.UserInfo> iterator = mUserList.m_usermap.values().iterator(); iterator.hasNext(); ) {
            UserList.UserInfo info = iterator.next();
            // 将教师或管理员用户变为教室主持人
            if ((info.type == 3 || info.type == 1) && info.userID == UserStatus.mMyUserID) {
                NativeFuncs.nativeUserStatus(info.userID, UserStatus.ST_ASSIS_RUN_COURSE, true);
            }
        }
    }

    /**
     * 全部按钮点击监听事件
     */
    public void onAllMenuClick(View v) {
        int id = v.getId();
        if (id == R.id.imm_all_menu_attendees_layout) {//参会者
            showToolbar(false);
            showPopUpList();
        } else if (id == R.id.imm_all_menu_electronic_hands) {//电子举手

            // The flag flips only when mUserStatus exists, so it stays in step with the hand-up
            // state actually sent.
            if (all_menu_electronic_hands) {
                if (mUserStatus != null) {
                    mUserStatus.SetHandup(1);
                    all_menu_electronic_hands = !all_menu_electronic_hands;
                }
            } else {
                if (mUserStatus != null) {
                    mUserStatus.SetHandup(0);
                    all_menu_electronic_hands = !all_menu_electronic_hands;
                }
            }
        } else if (id == R.id.imm_all_menu_electronic_whiteboard) {//电子白板
            // The whiteboard layout flag is only toggled outside layout 1, but the surface index
            // is refreshed either way.
            if (mLayoutState != LS_EWBFULL) {//不在电子白板时，才切换电子白板的布局
                m_ShowLay_EwbScr = !m_ShowLay_EwbScr;
            }
            SetMessageSurfaceIndex();
        } else if (id == R.id.imm_all_menu_voicetospeak_layout) {// 发言控制
            showToolbar(true);
            SetVoiceSpeak();
        } else if (id == R.id.imm_all_menu_written_communication) { // 打开聊天
            if (null == lay_chatText) {
                return;
            }
            expandChatView(!mbExpand);
        } else if (id == R.id.imm_all_menu_nvr_layout) {// 调用
            try {
                if (null != m_NVRDBCALLUserInfoList) {
                    ShowNVRDialog(m_NVRDBCALLUserInfoList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.imm_all_menu_setting_layout) {// 设置
            showToolbar(false);
            goSettingActivity();
        } else if (id == R.id.imm_all_menu_fenping_layout) {// 切换分屏
            showToolbar(true);
            Setall_menu_fenping();
        } else if (id == R.id.imm_all_menu_hangup_layout) {//挂断
            exit();
        } else if (id == R.id.imm_all_menu_camara_change_layout) {
            if (m_HaveUsbCamera) {
                // A USB camera is present but none is open yet, so the user is asked to pick one.
                // Any other state closes the open USB camera.
                if (!m_isUsbCamera && (null == mUVCCamera)) {
                    CameraDialog.showDialog(this);
                } else {
                    if ((null != mUVCCamera)) {
                        // An m_encoder of 0 means no native compressor is open. Otherwise the
                        // compressor is ended before the encoder stops and the USB camera is
                        // destroyed.
                        if (0 != m_encoder) {
                            NativeFuncs.nativeCompressEnd(m_encoder);
                        }
                        if (mEncoder != null) {
                            mEncoder.stopRecording();
                            mEncoder = null;
                        }
                        mUVCCamera.destroy();
                        mUVCCamera = null;
                        mCaptureState = CAPTURE_STOP;
                        m_isUsbCamera = false;
                        // After the USB camera is released, the built-in camera is reopened
                        // through whichever path this device uses.
                        if (m_CanCamera2Device) {
                            vidEncWnd2.closeCamera();
                            Log.e("ActiveMeeting", "vidEncWnd2.m_textrueviewwidth:" + vidEncWnd2.m_textureViewWidth);
                            vidEncWnd2.openCamera(vidEncWnd2.m_textureViewWidth, vidEncWnd2.m_textureViewHeight);
                        } else {
                            vidEncWnd.StartPreview();
                        }
                        m_ActiveMeeting7Activity.OnCheckCameraStatus(true);
                    }
                }
            } else {
                showToolbar(true);
                if (m_CanCamera2Device) {
                    vidEncWnd2.ChangeCameraIndex();
                    // The compressing flag is saved before the close/reopen and restored after it,
                    // so encoding continues after a front/back switch just as before.
                    boolean wasCompressing = vidEncWnd2.isCompressing;
                    vidEncWnd2.closeCamera();
                    vidEncWnd2.openCamera(vidEncWnd2.m_textureViewWidth, vidEncWnd2.m_textureViewHeight);
                    vidEncWnd2.isCompressing = wasCompressing;
                } else {
                    vidEncWnd.changeCamera();
                }
            }
        } else if (id == R.id.imm_all_menu_video_controll_layout) {// 关闭所有视频
            showToolbar(true);
            OpenCloseAllVideo();
        } else if (id == R.id.imm_all_menu_channel_controll_layout) {// 关闭通道共享。
            showToolbar(true);
            OpenOrCloseDshare();
        } else if (id == R.id.imm_all_menu_video_model_layout) {// 视频流控制。
            ShowStream_Set_Dlg();
        } else if (id == R.id.imm_all_menu_document_layout) {
            showDocumentDialog();
        }
    }

    private void ShowStream_Set_Dlg() {
        // A dialog still showing is dismissed before a new one replaces it, so only one stays on
        // screen.
        if ((null != m_Stream_Set_Dlg) && m_Stream_Set_Dlg.isShowing()) {
            m_Stream_Set_Dlg.dismiss();
        }
        m_Stream_Set_Dlg = new Stream_Set_Dlg(m_ActiveMeeting7Activity, R.style.imm_FullHeightDialog1);
        m_Stream_Set_Dlg.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = m_Stream_Set_Dlg.getWindow().getAttributes();
        params.alpha = 0.9f;
        // Sized to 2/3 of the screen width and 3/4 of its height. On 1920x1080 that gives
        // 1280x810.
        params.width = getWindowManager().getDefaultDisplay().getWidth() * 2 / 3;
        params.height = getWindowManager().getDefaultDisplay().getHeight() * 3 / 4;
        params.gravity = Gravity.CENTER;
        m_Stream_Set_Dlg.getWindow().setAttributes(params);
        m_Stream_Set_Dlg.getWindow().setBackgroundDrawable(new BitmapDrawable());
        m_Stream_Set_Dlg.show();
        // Data is filled in after show().
        m_Stream_Set_Dlg.SetData();
    }

    public boolean SetVoiceSpeak() {
        // Turning speech on needs a wired headset. Turning it off is always allowed. The only
        // false return is the "off and no headset" case.
        if (is_speak_open == false && isWiredHeadsetOn() == false) {
            return false;
        }

        // A plain attendee in a moderated meeting cannot open the mic directly. A press toggles
        // the hand-up request instead and returns before AppMessageOpenCloseVoice is posted.
        if (!UserStatus.bSpeakFreeMode && !(UserStatus.isAdminControl()) && (is_speak_open == false) && (UserStatus.bSpeaker == false)) {
            if (!UserStatus.bHandup) {
                Toast.makeText(this, getString(R.string.imm_admin_allow_speak_wait), Toast.LENGTH_SHORT).show();
                m_imageViewspeak.setImageDrawable(getResources().getDrawable(R.drawable.imm_btn_click_menu11));
                imm_all_menu_voicetospeak_text.setText(R.string.imm_tv_electronic_hands_cancle);
                all_menu_electronic_hands = true;

                is_speak_open = false;
                NativeFuncs.nativeUserStatus(UserStatus.mMyUserID, UserStatus.ST_HANDUP, true);

                return true;
            } else {
                m_imageViewspeak.setImageDrawable(getResources().getDrawable(R.drawable.imm_btn_click_menu1));
                imm_all_menu_voicetospeak_text.setText(R.string.imm_tv_electronic_hands);
                all_menu_electronic_hands = false;

                is_speak_open = false;
                NativeFuncs.nativeUserStatus(UserStatus.mMyUserID, UserStatus.ST_HANDUP, false);

                return true;
            }
        }

        if (is_speak_open) {//正在发言时关闭发言
            imm_all_menu_voicetospeak_text.setText(R.string.imm_all_menu_voicetospeak_open);
            is_speak_open = false;
            m_imageViewspeak.setImageResource(R.drawable.imm_btn_click_menu1);
        } else {
            if (UserStatus.bAdminMode && !(UserStatus.bSpeakFreeMode)) {
                if (!(UserStatus.isAdminControl())) {
                    imm_all_menu_voicetospeak_text.setText(R.string.imm_tv_electronic_hands);
                    m_imageViewspeak.setImageDrawable(getResources().getDrawable(R.drawable.imm_btn_click_menu11));
                } else {
                    imm_all_menu_voicetospeak_text.setText(R.string.imm_all_menu_voicetospeak_open);
                    m_imageViewspeak.setImageDrawable(getResources().getDrawable(R.drawable.imm_btn_click_menu1));
                }
            } else {
                imm_all_menu_voicetospeak_text.setText(R.string.imm_all_menu_voicetospeak_open);
                m_imageViewspeak.setImageDrawable(getResources().getDrawable(R.drawable.imm_btn_click_menu1));
            }
            imm_all_menu_voicetospeak_text.setText(R.string.imm_all_menu_voicetospeak_close);
            is_speak_open = true;

            m_imageViewspeak.setImageResource(R.drawable.imm_btn_click_menu9);
            m_drawable = m_imageViewspeak.getDrawable();
        }
        // Posted on every path that changes the speech state.
        Message msg = AppMessage.GetMessage(mHandler, AppMessage.AppMessageOpenCloseVoice);
        mHandler.sendMessage(msg);
        return true;
    }

    public void Setall_menu_fenping() {

        // With 6 or 9 receive slots the layout is fixed, so switching is refused.
        if (m_RcvVideoMaxCount == 6 || m_RcvVideoMaxCount == 9) {
            Toast.makeText(m_ActiveMeeting7Activity, "当前模式，无法切换布局", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean bopenDshare = false;
        // Entry 0 is skipped. Only entries from 1 up are checked for an open channel share.
        for (int i = 1; i < m_MySurfaceList.size(); i++) {
            if (m_MySurfaceList.get(i).isOpen() && isDshare(m_MySurfaceList.get(i).getnChannel())) {
                bopenDshare = true;
                break;
            }
        }
        showToolbar(true);

        if (m_roomtype == 0) {
            if ((!bopenDshare) && (!surfaceEwb.GetPermission()) && (mCurScreenMode != SCR_MODE_SCR)) {
                {
                    // g_fenping is shared with the three-step cycle below, so the next layout
                    // depends on the last mode used. If it was 2 from the three-step cycle, 2+1=3
                    // and 3%2=1, which gives layout 5.
                    g_fenping++;
                    g_fenping %= 2;
                    switch (g_fenping) {
                        case 0:
                            mLayoutState = LS_NORMAL;
                            SetMessageSurfaceIndex();
                            break;
                        case 1:
                            mLayoutState = 5;
                            SetMessageSurfaceIndex();
                            break;
                    }
                }
            } else {
                // With a channel share, whiteboard permission or screen mode active, the layout
                // cycles 0, 5, 1 (whiteboard). For example, g_fenping 1 becomes 2, which picks
                // layout 1.
                g_fenping++;
                g_fenping %= 3;
                switch (g_fenping) {
                    case 0:
                        mLayoutState = LS_NORMAL;
                        SetMessageSurfaceIndex();
                        break;
                    case 1:
                        mLayoutState = 5;
                        SetMessageSurfaceIndex();
                        break;
                    case 2:
                        mLayoutState = LS_EWBFULL;
                        SetMessageSurfaceIndex();
                        break;
                }
            }

        } else {
            if (m_MySurfaceList.get(1).isOpen() && m_MySurfaceList.get(2).isOpen()) {//两路视频都已打开
                // m_ShowVideoIndex steps 0, 1, 2 and back to 0. This branch needs m_MySurfaceList
                // to hold at least three entries, because it reads entries 1 and 2.
                m_ShowVideoIndex = ++m_ShowVideoIndex % 3;   //切换视频
                mLayoutState = LS_NORMAL;//则将布局切换到视频布局0
                SetMessageSurfaceIndex();
            } else if ((m_MySurfaceList.get(1).isOpen() == true) || (m_MySurfaceList.get(2).isOpen() == true)) {
                // Nothing changes while m_nShowMyVideoImg is 0.
                if (0 == m_nShowMyVideoImg) {
                    return;
                }
                // From the whiteboard layout, the first press goes back to video layout 0 with
                // index 0.
                if (mLayoutState == LS_EWBFULL) {
                    m_ShowVideoIndex = 0;
                    mLayoutState = LS_NORMAL;
                    SetMessageSurfaceIndex();
                    return;
                }
                if (0 != m_nShowMyVideoImg) {
                    mLayoutState = LS_NORMAL;
                    m_ShowVideoIndex = ++m_ShowVideoIndex % 3;
                    SetMessageSurfaceIndex();
                }
            }
        }

    }

    private void ShowFenpingDialog() {
        fenpingdlg = new Dialog(this,
                android.R.style.Theme_Dialog);
        LinearLayout inflate = (LinearLayout) inflater
                .inflate(R.layout.imm_fenpingdlg,
                        null);

        fenpingdlg.setContentView(inflate);
        fenpingdlg.setTitle("分屏选择");
        fenpingdlg.show();

    }

    private void showPopUpList() {
        // The attendee panel is built once. Later opens reuse it and reload its contents.
        if (m_Meeting_GridView_Dlg == null) {
            m_Meeting_GridView_Dlg = new Meeting_GridView_Dlg(this,
                    R.style.imm_FullHeightDialogCenter);
            m_Meeting_GridView_Dlg.setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams params = m_Meeting_GridView_Dlg.getWindow().getAttributes();
            params.alpha = 1f;
            // A right-side panel at 45% of screen width and full height. On 1920 px it is 864 px
            // wide.
            params.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * dialog_width);
            params.height = getWindowManager().getDefaultDisplay().getHeight();
            params.gravity = Gravity.RIGHT;
            m_Meeting_GridView_Dlg.getWindow().setAttributes(params);
            Window window = m_Meeting_GridView_Dlg.getWindow();
            window.setBackgroundDrawable(new BitmapDrawable());
            window.setWindowAnimations(R.style.imm_mSlide_meet_dlg);
            m_Meeting_GridView_Dlg.show();
        } else {
            m_Meeting_GridView_Dlg.show();
            m_Meeting_GridView_Dlg.init();
            m_Meeting_GridView_Dlg.updateUserList();
        }
    }

    public void showDocumentDialog1() {
        try {
            // The dialog is reused once created. Exceptions while building it are dropped, so the
            // click does nothing.
            if (m_DocumentSearchDialog != null) {
                m_DocumentSearchDialog.show();
                return;
            } else {
                m_DocumentSearchDialog = new DocumentSearchDialog(this, R.style.imm_FullHeightDialogCenter);
                m_DocumentSearchDialog.setCanceledOnTouchOutside(true);
                WindowManager.LayoutParams params = m_DocumentSearchDialog.getWindow().getAttributes();
                params.alpha = 1.0f;
                params.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * dialog_width);
                params.height = getWindowManager().getDefaultDisplay().getHeight();
                params.gravity = Gravity.RIGHT;
                m_DocumentSearchDialog.getWindow().setAttributes(params);
                Window window = m_DocumentSearchDialog.getWindow();
                window.setBackgroundDrawable(new BitmapDrawable());
                window.setWindowAnimations(R.style.imm_mSlide_meet_dlg);
                m_DocumentSearchDialog.show();
            }
        } catch (Exception ex) {

        }
    }

    public void SetOtherVideoFpmShare(int videoindex, int shareindex, int srfindex, FrameLayout.LayoutParams[] attendessMeetingSmallFPMLayoutParams) {
        // Only three extra video slots are laid out. Higher indexes are ignored.
        if (videoindex >= 3) {
            return;
        }
        // Video indexes 0 to 2 map to list entries 1 to 3. The list must hold at least
        // videoindex+2 entries, and shareindex must lie inside the params array.
        MySurfaceCLS mySurface = m_MySurfaceList.get(videoindex + 1);

        updateViewPosition(mySurface.m_mySurface, attendessMeetingSmallFPMLayoutParams[shareindex]);

        mySurface.setM_mySurfaceRect(srfindex);
        // An srfindex outside 0 to 3 still sets the rect but leaves the info text where it was.
        switch (srfindex) {
            case 0:
                updateViewPosition(mySurface.m_ShowVideoInfo, mParamSet.fpm_VideoText1());
                break;
            case 1:
                updateViewPosition(mySurface.m_ShowVideoInfo, mParamSet.fpm_VideoText2());
                break;
            case 2:
                updateViewPosition(mySurface.m_ShowVideoInfo, mParamSet.fpm_VideoText3());
                break;
            case 3:
                updateViewPosition(mySurface.m_ShowVideoInfo, mParamSet.fpm_VideoText4());

                break;
        }

    }

    /**
     * The dialog is built once and reused; later calls only refresh its list and show it again. On
     * first build it is docked on the right at 45% of the display width and full height, e.g. 1920
     * px wide gives 864 px. Any exception here is swallowed and no dialog appears.
     */
    private void showDocumentDialog() {
        try {

            if (m_DocumentServerList_Dlg != null) {
                m_DocumentServerList_Dlg.updateList();
                m_DocumentServerList_Dlg.show();
                return;
            }

            m_DocumentServerList_Dlg = new DocumentServerList_Dlg(this, R.style.imm_FullHeightDialogCenter);

            m_DocumentServerList_Dlg.setCanceledOnTouchOutside(true);


            WindowManager.LayoutParams lp = m_DocumentServerList_Dlg.getWindow().getAttributes();
            lp.alpha = 1.0f; // 透明度
            int nWidth = getWindowManager().getDefaultDisplay().getWidth();
            int nRtWidth = (int) (nWidth * dialog_width);
            lp.width = nRtWidth;
            int nHeight = getWindowManager().getDefaultDisplay().getHeight();
            lp.height = nHeight;
            lp.gravity = Gravity.RIGHT;



            m_DocumentServerList_Dlg.getWindow().setAttributes(lp);

            Window mWindow = m_DocumentServerList_Dlg.getWindow();
            mWindow.setBackgroundDrawable(new BitmapDrawable());
            mWindow.setWindowAnimations(R.style.imm_mSlide_meet_dlg); //设置窗口弹出动画

            m_DocumentServerList_Dlg.show();

        } catch (Exception ex) {

        }

    }

    /**
     * Relies on showDocumentDialog having created the dialog first; before that the field is null.
     */
    public void updateStatus(int state, int param1, int param2, String reservedJsonObject) {
        m_DocumentServerList_Dlg.updateStatus(state, param1, param2, reservedJsonObject);
    }

    /**
     * tab is zero-based over received videos, so slot tab + 1 is refreshed. When
     * mFlagAboveGingerbread2 is set nothing is refreshed; otherwise mFlagAboveGingerbread picks
     * the renderer.
     */
    private void notifyVideoCast(int tab) {

        if (mFlagAboveGingerbread2) {
            //do nothing
        } else {
            if (mFlagAboveGingerbread) {
                m_MySurfaceList.get(tab + 1).m_videoRender.refresh();
            } else {
                m_MySurfaceList.get(tab + 1).m_VidDecWindow.refresh();
            }
        }
    }

    /**
     * Copies the config flag and applies it to all m_RcvVideoMaxCount + 1 info overlays and both
     * packet-loss labels.
     */
    public void SetInfoShow() {
        m_ShowVideoInfo = configEntity.isShowVideoInfo;
        if (m_ShowVideoInfo) {
            for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
                m_MySurfaceList.get(i).m_ShowVideoInfo.setVisibility(View.VISIBLE);
            }
            m_lost_pack_send.setVisibility(View.VISIBLE);
            m_lost_pack_rcv.setVisibility(View.VISIBLE);
        } else {
            for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
                m_MySurfaceList.get(i).m_ShowVideoInfo.setVisibility(View.GONE);
            }
            m_lost_pack_send.setVisibility(View.GONE);
            m_lost_pack_rcv.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the bottom menu: a hidden menu is shown with its auto-hide timer, a visible one is
     * hidden. Layout states 0 and 1 then refresh the surface index.
     */
    private void refreshUI() {
        SetattendeesImage();
        if (layout_bottom.getVisibility() == View.GONE) {
            showReturnMenuBtn(false);
        } else {
            SetInfoShow();
            layout_bottom.setVisibility(View.GONE);
            SetInfoShow();
        }
        switch (mLayoutState) {
            case LS_NORMAL:
                SetMessageSurfaceIndex();
                break;
            case LS_EWBFULL:
                SetMessageSurfaceIndex();
                break;
            default:
                break;
        }
    }

    /**
     * Minimizes the whiteboard, every surface and info overlay, and resets their rects to -1. It
     * then places the top bar, menu, chat panels and the three corner images, which stay hidden.
     * With Camera2, slot 0 is drawn by mTextureView instead of its surface.
     */
    public void layoutNormal(boolean showMenu) {
        FrameLayout.LayoutParams dLP;
        dLP = mParamSet.fpm_minEncVideo();
        updateViewPosition(lay_EwbScr, dLP);
        for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
            if (m_CanCamera2Device && i == 0) {
                updateViewPosition(mTextureView, dLP);
            } else {
                updateViewPosition(m_MySurfaceList.get(i).m_mySurface, dLP);
            }
            updateViewPosition(m_MySurfaceList.get(i).m_ShowVideoInfo, dLP);
            m_MySurfaceList.get(i).setM_mySurfaceRect(-1);
        }
        dLP = mParamSet.fpm_left_botton_left();
        updateViewPosition(mBottomLayChat, dLP);

        dLP = mParamSet.fpm_top();
        updateViewPosition(mLayoutTop, dLP);

        dLP = mParamSet.fpm_menu_layout();
        updateViewPosition(layout_bottom, dLP);

        dLP = mParamSet.fpm_match_parent();
        updateViewPosition(mLayoutMain, dLP);

        updateViewPosition(mFrameTop, dLP);

        // Notepad and chat text share the same layout params.
        dLP = mParamSet.fpm_lay_chatText();
        updateViewPosition(lay_Notepad, dLP);
        dLP = mParamSet.fpm_lay_chatText();
        updateViewPosition(lay_chatText, dLP);

        dLP = mParamSet.fpm_left_botton_left_video();
        updateViewPosition(m_imageView1, dLP);

        dLP = mParamSet.fpm_left_botton_center();
        updateViewPosition(m_imageView2, dLP);

        dLP = mParamSet.fpm_left_botton_right();
        updateViewPosition(m_imageView3, dLP);

        mParamSet.fpm_left_botton_left();

        mParamSet.fpm_moving_video();

        m_imageView1.setVisibility(View.GONE);
        m_imageView2.setVisibility(View.GONE);
        m_imageView3.setVisibility(View.GONE);

        if (showMenu) {
            showReturnMenuBtn(false);
        }

        mLayoutTop.setBackgroundColor(getResources().getColor(R.color.imm_black));
    }

    public void showReturnMenuBtn(boolean with_close) {
        IsHasNetwork();
        // Dropping any pending AppMessageshowlayout_bottom first keeps a single auto-hide timer, so each call restarts
        // the 8 second countdown.
        mHandler.removeMessages(AppMessage.AppMessageshowlayout_bottom);
        if (layout_bottom.getVisibility() == View.GONE) {
            layout_bottom.setVisibility(View.VISIBLE);
        }
        // Video info overlays and loss labels are hidden while the menu is visible.
        for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
            m_MySurfaceList.get(i).m_ShowVideoInfo.setVisibility(View.GONE);
        }
        m_lost_pack_send.setVisibility(View.GONE);
        m_lost_pack_rcv.setVisibility(View.GONE);
        if (mLayoutState != 5 && mLayoutState != LS_EWBFULL) {
            SetMessageSurfaceIndex();
        }
        //8秒后通知
        mHandler.sendEmptyMessageDelayed(AppMessage.AppMessageshowlayout_bottom, 8000);
    }

    public void showReturnMenuBtn1(boolean with_close) {
        IsHasNetwork();
        mHandler.removeMessages(AppMessage.AppMessageshowlayout_bottom);
        if (layout_bottom.getVisibility() == View.GONE) {
            layout_bottom.setVisibility(View.VISIBLE);
            for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
                m_MySurfaceList.get(i).m_ShowVideoInfo.setVisibility(View.GONE);
            }
            m_lost_pack_send.setVisibility(View.GONE);
            m_lost_pack_rcv.setVisibility(View.GONE);
            if (mLayoutState != 5 && mLayoutState != LS_EWBFULL) {
                SetMessageSurfaceIndex();
            }
            // Focus is moved to the speak button only when the menu has just been made visible.
            m_imageViewspeak.setFocusable(true);
            m_imageViewspeak.setFocusableInTouchMode(true);
            m_imageViewspeak.requestFocus();
        } else if (!with_close) {
            mHandler.sendEmptyMessageDelayed(AppMessage.AppMessageshowlayout_bottom, 100);
            return;
        }
        //8秒后通知
        mHandler.sendEmptyMessageDelayed(AppMessage.AppMessageshowlayout_bottom, 8000);
    }

    public void IsHasNetwork() {
        // When there is no network the loss label reads 无网络 and AppMessageReLoginFailure is posted to the
        // handler. The static activity reference serves as the context.
        if (!HttpUtil.hasNetwork(m_ActiveMeeting7Activity)) {
            mTvlost_pack.setText("无网络");
            Message msg = AppMessage.GetMessage(mHandler, AppMessage.AppMessageReLoginFailure);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Flips the whiteboard flag and its menu icon, then refreshes the surface index.
     */
    public void layoutViewlay_EwbScr() {
        if (!(isShowEwbScr)) {
            m_imageViewwb.setImageResource(R.drawable.imm_btn_click_menu8);
            isShowEwbScr = true;
        } else {
            m_imageViewwb.setImageResource(R.drawable.imm_btn_click_menu3);
            isShowEwbScr = false;
        }
        SetMessageSurfaceIndex();
    }

    /**
     * Counts open remote slots from index 1 and never counts the local camera at index 0. Share
     * channels are subtracted, e.g. slots 1 and 2 open with slot 2 sharing gives 1.
     */
    public int getVideoCount() {
        //get current video count
        int curVideoCnt = 0;
        for (int i = 1; i < m_MySurfaceList.size(); i++) {
            if (m_MySurfaceList.get(i).isOpen()) {
                curVideoCnt++;
                //如果是共享，不被计算入视频回数
                if (isDshare(m_MySurfaceList.get(i).getnChannel())) {
                    curVideoCnt--;
                }
            }
        }
        return curVideoCnt;
    }

    /**
     * Every surface, overlay and the whiteboard is first parked at the minimized size with its
     * rect reset to -1. Only then are the visible ones placed, so anything not placed below stays
     * hidden. Reordering these steps would leave stale panes on screen.
     */
    public void layoutFenpingScreens() {
        FrameLayout.LayoutParams dLP;
        //get current video count
        int curVideoCnt = getVideoCount();

        //hide all screens
        for (int i = 0; i < m_MySurfaceList.size(); i++) {
            if (m_CanCamera2Device && i == 0) {
                dLP = mParamSet.fpm_minEncVideo();
                updateViewPosition(mTextureView, dLP);
            } else {
                dLP = mParamSet.fpm_minEncVideo();
                updateViewPosition(m_MySurfaceList.get(i).m_mySurface, dLP);
            }
            dLP = mParamSet.fpm_minEncVideo();
            updateViewPosition(m_MySurfaceList.get(i).m_ShowVideoInfo, dLP);
            m_MySurfaceList.get(i).setM_mySurfaceRect(-1);
        }

        dLP = mParamSet.fpm_minEncVideo();
        updateViewPosition(lay_EwbScr, dLP);

        // Room type 1 uses its own rules. One video puts every open remote slot full screen. Two
        // videos use fixed slots 1 and 2, whichever are actually open. Any other count shows the
        // whiteboard full screen.
        if (m_roomtype == 1) {
            if (curVideoCnt == 1) {
                for (int i = 1; i < m_RcvVideoMaxCount + 1; i++) {
                    if (m_MySurfaceList.get(i).isOpen()) {

                        dLP = mParamSet.fpm_VideoText1();
                        updateViewPosition(m_MySurfaceList.get(i).m_ShowVideoInfo, dLP);

                        dLP = mParamSet.fpm_myvideo();
                        updateViewPosition(m_MySurfaceList.get(i).m_mySurface, dLP);
                    }
                }
            } else if (curVideoCnt == 2) {

                dLP = mParamSet.fpm_twolay_left();
                updateViewPosition(m_MySurfaceList.get(1).m_mySurface, dLP);

                dLP = mParamSet.fpm_twolay_right();
                updateViewPosition(m_MySurfaceList.get(2).m_mySurface, dLP);

                dLP = mParamSet.fpm_VideoText2_1();
                updateViewPosition(m_MySurfaceList.get(1).m_ShowVideoInfo, dLP);

                dLP = mParamSet.fpm_VideoText2_2();
                updateViewPosition(m_MySurfaceList.get(2).m_ShowVideoInfo, dLP);
            } else {
                dLP = mParamSet.fpm_myvideo();
                updateViewPosition(lay_EwbScr, dLP);
            }
        } else {
            SetThreeScreens(curVideoCnt);
        }

        // Layout state 5 marks the split-screen layout. showReturnMenuBtn and showReturnMenuBtn1
        // skip SetMessageSurfaceIndex in this state and in state 1.
        mLayoutState = 5;
        initTopWindow();

        dLP = mParamSet.fpm_minEncVideo();
        updateViewPosition(m_imageView1, dLP);
        dLP = mParamSet.fpm_minEncVideo();
        updateViewPosition(m_imageView2, dLP);
        dLP = mParamSet.fpm_minEncVideo();
        updateViewPosition(m_imageView3, dLP);
        dLP = mParamSet.fpm_minEncVideo();
        updateViewPosition(lay_Notepad, dLP);
        dLP = mParamSet.fpm_lay_chatText();
        updateViewPosition(lay_chatText, dLP);

        dLP = mParamSet.fpm_left_botton_left();
        updateViewPosition(mBottomLayChat, dLP);

        mLayoutTop.setBackgroundColor(getResources().getColor(R.color.imm_black));
    }

    //按视频数量分屏布局
    public void SetThreeScreens(int curVideoCnt) {
        FrameLayout.LayoutParams dLP;
        int curChannel = 0;

        if (m_ShowMyVideoCloseBtn) {
            switch (curVideoCnt) {
                case 0:
                    if(!m_isUsbCamera) {
                        dLP = mParamSet.fpm_myvideo();
                        if(m_CanCamera2Device)    {
                            updateViewPosition(mTextureView, dLP);
                        }else {
                            updateViewPosition(m_MySurfaceList.get(0).m_mySurface, dLP);
                        }
                    }
                    dLP = mParamSet.fpm_VideoText1();
                    updateViewPosition(m_MySurfaceList.get(0).m_ShowVideoInfo, dLP);
                    break;

                case 1:
                    //2分屏の第1・2画面
                    dLP = mParamSet.fpm_VideoText2_1();
                    updateViewPosition(m_MySurfaceList.get(0).m_ShowVideoInfo, dLP);

                    //第1画面に自分のカメラデータ を呈现（usbcameraの場合は表示しない）
                    if(!m_isUsbCamera) {
                        dLP = mParamSet.fpm_twolay_left();
                        if(m_CanCamera2Device) {
                            updateViewPosition(mTextureView, dLP);
                        }else {
                            updateViewPosition(m_MySurfaceList.get(0).m_mySurface, dLP);
                        }
                    }

                    //第2画面に他人のカメラデータ を呈现
                    for (int i = 1; i < m_RcvVideoMaxCount + 1; i++) {
                        if (m_MySurfaceList.get(i).isOpen()) {
                            if(!isDshare(m_MySurfaceList.get(i).getnChannel())) {
                                dLP = mParamSet.fpm_twolay_right();
                                updateViewPosition(m_MySurfaceList.get(i).m_mySurface, dLP);

                                dLP = mParamSet.fpm_VideoText2_2();
                                updateViewPosition(m_MySurfaceList.get(i).m_ShowVideoInfo, dLP);
                                break;
                            }
                        }
                    }
                    break;

                case 2:
                    //3の分割①画面
                    //第1画面に自分のカメラデータ を呈现（usbcameraの場合は表示しない）
                    if(!m_isUsbCamera) {
                        dLP = mParamSet.fpm_threelay_top_left();
                        if(m_CanCamera2Device) {
                            updateViewPosition(mTextureView, dLP);
                        }else {
                            updateViewPosition(m_MySurfaceList.get(0).m_mySurface, dLP);
                        }
                    }
                    dLP = mParamSet.fpm_VideoText3_1();
                    updateViewPosition(m_MySurfaceList.get(0).m_ShowVideoInfo, dLP);

                    //3の分割②画面
                    //第2画面に他人のカメラデータ を呈现1
                    //第3画面に他人のカメラデータ を呈现2
                    boolean isInsert = false;
                    // The first open non-share remote goes top right and the second goes bottom;
                    // later slots are ignored.
                    for (int i = 1; i < m_RcvVideoMaxCount + 1; i++) {
                        if (m_MySurfaceList.get(i).isOpen()) {
                            if(!isDshare(m_MySurfaceList.get(i).getnChannel())) {
                                if(false == isInsert) {
                                    dLP = mParamSet.fpm_threelay_top_right();
                                    updateViewPosition(m_MySurfaceList.get(i).m_mySurface, dLP);

                                    dLP = mParamSet.fpm_VideoText3_2();
                                    updateViewPosition(m_MySurfaceList.get(i).m_ShowVideoInfo, dLP);
                                    isInsert = true;
                                }else {
                                    dLP = mParamSet.fpm_threelay_bottom();
                                    updateViewPosition(m_MySurfaceList.get(i).m_mySurface, dLP);

                                    dLP = mParamSet.fpm_VideoText3_3();
                                    updateViewPosition(m_MySurfaceList.get(i).m_ShowVideoInfo, dLP);
                                    break;
                                }
                            }
                        }
                    }
                    break;

                case 3:     //４の分割①画面
                    isInsert = false;
                    //左上画面が共享の場合は次のチャンネルから
                    if(isDshare(m_MySurfaceList.get(0).getnChannel())){
                        curChannel = 1;
                        isInsert = true;
                    }
                    //第1画面に自分のカメラデータ を呈现（usbcameraの場合は表示しない）
                    if(!m_isUsbCamera || isInsert) {
                        dLP = mParamSet.fpm_Four_surfaceEwbclose1();
                        if (m_CanCamera2Device && !isInsert) {
                            updateViewPosition(mTextureView, dLP);
                        }else {
                            updateViewPosition(m_MySurfaceList.get(curChannel).m_mySurface, dLP);
                        }
                    }
                    dLP = mParamSet.fpm_VideoText4_1_1();
                    updateViewPosition(m_MySurfaceList.get(curChannel).m_ShowVideoInfo, dLP);

                    //４の分割②画面
                    //第2画面に他人のカメラデータ を呈现1
                    curChannel++;
                    if(isDshare(m_MySurfaceList.get(curChannel).getnChannel())){
                        curChannel++;
                    }
                    dLP = mParamSet.fpm_Four_surfaceEwbclose2();
                    updateViewPosition(m_MySurfaceList.get(curChannel).m_mySurface, dLP);

                    dLP = mParamSet.fpm_VideoText4_1_2();
                    updateViewPosition(m_MySurfaceList.get(curChannel).m_ShowVideoInfo, dLP);

                    //４の分割③画面
                    //第3画面に他人のカメラデータ を呈现2
                    curChannel++;
                    if(isDshare(m_MySurfaceList.get(curChannel).getnChannel())){
                        curChannel++;
                    }
                    // Index 4 is one past the last receive slot when m_RcvVideoMaxCount is 3, so
                    // this stops once skipping a share channel has run past the end of the list.
                    // The remaining quarter panes then stay minimized.
                    if(curChannel == 4) {
                        break;
                    }
                    dLP = mParamSet.fpm_Four_surfaceEwbclose3();
                    updateViewPosition(m_MySurfaceList.get(curChannel).m_mySurface, dLP);

                    dLP = mParamSet.fpm_VideoText4_1_3();
                    updateViewPosition(m_MySurfaceList.get(curChannel).m_ShowVideoInfo, dLP);

                    //４の分割④画面
                    //第4画面に他人のカメラデータ を呈现3
                    curChannel++;
                    if(isDshare(m_MySurfaceList.get(curChannel).getnChannel())){
                        curChannel++;
                    }
                    if(curChannel == 4) {
                        break;
                    }
                    dLP = mParamSet.fpm_Four_surfaceEwbclose4();
                    updateViewPosition(m_MySurfaceList.get(curChannel).m_mySurface, dLP);

                    dLP = mParamSet.fpm_VideoText4_1_4();
                    updateViewPosition(m_MySurfaceList.get(curChannel).m_ShowVideoInfo, dLP);

                    break;

                default:
                    break;

            }
        } else {
            //自分のカメラ画面を最小化
            dLP = mParamSet.fpm_minEncVideo();
            if (m_CanCamera2Device) {
                updateViewPosition(mTextureView, dLP);
            } else {
                updateViewPosition(m_MySurfaceList.get(0).m_mySurface, dLP);
            }

            switch (curVideoCnt) {
                case 0:
                    dLP = mParamSet.fpm_myvideo();
                    updateViewPosition(lay_EwbScr, dLP);
                    break;

                case 1:
                    // One remote video shares the screen with the whiteboard only when the
                    // whiteboard is shown and either the whiteboard grants permission or the
                    // screen mode is screen sharing. Otherwise the first open remote goes full
                    // screen.
                    if (m_ShowLay_EwbScr && (surfaceEwb.GetPermission() || mCurScreenMode == SCR_MODE_SCR)) {
                        //2分屏の第1画面に他人のカメラデータ を呈现
                        for (int i = 1; i < m_RcvVideoMaxCount + 1; i++) {
                            if (m_MySurfaceList.get(i).isOpen()) {
                                dLP = mParamSet.fpm_twolay_left();
                                updateViewPosition(m_MySurfaceList.get(i).m_mySurface, dLP);

                                dLP = mParamSet.fpm_VideoText2_1();
                                updateViewPosition(m_MySurfaceList.get(i).m_ShowVideoInfo, dLP);
                                break;
                            }
                        }
                        //2分屏の第2画面にEwb を呈现
                        dLP = mParamSet.fpm_twolay_right();
                        updateViewPosition(lay_EwbScr, dLP);
                    } else {
                        //他人のカメラデータ を全画面に呈现
                        for (int i = 1; i < m_RcvVideoMaxCount + 1; i++) {
                            if (m_MySurfaceList.get(i).isOpen()) {
                                dLP = mParamSet.fpm_VideoText1();
                                updateViewPosition(m_MySurfaceList.get(i).m_ShowVideoInfo, dLP);

                                dLP = mParamSet.fpm_myvideo();
                                updateViewPosition(m_MySurfaceList.get(i).m_mySurface, dLP);
                                break;
                            }
                        }
                    }
                    break;

                case 2:
                    //2分屏の第1・2画面に他人のカメラデータ を呈现
                    boolean isProced = false;
                    // The first non-share remote goes left and the second goes right.
                    for (int i = 1; i < m_RcvVideoMaxCount + 1; i++) {
                        if (m_MySurfaceList.get(i).isOpen()) {
                            if (!isDshare(m_MySurfaceList.get(i).getnChannel())) {
                                if (isProced) {
                                    dLP = mParamSet.fpm_twolay_right();
                                    updateViewPosition(m_MySurfaceList.get(i).m_mySurface, dLP);

                                    dLP = mParamSet.fpm_VideoText2_2();
                                    updateViewPosition(m_MySurfaceList.get(i).m_ShowVideoInfo, dLP);
                                    break;
                                } else {
                                    dLP = mParamSet.fpm_twolay_left();
                                    updateViewPosition(m_MySurfaceList.get(i).m_mySurface, dLP);

                                    dLP = mParamSet.fpm_VideoText2_1();
                                    updateViewPosition(m_MySurfaceList.get(i).m_ShowVideoInfo, dLP);
                                    isProced = true;
                                }
                            }
                        }
                    }
                    break;

                case 3:
                    //3の分割：左上・左下・右
                    boolean isTopPlaced = false;
                    boolean isBottomPlaced = false;
                    // Placement order is left top, then left bottom, then right. isBottomPlaced is
                    // tested first so the third video lands on the right.
                    for (int i = 1; i < m_RcvVideoMaxCount + 1; i++) {
                        if (m_MySurfaceList.get(i).isOpen()) {
                            if (!isDshare(m_MySurfaceList.get(i).getnChannel())) {
                                if (isBottomPlaced) {
                                    dLP = mParamSet.fpm_threelay_right();
                                    updateViewPosition(m_MySurfaceList.get(i).m_mySurface, dLP);

                                    dLP = mParamSet.fpm_VideoText3_3();
                                    updateViewPosition(m_MySurfaceList.get(i).m_ShowVideoInfo, dLP);
                                    break;
                                }
                                if (!isTopPlaced) {
                                    dLP = mParamSet.fpm_threelay_left_top();
                                    updateViewPosition(m_MySurfaceList.get(i).m_mySurface, dLP);

                                    dLP = mParamSet.fpm_VideoText3_1();
                                    updateViewPosition(m_MySurfaceList.get(i).m_ShowVideoInfo, dLP);
                                    isTopPlaced = true;
                                } else {
                                    dLP = mParamSet.fpm_threelay_left_bottom();
                                    updateViewPosition(m_MySurfaceList.get(i).m_mySurface, dLP);

                                    dLP = mParamSet.fpm_VideoText3_2();
                                    updateViewPosition(m_MySurfaceList.get(i).m_ShowVideoInfo, dLP);
                                    isBottomPlaced = true;
                                }
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * scOut fills the parent and scIn is floated above it.
     */
    public void layoutInScreen(View scIn, View scOut) {

        FrameLayout.LayoutParams dLP = mParamSet.fpm_match_parent();
        updateViewPosition(scOut, dLP);
        floatingView(scIn);
    }

    /**
     * Shrinks every surface to the minimized position, then closes all received video except
     * channels 100, 110 and 95.
     */
    public void layoutVideoCloseScreen() {
		for (int i = 0; i < m_MySurfaceList.size();i++) {
			if(m_CanCamera2Device && i == 0){
				updateViewPosition(mTextureView, mParamSet.fpm_minEncVideo());
			}
			else
				updateViewPosition(m_MySurfaceList.get(i).m_mySurface, mParamSet.fpm_minEncVideo());
			updateViewPosition(m_MySurfaceList.get(i).m_ShowVideoInfo, mParamSet.fpm_minEncVideo());
			// -1 resets the slot's recorded surface position so it no longer matches any placed
			// rect.
			m_MySurfaceList.get(i).setM_mySurfaceRect(-1);
		}
		for(int i=1;i<m_MySurfaceList.size();i++)
		{
			if(m_MySurfaceList.get(i).isOpen())
			{
				// Channels 100, 110 and 95 stay open. Every other open received stream is closed
				// natively and flagged m_allClose.
				if(m_MySurfaceList.get(i).m_nChannel != 100 && m_MySurfaceList.get(i).m_nChannel != 110 &&
						m_MySurfaceList.get(i).m_nChannel != 95)
				{
					NativeFuncs.nativeOpenCloseVideo(m_MySurfaceList.get(i).m_nSrcID, m_MySurfaceList.get(i).m_nChannel);
					m_MySurfaceList.get(i).setOpen(false);
					m_MySurfaceList.get(i).m_allClose = true;
				}
			}
		}
		m_imageView1.setVisibility(View.GONE);
		m_imageView2.setVisibility(View.GONE);
		m_imageView3.setVisibility(View.GONE);

		updateViewPosition(lay_EwbScr, mParamSet.fpm_minEncVideo());
		updateViewPosition(lay_DefaultScr, mParamSet.fpm_minEncVideo());
		boolean open_channel_100_110_95 = false;
		if(nchannelvideo_open_status) {//有screen的视频不覆盖
			// Only the first open stream on one of those channels is enlarged. If none is open,
			// the default screen takes the whiteboard position instead.
			for (int i = 1; i < m_MySurfaceList.size(); i++) {
				if (m_MySurfaceList.get(i).isOpen() && (m_MySurfaceList.get(i).m_nChannel == 100
						|| m_MySurfaceList.get(i).m_nChannel == 110 || m_MySurfaceList.get(i).m_nChannel == 95)) {
					updateViewPosition(m_MySurfaceList.get(i).m_mySurface, mParamSet.fpm_myvideo());
					open_channel_100_110_95 = true;
					break;
				}
			}
		}
		if(!open_channel_100_110_95)
			updateViewPosition(lay_DefaultScr, mParamSet.fpm_EwbScr());
	}

	/**
	 * Device model followed by the app version name.
	 */
	public static String getVersionInfo(){
		return android.os.Build.MODEL+" "+versionName;
	}

    
    public static void callbackVocData(byte[] buffer,int length) {
    	// Native callbacks are handled only while m_isExit is true.
    	if(m_isExit == false) {
    		return;
    	}
    	if(length > 0 && audio != null){
    		// Received audio is not played while this flag is set.
    		if(!CustomPhoneStateListener.m_callphoneok)
    		{
    			audio.playBuffer(buffer, length);
    		}
    	}
    }

    public void SetcallbackScrData(final int width, final int height) {
    	int sizeResult = screenDecWnd.SetBitmapSize(width, height);

	    	// Two bytes per pixel, so 1920x1080 needs 4,147,200 bytes. The buffer is rebuilt and
	    	// handed to native code again, as slot 10, whenever the size differs or SetBitmapSize
	    	// returns 1.
	    	if(bmpBufferScreen == null || ActiveMeeting7Activity.mPixelScreen.length != width * height *2 || sizeResult == 1) {
				Log.d("ActiveMeeting","screen size Changed");
		    	ActiveMeeting7Activity.mPixelScreen = new byte[width * height *2];
		    	bmpBufferScreen = ByteBuffer.wrap(ActiveMeeting7Activity.mPixelScreen);
			    NativeFuncs.nativeSetVideoBuffer(ActiveMeeting7Activity.mPixelScreen, width, height, 10);
	    	}else{
				try {
					synchronized(screenDecWnd.VideoBit) {
						// copyPixelsFromBuffer advances the buffer position, so each frame must
						// start again from 0.
						bmpBufferScreen.position(0);
						screenDecWnd.VideoBit.copyPixelsFromBuffer(bmpBufferScreen);
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
	    	}
    }

    public static void callbackScrData(final int width,final int height) {
    	if(m_isExit == false) {
    		return;
    	}
    	// Frames larger than 1920x1080 are dropped before reaching the handler.
    	if(width > MAX_SCREEN_WIDTH || height > MAX_SCREEN_HEIGHT) {
    		return;
    	}
    	if(screenDecWnd == null) {
    		return;
		}
    	// Bitmap work is deferred to the handler through AppMessageSetcallbackScrData instead of running on the
    	// native callback thread.
    	Message m = AppMessage.GetMessage(mHandler, AppMessage.AppMessageSetcallbackScrData,width, height);
    	mHandler.sendMessage(m);
    }

    public void SetcallbackVideoData(final int width,final int height,final int index) {
    	// Received stream index n maps to surface slot n+1. Slot 0 is never used for received
    	// video here.
    	if(index >= 0 && index < m_RcvVideoMaxCount) {
    		if(mFlagAboveGingerbread2){
    			m_MySurfaceList.get(index+1).getM_GLRenderer().SetIsOpen(false);
    			((DrawGLSurfaceView) m_MySurfaceList.get(index+1).m_mySurface).requestRender();
	    	} else if(mFlagAboveGingerbread) {
	    		if(m_MySurfaceList.get(index+1).m_videoRender == null) {
	    			return;
	    		}
		        if(width != m_MySurfaceList.get(index+1).m_videoRender.getWidth() ||
		        	height != m_MySurfaceList.get(index+1).m_videoRender.getHeight()) {
			        m_MySurfaceList.get(index+1).m_videoRender.setVideoSize(width, height);
		        }
	    	} else {
	    		if(m_MySurfaceList.get(index+1).m_VidDecWindow == null) {
		    		return;
		    	}
	    		
		    	int sizeResult = m_MySurfaceList.get(index+1).m_VidDecWindow.SetBitmapSize(width, height);
			    	if(mPixelVideoList.get(index).bmpBufferVideo == null || 
			    			mPixelVideoList.get(index).PixelVideo.length != width * height *2 || sizeResult == 1) {
				    	mPixelVideoList.get(index).PixelVideo = new byte[width * height *2];
				    	mPixelVideoList.get(index).bmpBufferVideo = ByteBuffer.wrap(mPixelVideoList.get(index).PixelVideo);
					    // The native side is given the new buffer under the same stream index.
					    NativeFuncs.nativeSetVideoBuffer(mPixelVideoList.get(index).PixelVideo, width, height, index);
			    	}else{
							synchronized(m_MySurfaceList.get(index+1).m_VidDecWindow.VideoBit) {
								mPixelVideoList.get(index).bmpBufferVideo.position(0);
								m_MySurfaceList.get(index+1).m_VidDecWindow.VideoBit.copyPixelsFromBuffer(mPixelVideoList.get(index).bmpBufferVideo);
							}
			    	}
	    	}
    	}
    }

    public static void callbackVideoData(int width,int height,int index) {
    	if(m_isExit == false) {
    		return;
    	}
    	Message m = AppMessage.GetMessage(mHandler, AppMessage.AppMessageSetcallbackVideoData, Integer.valueOf(width), height, index);
    	mHandler.sendMessage(m);    	
    }

    public static void callbackEWBData(byte[] pData,int lValue,int lMSGCMD) {
    	if(m_isExit == false) {
    		return;
    	}
    	if(lMSGCMD == CNTS_EWBPage) {
	    	Message m = AppMessage.GetMessage(mHandler, AppMessage.AppMessageonRcvRawData, lValue);
	    	m.obj = pData;
	    	mHandler.sendMessage(m);
    	} else if(lMSGCMD == CNTS_EWBFileDown) {
    		// The payload is a 4-byte little-endian name length, the name bytes, then one status
    		// byte; under 5 bytes there is no room for even an empty name and its status byte.
    		if (pData == null || pData.length < 5) {
    			return;
    		}
    		byte[] buLen = new byte[4];
    		System.arraycopy(pData, 0, buLen, 0, 4);
    		int nLen = UDPServer.toIntegerLE(buLen);
    		// The length covers the name plus the trailing status byte. For example, a length of 3
    		// needs at least 8 bytes, with the status at index 7.
    		if (!isLengthInRange(pData, 4, nLen + 1)) {
    			return;
    		}
    		byte[] buFileName = new byte[nLen];
    		System.arraycopy(pData, 4, buFileName, 0, nLen);
    		String szFileName = new String(buFileName);
    		byte fileTransferStatus = pData[4+nLen];
    		// Status 0 keeps the name for the handler and posts AppMessageNOTIFY_DownloadFile_Finish, 4 posts AppMessageViewJpgFile with the name,
    		// and any other value is dropped.
    		if (fileTransferStatus == 0) {
    			ActiveMeeting7Activity.sendFileName = szFileName;
				Message m = AppMessage.GetMessage(mHandler, AppMessage.AppMessageNOTIFY_DownloadFile_Finish);
				mHandler.sendMessage(m);
			} else if (fileTransferStatus == 4) {
				Message m = AppMessage.GetMessage(mHandler, AppMessage.AppMessageViewJpgFile, szFileName);
				mHandler.sendMessage(m);
			}

		} else if (lMSGCMD == CNTS_CNT_UploadCallback) {
			// The layout is a length-prefixed file name, a length-prefixed upload name, a 4-byte
			// run type, a 4-byte success flag and a length-prefixed file length text. A copy past
			// the end throws and lands in the catch below, so nothing is posted and m_UpLoadFile
			// stays set.
			try {
    			int addr = 0;
    			byte[] buLen = new byte[4];
    			System.arraycopy(pData, addr, buLen, 0, 4);
    			addr += 4;
    			int nLen = UDPServer.toIntegerLE(buLen);
    			if (!isLengthInRange(pData, addr, nLen)) {
    				throw new IllegalArgumentException("invalid length");
    			}
    			byte[] buFileName = new byte[nLen];
    			System.arraycopy(pData, addr, buFileName, 0, nLen);
    			addr += nLen;
    			String szFileName = new String(buFileName);
    			
    			buLen = new byte[4];
    			System.arraycopy(pData, addr, buLen, 0, 4);
    			addr += 4;
    			nLen = UDPServer.toIntegerLE(buLen);
    			if (!isLengthInRange(pData, addr, nLen)) {
    				throw new IllegalArgumentException("invalid length");
    			}
    			buFileName = new byte[nLen];
    			System.arraycopy(pData, addr, buFileName, 0, nLen);
    			addr += nLen;
    			String szUploadName = new String(buFileName);
    			
    			buLen = new byte[4];
    			System.arraycopy(pData, addr, buLen, 0, 4);
    			addr += 4;
    			int nRunType = UDPServer.toIntegerLE(buLen);
    			
    			buLen = new byte[4];
    			System.arraycopy(pData, addr, buLen, 0, 4);
    			addr += 4;
    			int nSuccess = UDPServer.toIntegerLE(buLen);
    			
    			buLen = new byte[4];
    			System.arraycopy(pData, addr, buLen, 0, 4);
    			addr += 4;
    			nLen = UDPServer.toIntegerLE(buLen);
    			if (!isLengthInRange(pData, addr, nLen)) {
    				throw new IllegalArgumentException("invalid length");
    			}
    			buFileName = new byte[nLen];
    			System.arraycopy(pData, addr, buFileName, 0, nLen);
    			String szFileLen = new String(buFileName);

    			szUploadName = szUploadName.replace("\\", "/");
    	    	Log.i("ActiveMeeting", "callbackEWBData 160 szFileName=" + szFileName + " szUploadName=" + szUploadName + " nRunType=" + nRunType + " dwFileLen=" + szFileLen);
    	    	// Zero means success. The upload name is stored under the current room, keyed by
    	    	// docUploadFilePath, and the whole map is written back to preferences.
    	    	if(nSuccess == 0) {
    	    		if(!docUploadJson.has("" + m_roomid)) {
    	    			JSONObject jsonObj = new JSONObject();
    	    			docUploadJson.put("" + m_roomid, jsonObj);
    	    		}
    	    		docUploadJson.getJSONObject(""+m_roomid).put(docUploadFilePath, szUploadName);
    	    		SpUtil.setStringSharedPerference(sp, DocumentServerList_Dlg.SPDOCINFO, docUploadJson.toString());
					Message m = AppMessage.GetMessage(mHandler, AppMessage.AppMessageUpdateDocumentStatus);
					Bundle bundle = new Bundle();
					//status: 3:上传成功 4:上传失败
					bundle.putInt("status", 3);
					bundle.putInt("percentage", 0);
					m.setData(bundle);
					mHandler.sendMessage(m);
    	    	} else {
                    Message m = AppMessage.GetMessage(mHandler, AppMessage.AppMessageUpdateDocumentStatus);

                    Bundle bundle = new Bundle();
                    //status: 3=上传成功 4=上传失败
                    bundle.putInt("status", 4);
                    bundle.putInt("percentage", 0);
                    m.setData(bundle);
                    mHandler.sendMessage(m);
                    m_NeedShare = true;
    	    	}
    	    	// Cleared after both outcomes so a new upload can start.
    	    	m_UpLoadFile = false;
    		} catch (Exception e) {
    	    	Log.i("ActiveMeeting", "callbackEWBData 160 Exception");
    		}
    	}
    }

    private static boolean isLengthInRange(byte[] buf, int offset, int len) {
    	// Written as len <= length - offset rather than offset + len <= length so a large len
    	// cannot overflow int and pass.
    	return buf != null && len >= 0 && offset >= 0 && offset <= buf.length && len <= buf.length - offset;
    }

    public static void SetLiveUpdateUrl() {
    	try {
    		// Everything from the first to the last '|' inclusive becomes CONST_SERVER, and any
    		// other '|' is removed. For example, "a|b|c" becomes "aCONST_SERVERc".
    		if(m_strCNT_LiveUpdateUrl.contains("|")) {
	    		int startIndex = m_strCNT_LiveUpdateUrl.indexOf("|");
	    		int endIndex = m_strCNT_LiveUpdateUrl.lastIndexOf("|");
	    		String oldString = m_strCNT_LiveUpdateUrl.substring(startIndex, endIndex+1);
	    		m_strCNT_LiveUpdateUrl = m_strCNT_LiveUpdateUrl.replace(oldString, "CONST_SERVER");
	    		m_strCNT_LiveUpdateUrl = m_strCNT_LiveUpdateUrl.replace("|", "");
	    		Log.i("", "strCNT_LiveUpdateUrl="+m_strCNT_LiveUpdateUrl);
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    public static void Callbackopengl(int index) {
    	if(m_isExit == false) {
    		return;
    	}
    	// Uses the same index+1 slot mapping as the video callbacks; other indexes are ignored.
    	if(index >= 0 && index < m_RcvVideoMaxCount) {
			m_MySurfaceList.get(index+1).getM_GLRenderer().setOpen(false);
			((DrawGLSurfaceView) m_MySurfaceList.get(index+1).m_mySurface).requestRender();
    	}
    }

    public void initToast(String text) {
		// A new toast is not shown while the previous custom toast view is still on screen.
		if(toastRoot != null && toastRoot.isShown())
			return;
    	toastRoot = getLayoutInflater().inflate(R.layout.imm_toast_layout, null);
    	TextView message = (TextView) toastRoot.findViewById(R.id.message);
    	message.setText(text);
    	Toast toast = new Toast(this);
    	toast.setGravity(Gravity.BOTTOM | Gravity.RIGHT, 5, 5);
    	toast.setDuration(Toast.LENGTH_LONG);
    	toast.setView(toastRoot);
    	toast.show();
	}

	
	public static void callbackStatus(byte[] pData,int DataLength,int cmd)
	{
		
		if(m_isExit)	
		{
			
		}
		else
		{
			return;
		}
		
	Message message;
	byte[] pBuf = null;
    pBuf = new byte[4];
	
	
	
	if(cmd == CNTS_LoginInit)
	{
		message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageLoginSuccess);
		mHandler.sendMessage(message);

		System.arraycopy(pData, 0, pBuf,0, 4);
		UserStatus.mMyUserID = UDPServer.toIntegerLE(pBuf);//自己的ID号

		isInput = true;
		System.arraycopy(pData, 4, pBuf,0, 4);
		m_roomtype = UDPServer.toIntegerLE(pBuf);
		
		System.arraycopy(pData, 8, pBuf,0, 4);
		m_MaxBandWidth =  UDPServer.toIntegerLE(pBuf);
		message = AppMessage.GetMessage(Login1Activity.myHandler, AppMessage.AppMessageNOTIFY_LoginSuccess);
		Login1Activity.myHandler.sendMessage(message);
	}
	else if(cmd==CNTS_CNT_UploadCallbackstatus){
		try{
			int nCurPage = 0;
			int nStatus =0;
			int nTotalPage =0;
			int nConvertRes = 0;
			int nConvertStatus = 0;
			
			pBuf = new byte[4];
			System.arraycopy(pData, 0, pBuf, 0, 4);
			int strLen = UDPServer.toIntegerLE(pBuf);
			pBuf = new byte[strLen];
			System.arraycopy(pData, 4, pBuf, 0, strLen);
			
			int offset = 4 + strLen;
			strLen = 4;
			
			// unused 4-byte field
			pBuf = new byte[strLen];
			System.arraycopy(pData, offset, pBuf, 0, strLen);
			
			offset += strLen;
			pBuf = new byte[strLen];
			System.arraycopy(pData, offset, pBuf, 0, strLen);
			nCurPage = UDPServer.toIntegerLE(pBuf);
			
			offset += strLen;
			pBuf = new byte[strLen];
			System.arraycopy(pData, offset, pBuf, 0, strLen);
			nTotalPage = UDPServer.toIntegerLE(pBuf);
			
			offset += strLen;
			pBuf = new byte[strLen];
			System.arraycopy(pData, offset, pBuf, 0, strLen);
			nConvertRes =  UDPServer.toIntegerLE(pBuf);
			
			offset += strLen;
			pBuf = new byte[strLen];
			System.arraycopy(pData, offset, pBuf, 0, strLen);
			nConvertStatus =  UDPServer.toIntegerLE(pBuf);
			
			offset += strLen;
			pBuf = new byte[strLen];
			System.arraycopy(pData, offset, pBuf, 0, strLen);
			nStatus =  UDPServer.toIntegerLE(pBuf);
			
			
			if(nStatus == 2 || nStatus == 5){
				message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageUpdateDocumentStatus);
				Bundle b = new Bundle();  //存放数据
				b.putInt("status", nStatus);
				b.putInt("percentage", nTotalPage);
				b.putInt("ncurpage", nCurPage);
				message.setData(b);
				mHandler.sendMessage(message);
			}
			Log.i("ActiveMeeting","callbackEWBData 60 CNTS_CNT_UploadCallbackstatus nCurPage:"+nCurPage+" nTotalPage:"+nTotalPage+" nConvertRes:"+nConvertRes+" nConvertStatus:"+nConvertStatus+" nStatus:"+nStatus);
		}catch(Exception e){
			Log.i("ActiveMeeting","callbackEWBData 60 CNTS_CNT_UploadCallbackstatus Exception");
		}
		
	}
	else if(cmd == CNT_LiveUpdateUrl)
	{
		try
		{
			System.arraycopy(pData, 0, pBuf,0, 4);

			int nLength = UDPServer.toIntegerLE(pBuf);
			byte[] buf=new byte[nLength];

			System.arraycopy(pData, 4, buf,0,nLength);
			String strMcuIp = sp.getString("mcu_ip", "server.example");
			
			
			byte[] bytesURl = NativeFuncs.nativeGetValidIactiveUrl(strMcuIp, buf);
			m_strCNT_LiveUpdateUrl = new String(bytesURl);
			
			int offset = 4+nLength;
			System.arraycopy(pData, offset, pBuf,0, 4);
			nLength = UDPServer.toIntegerLE(pBuf);
			offset += 4;
			buf=new byte[nLength];
			System.arraycopy(pData, offset, buf,0,nLength);
			m_strDBCALLAddress = new String(buf);
			offset += nLength;
			
			try {
				System.arraycopy(pData, offset, pBuf, 0, 4);
				int nGkinno = UDPServer.toIntegerLE(pBuf);
				SharedPreferences.Editor editor = SpUtil.getSharePerference(m_ActiveMeeting7Activity).edit();
				editor.putInt("m_bGkInno", nGkinno);
				editor.commit();
				Log.i("gkinno", "gkinno="+nGkinno);
			} catch (Exception e) {
				Log.i("gkinno", "gkinno= error");
			}
			
			SetLiveUpdateUrl();		
			message = AppMessage.GetMessage(mHandler, AppMessage.AppMessagem_strCNT_LiveUpdateUrl);
			mHandler.sendMessage(message);
		}
		catch(Exception e)
		{
		}
		
	}
	else if( cmd==149)
	{
		if(m_floatwindowsmallshow){
			return;
		}
		int nNo = UDPServer.toIntegerLE2(pData, 4);
		int nFrametype =  UDPServer.toIntegerLE2(pData, 8);
		long dTimeStamp =  UDPServer.toIntegerLE2(pData, 12);
		int nChannel =  UDPServer.toIntegerLE2(pData, 16);
		int nLen = UDPServer.toIntegerLE2(pData, 20);
		short n_img_pixelwidth = UDPServer.toShort2(pData, 25);//视频宽度
		short n_img_pixelheight = UDPServer.toShort2(pData, 27);//视频高度
		int nsrcID = pData[29]&0xff;
		ParseVideoutil pv = new ParseVideoutil();
		pv.SetParse(nNo+1, dTimeStamp, nChannel, nsrcID, nFrametype, n_img_pixelwidth, n_img_pixelheight, pData, 30, nLen-6);
		new DecoderVideoParse().execute(pv);
	}
	else if(cmd == CNTS_LoginFailed)
	{
		if(isLogined==false){
			System.arraycopy(pData, 0, pBuf,0, 4);
			int nlen = 	UDPServer.toIntegerLE(pBuf);
			 message = AppMessage.GetMessage(Login1Activity.myHandler, AppMessage.AppMessageNOTIFY_LoginFailed,nlen);
			Login1Activity.myHandler.sendMessage(message);
						
		}
		else
		{
			 message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageReLoginFailure);
			 mHandler.sendMessage(message);	
		}
		
	}
	else if( cmd==CNTS_KICKOUT)
	{
		message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageNotifyKickout);
		mHandler.sendMessage(message);	
	}
	else if( cmd== CNTS_CALLLOSTPACK)
	{
		try{
		System.arraycopy(pData, 0, pBuf,0, 4);
		nUpLostRate =  UDPServer.toIntegerLE(pBuf); 
		System.arraycopy(pData, 4, pBuf,0, 4);
		nUpRealLostRate =  UDPServer.toIntegerLE(pBuf); 
		
		System.arraycopy(pData, 8, pBuf,0, 4);
		nUpRestoreLostRate =  UDPServer.toIntegerLE(pBuf); 
		
		System.arraycopy(pData, 12, pBuf,0, 4);
		nDownLostRate =  UDPServer.toIntegerLE(pBuf); 
		
		System.arraycopy(pData, 16, pBuf,0, 4);
		nDownRealLostRate =  UDPServer.toIntegerLE(pBuf); 
		
		System.arraycopy(pData, 20, pBuf,0, 4);
		nDownRestoreLostRate =  UDPServer.toIntegerLE(pBuf); 		
		}
		catch(Exception e)
		{
			Log.d("ActiveMeeting", "catch Exception");
		}
		message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageSendCNTS_CALLLOSTPACK);
		mHandler.sendMessage(message);	
	}
	else if( cmd== CNTS_CALLMYVIDEOLENGTH)
	{
		try{
			System.arraycopy(pData, 0, pBuf,0, 4);
			int nLength = UDPServer.toIntegerLE(pBuf);
			
			 m_MySurfaceList.get(0).m_videoData.nGetDataLength += nLength;
				
		}
		catch(Exception e)
		{
		}
		
	}
	else if( cmd== CNTS_CombineStreamInfo)
	{
		try{
			
		int offset = 0;
		  m_StreamIDclsList.clear();
		  pBuf = new byte[4];
		  System.arraycopy(pData, offset, pBuf,0, 4);
		  Stream_Set_Dlg.m_nCurStreamID =  UDPServer.toIntegerLE(pBuf);
		  offset+=4;
		  System.arraycopy(pData, offset, pBuf,0, 4);
		  int streamCount =  UDPServer.toIntegerLE(pBuf);
		  offset+=4;
		  for(int i=0;i<streamCount;i++){
		  	StreamIDCls streamInfo = new StreamIDCls();
		  	System.arraycopy(pData, offset, pBuf,0, 4);
		  	streamInfo.m_StreamID =  UDPServer.toIntegerLE(pBuf);
		  	offset+=4;
		  	System.arraycopy(pData, offset, pBuf,0, 4);
		  	streamInfo.m_StreamWidth =  UDPServer.toIntegerLE(pBuf);
		  	offset+=4;
		  	System.arraycopy(pData, offset, pBuf,0, 4);
		  	streamInfo.m_StreamHeight =  UDPServer.toIntegerLE(pBuf);
		  	offset+=4;
		  	System.arraycopy(pData, offset, pBuf,0, 4);
		  	streamInfo.m_StreamnBandwidth =  UDPServer.toIntegerLE(pBuf);
		  	offset+=4;
		  	System.arraycopy(pData, offset, pBuf,0, 4);
		  	if(UDPServer.toIntegerLE(pBuf)==10){
		  		streamInfo.m_h265 = "H.265 ";
		  		streamInfo.m_ish265 = true;
		  	}
		  	offset+=4;
		  	
		  	m_StreamIDclsList.add(streamInfo);
				
			}
		   message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageSETCNTS_CombineStreamInfo);
		   mHandler.sendMessage(message);
		}
		catch(Exception e)
		{
			Log.e("ActiveMeeting", "CNTS_CombineStreamInfo error");
		}
		
	}
	else if( cmd== CNTS_BandwidthChanged)
	{
		try{
			byte[] bTSharemode;
			bTSharemode = new byte[1];
			System.arraycopy(pData, 0, bTSharemode,0, 1);
			
			if( UDPServer.tobyte(bTSharemode)==1)
			{
				
				System.arraycopy(pData, 1, bTSharemode,0, 1);
				UDPServer.tobyte(bTSharemode);
				
				
			}
			else
			{
				pBuf = new byte[4];
				System.arraycopy(pData, 1, pBuf,0, 4);
				int nBandwidth = UDPServer.toIntegerLE(pBuf);

				
				message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageSETCNTS_BandwidthChanged,nBandwidth);
				mHandler.sendMessage(message);	
			}
			
			}catch(Exception e){
		     		
			Log.e("ActiveMeeting", "CNTS_BandwidthChanged error");
		}
		
	}
	else if( cmd== CNTS_CNT_PopWinShow)
	{
		try{
			if(m_userInfoPointmap == null){
				m_userInfoPointmap = new ArrayList<UserInfoPoint>();
			}
			
			pBuf = new byte[4];
			System.arraycopy(pData, 0, pBuf,0, 4);
			int nMyIndex = UDPServer.toIntegerLE(pBuf);
			pBuf = new byte[1];
			System.arraycopy(pData, 4, pBuf,0, 1);
			int nCnt = UDPServer.tobyte(pBuf);
			int nOffset = 5;
			m_userInfoPointmap.clear();
			for(int i=0;i<nCnt;i++){
				pBuf = new byte[4];
				UserInfoPoint mUserInfoPoint;
				System.arraycopy(pData, nOffset, pBuf,0, 4);
				nOffset += 4;
				int nType = UDPServer.toIntegerLE(pBuf);
				if(nType ==  1){
					if(nMyIndex == 0){
						
						
						short width, height, x, y, cw, ch;
						width = UDPServer.toShort2(pData, nOffset);
						nOffset += 2;
						height = UDPServer.toShort2(pData, nOffset);
						nOffset += 2;
						x = UDPServer.toShort2(pData, nOffset);
						nOffset += 2;
						y = UDPServer.toShort2(pData, nOffset);
						nOffset += 2;
						cw = UDPServer.toShort2(pData, nOffset);
						nOffset += 2;
						ch = UDPServer.toShort2(pData, nOffset);
						nOffset += 2;
						
						if(width!=nMouldWidth || height !=nMouldHeight || m_cx != x || m_cy != y || cw != m_cw || ch != m_ch){
							nMouldWidth = width;
							nMouldHeight = height;
							m_cx = x;
							m_cy = y;
							m_cw = cw;
							m_ch = ch;
							SetMessageSurfaceIndex();
						}
						// The list was cleared above, so the own entry is added back on every message.
						mUserInfoPoint = new UserInfoPoint();
						mUserInfoPoint.SetUserInfoPoint(UserStatus.mMyUserID, 0, m_cx, m_cy, m_cw, m_ch);
						m_userInfoPointmap.add(mUserInfoPoint);
					}
				}
				else{
					pBuf = new byte[4];
					System.arraycopy(pData, nOffset, pBuf,0, 4);
					int nUserID = UDPServer.toIntegerLE(pBuf);
					nOffset += 4;
					
					byte[] bTmpbuf;
					bTmpbuf = new byte[1];
					System.arraycopy(pData, nOffset, bTmpbuf,0, 1);
					int nVidDecodeIndex = UDPServer.tobyte(bTmpbuf);
					nOffset ++;
					
					short x, y, cw, ch;
					x = UDPServer.toShort2(pData, nOffset);
					nOffset += 2;
					
					y = UDPServer.toShort2(pData, nOffset);
					nOffset += 2;
					
					cw = UDPServer.toShort2(pData, nOffset);
					nOffset += 2;
					
					ch = UDPServer.toShort2(pData, nOffset);
					nOffset += 2;
					
					mUserInfoPoint = new UserInfoPoint();
					mUserInfoPoint.SetUserInfoPoint(nUserID, nVidDecodeIndex, x, y, cw, ch);
					
					m_userInfoPointmap.add(mUserInfoPoint);
					
					
				}
				
			}
			if(nMyIndex!=m_nShowMyVideoImg){
				m_nShowMyVideoImg = nMyIndex;
				m_ShowVideoIndex = 0;
				SetMessageSurfaceIndex();
			
			}

		}catch(Exception e){
		}
	}
	
    else if(cmd == CNTS_CALLCALCVOLUME)
    {  
    	try
        {        	  
    		pBuf = new byte[4];
            System.arraycopy(pData, 0, pBuf, 0, 4);
            int nVolume = UDPServer.toIntegerLE(pBuf);
            System.arraycopy(pData, 4, pBuf, 0, 4);
            if( m_ActiveMeeting7Activity!=null){
            if(((m_ActiveMeeting7Activity.m_voiceVolume-nVolume)>3)  ||  ((nVolume-m_ActiveMeeting7Activity.m_voiceVolume)>3)){
            	message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageRecorderVolumeData,nVolume);          	        	 
           	 mHandler.sendMessage(message);
            	
            }            
           }
        }
        catch(Exception e)
        {
          
        }   
    }
    else if( cmd== CNTS_CALLLOSTPACK_INDEX)
	{
		try{
			pBuf = new byte[4];
			
			System.arraycopy(pData, 0, pBuf, 0, 4);
            int int_vidx = UDPServer.toIntegerLE(pBuf);
            
            System.arraycopy(pData, 4, pBuf, 0, 4);
            int int_Width = UDPServer.toIntegerLE(pBuf);
            
            System.arraycopy(pData, 8, pBuf, 0, 4);
            int int_Height = UDPServer.toIntegerLE(pBuf);
            
            
            System.arraycopy(pData, 12, pBuf, 0, 4);
            int int_Data_Length = UDPServer.toIntegerLE(pBuf);
             
            System.arraycopy(pData, 16, pBuf, 0, 4);
            int int_nH265 = UDPServer.toIntegerLE(pBuf);
            
            System.arraycopy(pData, 20, pBuf, 0, 4);
            int int_NResPriority = UDPServer.toIntegerLE(pBuf);
            
            System.arraycopy(pData, 24, pBuf, 0, 4);
            int int_srcid = UDPServer.toIntegerLE(pBuf);
            
            System.arraycopy(pData, 28, pBuf, 0, 4);
            int int_framerate = UDPServer.toIntegerLE(pBuf);
            
            //切换在传的h265信息
            if(int_NResPriority != 110)
			for(int i = 0; i < m_MySurfaceList.size(); i ++)	
			{
				if(m_MySurfaceList.get(i).getM_nSrcID() == int_srcid && m_MySurfaceList.get(i).getnChannel() == int_NResPriority ){                   
						
					if(m_MySurfaceList.get(i).m_VidDecWindow == null )continue;
										
					
					if (int_nH265 == 10) {
						m_MySurfaceList.get(i).m_h265 = "H.265 ";
						if (m_MySurfaceList.get(i).m_VidDecWindow.m_decodetype == 0) {
							// 264切换到265
							m_MySurfaceList.get(i).m_VidDecWindow.m_decodetype = 1;
							m_MySurfaceList.get(i).m_VidDecWindow
									.ChangeDecodeH265Orh264(
											m_MySurfaceList.get(i).m_mySurface
													.getHolder().getSurface());

						}
					} else {
						if (m_MySurfaceList.get(i).m_VidDecWindow.m_decodetype == 1) {
							// 265切换到264
							m_MySurfaceList.get(i).m_VidDecWindow.m_decodetype = 0;
							m_MySurfaceList.get(i).m_VidDecWindow
									.ChangeDecodeH265Orh264(
											m_MySurfaceList.get(i).m_mySurface
													.getHolder().getSurface());
						}
						m_MySurfaceList.get(i).m_h265 = "H.264 ";
					}
				}
            
           }
			
			
			m_MySurfaceList.get(1+int_vidx).m_videoData.nWidth = int_Width;
			m_MySurfaceList.get(1+int_vidx).m_videoData.nGetDataLength = int_Data_Length;
			m_MySurfaceList.get(1+int_vidx).m_videoData.nHeight = int_Height;
			m_MySurfaceList.get(1+int_vidx).m_videoData.m_frame_rate = int_framerate;
			
		}
		catch(Exception e)
		{
			Log.d("ActiveMeeting", "catch Exception");
		}
		
		
	}
	else if( cmd== CNTS_CALLPHONE)
	{
		Meeting_GridView_Dlg.closeProgressDialog();
		pBuf = new byte[4];
		System.arraycopy(pData, 0, pBuf,0, 4);
		int n = UDPServer.toIntegerLE(pBuf);
		if(n==0)
		{
			message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageCNTS_CALLPHONE_OK);
			mHandler.sendMessage(message);
		}
		else
		{
			message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageCNTS_CALLPHONE_CANCEL);
			mHandler.sendMessage(message);
		}
	}
	else if( cmd== CNTS_CALLPHONEDOWNGKFAILURE)
	{
		Meeting_GridView_Dlg.closeProgressDialog();
		 message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageCNTS_CALLPHONE_CANCEL);
		mHandler.sendMessage(message);		
	}
	else if( cmd== CNTS_CALLPHONEGETGKFAILURE)
	{
		Meeting_GridView_Dlg.closeProgressDialog();
		 message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageCNTS_CALLPHONE_CANCEL);
		mHandler.sendMessage(message);		
	}
	
	else if( cmd== CNTS_CALLPHONETIMEOUT)
	{
		Meeting_GridView_Dlg.closeProgressDialog();
		message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageCNTS_CALLPHONE_CANCEL);
		mHandler.sendMessage(message);
	}
	else if( cmd== CNTS_StartVoice)
	{
		message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageStartVoice);
		mHandler.sendMessage(message);
	}
	else if( cmd== CNTS_StopVoice)
	{
		message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageStopVoice);
		mHandler.sendMessage(message);
	}
	else if( cmd== CNTS_EWBPage)
	{
		message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageonRcvRawData,DataLength);
		message.obj=pData;
		mHandler.sendMessage(message);
	}
	else if( cmd== CNTS_ScreenCast)
	{
		
		pBuf = new byte[4];
		System.arraycopy(pData, 0, pBuf,0, 4);
		int n = UDPServer.toIntegerLE(pBuf);
		
		message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageCNTS_ScreenCast,n);
		
		mHandler.sendMessage(message);
		

	}
	else if(cmd == CNTS_EWBFileDown){
		pBuf = new byte[4];
		System.arraycopy(pData, 0, pBuf,0, 4);
		int n = UDPServer.toIntegerLE(pBuf);
		if (n < 0 || n > pData.length - 5) {
			Log.d("ActiveMeeting", "file download status with invalid name length:" + n);
			return;
		}
		
		pBuf = new byte[n];
		System.arraycopy(pData, 4, pBuf,0, n);
		
		String fileName = new String(pBuf);
		byte fileTransferStatus = pData[n+4];	
		Log.d("ActiveMeeting", "file download finish, file:" + fileName + ", type:" + fileTransferStatus);
		if (0 == fileTransferStatus) {
			sendFileName = fileName;
			message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageNOTIFY_DownloadFile_Finish);
			mHandler.sendMessage(message);
		} else if (4 == fileTransferStatus) {
			message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageViewJpgFile, fileName);
			mHandler.sendMessage(message);			
		}
	}
	else if(cmd == CNT_SEND_FILE)
	{
		try{
			
		
		pBuf = new byte[4];
		System.arraycopy(pData, 0, pBuf,0, 4);
		int n = UDPServer.toIntegerLE(pBuf);
		sendFileSrcID = n;
		
		System.arraycopy(pData, 4, pBuf,0, 4);
		n = UDPServer.toIntegerLE(pBuf);
		
		System.arraycopy(pData, 8, pBuf,0, 4);
		n = UDPServer.toIntegerLE(pBuf);
		
		byte[] nameBuf = new byte[n];
		System.arraycopy(pData, 12, nameBuf,0, n);
		int offset = 12+n;
		
		String fileName = new String(nameBuf);
		sendFileName = fileName;
		
		System.arraycopy(pData, offset, pBuf,0, 4);
		n = UDPServer.toIntegerLE(pBuf);
		
		sendFileSize = n;
		fileType = pData[offset+4];
		if(fileType == 0){
			message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageNOTIFY_SEND_FILE);
			mHandler.sendMessage(message);	
		}
		}
		catch(Exception e)
		{
			
		}
	}
	else if( cmd== CNTS_UserStatus)
	{  
		Log.d("CNTS_VideoCast", "CNTS_UserStatus:"+CNTS_UserStatus);
		if(mUserStatus!=null)
		{
			mUserStatus.OnSetUserStatus(pData, DataLength);  
		}
	}
	else if( cmd== CNTS_ClassStatus)
	{
		if(mUserStatus!=null)
		{
			mUserStatus.OnSetRoomStatus(pData, DataLength);  
		}
	}
	else if(cmd==CNTS_HtmlText)
	{
		rcvText = new String(pData);
		mStrRcvText+=rcvText;
		message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageNotifyWebChat);
		mHandler.sendMessage(message);
	}
	else if(cmd==CNTS_RoomList)
	{
		 mClassList.OnGetRoomListData(pData, DataLength);	
		 message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageNotifyRoomList);
		 mHandler.sendMessage(message);
	}
	else if(cmd == CNTS_RoomName)
	{
		pBuf = new byte[DataLength];
		System.arraycopy(pData, 0, pBuf,0, 4);
		int nLength = UDPServer.toIntegerLE(pBuf);
		if(nLength>0 && nLength <= pBuf.length && nLength <= pData.length - 4)
		{
			System.arraycopy(pData, 4, pBuf,0, nLength);
			try {
				mRoomName = localHelper.getStringFromServerString(pBuf, 0, nLength);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageNotifyRoomName);
		mHandler.sendMessage(message);
	}
	else if(cmd==CNTS_VideoCast)
	{
		Log.d("CNTS_VideoCast", "CNTS_VideoCast:"+CNTS_VideoCast);
		int nVidDecodeIndex;
		int nChannel;
		boolean bStart;
		int nSrcID;
		pBuf = new byte[4];
		System.arraycopy(pData, 0, pBuf,0, 4);
		 nVidDecodeIndex = UDPServer.toIntegerLE(pBuf); 
		System.arraycopy(pData, 4, pBuf,0, 4);
		if(UDPServer.toIntegerLE(pBuf)==1)
		{
			 bStart=true;
		}
		else
		{
			 bStart=false;
		}
		System.arraycopy(pData, 8, pBuf,0, 4);
		
		
		 nSrcID = UDPServer.toIntegerLE(pBuf);
		
	
		System.arraycopy(pData, 12, pBuf,0, 4);
		 nChannel = UDPServer.toIntegerLE(pBuf);
		
		
		message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageCNTS_VideoCast11);	
		
		try{
			if(m_roomtype==1){
				System.arraycopy(pData, 16, pBuf,0, 4);
				m_mcu_srcid = UDPServer.toIntegerLE(pBuf);
				
			}
		}
		catch(Exception e)
		{
			
		}
		
		 Bundle b = new Bundle();  //存放数据
         b.putInt("nChannel", nChannel);
         b.putBoolean("bStart", bStart);
         b.putInt("nSrcID", nSrcID);
         b.putInt("nVidDecodeIndex", nVidDecodeIndex);
         message.setData(b);
		mHandler.sendMessage(message);
		if(nSrcID==-16)
		{
			if(bStart)
			{
				message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageNOTIFY_VIDEO_CAST_MCU_START, nVidDecodeIndex);
				mHandler.sendMessage(message);
			}
			else
			{
				 message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageNOTIFY_VIDEO_CAST_MCU_STOP, nVidDecodeIndex);
				mHandler.sendMessage(message);
			}
		}
		else
		{
			message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageNOTIFY_VIDEO_CAST, nVidDecodeIndex);
			mHandler.sendMessage(message);
		}
	}
	else if(cmd==CNTS_USER_OTHER_STATUS)
	{
		UserList.UserOtherStatus uos;
		uos = mUserList.onUserOtherStatus(pData, DataLength);
		if(uos!=null)
		{
			message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageNOTIFY_USER_OTHER_STATUS,uos);
			mHandler.sendMessage(message);
		}
	}
	else if(cmd==CNTS_USERLIST)
	{
			message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageNOTIFY_USER_LIST);
			mHandler.sendMessage(message);
	}
	
	
	else if(cmd==CNTS_UserLogin)
	{
			UserList.UserInfo uif = mUserList.onUserLogin(pData, DataLength);
			if(uif!=null)
			{
				 message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageNOTIFY_USER_LOGIN,uif);
				mHandler.sendMessage(message);
			}
	}
	else if(cmd==CNTS_UserLogout)
	{
			int nUserID = mUserList.onUserLogout(pData, DataLength);
			if(nUserID!=-1)
			{
				 message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageNOTIFY_USER_LOGOUT,nUserID);
				mHandler.sendMessage(message);
			}
	}
	else if(cmd==CNTS_CNT_RequestEWbDataAll)
	{
		try{

		pBuf = new byte[4];
		System.arraycopy(pData, 0, pBuf, 0, 4);
		int 	uid =  UDPServer.toIntegerLE(pBuf);
		pBuf = new byte[1];
		System.arraycopy(pData, 4, pBuf,0, 1);
		int 	nsCmd =  UDPServer.tobyte(pBuf);
		Log.i("ActiveMeeting","CNTS_CNT_RequestEWbDataAll: uid"+uid+" nsCmd+"+nsCmd);
		// send the whole whiteboard data to the requesting user
		if(nsCmd == 3){
			surfaceEwb.snapToDestination(uid);
			surfaceEwb.sentAllDataEwb(uid);
		}

		}catch(Exception e){
			Log.i("ActiveMeeting","CNTS_CNT_RequestEWbDataAllError: uid"+e.getMessage());
		}
		
	}
	else if(cmd==CNTS_JsonCmd){
		try{
			pBuf = new byte[DataLength-4];
			System.arraycopy(pData, 4, pBuf,0, pBuf.length);
			String strData = new String(pBuf);
			
			message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageJsonParser,strData);
            mHandler.sendMessage(message);
		}catch(Exception e){
			
		}
	}else if(cmd==CNT_VIDEOOSDINFO)
	{
		try{
			Log.i("ActiveMeeting","CNT_VIDEOOSDINFO start");
			pBuf = new byte[4];
			System.arraycopy(pData, 0, pBuf,0, 4);	
			m_osd_color = UDPServer.toIntegerLE(pBuf);
			pBuf = new byte[2];
			System.arraycopy(pData, 4, pBuf,0, 2);	
			m_osd_size = UDPServer.toIntegerLE2(pBuf);
			pBuf = new byte[1];
			System.arraycopy(pData, 6, pBuf,0, 1);	
			m_osd_pos = UDPServer.tobyte(pBuf);
			message = Message.obtain();
            message.what = AppMessage.MessageOSD;
            Bundle b = new Bundle();  //存放数据
            if(m_osd_pos==0){
    			pBuf = new byte[2];
    			System.arraycopy(pData, 7, pBuf,0, 2);	
    			m_osd_left = UDPServer.toIntegerLE2(pBuf);
    			pBuf = new byte[2];
    			System.arraycopy(pData, 9, pBuf,0, 2);	
    			m_osd_top = UDPServer.toIntegerLE2(pBuf);
    			
    			b.putInt("m_osd_left", m_osd_left);
    			b.putInt("m_osd_top", m_osd_top);
            }
			b.putInt("m_osd_color", m_osd_color);
			b.putInt("m_osd_size", m_osd_size);
			b.putInt("m_osd_pos", m_osd_pos);
            message.setData(b);
            mHandler.sendMessage(message);
            Log.i("ActiveMeeting","CNT_VIDEOOSDINFO end");

		
		}catch(Exception e){
			
		}
		
	}else if(cmd==CNTS_PRO_MASTER_LIST){
		// master server list
		try{
			int nSendDataLen;
			int nMasterCount;
			ArrayList<MasterInfo> masterInfo_arraylist = null;
			pBuf = new byte[4];
			System.arraycopy(pData, 0, pBuf, 0, 4);
			nSendDataLen =  UDPServer.toIntegerLE(pBuf);
			
			pBuf = new byte[4];
			System.arraycopy(pData, 4, pBuf, 0, 4);
			nMasterCount =  UDPServer.toIntegerLE(pBuf);
			
			int offset = 8;
			masterInfo_arraylist = new ArrayList<MasterInfo> ();
			
			for(int i = 0; i < nMasterCount; i ++){
				MasterInfo masterInfo = new MasterInfo();
				
				pBuf = new byte[4];
				System.arraycopy(pData, offset, pBuf, 0, 4);
				offset += 4;
				masterInfo.m_dwID =  UDPServer.toIntegerLE(pBuf);
			
				pBuf = new byte[32];
				System.arraycopy(pData, offset, pBuf, 0, 32);
				offset += 32;
				int n = 0;
				while(n < pBuf.length && pBuf[n] != 0) {
					 ++n;
				}
				masterInfo.m_szServerName = new String(pBuf, 0, n);
				
				pBuf = new byte[32];
				System.arraycopy(pData, offset, pBuf, 0, 32);
				offset += 32;
				n = 0;
				while(n < pBuf.length && pBuf[n] != 0) {
					 ++n;
				}
				masterInfo.m_szServerIP = new String(pBuf, 0, n);
				
				pBuf = new byte[2];
				System.arraycopy(pData, offset, pBuf, 0, 2);
				offset += 2;
				masterInfo.m_dwLsnPort =  UDPServer.toShort(pBuf);
				
				pBuf = new byte[2];
				System.arraycopy(pData, offset, pBuf, 0, 2);
				offset += 2;
				masterInfo.m_dwUDPPort =  UDPServer.toShort(pBuf);
			
				// skip the rest of the record beyond the 72 bytes read
				offset +=  nSendDataLen-72;
				masterInfo_arraylist.add(masterInfo);
			}
			
			String strMaster = "";
			for(int i = 0; i < masterInfo_arraylist.size(); i ++){
				MasterInfo masterInfo = masterInfo_arraylist.get(i);
				strMaster += masterInfo.m_szServerIP + "||" + masterInfo.m_dwLsnPort + ";";
			}
			SharedPreferences pref = SpUtil.getSharePerference(m_ActiveMeeting7Activity);
			SpUtil.setStringSharedPerference(pref, "MASTER_LIST", strMaster);
		
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}else if(cmd==CNT_CNTS_Title){
		try{
			message = AppMessage.GetMessage(mHandler, AppMessage.MessageSETPAOMADENG);
			Bundle b = new Bundle();
			pBuf = new byte[1];
			System.arraycopy(pData, 0, pBuf, 0, 1);
			int nShow = UDPServer.tobyte(pBuf);
			b.putInt("Show", nShow);
			if(nShow == 0){
				message.setData(b);
				mHandler.sendMessage(message);
				return;
			}
			pBuf = new byte[4];
			System.arraycopy(pData, 1, pBuf, 0, 4);
			int nFontColor = UDPServer.toIntegerLE(pBuf);
			pBuf = new byte[4];
			System.arraycopy(pData, 5, pBuf, 0, 4);
			int nFontSize = UDPServer.toIntegerLE(pBuf);
			pBuf = new byte[1];
			System.arraycopy(pData, 9, pBuf, 0, 1);
			int nAutoClose = UDPServer.tobyte(pBuf);
			pBuf = new byte[4];
			System.arraycopy(pData, 10, pBuf, 0, 4);
			int nShowTime = UDPServer.toIntegerLE(pBuf);
			pBuf = new byte[1];
			System.arraycopy(pData, 14, pBuf, 0, 1);
			int nRoll = UDPServer.tobyte(pBuf);
			pBuf = new byte[4];
			System.arraycopy(pData, 15, pBuf, 0, 4);
			int nRollRate = UDPServer.toIntegerLE(pBuf);
			pBuf = new byte[4];
			System.arraycopy(pData, 19, pBuf, 0, 4);
			int nTextLen = UDPServer.toIntegerLE(pBuf);
			pBuf = new byte[nTextLen];
			System.arraycopy(pData, 23, pBuf, 0, nTextLen);
			String strTextData = new String(pBuf, 0, nTextLen, "GBK");
			Log.d("ActiveMeeting7", "Show=" + nShow + " FontColor=" + nFontColor + "FontSize=" + nFontSize
					+ "  AutoClose=" + nAutoClose + "  ShowTime=" + nShowTime + "  Roll=" + nRoll
					+ "  RollRate=" + nRollRate + "  TextLen=" + nTextLen + "  strTextData=" + strTextData);
			b.putInt("Show", nShow);
			b.putInt("FontColor", nFontColor);
			b.putInt("FontSize", nFontSize);
			b.putInt("AutoClose", nAutoClose);
			b.putInt("ShowTime", nShowTime);
			b.putInt("Roll", nRoll);
			b.putInt("RollRate", nRollRate);
			b.putString("strTextData", strTextData);
			message.setData(b);
			mHandler.sendMessage(message);
		}catch(Exception e){
			
		}
		
	}
	}

	/**
	 * One vote option with its selection state. Options start unselected.
	 */
	public static class VoteDataValue{
		public String VoteDataContent;
		public boolean isSelect=false;
		
	}

	/**
	 * Holds the fields of a cmd 114 vote. Absent keys keep these defaults.
	 */
	public static class VoteData{
		
		public int start=0;
		public int id=0;
		public String caption="";
		public int multiple=0;
		public int allow_anonymous=0;
		public ArrayList<VoteDataValue> mArrayVoteData=null;
	}

	/**
	 * Posts message 1031 on mHandler, which must be set before this is called.
	 */
	public static void SetMessageSurfaceIndex() {
		
		Message message = AppMessage.GetMessage(mHandler,
				1031);  
		mHandler.sendMessage(message);
	}

	/**
	 * Applies an open or close of video channel nChannel from userID into display slot i. Surface
	 * list entry i+1 holds slot i, so only slots 0 to 2 touch a surface. It ends by posting
	 * message 1031 so the handler sees the finished state.
	 */
	public void SetCNTS_VideoCast(int nChannel, boolean bOpen, int userID, int i) {
		
		boolean haveRoom =false;
		// On a dshare close, with no user of type 3, 1 or 15 present, userID loses speaker status
		// once for each other-type user who is not a speaker.
		if (!bOpen) {
			if(isDshare(nChannel)){
				mLayoutState = LS_NORMAL;
				for (UserList.UserInfo info : mUserList.m_usermap.values()) {
					if (info.type == 3||info.type == 1||info.type == 15) {
						haveRoom = true;
					}
				}
				if(!haveRoom){
					for (UserList.UserInfo info : mUserList.m_usermap.values()) {
						if (info.type != 3&&info.type != 1&&(info.status & UserStatus.ST_SPEAKER)!=UserStatus.ST_SPEAKER) {
							NativeFuncs.nativeUserStatus(userID, UserStatus.ST_SPEAKER,  false);
						}
					}
				}
			}
		}

		// The native video item is cleared only on close. An open leaves it to be filled by the
		// incoming stream.
		if (!bOpen) {
			NativeFuncs.nativeClearVideoItem(i);
		}
		
		
		if (i >= 0 && i < 3) {
			m_MySurfaceList.get((i+1)).setnIndex(i);
			m_MySurfaceList.get((i+1)).setOpen(bOpen);
			m_MySurfaceList.get((i+1)).setM_nSrcID(userID);
			m_MySurfaceList.get((i+1)).setnChannel(nChannel);

			// The renderer kind present on surface 1 decides which renderer of slot i+1 gets the
			// open flag. Only the first matching kind is set.
			if (mFlagAboveGingerbread2 && null != m_MySurfaceList.get(1).getM_GLRenderer()) {
				m_MySurfaceList.get((i+1)).getM_GLRenderer().setOpen(bOpen);
			} else if (mFlagAboveGingerbread && null != m_MySurfaceList.get(1).m_videoRender) {
				m_MySurfaceList.get((i+1)).getM_videoRender().setOpen(bOpen);
			} else if (null != m_MySurfaceList.get(1).m_VidDecWindow) {
				m_MySurfaceList.get((i+1)).getM_VidDecWindow().setOpen(bOpen);
			}
		}
		if (UserStatus.bIsAdmin && m_roomtype == 1) {
			if (null != m_UserInfoPoint && userID == m_UserInfoPoint.m_userid) {
				m_UserInfoPoint.m_isOpenUserinfo = bOpen;
				UserList.UserInfo dsinfo = mUserList.m_usermap.get(userID);
				if (bOpen && dsinfo != null && dsinfo.bHaveGetDetailsInfo == 0) {
					NativeFuncs.nativeAskUserDetails(dsinfo.userID);
				}
				// On open a key frame is requested so decoding can start at once. On close the
				// selected-user pointer is dropped.
				if (m_UserInfoPoint.m_isOpenUserinfo) {
					NativeFuncs.nativeRequestKeyFrame(userID, nChannel);// 打开请关键帧
				} else {
					m_UserInfoPoint = null;
				}
			}
		}
		
		
		if (null != mUserList.m_usermap) {
			if (null != mUserList.m_usermap.get(userID)) {
				UserList.UserInfo userinfo = mUserList.m_usermap.get(userID);

				UserList.VideoShowInfo videoShowInfo = userinfo.findByChannel(nChannel);
				if (null != videoShowInfo) {
					videoShowInfo.setShowing(bOpen);
					userinfo.isShowing = bOpen;
				} else {
					userinfo.isShowing = bOpen;
				}

				userinfo.isShowing1 = bOpen;
			}
		}

		// dshare
		if (isDshare(nChannel)) {
			if (m_userStatusCls == null) {
				m_userStatusCls = new UserStatusCls();
			}
			m_userStatusCls.bset = bOpen;
			m_userStatusCls.nchannel = nChannel;
			m_userStatusCls.userID = userID;
		
			m_ShowVideoIndex =0;
				
			// The own video stream is marked stopped only while this user's own dshare is open.
			if (userID == UserStatus.mMyUserID && bOpen) {
				m_isStopVideoStream = true;
			} else {
				m_isStopVideoStream = false;
			}
			UserList.UserInfo userInfo = mUserList.m_usermap.get(userID);
			if (userInfo != null) {
				userInfo.m_isHaveDsharePower = bOpen;
				mUserList.addUser(userInfo);
				updateUserList();
			}
			m_isStopVideoDoubleStream = bOpen;
			
			if (bOpen) {
				
				// The channel control bar appears on open only when video_open_status is false. It
				// is hidden on every close.
				if(!video_open_status){
				imm_all_menu_channel_controll_layout.setVisibility(View.VISIBLE);
				imm_all_menu_channel_controll_text.setText(R.string.imm_mueu_video_controll_close_nchannal_text);
				}
				
				mLayoutState = LS_EWBFULL;
				if (m_roomtype == 1) {
					m_ShowVideoIndex = 0;
				}
				NativeFuncs.nativeRequestKeyFrame(userID, nChannel);
			} else {
				imm_all_menu_channel_controll_layout.setVisibility(View.GONE);
				
			}

		}
		if (m_roomtype == 0) {
			if (bOpen) {
				if (null != mUserList.m_usermap) {
					UserList.UserInfo dsinfo = mUserList.m_usermap.get(userID);
					if (dsinfo != null && dsinfo.bHaveGetDetailsInfo == 0) {
						NativeFuncs.nativeAskUserDetails(dsinfo.userID);
					}
				}
			}
		}
		SetMessageSurfaceIndex();
	}

	public void SetToast(String msg) {
		Toast.makeText(ActiveMeeting7Activity.this, msg, Toast.LENGTH_SHORT)
		.show();	
	}

	/**
	 * Dispatches on "cmd": 106 applies settings, 104 answers with media info, 110 asks for sign-in
	 * confirmation and 114 opens a vote. Other values, malformed JSON and any exception are
	 * ignored.
	 */
	public void JsonParser(String jsonStr) {
		try {
			JSONObject jsonResult = new JSONObject(jsonStr);
			String cmd = jsonResult.getString("cmd");

			if (cmd.equals("106")) {
				SetconfigEntity(jsonResult, cmd);
			} else if (cmd.equals("104")) {
				SetJSON_GetMediaInfo();
			} else if(cmd.equals("110")){
				new AlertDialog.Builder(ActiveMeeting7Activity.this)
				.setTitle(getString(R.string.imm_prompt))
				.setMessage(getString(R.string.imm_meeting_sign_ack))
				.setPositiveButton(getString(R.string.imm_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								SetsigninUser();
								dialog.dismiss();
							}
				}).show();	
			} else if(cmd.equals("114")){
				SetVoteJsonData(jsonResult);
			} 
		} catch (Exception e) {}
	}

	/**
	 * start == 0 closes any open vote dialog and shows nothing. A missing start still opens a
	 * dialog. Without "option", mArrayVoteData stays null. Each call replaces the voteDialog
	 * reference without dismissing the earlier one.
	 */
	public void SetVoteJsonData(JSONObject jsonbody) {
		try {
			VoteData mVoteData =new VoteData();
			Log.i("ActiveMeeting", "SetVoteJsonData start");
			if(jsonbody.has("start")){
				mVoteData.start = jsonbody.getInt("start");
				if(mVoteData.start== 0){
					if(voteDialog!=null){
						voteDialog.dismiss();
					}
					return ;
				}
			}
			if(jsonbody.has("id")){
				mVoteData.id= jsonbody.getInt("id");
			}
			if(jsonbody.has("caption")){
				mVoteData.caption=jsonbody.getString("caption");
			}
			if(jsonbody.has("multiple")){
				mVoteData.multiple= jsonbody.getInt("multiple");
			}
			if(jsonbody.has("allow_anonymous")){
				mVoteData.allow_anonymous= jsonbody.getInt("allow_anonymous");
			}
			
			if(jsonbody.has("option")){
				mVoteData.mArrayVoteData=new ArrayList<VoteDataValue>();
				JSONArray arr_option =jsonbody.getJSONArray("option");
				for(int i=0;i<arr_option.length();i++){
					VoteDataValue voteDataValue = new VoteDataValue();
					voteDataValue.VoteDataContent = arr_option.getString(i);
					voteDataValue.isSelect =false;
					mVoteData.mArrayVoteData.add(voteDataValue);
				}
				
			}
			voteDialog	=new VoteDialog(ActiveMeeting7Activity.this,mVoteData);
			voteDialog.show();
		} catch (Exception e) {}

	}

	public void SetJSON_Meeting_sign(JSONObject jsonbody, int userid) {
		try {
			Log.i("ActiveMeeting", "SetconfigEntity start");
			// The result is unused, but a missing body.cmd throws here, so nothing is sent.
			jsonbody.getJSONObject("body").getInt("cmd");
			JSONObject jsonRoot = new JSONObject();
			jsonRoot.put("method", 110);
			jsonRoot.put("userid", userid);
			JSONObject body = new JSONObject();
			body.put("cmd", 2);
			jsonRoot.put("body", body);
			String jsonresult = jsonRoot.toString();
			NativeFuncs.nativeCGlobal_SendExpandJsonData(jsonresult.getBytes(),
					userid, true);
			
			Log.i("ActiveMeeting", "SetJSON_Meeting_sign jsonresult="
					+ jsonresult);
		} catch (Exception e) {}
	}

	/**
	 * Sends the cmd 111 acknowledgement after the user confirms the cmd 110 prompt.
	 */
	public void SetsigninUser() {
		Log.i("ActiveMeeting", "JsonParser JSON_Meeting_sign");
		JSONObject jsonbody;
		try {
			jsonbody = new JSONObject();
			jsonbody.put("cmd", JSON_Singin_Ack);
		    NativeFuncs.nativeSendMtctrlJsonAck(jsonbody.toString().getBytes());
		} catch (Exception e) {}
	
	}

	/**
	 * Each optional field sits in its own try, so a missing or mistyped key skips only that field.
	 * A missing "media" object throws to the outer catch and skips the video list, the save,
	 * message 1066 and the settings dialog refresh.
	 */
	public void SetconfigEntity(JSONObject jsonResult, String cmd) {
		try {
			
			Log.i("ActiveMeeting", "SetconfigEntity start");
			JSONObject jsonbody = jsonResult.getJSONObject("body");
			try {
				configEntity.m_nickName = jsonbody.getString("devname");
				ConfigService.SaveConfig(ActiveMeeting7Activity.this,	configEntity);
				SetBitmap();
			} catch (Exception e) {}
			try {
				
				Stream_Set_Dlg.m_nCurStreamID=jsonbody.getInt("streamid");
				mHandler.sendEmptyMessage(AppMessage.MessageStreamItem);
				if(m_Stream_Set_Dlg!=null&&m_Stream_Set_Dlg.isShowing()){
					m_Stream_Set_Dlg.SetCurStream(Stream_Set_Dlg.m_nCurStreamID);
				}
			} catch (Exception e) {
				
			}
			// Starts from the stored values, so when only one protocol key arrives the other
			// direction is resent unchanged. nativeChangeProtocol runs at most once.
			int rcvProtocol = configEntity.protocol;
			int mProtocolUpdate=0;
			try {
				rcvProtocol =jsonbody.getInt("rcv_trans_protocol");
				configEntity.protocol = rcvProtocol;
				mProtocolUpdate=1;
			} catch (Exception e) {
			}
			int sendProtocol = configEntity.protocolsend;
			try {
				sendProtocol =jsonbody.getInt("send_trans_protocol");
				configEntity.protocolsend = sendProtocol;
				mProtocolUpdate=1;
			} catch (Exception e) {
			}
			
			if (mProtocolUpdate == 1) {
				NativeFuncs.nativeChangeProtocol(rcvProtocol, sendProtocol);
			}
			
			int mSmart_uplink = configEntity.isupnet?1:0;
			boolean mSmartnetupdate=false;
			try {
				mSmart_uplink = jsonbody.getInt("up_smart_bandwidth");
				configEntity.isupnet=mSmart_uplink==0?false:true;
				mSmartnetupdate=true;
			} catch (Exception e) {}
			// Any nonzero value counts as enabled. The native call gets both flags whenever either
			// key was present.
			int mSmart_downlink = configEntity.isdownnet?1:0;
			try {
				mSmart_downlink =jsonbody.getInt("down_smart_bandwidth");
				configEntity.isdownnet=mSmart_downlink==0?false:true;
				mSmartnetupdate=true;
			} catch (Exception e) {
			}
			if(mSmartnetupdate){
				NativeFuncs.nativeSetSmartNetBWCtrl(configEntity.isupnet, configEntity.isdownnet);
			}

			JSONObject media = jsonbody.getJSONObject("media");
			try {
				int echo_suppression = media.getInt("echo_suppression");
				// The mapping is inverted: echo_suppression 0 stores isAECEnable 1. SetJson
				// inverts it back when reporting.
				configEntity.isAECEnable = echo_suppression != 0 ? 0 : 1;

			} catch (Exception e) {
			}
			try {

				int layoutindex = media.getInt("showlayout");
				m_ShowVideoIndex =layoutindex;

			} catch (Exception e) {}

			try {
				int amplification = media.getInt("play_audio_volume");
				AudioManager am =(AudioManager)getSystemService(Context.AUDIO_SERVICE);
				int max_vol=am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				// play_audio_volume is a percent of the stream maximum with integer division, e.g.
				// max 15 and 60 gives 9.
				am.setStreamVolume(AudioManager.STREAM_MUSIC, (max_vol*amplification)/100, 0);
			} catch (Exception e) {}

			try {

				media.getInt("record_audio_volume");

			} catch (Exception e) {
			}
			try {
				media.getString("recordaudio_guid");
			} catch (Exception e) {
			}
			try {
				media.getString("playaudio_guid");
			} catch (Exception e) {
			}

			try {

				JSONArray arr_video = jsonbody.getJSONArray("arr_video");

				for (int i = 0; i < arr_video.length(); i++) {
					JSONObject arr_video_item = arr_video.getJSONObject(i);

					int channel =arr_video_item.getInt("channel");
					try {
						String res=arr_video_item.getInt("width")+"*"+arr_video_item.getInt("height");

						// Only channel 0 updates the stored preview size ("w*h") and flow. Other
						// channels are read and dropped.
						if(channel==0){
							
							configEntity.previewSize=res;
						}
					} catch (Exception e) {
					}
					
					try {

					    int bitrate = arr_video_item.getInt("bandwidth");
					    
					    if(channel==0){
					    	configEntity.flow= bitrate;
						}
					    
					} catch (Exception e) {
					}


					
				}
			} catch (Exception e) {
			}

			ConfigService.SaveConfig(ActiveMeeting7Activity.this, configEntity);
			Message message = AppMessage.GetMessage(mHandler,
					1066,
					configEntity);
			mHandler.sendMessage(message); 
			if(m_settingDialog!=null&&m_settingDialog.isShowing()){
				m_settingDialog.setData();
			}
			Log.i("ActiveMeeting", "SetconfigEntity end");
		} catch (Exception e) {}
		
	}

    /**
     * Builds the cmd 105 reply. SetJson must run first because it fills jsonbody.
     */
    public void SetJSON_GetMediaInfo() {
		try {
			JSONObject jsonbody_res = new JSONObject();
			SetJson();
			jsonbody_res.put("cmd", JSON_GetMediaInfo_Ack);
			JSONObject body = new JSONObject();
			// An empty nickname is replaced by mUserName and kept in configEntity.
			if (configEntity.m_nickName.equals("")){
				configEntity.m_nickName=mUserName;
			}
			body.put("devname", configEntity.m_nickName);
			body.put("showlayout",11);
			AudioManager am =(AudioManager)getSystemService(Context.AUDIO_SERVICE);
			int max_vol=am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			int cur_vol=am.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Reports the current volume as a percent, e.g. current 9 of max 15 gives 60.
			body.put("play_audio_volume", (cur_vol*100)/max_vol);
			body.put("record_audio_volume", 100);
			body.put("echo_suppression", jsonbody.echo_suppression);
			String [] flowlist=getResources().getStringArray(R.array.imm_sdk_camara_setting_flow_array);
			JSONArray arr_video = new JSONArray();
			for(int i =0;i<jsonbody.arr_video.size();i++){
				JSONObject arr_video_item = new JSONObject();
				arr_video_item.put("channel", jsonbody.arr_video.get(i).channel);
				arr_video_item.put("name", jsonbody.arr_video.get(i).name);
				arr_video_item.put("width", jsonbody.arr_video.get(i).width);
				arr_video_item.put("height", jsonbody.arr_video.get(i).height);
				arr_video_item.put("bandwidth", jsonbody.arr_video.get(i).bandwidth);
				JSONArray arr_size = new JSONArray();
				for(int j=0;j<jsonbody.arr_video.get(i).arr_size.size();j++){
					JSONObject arr_size_item = new JSONObject();
					arr_size_item.put("width", jsonbody.arr_video.get(i).arr_size.get(j).width);
					arr_size_item.put("height", jsonbody.arr_video.get(i).arr_size.get(j).height);
					arr_size.put(arr_size_item);
				}
				arr_video_item.put("arr_size", arr_size);
				
				JSONArray arr_bandwidth = new JSONArray();
				// keep only the part before the first space of each flow entry
				for(int k=0;k<flowlist.length;k++){
					flowlist[k]=flowlist[k].substring(0,flowlist[k].indexOf(' '));
				}
				for(int j=0;j<flowlist.length;j++){
					JSONObject arr_bandwidth_item = new JSONObject();
					arr_bandwidth_item.put("size", flowlist[j]);
					arr_bandwidth.put(arr_bandwidth_item);
				}
				arr_video_item.put("arr_bandwidth", arr_bandwidth);
				arr_video.put(arr_video_item);
			}
			body.put("arr_video", arr_video);
			// One entry for each known stream, in list order.
			JSONArray arr_streamid = new JSONArray();
			for (int i = 0; i < m_StreamIDclsList.size(); i++) {
				JSONObject streamid= new JSONObject();
				streamid.put("id",  m_StreamIDclsList.get(i).m_StreamID);
				arr_streamid.put(streamid);
			}
			body.put("arr_stream", arr_streamid);
			jsonbody_res.put("body", body);
			String jsonresult = jsonbody_res.toString();
			Log.i("ActiveMeeting", "jsonresult=" + jsonresult);
			NativeFuncs.nativeSendMtctrlJsonAck(jsonresult.getBytes());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    private static List<String> sizeListToStringList(List<Camera.Size> sizes) {
    	final List<String> result = new ArrayList<String>();
    	for (Camera.Size sz: sizes) {
    		result.add(String.format("%d*%d", sz.width, sz.height));
    	}
    	return result;
    }

    /**
     * Keeps only the listSize entries found in values, in listSize order, by exact string match.
     * The "w*h" format of sizeListToStringList must match the array entries. A null or empty
     * values leaves listSize unchanged.
     */
    public void filterUnsupported(final List<String> values) {
    	if ((values != null) && (values.size() > 0)) {
    		final List<String> result = new ArrayList<String>();
    		for (String value: listSize)
    			if (values.indexOf(value) >= 0 )
    				result.add(value);
    		listSize = result.toArray(new String[result.size()]);
    	}
    }

	public class ViewSize{
		int width;
		int height;
	}

	public class Video{
		int channel;
		String name;
		int width;
		int height;
		int bandwidth;
		List<ViewSize> arr_size;
	}

	/**
	 * Describes the single channel 0 camera. previewSize must have the form "w*h", and vidEncWnd
	 * must already exist.
	 */
	public void SetJson(){
		listSize = getResources().getStringArray(R.array.imm_sdk_camara_setting_size_array);
		listrecording_equipment = new String[] { "100" };
		jsonbody = new JsonBody();
		jsonbody.arr_video = new ArrayList<Video>();
		jsonbody.echo_suppression = configEntity.isAECEnable == 0 ? 1 : 0;
		Video video = new Video();
		video.channel = 0;
		video.name=getString(R.string.imm_usbname);
		String size = configEntity.previewSize;
		String info[] = getNode(size, "*");
		video.width = Integer.parseInt(info[0]);
		video.height = Integer.parseInt(info[1]);
		video.bandwidth = vidEncWnd.cameraParamsOrg.flow;
		video.arr_size = new ArrayList<ViewSize>();
		try {
			// Without camera parameters the full resource size list is reported.
			if (VidEncWindow.mParameters != null) {
	    		filterUnsupported(sizeListToStringList(VidEncWindow.mParameters.getSupportedPreviewSizes()));
	    	}
		} catch(Exception ee) {
			
		}
		
		for (int i = 0; i < listSize.length; i++) {
			ViewSize viewsize = new ViewSize();
			String sizestr=listSize[i];
			info = getNode(sizestr, "*");
			if (info != null) {
				viewsize.width = Integer.parseInt(info[0]);
				viewsize.height = Integer.parseInt(info[1]);
				video.arr_size.add(viewsize);	
			}
		}
		jsonbody.arr_video.add(video);
	}

	/**
	 * Splits source at each occurrence of separator, e.g. "640*480" with "*" gives ["640", "480"].
	 * A null source gives null, an empty source gives an empty array, and a trailing separator
	 * adds no empty element ("640*" gives ["640"]). Because the loop stops on index <= 0, a
	 * separator at position 0 is not a split point, so "*480" comes back whole.
	 */
	public  static String[] getNode(String source, String separator) {
		if (source == null)
			return null;
		Vector<String> vect = new Vector<String>();
		int index = 0;
		int oldindex = 0;
		while (true) {
			index = source.indexOf(separator, oldindex);
			if (index <= 0) {
				break;
			}
			vect.addElement(source.substring(oldindex, index));
			oldindex = index	+ separator.length();
		}
		if (oldindex < source.length())
			vect.addElement(source.substring(oldindex));

		String[] nodes = new String[vect.size()];
		for (int i = 0; i < vect.size(); i++) {
			String pstr = vect.elementAt(i);
			nodes[i] = pstr;
		}
		return nodes;
	}

	/**
	 * If sendFileSrcID matches no user, the sender name stays empty.
	 */
	public void showRcvFileDialog() {
		final Dialog dlg = new Dialog(this, android.R.style.Theme_Dialog);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.imm_sendfile, null);
		String senderName = new String();
		for (UserList.UserInfo info : mUserList.m_usermap.values()) {
			if (info.userID == sendFileSrcID) {
				senderName = info.nickName;
				break;
			}
		}
		TextView tv = (TextView) layout.findViewById(R.id.imm_sender);
		tv.setText(senderName);
		tv = (TextView) layout.findViewById(R.id.imm_filename);
		tv.setText(sendFileName);
		tv = (TextView) layout.findViewById(R.id.imm_filesize);
		tv.setText(sendFileSize + " bytes");
		Button btn = (Button) layout.findViewById(R.id.imm_button_receive);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name goes to the native layer as bytes in the platform default charset.
				NativeFuncs.nativeDownloadFile(sendFileName.getBytes(), fileType);
				dlg.dismiss();
			}
		});
		btn = (Button) layout.findViewById(R.id.imm_button_refuse);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		dlg.setContentView(layout);
		dlg.setTitle(R.string.imm_sendfile_title);
		dlg.show();
	}

	/**
	 * Any earlier timer is cancelled first, so at most one handlerpaomadeng_id stays pending. The timer
	 * thread posts through mMainHandler instead of touching views.
	 */
	private void showpaomadeng() {
		if (timerpaomadeng_id != null) {
			timerpaomadeng_id.cancel();
		}

		timerpaomadeng_id = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Message message = AppMessage.GetMessage(mMainHandler, AppMessage.handlerpaomadeng_id);
				mMainHandler.sendMessage(message);
			}
		};

		// A task is scheduled only when m_AutoClose is 1; m_ShowTime is in seconds, so 5 gives
		// 5000 ms.
		if (m_AutoClose == 1) {
			timerpaomadeng_id.schedule(task, m_ShowTime * 1000);
		}
	}

	/**
	 * The local user is ignored. Types 1 and 3 count as speaking when the ST_ASSIS_RUN_COURSE bit
	 * is clear, and type 2 when ST_SPEAKER is set. m_haveSpeak is only ever set here, never
	 * cleared.
	 */
	public void SetHaveSpeak(UserList.UserInfo userInfo) {
		if (userInfo.userID == UserStatus.mMyUserID) {
			return;
		}

		if (userInfo.type == 1 || userInfo.type == 3) {
			if ((userInfo.status & UserStatus.ST_ASSIS_RUN_COURSE) == 0) {
				m_haveSpeak = true;
				m_speakid = userInfo.userID;
			}
		} else if (userInfo.type == 2) {
			if ((userInfo.status & UserStatus.ST_SPEAKER) != 0) {
				m_haveSpeak = true;
				m_speakid = userInfo.userID;
			}
		}
	}

	/**
	 * When no one else is speaking, a type 1 or 3 local user who lacks ST_ASSIS_RUN_COURSE asks
	 * the native layer to set that bit.
	 */
	public void SetHaveSpeak1() {
		if (m_haveSpeak == true) {
			return;
		}

		if (mUserList.m_usermap == null) {
			return;
		}
		UserList.UserInfo userInfo = mUserList.m_usermap.get(UserStatus.mMyUserID);
		if (userInfo != null && (userInfo.type == 1 || userInfo.type == 3)) {
			if ((userInfo.status & UserStatus.ST_ASSIS_RUN_COURSE) == 0) {
				NativeFuncs.nativeUserStatus(userInfo.userID, UserStatus.ST_ASSIS_RUN_COURSE, true);
			}
		}
	}

	/**
	 * Only the directory part of the path is stored. The first non-empty directory switches to
	 * layout 1. A later file from another directory only updates the stored directory.
	 */
	public void setDownNewfilename(String fileName) {
		try {
			if (m_Downfilename.equals("")) {
				// A name without "/" makes substring throw, and the catch leaves m_Downfilename
				// unchanged.
				int index = fileName.lastIndexOf("/");
				m_Downfilename = fileName.substring(0, index);
				if (!m_Downfilename.equals("")) {
					Log.i("ActiveMeeting", "surfaceEwb AppMessageViewJpgFile 有新文件");
					mLayoutState = LS_EWBFULL;
					SetSurfaceIndex();
				}

			} else {
				// This is a substring match, not a prefix check.
				if (!fileName.contains(m_Downfilename)) {
					int index = fileName.lastIndexOf("/");
					m_Downfilename = fileName.substring(0, index);
					Log.i("ActiveMeeting", "surfaceEwb AppMessageViewJpgFile 有新文件");

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void SetEWb_layout_change() {
		// Nothing changes while layout 1 is active.
		if (mLayoutState != LS_EWBFULL) {
			m_imageViewfenping.setImageResource(R.drawable.imm_split_screen_change);
			m_ShowLay_EwbScr_change = false;
		}
	}

	public void SetEWb_layout_Normal() {
		m_ShowLay_EwbScr_change = false;
		m_imageViewfenping.setImageResource(R.drawable.imm_btn_click_menu6);
	}

	/**
	 * Returns a power-of-two sample size and keeps doubling it while halving still leaves both
	 * sides at or above the target. For example, a 4000x3000 image with wfactor 1000 and hfactor
	 * 750 gives 4, which decodes to 1000x750. If the image already fits both targets, the result
	 * is 1. Both factors must be positive.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int wfactor, int hfactor) {
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// 只有当图片的高和宽有一个大于我们所要压缩的高和宽时，我们才压缩；而当图片的高和宽都小于我们所要压缩的值时，我们干脆不压缩了，因为照样会模糊，干脆不压了
		if (height > hfactor || width > wfactor) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			// The loop tests half the source size, so the sample it lands on still keeps each side
			// at or above its target. A 2000x500 image with targets of 1000x750 stays at 1,
			// because the half height of 250 is already below 750.
			while ((halfHeight / inSampleSize) >= hfactor && (halfWidth / inSampleSize) >= wfactor) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	public void OnCheckCameraStatus(boolean bOpen) {
		check_video_bottom.setChecked(bOpen);
		if (bOpen) {
			if (mUserStatus != null)
				mUserStatus.SetHaveCamera(1);
		} else {
			if (mUserStatus != null)
				mUserStatus.SetHaveCamera(0);
		}
	}

	//获取版本名称
	public String getVersionName() {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			String version = packInfo.versionName;
			return version;
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("ActiveMeeting", "获取版本异常");
			return null;
		}
	}

	//获取版本号
	public int getVersionCode() {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			int version = packInfo.versionCode;
			return version;
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("ActiveMeeting", "获取版本异常");
			// On failure this returns Integer.MAX_VALUE, whereas getVersionName returns null.
			return Integer.MAX_VALUE;
		}
	}

	@Override
	protected void onPause() {
		Log.d("ActiveMeeting", "onPause");

		super.onPause();

		try {
			// AppMessagesmallwindow is posted only below API 28, half a second after the pause, and carries
			// this activity.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
				Message message = new Message();
				message.what = AppMessage.AppMessagesmallwindow;
				message.obj = ActiveMeeting7Activity.m_ActiveMeeting7Activity;
				mHandler.sendMessageDelayed(message, 500);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		Log.e("ActiveMeeting","ActiveMeeting onResume");
		try {
			dismissNotification();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			if (isHisenseZ1 == false) {
				m_floatwindowsmallshow = false;
				Log.d("ActiveMeeting", "registerHeadsetPlugReceiver " + "onResume 1111");
				// Message 2021 is due at 500 ms, so it arrives before 1031 and 2016, which are due
				// at 1000 ms.
				mHandler.sendEmptyMessageDelayed(1031, 1000);
				mHandler.sendEmptyMessageDelayed(AppMessage.AppMessageCMD_loudspeaker, 1000);
				mHandler.sendEmptyMessageDelayed(AppMessage.AppMessageRemoveSmallwindow, 500);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		Log.d("ActiveMeeting", "onDestory");

		// The camera and USB monitor are released under mSync, so other holders of the lock never
		// see a half-destroyed instance.
		synchronized (mSync) {
			if (mUVCCamera != null) {
				mUVCCamera.destroy();
				mUVCCamera = null;
			}
			if (mUSBMonitor != null) {
				mUSBMonitor.destroy();
				mUSBMonitor = null;
			}
		}
		try {
			dismissNotification();

			exit();
			try {
				// Pending messages on both handlers are dropped before InitData resets shared
				// state.
				Login1Activity.myHandler.removeCallbacksAndMessages(null);
				mHandler.removeCallbacksAndMessages(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			InitData();
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	private void dismissNotification() {
		try {
			Log.d("ActiveMeeting", "dismissNotification");
		} catch (Exception e) {
		}
	}

	private void initializeNotificationView(String strTitle, String strText, int id) {
		RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.imm_notification);
		contentView.setImageViewResource(R.id.imm_notification_image, id);
		contentView.setTextViewText(R.id.imm_notification_text_tiele, strTitle);
		contentView.setTextViewText(R.id.imm_notification_text_content, strText);
		// mNotification must be set before this is called.
		mNotification.contentView = contentView;
	}

	private void registerHeadsetPlugReceiver() {
		// Any earlier receiver is unregistered first, so no more than one headset receiver is ever
		// registered.
		if (headsetPlugReceiver != null) {
			this.unregisterReceiver(headsetPlugReceiver);
			headsetPlugReceiver = null;
		}
		headsetPlugReceiver = new HeadsetPlugReceiver();
		IntentFilter headsetFilter = new IntentFilter();
		headsetFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		this.registerReceiver(headsetPlugReceiver, headsetFilter);
	}

	/**
	 * This returns true when no receiver has been registered.
	 */
	public boolean GetPhoneOpen() {
		if (headsetPlugReceiver != null) {
			return headsetPlugReceiver.m_speakerphoneOn;
		}
		return true;
	}

	/**
	 * This returns true when no receiver exists.
	 */
	public boolean GetBluetooth() {
		if (mReceiver != null) {
			return mReceiver.m_StcBluetooth;
		}
		return true;
	}

	/**
	 * Slot 0 is skipped. This returns the source ID of the first open surface whose channel passes
	 * isDshare, or -1.
	 */
	public int GetChannelUserID() {
		for (int nLoop = 1; nLoop < m_MySurfaceList.size(); nLoop++) {
			if (isDshare(m_MySurfaceList.get(nLoop).getnChannel())) {
				if (m_MySurfaceList.get(nLoop).isOpen()) {
					return m_MySurfaceList.get(nLoop).getM_nSrcID();
				}
			}
		}

		return -1;
	}

	/**
	 * The state toggles only when m_userStatusCls is set; AppMessageControlRcvVideoStream carries arg1 1 to open and
	 * 0 to close.
	 */
	private void OpenOrCloseDshare() {
		if (nchannelvideo_open_status) {
			if (m_userStatusCls != null && m_userStatusCls.bset == true) {
				nchannelvideo_open_status = false;

				Message message = new Message();
				message.what = AppMessage.AppMessageControlRcvVideoStream;
				message.arg1 = 0;
				message.obj = m_userStatusCls;

				mHandler.sendMessage(message);

				imm_all_menu_channel_controll.setImageResource(R.drawable.imm_menu_all_video_open);
				imm_all_menu_channel_controll_text.setText(R.string.imm_mueu_video_controll_open_nchannal_text);
			}
		} else {
			if (m_userStatusCls != null && m_userStatusCls.bset == true) {
				nchannelvideo_open_status = true;

				Message message = new Message();
				message.what = AppMessage.AppMessageControlRcvVideoStream;
				message.arg1 = 1;
				message.obj = m_userStatusCls;
				mHandler.sendMessage(message);

				imm_all_menu_channel_controll.setImageResource(R.drawable.imm_menu_all_video_close);
				imm_all_menu_channel_controll_text.setText(R.string.imm_mueu_video_controll_close_nchannal_text);
			}
		}
	}

	private void OpenCloseAllVideo() {
		if (video_open_status) {
			imm_all_menu_video_controll.setImageResource(R.drawable.imm_menu_all_video_open);
			imm_all_menu_video_controll_text.setText(R.string.imm_mueu_video_controll_open_text);
			imm_all_menu_camara_change_layout.setVisibility(View.GONE);
			imm_all_menu_fenping_layout.setVisibility(View.GONE);
			imm_all_menu_video_model_layout.setVisibility(View.GONE);
			if (m_userStatusCls != null && m_userStatusCls.bset == true) {
				imm_all_menu_channel_controll_layout.setVisibility(View.VISIBLE);
				imm_all_menu_channel_controll.setImageResource(R.drawable.imm_menu_all_video_close);
				imm_all_menu_channel_controll_text.setText(R.string.imm_mueu_video_controll_close_nchannal_text);
			}
		} else {
			imm_all_menu_channel_controll_layout.setVisibility(View.GONE);
			imm_all_menu_video_controll.setImageResource(R.drawable.imm_menu_all_video_close);
			imm_all_menu_video_controll_text.setText(R.string.imm_mueu_video_controll_close_text);
			imm_all_menu_camara_change_layout.setVisibility(View.VISIBLE);
			imm_all_menu_fenping_layout.setVisibility(View.VISIBLE);
			int nIndex = 0;
			// Stream index 0 decides the model option, and only when the list has more than one
			// entry. A width over 1920 hides the option.
			if (m_StreamIDclsList.size() > 1) {
				if (m_StreamIDclsList.get(nIndex).m_StreamWidth > 1920) {
					imm_all_menu_video_model_layout.setVisibility(View.GONE);
				} else {
					imm_all_menu_video_model_layout.setVisibility(View.VISIBLE);
				}
			}
		}

		// The menu above was set from the old state before this flip, so each icon and label shows
		// the action now on offer.
		video_open_status = !video_open_status;

		if (video_open_status) {
			if ((m_userStatusCls != null) && (m_userStatusCls.bset == true) && (!nchannelvideo_open_status)) {
				Message message = new Message();
				message.what = AppMessage.AppMessageControlRcvVideoStream;
				message.obj = m_userStatusCls;
				message.arg1 = 1;
				mHandler.sendMessage(message);

				nchannelvideo_open_status = true;
			}
		}

		if (m_isUsbCamera == true) {
			// The USB path ends the native compressor and the recorder before the camera is
			// destroyed, and then clears the capture state.
			if (m_encoder != 0) {
				NativeFuncs.nativeCompressEnd(m_encoder);
			}
			if (mEncoder != null) {
				mEncoder.stopRecording();
				mEncoder = null;
			}
			mUVCCamera.destroy();
			mUVCCamera = null;

			mCaptureState = CAPTURE_STOP;
			m_isUsbCamera = false;
		} else if (m_CanCamera2Device == true)
			vidEncWnd2.startOrStopCamera();
		else
			vidEncWnd.startOrStopCamera();

		if (video_open_status) {
			if (m_roomtype == 0 && mUserList.m_usermap != null) {
				// Index 0 is skipped. Only surfaces marked m_allClose by an earlier close-all are
				// reopened.
				for (int nLoop = 1; nLoop < m_MySurfaceList.size(); nLoop++) {
					if (m_MySurfaceList.get(nLoop).isOpen() == false) {
						if (m_MySurfaceList.get(nLoop).getM_nSrcID() != -1
								&& m_MySurfaceList.get(nLoop).getnChannel() != -1) {
							UserList.UserInfo userInfo = mUserList.m_usermap.get(m_MySurfaceList.get(nLoop).getM_nSrcID());
							// In admin mode a source counts as sending when it has ST_VIDEOCAST;
							// otherwise it needs ST_HAVE_CAMERA.
							if ((UserStatus.bAdminMode && ((userInfo.status & UserStatus.ST_VIDEOCAST) != 0)) ||
									(!UserStatus.bAdminMode && ((userInfo.status & UserStatus.ST_HAVE_CAMERA) != 0))) {
								if (m_MySurfaceList.get(nLoop).m_allClose == true) {
									m_MySurfaceList.get(nLoop).m_allClose = false;
									SetnativeOpenCloseVideo(m_MySurfaceList.get(nLoop).getM_nSrcID(),
											m_MySurfaceList.get(nLoop).getnChannel());
								}
							}
						}
					}
				}
			} else {
				for (int nLoop = 1; nLoop < m_MySurfaceList.size(); nLoop++) {
					if (m_MySurfaceList.get(nLoop).isOpen() == false) {
						// Outside room type 0, channels 100 and 110 are never reopened here.
						if (m_MySurfaceList.get(nLoop).m_nChannel != 100 && m_MySurfaceList.get(nLoop).m_nChannel != 110) {
							if (m_MySurfaceList.get(nLoop).m_allClose == true) {
								m_MySurfaceList.get(nLoop).m_allClose = false;
								SetnativeOpenCloseVideo(m_MySurfaceList.get(nLoop).m_nSrcID,
										m_MySurfaceList.get(nLoop).m_nChannel);
							}
						}
					}
				}
			}
		}
		SetMessageSurfaceIndex();
	}

	public void SetCurStreamItem() {
		try {
			if (m_StreamIDclsList == null) {
				return;
			}

			// The current stream is kept if its width is 1920 or less. If no other stream fits
			// that limit, nothing changes.
			for (int nLoop = 0; nLoop < m_StreamIDclsList.size(); nLoop++) {
				if (Stream_Set_Dlg.m_nCurStreamID == m_StreamIDclsList.get(nLoop).m_StreamID) {
					if (m_StreamIDclsList.get(nLoop).m_StreamWidth <= 1920) {
						return;
					}
				}
			}

			if (Stream_Set_Dlg.m_nCurStreamID == -1) {
				return;
			}

			for (int nLoop = 0; nLoop < m_StreamIDclsList.size(); nLoop++) {
				// The first other stream at or below 1920 wide becomes current, and message 2010
				// applies it.
				if (Stream_Set_Dlg.m_nCurStreamID != -1 && Stream_Set_Dlg.m_nCurStreamID != m_StreamIDclsList.get(nLoop).m_StreamID) {
					if (m_StreamIDclsList.get(nLoop).m_StreamWidth <= 1920) {
						Stream_Set_Dlg.m_nCurStreamID = m_StreamIDclsList.get(nLoop).m_StreamID;
						mHandler.sendEmptyMessage(AppMessage.MessageStreamItem);
						return;
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The room, server and source are kept in static fields. Any dialog already showing is
	 * dismissed before the new one is shown.
	 */
	public void InputNewMeeting(String roomID, String srvIP, String from) {
		strRoomID = roomID;
		strSrvIP = srvIP;
		strfrom = from;

		if (m_newMeetingDialog != null && m_newMeetingDialog.isShowing()) {
			m_newMeetingDialog.dismiss();
		}
		m_newMeetingDialog = new NewMeetingDialog(this, R.style.imm_FullHeightDialog1);
		m_newMeetingDialog.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams lp = m_newMeetingDialog.getWindow().getAttributes();
		// An alpha of 0.9 makes the window 90% opaque.
		lp.alpha = 0.9f;
		m_newMeetingDialog.setCancelable(false);
		m_newMeetingDialog.getWindow().setAttributes(lp);
		m_newMeetingDialog.show();

	}

	/**
	 * This is static so it can post from any thread; AppMessageSetnativeShowBitmap carries the length, the source
	 * ID and the data.
	 */
	public static void SetnativeShowBitmap(byte[] data, int nLen, int nSrcID) {
		Message message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageSetnativeShowBitmap, nLen, nSrcID);
		message.obj = data;
		mHandler.sendMessage(message);
	}

	/**
	 * A source ID of 0 is posted as message 1006 without a source; any other ID is posted as 1080
	 * with the ID.
	 */
	public static void SetnativeEWBData(byte[] data, int nLen, int nSrcID) {
		if (nSrcID == 0) {
			Message message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageSetnativeEWBData, nLen);
			message.obj = data;
			mHandler.sendMessage(message);
		} else {
			Message message = AppMessage.GetMessage(mHandler, AppMessage.AppMessageSetnativeEWBDataToUser, nLen, nSrcID);
			message.obj = data;
			mHandler.sendMessage(message);
		}
	}

	public boolean isWiredHeadsetOn() {
		int id = CommonUtil.getResourceID(this,
				getString(R.string.imm_voice_open_third_party), "string", 0);
		// The headset check applies only when the named string resource exists; otherwise it
		// always passes.
		if (id > 0) {
			if (!am.isWiredHeadsetOn()) {
				CommonUtil.showToast(this, R.string.imm_please_insert_the_headset, Toast.LENGTH_LONG);
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	/**
	 * The handler is bound to the new thread's looper, so work posted to it runs off the UI
	 * thread.
	 */
	private void startBackgroundThread() {
		mBackgroundThread = new HandlerThread("CameraBackground");
		mBackgroundThread.start();
		mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
	}

	
	//所有的成员函数定义
	
	@SuppressLint("NewApi")
	private void stopBackgroundThread() {
		if(mBackgroundThread != null){
			try{
				mBackgroundThread.quitSafely();
				mBackgroundThread.join();
				mBackgroundThread = null;
				mBackgroundHandler = null;
			}catch(InterruptedException e){e.printStackTrace();}
		}
	}

	
	public void SetPopWindow()
	{
		// The flag is set even when permission is missing and only the settings screen opens. On
		// API 23+ the float service starts only once overlay permission is already granted.
		m_floatwindowsmallshow = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!Settings.canDrawOverlays(ActiveMeeting7Activity.this)) {
				Toast.makeText(ActiveMeeting7Activity.this, "需要取得权限以使用悬浮窗", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
				startActivityForResult(intent, 0);
			}else {
				startService(new Intent(ActiveMeeting7Activity.this, FloatWindowService.class));
			}
		}else{
			startService(new Intent(ActiveMeeting7Activity.this, FloatWindowService.class));
		}
	}

	//判断程序是否在后台运行，是在最小化运行状态下
	public static boolean isBackground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					return true;
				}else{
					return false;
				}
			}
		}
		return false;
	}

	
	public void SetNineScreens()
	{
	}

	
	public void SetFixScreens(final int display)
	{
	}

	
	//通知刷新NVR列表
	public void notifyNVRDialogViewList() {
		// Nothing is refreshed while the list is empty or the dialog is hidden.
		if(m_NVRDBCALLUserInfoList ==null || m_NVRDBCALLUserInfoList.size()<=0)
			return;
		if(m_NvrDialog ==null || m_NvrDialog.isShowing() ==false)
			return;
		m_NvrDialog.notifyViewChannelList();
	}

	
	public void SetNVRDialogViewNodeData(NVRDBCALLUserInfo nvrdbcalluserinfo)
	{
		// A node with no view entries never replaces the dialog's channel list.
		if(nvrdbcalluserinfo ==null || nvrdbcalluserinfo.arr_viewlist.size() <=0 )
			return;
		if(m_NVRDBCALLUserInfoList ==null || m_NvrDialog ==null || m_NvrDialog.isShowing() ==false)
			return;
		m_NvrDialog.setNVRViewChannelList(nvrdbcalluserinfo);
	}

	
	public void SetNVRDepartmentDialogData(NVRDBCALLUserInfo.Department_node department_node,ArrayList<NVRDBCALLUserInfo.Department_node> m_Datamodel)
	{
		if(m_Datamodel ==null || m_NvrDepartmentDialog ==null || m_NvrDepartmentDialog.isShowing() ==false)
			return;
		m_NvrDepartmentDialog.setDeptListData(department_node,m_Datamodel);
	}

	
	//更新NVR用户状态，在线/离线
	public void SetNVRDBCALLUserInfo(int nvr_uid,int m_online)
	{
		if(m_NVRDBCALLUserInfoList ==null)
			return;
		// Only the first entry with a matching nvr_uid is updated.
		for(int ii=0;ii<m_NVRDBCALLUserInfoList.size();ii++)
		{
			if(m_NVRDBCALLUserInfoList.get(ii).nvr_uid == nvr_uid)
			{
				m_NVRDBCALLUserInfoList.get(ii).m_online = m_online;
				break;
			}
		}
		// The dialog is refreshed even when no uid matched or the dialog is not showing.
		if(m_NvrDialog != null) 
			m_NvrDialog.SetNVRDBCALLUserInfonotifyDataSetChanged(m_NVRDBCALLUserInfoList);
	}

	
	public void SetNVRDBCALLUserInfoIsMeeting()
	{
		if(m_NVRDBCALLUserInfoList ==null)
			return;
		
		if(m_NvrDialog != null) 
			m_NvrDialog.SetNVRDBCALLUserInfonotifyDataSetChanged(m_NVRDBCALLUserInfoList);
	}

	
	public void SetNVRDBCALLUSERInfoStatus()
	{
		if(m_NVRDBCALLUserInfoList ==null)
			return;
		if(m_NvrDialog != null) 
			m_NvrDialog.SetNVRDBCALLUserInfonotifyDataSetChanged(m_NVRDBCALLUserInfoList);
	}

	
	//解析视频数据并交给解码窗口
	static class DecoderVideoParse extends AsyncTask<ParseVideoutil, Void, String> {
		@Override
		protected String doInBackground(ParseVideoutil... params) {
			try{
				ParseVideoutil parseVideoutil = params[0];
				MySurfaceCLS meetingview = m_MySurfaceList.get(parseVideoutil.videoindex);
				// Frames go to the decode window unless the flag is set and a GL renderer exists.
				// Any exception, such as a videoindex outside m_MySurfaceList, silently drops the
				// frame.
				if (!mFlagAboveGingerbread2 || meetingview.m_GLRenderer == null) {
					if(meetingview.m_VidDecWindow !=null)
					meetingview.m_VidDecWindow.onRcvH264Data(
							parseVideoutil.dwSrcID,
							parseVideoutil.nChannel, 
							parseVideoutil.nIndex,
							parseVideoutil.nTimeInterval,	
							parseVideoutil.nWidth,
							parseVideoutil.nHeight,
							parseVideoutil.lpData, 
							parseVideoutil.nOffset, 
							parseVideoutil.nLen);
				} else {
					meetingview.m_GLRenderer.onRcvH264Data(
							parseVideoutil.dwSrcID,
							parseVideoutil.nChannel, 
							parseVideoutil.nIndex,
							parseVideoutil.nTimeInterval,	
							parseVideoutil.nWidth,
							parseVideoutil.nHeight,
							parseVideoutil.lpData, 
							parseVideoutil.nOffset, 
							parseVideoutil.nLen);
				}
			}catch(Exception e){}
			return "";
		}
	}

	
	/**
	 * 初始化NVR数据 
	 */
	static class GetNVRInfoTask extends AsyncTask<Void, Void, ArrayList<NVRDBCALLUserInfo>> {
		@Override
		protected void onPostExecute(ArrayList<NVRDBCALLUserInfo> result) {
			super.onPostExecute(result);
		}
		@Override
		protected ArrayList<NVRDBCALLUserInfo> doInBackground(Void... params) {
			// The list is set to an empty one before the request, so a second run while this one
			// is in progress returns null instead of fetching again. The HTTP result then replaces
			// it.
			if (m_NVRDBCALLUserInfoList == null) {
				m_NVRDBCALLUserInfoList = new ArrayList<NVRDBCALLUserInfo>();
				
				Request request = new Request();
				request.context = m_ActiveMeeting7Activity;
				request.mStrRequestUrl = m_strDBCALLAddress;
				request.jsonParser = new NVRDbcallGetUserListParser();
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("method", 14015);
					// m_roomid must be a numeric string. Otherwise parseInt throws
					// NumberFormatException, which the JSONException catch does not handle.
					jsonObject.put("roomID", Integer.parseInt(ActiveMeeting7Activity.m_roomid));
					jsonObject.put("uid", UserStatus.mMyUserID);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("ActiveMeeting","ActiveMeeting DBCALLaddress=" +m_strDBCALLAddress+ " m_roomid="+ m_roomid +" mMyUserID="+UserStatus.mMyUserID);
				TreeMap<String, String> requestDataMap = new TreeMap<String, String>();
					requestDataMap.put("data", jsonObject.toString());
				request.requestDataMap = requestDataMap;
				m_NVRDBCALLUserInfoList = (ArrayList<NVRDBCALLUserInfo>)HttpUtil.onGetData(request,"utf-8");
				return m_NVRDBCALLUserInfoList;
			}else{
				return null;
			}
		}
	}

	
	//PTT录音音量显示
	public void RecorderTimerVolume(int value)
	{
	}

	private void PlayTimerVolume(int value)
	{
	}

	public static class MainHandler extends Handler {
		WeakReference<Activity> mActivityReference;
		public MainHandler(Looper mainlooper){
			super(mainlooper);
		}
		/**
		 * This uses Handler's no-argument constructor, so it binds to the looper of the thread
		 * that creates it. The weak reference keeps the handler from holding the activity alive.
		 */
		public MainHandler(Activity activity){
			mActivityReference= new WeakReference<Activity>(activity);
		}
        @Override
        public void handleMessage(Message msg) {
            try {
                Activity mActivity = mActivityReference.get();
                if (mActivity == null) {
                    return;
                }
                if(!m_isExit) {
                    return;
                }
                super.handleMessage(msg);
                Bundle bd = msg.getData();
                switch (msg.what) {
                    case AppMessage.AppMessagePlayVolumeData: {/////////音频音响处理
                        int rdata = msg.arg1;
                        if (rdata > 100) {
                            rdata = 100;
                        }
                        m_ActiveMeeting7Activity.mPbVolumeIn.setProgress(rdata);
                        break;
                    }
                    case AppMessage.AppMessageSetnativeOpenCloseVideo: {
                        int userid = msg.arg1;
                        int channel = msg.arg2;
                        if (userid != -1 || channel != -1) {
                            NativeFuncs.nativeOpenCloseVideo(userid, channel);
                        }
                        break;
                    }
                    case AppMessage.AppMessageRecorderVolumeData: {// 发言音量指示
                        try {
                            int volume = msg.arg1;
                            m_ActiveMeeting7Activity.m_voiceVolume = (volume * 100) / 32767 > 100 ? 100 : (volume * 100) / 32767;
                            if (m_ActiveMeeting7Activity.m_voiceVolume > 5 && m_ActiveMeeting7Activity.m_voiceVolume < 60) {
                                m_ActiveMeeting7Activity.m_voiceVolume += 20;
                            }
                            m_ActiveMeeting7Activity.m_drawable.setLevel(m_ActiveMeeting7Activity.m_voiceVolume * 100);
                        } catch (Exception ex) {
                        }
                        break;
                    }
                    case AppMessage.AppMessagebIsAdmin:
                        if (m_isTianjingNVRThirdParty) {
                            m_ActiveMeeting7Activity.imm_all_menu_nvr_layout.setVisibility(View.VISIBLE);
                        }
                        m_ActiveMeeting7Activity.SetattendeesImage();
                        break;
                    case AppMessage.AppMessagehandler_ALBUM_OK: {// 选取的图片贴到白板
                        try {
                            ContentResolver resolver = m_ActiveMeeting7Activity.getContentResolver();
                            Uri imageUri = ((Intent) msg.obj).getData();
                            SurfaceEwb.mbDraw = true;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            options.inPreferredConfig = Bitmap.Config.RGB_565;
                            Rect padding = new Rect(-1, -1, -1, -1);
                            InputStream in = resolver.openInputStream(imageUri);
                            BitmapFactory.decodeStream(in, padding, options);
                            in.close();
                            options.inSampleSize = calculateInSampleSize(options, 480, 480);
                            options.inJustDecodeBounds = false;
                            in = resolver.openInputStream(imageUri);
                            Bitmap bitmap = BitmapFactory.decodeStream(in, padding, options);
                            in.close();
                            surfaceEwb.pasteBmp(bitmap);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        break;
                    }
                    case AppMessage.AppMessageSetnativeEWBData: {
                        int ewbsaveid = msg.arg1;
                        byte[] savedata = (byte[]) msg.obj;
                        NativeFuncs.nativeEWBData(savedata, ewbsaveid);
                        break;
                    }
                    case AppMessage.AppMessageSetnativeShowBitmap: {/////////////////////////画笔数据
                        byte[] PixelData = (byte[]) msg.obj;
                        int nPixelWidth = msg.arg1;
                        int nPixelHight = msg.arg2;
                        NativeFuncs.nativeShowBitmap(PixelData, nPixelWidth, nPixelHight);
                        break;
                    }
                    case AppMessage.AppMessageSetcallbackVideoData: {
                        int width = (int) msg.obj;
                        int height = msg.arg1;
                        int index = msg.arg2;
                        m_ActiveMeeting7Activity.SetcallbackVideoData(width, height, index);
                        break;
                    }
                    case AppMessage.AppMessageSetcallbackScrData: {
                        int bScrWidth = msg.arg1;
                        int bScrHeight = msg.arg2;
                        m_ActiveMeeting7Activity.SetcallbackScrData(bScrWidth, bScrHeight);
                        break;
                    }
                    case AppMessage.AppMessageSetRequestKeyFrame: {
                        int nChannel = msg.arg1;
                        NativeFuncs.nativeRequestKeyFrame(msg.arg2, nChannel);
                        break;
                    }
                    case AppMessage.AppMessageCNTS_VideoCast11: {//是否显示视频
                        int nChannel = bd.getInt("nChannel");
                        boolean bStart = bd.getBoolean("bStart");
                        int nSrcID = bd.getInt("nSrcID");
                        int nVidDecodeIndex = bd.getInt("nVidDecodeIndex");
                        m_ActiveMeeting7Activity.SetCNTS_VideoCast(nChannel, bStart, nSrcID, nVidDecodeIndex);
                        break;
                    }
                    case AppMessage.AppMessageSETCNTS_CombineStreamInfo:
                        if (m_roomtype == 1 && m_ActiveMeeting7Activity.video_open_status) {
                            if ((m_StreamIDclsList != null && m_StreamIDclsList.size() > 1)) {
                                m_ActiveMeeting7Activity.imm_all_menu_video_model_layout.setVisibility(View.VISIBLE);
                            } else {
                                m_ActiveMeeting7Activity.imm_all_menu_video_model_layout.setVisibility(View.GONE);
                            }
                        }
                        if (m_Stream_Set_Dlg != null) {
                            m_Stream_Set_Dlg.SetData();
                        }
                        m_ActiveMeeting7Activity.SetCurStreamItem();
                        break;
                    case AppMessage.AppMessagem_strCNT_LiveUpdateUrl: {
                        sp = SpUtil.getSharePerference(m_ActiveMeeting7Activity);
                        SharedPreferences.Editor editor = sp.edit();
                        String mcuIp = sp.getString("mcu_ip", "master.meeting.example");
                        m_strCNT_LiveUpdateUrl = m_strCNT_LiveUpdateUrl.replace("CONST_SERVER", mcuIp);
                        int index = m_strCNT_LiveUpdateUrl.indexOf("oem=");
                        if (index >= 0) {
                            m_strCNT_LiveUpdateUrl = m_strCNT_LiveUpdateUrl.substring(0, index + "oem=".length());
                            String iactive_phone_version_type = SpUtil.getVersionTypeStringSharedPreferences(sp, "iactive_phone_version_type");
                            if (iactive_phone_version_type.equals("cug")) {
                                m_strCNT_LiveUpdateUrl += "IA-ANDROID-PHONE_cug";
                            } else if (iactive_phone_version_type.equals("ent")) {
                                m_strCNT_LiveUpdateUrl += "IA-ANDROID-PHONE_ent";
                            }
                        }
                        editor.putString("CNT_LiveUpdateUrl", m_strCNT_LiveUpdateUrl);
                        Log.e("ActiveMeeting", "strCNT_LiveUpdateUrl1= " + m_strCNT_LiveUpdateUrl);
                        editor.commit();
                        break;
                    }
                    case AppMessage.AppMessageST_HANDUP_MSG:
                        break;
                    case AppMessage.AppMessageSETCNTS_BandwidthChanged: {
                        int stream_id_index = msg.arg1;
                        Log.e("ActiveMeeting", "ActiveMeetingStream  CurStreamID=" + stream_id_index);
                        Stream_Set_Dlg.m_nCurStreamID = stream_id_index;
                        if (m_Stream_Set_Dlg != null) {
                            m_Stream_Set_Dlg.SetCurStream(stream_id_index);
                        }
                        break;
                    }
                    case AppMessage.AppMessageLoginSuccess:
                        if (!isLogined) //是否登陆成功！！或是处于登陆状态。
                        {
                            isLogined = true;
                            m_ActiveMeeting7Activity.startWorkView();
                        }
                        if (m_isTianjingNVRThirdParty && m_NVRDBCALLUserInfoList==null) {
                            new GetNVRInfoTask().execute();
                        }
                        try {
                            if (Login1Activity.m_MeetingListBack != null) {
                                Login1Activity.m_MeetingListBack.finishMeetingsuccessBack();
                            }
                            boolean isvideo = true;
                            if (m_CanCamera2Device) {
                                isvideo = vidEncWnd2.isCompressing;
                            } else {
                                isvideo = vidEncWnd.isCompressing;
                            }
                            boolean isopenspeak = false;
                            if (is_speak_open) {
                                m_ActiveMeeting7Activity.SetVoiceSpeak();
                                isopenspeak = true;
                            }
                            if (audio != null) {
                                audio.end();
                            }
                            try {
                                if (m_ActiveMeeting7Activity.audioThread != null) {
                                    m_ActiveMeeting7Activity.audioThread.interrupt();
                                    m_ActiveMeeting7Activity.audioThread = null;
                                }
                            } catch (Exception exx) {
                            }
                            m_ActiveMeeting7Activity.registerPhoneStateListener();
                            m_ActiveMeeting7Activity.audioThread = new Thread(new MyThread1());
                            m_ActiveMeeting7Activity.audioThread.start();

                            if (m_CanCamera2Device) {
                                if (m_ShowMyVideoCloseBtn && isvideo) {
                                    vidEncWnd2.stopCodec();
                                    int width=vidEncWnd2.m_textureViewWidth;
                                    int height=vidEncWnd2.m_textureViewHeight;
                                    vidEncWnd2.openCamera(width,height);
                                    vidEncWnd2.StartVideoCompress();
                                    m_ShowMyVideoCloseBtn = true;
                                }
                                mUserStatus.SetHaveCamera(1);
                            } else {

                                if (vidEncWnd.mCamera != null) {
                                    if (vidEncWnd.mEncoder != null) {
                                        vidEncWnd.mEncoder.StopVideoCompress();
                                    }
                                }
                                if (vidEncWnd.mCamera != null) {
                                    mUserStatus.SetHaveCamera(1);
                                }
                                vidEncWnd.isCompressing = isvideo;
                                if (m_ShowMyVideoCloseBtn && isvideo) {
                                    vidEncWnd.StartPreview();
                                    m_ShowMyVideoCloseBtn = true;
                                }
                            }
                            if (isopenspeak) {
                                m_ActiveMeeting7Activity.SetVoiceSpeak();
                            }
                        } catch (Exception ex) {
                        }
                        NativeFuncs.nativeSetSmartNetBWCtrl(m_ActiveMeeting7Activity.configEntity.isupnet, m_ActiveMeeting7Activity.configEntity.isdownnet);
                        if (!mbServerUtf8 || m_roomtype == 1) {
                            m_ActiveMeeting7Activity.imm_all_menu_document_layout.setVisibility(View.GONE);
                        }
                        if (m_roomtype == 0) {
                            mMainHandler.sendEmptyMessageDelayed(AppMessage.AppMessageUserAutoOpenUserVideo, 3000);
                        }
                        try {
                            int roomIdInt = Integer.parseInt(m_roomid);
                            int role = SpUtil.getSharePerference(m_ActiveMeeting7Activity).getInt("m_bGkInno", 0);
                            if (role == 1) {
                                NativeFuncs.nativeUpdateMyStatus(0, true, roomIdInt);
                            }
                        } catch (Exception e) {
                        }
                        break;
                    case AppMessage.AppMessageReLoginFailure:  ///自动登陆失败
                        isLogined = false;
                        CommonUtil.showInfoDialog(m_ActiveMeeting7Activity, "网络中断！请检查网络并重新登录", R.string.imm_comm_dialog_title,
                                R.string.imm_comm_dialog_positive, null);
                        break;
                    case AppMessage.AppMessageNotifyKickout: {
                        String please_quit = m_ActiveMeeting7Activity.getString(R.string.imm_please_quit);
                        String please_quit1 = m_ActiveMeeting7Activity.getString(R.string.imm_please_quit1);
                        m_ActiveMeeting7Activity.Setm_Please_quitDialog(please_quit, please_quit1, 5);
                        break;
                    }
                    case AppMessage.AppMessageCMD_exit:
                        m_ActiveMeeting7Activity.exit();
                        break;
                    case AppMessage.AppMessageCNTS_CALLPHONE_CANCEL:
                        Toast.makeText(m_ActiveMeeting7Activity, "拨号失败", Toast.LENGTH_SHORT).show();
                        break;
                    case AppMessage.AppMessageCNTS_CALLPHONE_OK:
                        Toast.makeText(m_ActiveMeeting7Activity, "拨号成功", Toast.LENGTH_SHORT).show();
                        break;
                    case AppMessage.AppMessageStartVoice:
                        m_sticCanSpeak = true;
                        is_speak_open = true;
                        m_ActiveMeeting7Activity.speakStateChanged(false);
                        m_ActiveMeeting7Activity.m_imageViewspeak.setImageResource(R.drawable.imm_btn_click_menu9);
                        m_ActiveMeeting7Activity.m_drawable = m_ActiveMeeting7Activity.m_imageViewspeak.getDrawable();
                        m_ActiveMeeting7Activity.imm_all_menu_voicetospeak_text.setText(R.string.imm_all_menu_voicetospeak_close);
                        break;
                    case AppMessage.AppMessageSendCNTS_CALLLOSTPACK:
                        try {
                            if (m_GetLOSTPACK < 5) {
                                nUpLostRateSum += nUpRealLostRate;
                                nDownLostRateSum += nDownRealLostRate;
                                m_GetLOSTPACK++;
                                if (m_roomtype==1) {
                                    String vidDataStr = "";
                                    for (int i=1;i<m_RcvVideoMaxCount+1;i++) {
                                        if (!m_ActiveMeeting7Activity.isDshare(m_MySurfaceList.get(i).getnChannel())) {
                                            vidDataStr = m_MySurfaceList.get(i).m_h265 + "接收带宽:" + (m_MySurfaceList.get(i).m_videoData.nGetDataLength == 0 ? 0 : (m_MySurfaceList.get(i).m_videoData.nGetDataLength*8/1024 < 1) ? 1: (m_MySurfaceList.get(i).m_videoData.nGetDataLength*8/1024))+ "kbps" + " 帧率:" + m_MySurfaceList.get(i).m_videoData.m_frame_rate+ "  fps" + " 分辨率:" + m_MySurfaceList.get(i).m_videoData.nWidth+"*"+m_MySurfaceList.get(i).m_videoData.nHeight + "\n"
                                                    + m_MySurfaceList.get(0).m_h265 + "发送带宽:" + (m_MySurfaceList.get(0).m_videoData.nGetDataLength == 0 ? 0 : (m_MySurfaceList.get(0).m_videoData.nGetDataLength*8/1024 < 1) ? 1: (m_MySurfaceList.get(0).m_videoData.nGetDataLength*8/1024)) + "kbps" + " 帧率:" + m_ActiveMeeting7Activity.configEntity.frameRate+ "  fps" + " 分辨率:" + m_ActiveMeeting7Activity.configEntity.previewSize;
                                            m_MySurfaceList.get(i).m_ShowVideoInfo.setText(vidDataStr);
                                        }
                                    }
                                }

                            } else {
                                m_GetLOSTPACK = 0;
                                int mNetLostRate = nUpLostRateSum;
                                m_ActiveMeeting7Activity.m_lost_pack_send.setText("发送丢包:" + nUpLostRateSum / 5 + "%");
                                m_ActiveMeeting7Activity.m_lost_pack_rcv.setText("接收丢包:" + nDownLostRateSum / 5 + "%");
                                if (nDownLostRateSum > nUpLostRateSum) {
                                    mNetLostRate = nDownLostRateSum;
                                }
                                if (mNetLostRate == 0) {
                                    nlostnetSum = 0;
                                    m_ActiveMeeting7Activity.mTvlost_pack.setText("网络状态:很好");
                                } else if (mNetLostRate < 5) {
                                    m_ActiveMeeting7Activity.mTvlost_pack.setText("网络状态:较好");
                                } else if (mNetLostRate < 15) {
                                    m_ActiveMeeting7Activity.mTvlost_pack.setText("网络状态:一般");
                                } else if (mNetLostRate < 25) {
                                    m_ActiveMeeting7Activity.mTvlost_pack.setText("网络状态:较差");
                                } else if (mNetLostRate >= 25) {
                                    m_ActiveMeeting7Activity.mTvlost_pack.setText("网络状态:很差");
                                    nlostnetSum++;
                                    if (!isShowChangenetwork && nlostnetSum > 2) {
                                        if (m_ActiveMeeting7Activity.configEntity.protocol == 1 ||
                                                m_ActiveMeeting7Activity.configEntity.protocolsend == 1) {
                                            isShowChangenetwork = true;
                                            m_ActiveMeeting7Activity.showChangeNetWorkDialog();
                                        }
                                    }
                                }
                                if(nUpLostRateSum>20) {
                                    if (nlostnetSum>1) {
                                        vidEncWnd.AutoAdjustEncodeParams();
                                    }
                                }
                                nUpLostRateSum = 0;
                                nDownLostRateSum = 0;
                            }
                        } catch (Exception ex) {
                        }
                        for (int i=0;i<m_RcvVideoMaxCount+1;i++) {
                            if (i==0) {
                                m_MySurfaceList.get(0).m_videoData.nGetDataLength = 0;
                            }else {
                                m_MySurfaceList.get(i).m_videoData.nGetDataLength = 0;
                                m_MySurfaceList.get(i).m_videoData.m_frame_rate = 0;
                            }
                        }
                        break;
                    case AppMessage.AppMessageOpenCloseVoice:
                        m_ActiveMeeting7Activity.speakStateChanged(true);
                        break;
                    case AppMessage.AppMessageStopVoice: /////关闭发言权限
                        is_speak_open = false;
                        m_ActiveMeeting7Activity.speakStateChanged(false);
                        m_ActiveMeeting7Activity.m_imageViewspeak.setImageResource(R.drawable.imm_btn_click_menu1);
                        if (UserStatus.bAdminMode && !UserStatus.isAdminControl() && !UserStatus.bSpeaker) {
                            m_sticCanSpeak = false;
                            m_ActiveMeeting7Activity.imm_all_menu_voicetospeak_text.setText(R.string.imm_tv_electronic_hands);
                        } else {
                            m_ActiveMeeting7Activity.imm_all_menu_voicetospeak_text.setText(R.string.imm_all_menu_voicetospeak_open);
                        }
                        break;
                    case AppMessage.AppMessageCNTS_EWBPage:
                        break;
                    case AppMessage.AppMessageCNTS_ScreenCast:
                        if (msg.arg1 == 1) {
                            screenDecWnd.setOpen(true);
                            m_ActiveMeeting7Activity.screenView.setVisibility(View.VISIBLE);
                            surfaceEwb.setVisibility(View.GONE);
                            mCurScreenMode = SCR_MODE_SCR;
                        } else {
                            screenDecWnd.setOpen(false);
                            m_ActiveMeeting7Activity.screenView.setVisibility(View.GONE);
                            surfaceEwb.setVisibility(View.VISIBLE);
                            mCurScreenMode = SCR_MODE_WEB;
                        }
                        break;
                    case AppMessage.AppMessageNotifyWebChat://接受broadcast过来的消息，执行方法接口
                        if (!mbExpand.booleanValue() && rcvText != null) {
                            String name = new String();
                            String content = new String();
                            try {
                                int index = rcvText.indexOf("</a>");
                                String temp = rcvText.substring(0, index);
                                int index2 = temp.lastIndexOf(">");
                                name = rcvText.substring(index2 + 1, index);
                                name = name.replace(":", "");
                                index2 = rcvText.indexOf("</Font>");
                                content = new String();
                                if (index != -1 && index2 != -1) {
                                    temp = rcvText.substring(index + 4, index2);
                                    content = temp.replaceAll("&nbsp;", "");
                                    content = content.replaceAll("<br>", "");
                                    content = content.replaceAll("</i>", "");
                                    content = content.replace(":", "");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            String showInfo = name + "说:" + content;
                            m_ActiveMeeting7Activity.mTvChat.setText(showInfo);
                            rcvText = null;
                        }
                        try {
                            m_ActiveMeeting7Activity.web_chat.loadDataWithBaseURL(null, mStrRcvText.replaceAll("\0", " "), "text/html", "utf-8", null);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        break;
                    case AppMessage.AppMessageCMD_LAYOUT:
                        if (!isLogined) {
                            return;
                        }
                        m_ActiveMeeting7Activity.refreshUI();

                        break;
                    case 1031:
                        if (m_ShowLay_EwbScr) {
                            m_ActiveMeeting7Activity.mLayoutState = m_ActiveMeeting7Activity.LS_EWBFULL;
                            m_ShowLay_EwbScr = false;
                        } //不全屏处理
                        m_ActiveMeeting7Activity.SetSurfaceIndex();//设置视频顺序
                        break;
                    case AppMessage.AppMessagenoDecoderCastVideo: {// 硬解失败的视频改为软解
                        VidDecWindow vidwind = null;
                        int vid_id = msg.arg1;
                        int channel_id = msg.arg2;
                        for (int i = 1; i < m_RcvVideoMaxCount + 1; i++) {
                            int dlg_nSrcID = m_MySurfaceList.get(i).getM_nSrcID();
                            int dlg_nChannel = m_MySurfaceList.get(i).getnChannel();
                            if (dlg_nSrcID==vid_id && dlg_nChannel==channel_id) {
                                if (mFlagAboveGingerbread2) {
                                    m_MySurfaceList.get(i).m_GLRenderer.setSoftDecode(dlg_nSrcID,dlg_nChannel);
                                }else {
                                    vidwind = m_MySurfaceList.get(i).getM_VidDecWindow();
                                }
                                break;
                            }
                        }
                        if ( vidwind!= null) {
                            if (vidwind.m_isDecorderVideo) {
                                vidwind.m_isDecorderVideo = false;
                                vidwind.setSoftDecode();
                            }
                        }
                        for (int i=1;i<m_RcvVideoMaxCount + 1;i++) {
                            m_ActiveMeeting7Activity.updateViewPosition(m_MySurfaceList.get(i).m_mySurface, m_ActiveMeeting7Activity.mParamSet.fpm_minEncVideo());
                        }
                        SetMessageSurfaceIndex();
                        break;
                    }
                    case AppMessage.AppMessagechangeEncodeSizeSmall:
                        if (m_CanCamera2Device) {
                            vidEncWnd2.SetEncWH();
                        } else {
                            if (vidEncWnd != null) {
                                vidEncWnd.encodeSizeSmall();
                            }
                        }
                        break;
                    case AppMessage.AppMessagemHandlerST_ASSIS_RUN_COURSE:
                        if (m_isStopVideoStream) {
                            m_isStopVideoStream = false;
                            NativeFuncs.nativeStopContentStream();
                        }
                        SetMessageSurfaceIndex();
                        m_ActiveMeeting7Activity.updateUserList();
                        break;
                    case AppMessage.AppMessageEnableCastVideo:
                        if (m_CanCamera2Device) {
                            if (m_isUsbCamera) {
                                m_ActiveMeeting7Activity.startCapture();
                            } else {
                                vidEncWnd2.StartVideoCompress();
                            }
                        } else {
                            if (vidEncWnd != null) {
                                if (m_isUsbCamera) {
                                    m_ActiveMeeting7Activity.startCapture();
                                } else {
                                    if (vidEncWnd.mEncoder == null) {
                                        vidEncWnd.StartPreview();
                                    }
                                    if (vidEncWnd.mEncoder != null) {
                                        vidEncWnd.mEncoder.StartVideoCompress();
                                    }
                                }
                            }
                        }
                        break;
                    case AppMessage.AppMessageDisableCastVideo:
                        if (m_CanCamera2Device) {
                            vidEncWnd2.CloseEncCamera();
                            vidEncWnd2.isCompressing = false;
                        } else {
                            if (vidEncWnd != null) {
                                if (vidEncWnd.mEncoder != null) {
                                    vidEncWnd.mEncoder.StopVideoCompress();
                                }
                            }
                        }
                        if (m_isUsbCamera) {
                            m_ActiveMeeting7Activity.stopCapture();
                        }
                        break;
                    case AppMessage.AppMessageEnableSpeaker:
                        surfaceEwb.updateToolView();
                        if (m_ActiveMeeting7Activity.m_DocumentServerList_Dlg != null) {
                            m_ActiveMeeting7Activity.m_DocumentServerList_Dlg.updateStatus();
                        }
                        break;
                    case AppMessage.AppMessageDisableSpeaker:
                        surfaceEwb.updateToolView();
                        if (m_isStopVideoStream) {
                            m_isStopVideoStream = false;
                            NativeFuncs.nativeStopContentStream();
                        }
                        SetMessageSurfaceIndex();
                        if (m_ActiveMeeting7Activity.m_DocumentServerList_Dlg != null) {
                            m_ActiveMeeting7Activity.m_DocumentServerList_Dlg.updateStatus();
                        }
                        break;
                    case AppMessage.AppMessageEnableAdminMode:
                        m_ActiveMeeting7Activity.OpenAdminMode(false);
                        break;
                    case AppMessage.AppMessageDisableAdminMode:
                        m_ActiveMeeting7Activity.CloseAdminMode();
                        break;
                    case AppMessage.AppMessageEnableSpeakFreeMode://邀请发言
                        Log.d("ActiveMeeting7", "EnableSpeakFreeMode");
                        m_sticCanSpeak = true;
                        m_ActiveMeeting7Activity.m_imageViewspeak.setEnabled(true);
                        m_ActiveMeeting7Activity.updateUserList();
                        break;
                    case AppMessage.AppMessageDisableSpeakFreeMode:
                        if (!UserStatus.isAdminControl() && !UserStatus.bSpeaker)//如果自己不是经授权发言人
                        {
                            m_sticCanSpeak = false;
                            m_ActiveMeeting7Activity.SpeakClose();
                        }
                        m_ActiveMeeting7Activity.updateUserList();
                        break;
                    case AppMessage.AppMessageNotifyRoomList: {
                        Message loginMsg = AppMessage.GetMessage(Login1Activity.myHandler, AppMessage.AppMessageNOTIFY_SHOWROOMLIST);
                        Login1Activity.myHandler.sendMessage(loginMsg);
                        break;
                    }
                    case AppMessage.AppMessageNotifyRoomName:
                        m_ActiveMeeting7Activity.mTvMeetingName.setText(mRoomName);//设置会议室名称
                        SpUtil.SaveRoomName();
                        break;
                    case AppMessage.AppMessageNOTIFY_VIDEO_CAST:
                    case AppMessage.AppMessageNOTIFY_VIDEO_CAST_MCU_STOP: {
                        int notifyid = msg.arg1;
                        m_ActiveMeeting7Activity.notifyVideoCast(notifyid);
                        m_ActiveMeeting7Activity.updateUserList();
                        if (msg.what==AppMessage.AppMessageNOTIFY_VIDEO_CAST_MCU_STOP) {
                            m_ActiveMeeting7Activity.layoutNormal(true);
                        }
                        break;
                    }
                    case AppMessage.AppMessageNOTIFY_VIDEO_CAST_MCU_START: {
                        int notifyid = msg.arg1;
                        ActiveMeeting7Activity.m_ShowIndex0 = notifyid;
                        m_ActiveMeeting7Activity.notifyVideoCast(notifyid);
                        m_ActiveMeeting7Activity.updateUserList();
                        break;
                    }
                    case AppMessage.AppMessageNOTIFY_USER_STATUSCHAGNE: {//在线用户状态通知
                        int newStatus = (Integer) msg.obj;
                        int id = msg.arg1;
                        int unMask = msg.arg2;

                        mUserList.onSetStatus(newStatus,id,unMask);
                        m_ActiveMeeting7Activity.updateUserList();
                        break;
                    }
                    case AppMessage.AppMessageNOTIFY_USER_OTHER_STATUS: {
                        UserList.UserOtherStatus status_mess = (UserList.UserOtherStatus) msg.obj;
                        mUserList.setUserOtherStatus(status_mess);
                        m_ActiveMeeting7Activity.SetVideoIsShowing();
                        break;
                    }
                    case AppMessage.AppMessageNOTIFY_USER_LIST:
                        m_ActiveMeeting7Activity.SetHaveSpeak1();
                        break;
                    case AppMessage.AppMessageNOTIFY_USER_LIST1:
                    case AppMessage.AppMessageOPEN_CLOSE_VIDEO:
                        break;
                    case AppMessage.AppMessageNOTIFY_USER_LOGIN: {//用户添加通知
                        UserList.UserInfo user = (UserList.UserInfo) msg.obj;
                        mUserList.addUser(user);
                        m_ActiveMeeting7Activity.updateUserList();
                        m_ActiveMeeting7Activity.SetVideoShow();
                        m_ActiveMeeting7Activity.SetHaveSpeak(user);
                        break;
                    }
                    case AppMessage.AppMessageNOTIFY_USER_LOGOUT: {//用户删除通知 带int参数
                        int nDeleteId = msg.arg1;
                        mUserList.removeUserById(nDeleteId);
                        if (nDeleteId==m_speakid) {
                            m_haveSpeak = false;
                            m_ActiveMeeting7Activity.SetHaveSpeak1();
                        }
                        m_ActiveMeeting7Activity.updateUserList();
                        break;
                    }
                    case AppMessage.AppMessageNOTIFY_SEND_FILE://接收文件
                        m_ActiveMeeting7Activity.showRcvFileDialog();
                        break;
                    case AppMessage.AppMessageNOTIFY_DownloadFile_Finish:
                        Toast.makeText(m_ActiveMeeting7Activity.getApplicationContext(), m_ActiveMeeting7Activity.getString(R.string.imm_filesavepath) + mLocalFilePath + sendFileName, Toast.LENGTH_LONG).show();
                        break;
                    case AppMessage.AppMessageAudioParamsChanged:
                        if (audio != null) {
                            audio.setParams();
                        }
                        break;
                    case 1066: {
                        m_isUpnetvideolost = false;
                        ConfigEntity config = (ConfigEntity) msg.obj;
                        m_ActiveMeeting7Activity.configEntity = config;
                        if (audio != null) {
                            audio.setParams();
                        }
                        if (m_CanCamera2Device) {
                            vidEncWnd2.setVideoParams();
                        } else {
                            vidEncWnd.setVideoParams();
                            if (m_isCanEncodeH265 && m_ActiveMeeting7Activity.m_settingDialog!= null) {
                                if (m_isUseEncodeH265!=SettingDialog.m_setisUseEncodeH265) {
                                    m_isUseEncodeH265 = SettingDialog.m_setisUseEncodeH265;
                                    if (UserStatus.bHaveCamera) {
                                        vidEncWnd.StartPreview();
                                        if (m_isUseEncodeH265) {
                                            m_MySurfaceList.get(0).m_h265="H.265 ";
                                        }else {
                                            m_MySurfaceList.get(0).m_h265="H.264 ";
                                        }
                                    }
                                }

                            }
                        }
                        NativeFuncs.nativeChangeProtocol(config.protocol, config.protocolsend);
                        NativeFuncs.nativeSetSmartNetBWCtrl(config.isupnet, config.isdownnet);

                        m_ShowVideoInfo = config.isShowVideoInfo;
                        if (m_ShowVideoInfo) {
                            for (int i=0;i<m_RcvVideoMaxCount+1;i++) {
                                m_MySurfaceList.get(i).m_ShowVideoInfo.setVisibility(View.VISIBLE);
                            }
                            m_ActiveMeeting7Activity.m_lost_pack_send.setVisibility(View.VISIBLE);
                            m_ActiveMeeting7Activity.m_lost_pack_rcv.setVisibility(View.VISIBLE);
                        } else {
                            for (int i=0;i<m_RcvVideoMaxCount+1;i++) {
                                m_MySurfaceList.get(i).m_ShowVideoInfo.setVisibility(View.GONE);
                            }
                            m_ActiveMeeting7Activity.m_lost_pack_send.setVisibility(View.GONE);
                            m_ActiveMeeting7Activity.m_lost_pack_rcv.setVisibility(View.GONE);
                        }

                        SetMessageSurfaceIndex();
                        break;
                    }
                    case 1067: //请求视频视图
                        m_ActiveMeeting7Activity.SetVideoShow();
                        break;
                    case AppMessage.AppMessageViewJpgFile: {
                        String jpgFileName = (String) msg.obj;
                        surfaceEwb.m_movesuofang = false;
                        surfaceEwb.ViewJpgFile(jpgFileName, true);
                        Log.i("ActiveMeeting", "AppMessageViewJpgFile tag1 filename：+" + jpgFileName);
                        break;
                    }
                    case AppMessage.AppMessageonRcvRawData: {
                        byte[] rawData = (byte[]) msg.obj;
                        int rawLen = msg.arg1;
                        if (surfaceEwb != null) {
                            try {
                                surfaceEwb.onRcvRawData(rawData, rawLen);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        break;
                    }
                    case AppMessage.AppMessagebtnChangeCamara:
                        break;
                    case AppMessage.AppMessageshowlayout_bottom:
                        if (m_ActiveMeeting7Activity.layout_bottom.getVisibility() == View.VISIBLE) {
                            m_ActiveMeeting7Activity.layout_bottom.setVisibility(View.GONE);
                            m_ActiveMeeting7Activity.SetInfoShow();
                            SetMessageSurfaceIndex();
                        }
                        break;
                    case AppMessage.AppMessageUpoladDocument:
                        if (m_UpLoadFile) {
                            mMainHandler.sendEmptyMessageDelayed(AppMessage.AppMessageUpoladDocument, 1000);
                            NativeFuncs.nativeCGlobal_UploadFile_GetStatus(255);
                        } else {
                            mMainHandler.removeMessages(AppMessage.AppMessageUpoladDocument);
                        }
                        break;
                    //文件上传后服务器通知--状态展示
                    case AppMessage.AppMessageUpdateDocumentStatus: {
                        Bundle bd_doccallback = msg.getData();
                        int status_doccallback = bd_doccallback.getInt("status");
                        int percentage_doccallback = bd_doccallback.getInt("percentage");
                        int ncurpage_doccallback = bd_doccallback.getInt("ncurpage");

                        m_ActiveMeeting7Activity.updateStatus(status_doccallback, ncurpage_doccallback, percentage_doccallback, docUploadFilePath);
                        break;
                    }
                    case AppMessage.AppMessageSetnativeEWBDataToUser: {//web数据
                        int size = msg.arg1;
                        int uid = msg.arg2;
                        byte[] data = (byte[]) msg.obj;
                        NativeFuncs.nativeEWBDataToUser(data, size, uid,0);
                        break;
                    }
                    case AppMessage.AppMessageShowLay_EwbScr_change: {
                        m_ActiveMeeting7Activity.SetEWb_layout_change();
                    }
                    break;
                    case AppMessage.AppMessageJsonParser: {

                        String jsonCmd = (String) msg.obj;
                        if (jsonCmd != null && !jsonCmd.equals("")) {
                            m_ActiveMeeting7Activity.JsonParser(jsonCmd);
                        }
                    }
                    break;
                    case AppMessage.MessageSETPAOMADENG: {// 滚动文字
                        m_Show = bd.getInt("Show");
                        if (m_Show == 0) {
                            m_ActiveMeeting7Activity.paomadeng_id.setText("");
                            m_ActiveMeeting7Activity.paomadeng_id.setVisibility(View.GONE);
                            m_ActiveMeeting7Activity.SetSurfaceIndex();//设置视频顺序
                            return;
                        }
                        m_ActiveMeeting7Activity.paomadeng_id.setVisibility(View.VISIBLE);
                        int fontColor = bd.getInt("FontColor");
                        int fontSize = bd.getInt("FontSize");
                        m_AutoClose = bd.getInt("AutoClose");
                        if (m_AutoClose == 0&& m_ActiveMeeting7Activity.timerpaomadeng_id!=null) {
                            m_ActiveMeeting7Activity.timerpaomadeng_id.cancel();
                        }
                        m_ShowTime = bd.getInt("ShowTime");
                        int roll = bd.getInt("Roll");
                        m_ActiveMeeting7Activity.m_RollRate = bd.getInt("RollRate");
                        m_strText = bd.getString("strTextData");
                        m_ActiveMeeting7Activity.paomadeng_id.setText(m_strText);
                        int red = (fontColor & 0x00FF0000) >> 16;
                        int green = (fontColor & 0x0000FF00) >> 8;
                        int blue = (fontColor & 0x000000FF);
                        m_ActiveMeeting7Activity.paomadeng_id.setTextColor(Color.rgb(red, green, blue));
                        m_ActiveMeeting7Activity.paomadeng_id.setTextSize(CommonUtil.dipTopx(m_ActiveMeeting7Activity, fontSize));
                        m_ActiveMeeting7Activity.SetSurfaceIndex();//设置视频顺序
                        if (roll == 0) {
                            m_ActiveMeeting7Activity.paomadeng_id.SetTextLeftWidth(0);
                            m_ActiveMeeting7Activity.paomadeng_id.setTextSpeed(0);
                        } else {
                            m_ActiveMeeting7Activity.paomadeng_id.SetTextLeftWidth(m_ActiveMeeting7Activity.m_displayWidth);
                            m_ActiveMeeting7Activity.paomadeng_id.setTextSpeed(m_ActiveMeeting7Activity.m_RollRate / 3f);
                        }
                        m_ActiveMeeting7Activity.showpaomadeng();
                    }
                    break;
                    case AppMessage.handlerpaomadeng_id: {
                        if (m_AutoClose == 1) {
                            m_ActiveMeeting7Activity.paomadeng_id.setText("");
                            m_ActiveMeeting7Activity.paomadeng_id.setVisibility(View.GONE);
                            if (m_ActiveMeeting7Activity.timerpaomadeng_id != null) {
                                m_ActiveMeeting7Activity.timerpaomadeng_id.cancel();
                                m_ActiveMeeting7Activity.timerpaomadeng_id = null;
                            }
                            m_ActiveMeeting7Activity.SetSurfaceIndex();//设置视频顺序
                        }
                    }
                    break;
                    case AppMessage.ST_BAN_PLAYVOC:
                        if (UserStatus.bCanPlayVoice) {
                            m_ActiveMeeting7Activity.m_playclose.setVisibility(View.GONE);
                        } else {
                            m_ActiveMeeting7Activity.m_playclose.setVisibility(View.VISIBLE);
                        }
                        break;
                    case AppMessage.MessageExit:
                        m_ActiveMeeting7Activity.QuitMeeting();
                        break;
                    case AppMessage.MessageUpdateUserList:
                        if (m_ActiveMeeting7Activity.m_Meeting_GridView_Dlg != null && m_ActiveMeeting7Activity.m_Meeting_GridView_Dlg.isShowing()) {
                            m_ActiveMeeting7Activity.m_Meeting_GridView_Dlg.updateUserList();
                        }
                        break;
                    case AppMessage.MessageSpeakOpen: {
                        m_ActiveMeeting7Activity.SetVoiceSpeak();
                    }
                    break;
                    case AppMessage.MessageOSD: {
                        String nickName = "";
                        if (m_ActiveMeeting7Activity.configEntity.m_nickName.equals("")) {
                            nickName = mUserName;
                        } else {
                            nickName = m_ActiveMeeting7Activity.configEntity.m_nickName;
                        }
                        Log.i("ActiveMeeting", "nativeSetOsdText m_nickName=" + nickName);
                        NativeFuncs.nativeSetOsdText(nickName);
                        m_ActiveMeeting7Activity.SetSurfaceIndex();//设置视频顺序
                    }
                    break;
                    case AppMessage.MessageStreamItem:
                        NativeFuncs.nativeSelectCombineStream(Stream_Set_Dlg.m_nCurStreamID);
                        break;
                    case AppMessage.Messagejoinnewmeeting: {
                        sp = m_ActiveMeeting7Activity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        if (strRoomID != null && !"".equals(strRoomID)) {
                            editor.putString("join_et_roomId1", strRoomID);
                        } else {
                            editor.putString("join_et_roomId1", "");
                        }
                        editor.putString("strfrom", strfrom+"");
                        editor.putString("join_et_server1", strSrvIP+"");
                        editor.putString("mcu_ip", strSrvIP+"");
                        editor.putString("newmeeting", "1");
                        editor.commit();
                        try {
                            Login1Activity.m_LoginActivity.finish();
                        } catch (Exception exx) {

                        }
                        m_ActiveMeeting7Activity.exit();
                        break;
                    }
                    case AppMessage.AppMessageencCamerastart:
                        break;
                    case AppMessage.AppMessageControlRcvVideoStream: {
                        UserStatusCls userStatusCls = (UserStatusCls) msg.obj;
                        int on = msg.arg1;
                        int uid = userStatusCls.userID;
                        int channel= userStatusCls.nchannel;
                        NativeFuncs.nativeControlRcvVideoStream(on, uid, channel);
                        SetMessageSurfaceIndex();
                    }
                    break;
                    case AppMessage.AppMessageCMD_loudspeaker:
                        try {
                            if (m_ActiveMeeting7Activity.am.isSpeakerphoneOn() && !m_ActiveMeeting7Activity.GetBluetooth()) {
                                m_ActiveMeeting7Activity.am.setMode(AudioManager.MODE_IN_COMMUNICATION);
                                m_ActiveMeeting7Activity.am.setSpeakerphoneOn(true);
                            } else {
                                if (m_ActiveMeeting7Activity.headsetPlugReceiver.m_speakerphoneOn && !m_ActiveMeeting7Activity.GetBluetooth()) {
                                    m_ActiveMeeting7Activity.am.setMode(AudioManager.MODE_IN_COMMUNICATION);
                                    m_ActiveMeeting7Activity.am.setSpeakerphoneOn(true);
                                }
                            }
                        } catch (Exception ex) {
                        }
                        break;
                    case AppMessage.AppMessagesmallwindow:
                        try {
                            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P) {
                                Log.i("FloatActivity", "FloatActivity 1111");
                                Context context = (Context) msg.obj;
                                if (context != null && isBackground(context) && !MyWindowManager.isWindowShowing()) {
                                    m_ActiveMeeting7Activity.SetPopWindow();
                                }
                            }
                        } catch (Exception ex) {
                        }
                        break;
                    case AppMessage.AppMessageUserAutoOpenUserVideo:
                        m_isCanAutoOpenUserVideo = true;
                        m_ActiveMeeting7Activity.SetVideoShow();
                        break;
                    case AppMessage.AppMessageRemoveSmallwindow:
                        m_ActiveMeeting7Activity.RemoveSmallwindowView();
                        break;
                    default:
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
	}

	
	//-----------网络状态显示  Start------------------//
	public void showReturnNormal(){} //显示网络状态正常

	private void showNotification(){}

	private void floatingView(View view){}

	private void floatNormalButton(){}

	public boolean isDshare(int nChannel)
	{
		// Only channels 100, 110 and 95 are treated as desktop share.
		switch(nChannel){
		case 100:
		case 110:
		case 95:
			return true;
		}
		return false;
	}

	//---------------全屏显示摄像头和屏幕共享切换------------//
	public void layoutViewFullScreen(View view){
	}

	@Override
	public void onDialogResult(boolean canceled) {
		
	}

    public class Playaudio
    {
        //guid：通道id, name：通道名
        String guid;
        String name;
    }

    public class Recordaudio
    {
        String guid; //guid：通道id,
        String name;//name：通道名
    }
}
