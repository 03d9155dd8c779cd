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

/**
 * Activity for an active meeting. Most of its state is static, so it is shared by every instance
 * and outlives a destroyed instance while the process runs. Static fields therefore keep the
 * previous meeting's values until they are reset.
 */
public class ActiveMeeting7Activity extends BaseActivity1  implements View.OnTouchListener,View.OnClickListener,CameraDialog.CameraDialogParent {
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
	public static boolean isIntiveMeeting = false;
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
	 * Blank final fields. Every constructor must assign each of them exactly once, or the class
	 * does not compile.
	 */
	private final Encoder.EncodeListener mEncodeListener;
	private final CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;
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
    private static String docUpoadFilePath="";
    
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
	public boolean m_isFirstLogin;
	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Blank final lock object. It must be created in every constructor before any code
	 * synchronizes on it.
	 */
	private final Object mSync;
	private BluetoothStateBroadcastReceiver mReceiver;
	private HeadsetPlugReceiver headsetPlugReceiver;
	private LinearLayout lay_EwbScr;// EWB浏览
	private LinearLayout lay_DefaultScr;// 默认窗口
	private LinearLayout lay_chatText;// 聊天工具
	private WebView web_chat;
	private TextView m_lost_pack_1;
	private TextView m_lost_pack_2;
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
	 * Blank finals assigned per instance, not compile-time constants. Comparisons of mLayoutState
	 * against them must use if/else, not switch case labels, and each value must be distinct for
	 * the layouts to be told apart.
	 */
	public final int LS_NORMAL;	// 缺省布局
	public final int LS_EWBFULL;	// EWB全屏模式
	public final int LS_MYVIDFULL;	// 本地视频全屏模式
	public final int LS_DECVIDFULL;	// 远端视频全屏模式
	public final int LS_DECVIDFULL2;
	public final int LS_TWOSCREENS;	// 二分屏模式
	public final int LS_THREESCREENS;	// 三分屏模式
	public final int LS_FOURSCREENS;	// 四分屏模式
	public final int LS_SCREENINSCREEN;	// 画中画模式
	public  int mLayoutState;			// 当前布局
	/**
	 * Same rule as the LS_ values: blank finals compared with mScreenState. They must be set in
	 * every constructor.
	 */
	private final int SCRS_NORMAL;
	private final int SCRS_MYVIDEO;
	private final int SCRS_DECVIDEO;
	private final int SCRS_DECVIDEO2;
	private int mScreenState;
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

	private View.OnClickListener snapshotListener;
	private CompoundButton.OnCheckedChangeListener stateChangedListener;
	private View.OnClickListener expandListener;
	private View.OnClickListener sendTextListener;
	private View.OnClickListener saveNoteListener;
	private View.OnClickListener closeNoteListener;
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
	public int m_bianjieIndex;
	private int pressViewId;

	private SurfaceView screenView;
	private int m_index;
	private int m_indexup;
	private static String versionName;
	LinearLayout m_settingLayout;
	
	
	private AudioManager am;

	
	public boolean m_isDecoder;
	
	
	

	Timer timerpaomadeng_id = null;
	private MarqueeTextView paomadeng_id;
	
	long m_vtime;
	

	public ImageView m_imageViewspeak;
	public Drawable m_drawable;
	
	public  int m_voluevoice;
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
	int m_method;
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
	/*btn*/
	public final int ID_BUTTON_QUIT_MENU;
	public final int ID_BUTTON_ADMIN_MODE;
	public final int ID_BUTTON_ORIENTATION;
	public final int ID_BUTTON_NORMAL;
	public final int ID_BUTTON_SEETING_MENU;
	/*Surface*/
	public final int ID_SCREEN;
	public final int ID_EWB;
	public final int ID_ENCODE;
	public final int ID_DECODE;
	public final int ID_DECODE2;
	public final int ID_DECODE3;
	public final int ID_DECODE4;
	public final int ID_DECODE5;
	public final int ID_DECODE6;
	public final int ID_DECODE7;
	public final int ID_DECODE8;
	public final int ID_DECODE9;
	/*screen*/
	public final int ID_EWBLAYOUT;
	public final int ID_DEFAULTLAYOUT;
	/*hide*/
	public final int ID_CLOSEVIDEO0;
	public final int ID_CLOSEVIDEO1;
	public final int ID_CLOSEVIDEO2;
	public final int ID_CLOSEVIDEO3;
	public final int ID_CLOSEVIDEO4;
	public final int ID_CLOSEVIDEO5;
	public final int ID_CLOSEVIDEO6;
	public final int ID_CLOSEVIDEO7;
	public final int ID_CLOSEVIDEO8;
	public final int ID_CLOSEVIDEO9;
	public final int ID_CLOSEVIDEO10;
	public final int ID_CLOSEVIDEO11;
	
	
	private  TextView admin_textview;
	
	boolean m_isShowSpeak;
	public    boolean m_isOnTouchOpenMainVideo;
	private long firClick;//记事本编辑下一秒中两次点击事件
	private long secClick;//记事本编辑下一秒中两次点击事件
	private long distanceTime;//记事本编辑下一秒中两次点击事件判断
	/**
	 * Blank final: set in every constructor. It is the interval that firClick and secClick are
	 * measured against.
	 */
	private final int DOUBLE_CLICK_TIME;
	private EditText editFile;
}
