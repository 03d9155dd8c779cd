package com.gallelor.android.ActiveMeeting7;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.com.lanrator.utils.AppMessage;
import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.vo.NVRDBCALLUserInfo;
import cn.com.lanrator.vo.Room;
import cn.com.lanrator.vo.UserInfoPoint;

import com.iactivetv.android.Natives.NativeFuncs;
import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.gallelor.android.FloatWindowDemo.FloatWindowService;
import com.gallelor.android.FloatWindowDemo.MyWindowManager;
import com.gallelor.android.domain.ConfigEntity;
import com.gallelor.android.ewb.SurfaceEwb;
import com.gallelor.android.util.LayoutParamSet;
import com.gallelor.android.util.MySurfaceCLS;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Timer;
import org.json.JSONObject;

public class ActiveMeeting7Activity extends BaseActivity1 implements View.OnTouchListener,View.OnClickListener,CameraDialog.CameraDialogParent{
    static AudioRecPlay audio;
    static byte[] mPixelScreen;
    static ByteBuffer bmpBufferScreen;
    public static Bitmap m_encodeViewBitmap;//摄像头的bmp
    public static Room mCurSaveStartMeeting;
    public static MainHandler mHandler;
    private static String mStrRcvText;
    private static String versionName;
    public static Boolean mFlagAboveGingerbread = false;
    public static Boolean mFlagAboveGingerbread2 = false;
    public static Boolean mFlagAboveGingerbread3 = false;
    public static VidEncWindow vidEncWnd = null;
    public static VidEncWindow2 vidEncWnd2 = null;
    public static SurfaceEwb surfaceEwb = null;
    static VidDecWindow1 screenDecWnd = null;
    /**
     * Everything under this folder is deleted when the meeting is exited.
     */
    public static String mLocalFilePath = Environment.getExternalStorageDirectory()+"/ActiveMeeting7/";
    public static ArrayList<MySurfaceCLS> m_MySurfaceList = null;
    public static UserStatus mUserStatus = null;
    public static UserList mUserList = null;
    public static boolean mbServerUtf8 = false;

    protected static String mUserName = null;
    public static boolean m_UpLoadFile = false;
    public static boolean m_NeedShare = true;
    public static boolean m_firstIsAdmin = false;
    public static  int m_fontsize = 0;
    public static boolean m_ShowLay_EwbScr = false;
    public static boolean m_ShowMyVideoCloseBtn = true;
    public static boolean m_ShowVideoInfo = false;
    public static int m_MaxBandWidth = 64;
    public static int m_roomtype = 0;
    public static int m_ShowIndex0 = 0;
    public static int m_nShowMyVideoImg = -1;
    /**
     * InitData resets this to 9, not to this initial value.
     */
    public static int m_RcvVideoMaxCount=3;
    public static String m_StrIP = "";
    public static String strVersion = "";
    private static boolean m_isStopVideoStream = false;
    private static boolean ClearGCFinish = true;
    public static JSONObject docUploadJson = null;
    private static String docUpoadFilePath = "";

    public static ArrayList<UserInfoPoint> m_userInfoPointmap = null;
    public static UserInfoPoint m_UserInfoPoint = null;
    public static boolean m_CanCamera2Device = false;

    /**
     * True while no exit is in progress. QuitMeeting and PleaseQuitMeeting set it to false.
     */
    public static boolean m_isExit = true;

    static MainHandler mMainHandler;

    private static Boolean mbExpand = false;

    public static boolean m_speak_btn_down = false;

    public static int m_GetLOSTPACK = 0;

    public static boolean m_sticCanSpeak = true;
    public static ImageView m_imageViewattendees = null;
    public static int m_ShowVideoIndex = 0;
    public static int g_fenping = 0;
    private static int nUpLostRate = -1;
    private static int nUpRealLostRate = -1;
    private static int nUpRestoreLostRate = -1;
    private static int nDownLostRate = -1;
    private static int nDownRealLostRate = -1;
    private static int nDownRestoreLostRate = -1;
    private static int nUpLostRateSum = 0;
    public static ArrayList<NVRDBCALLUserInfo> m_NVRDBCALLUserInfoList = null;
    public static int m_osd_color = -1;
    public static int m_osd_size = -1;
    public static int m_osd_pos = -1;
    public static int m_osd_left = -1;
    public static int m_osd_top = -1;
    public ImageView m_imageView1;
    public ImageView m_imageView2;
    public ImageView m_imageView3;

    public static ActiveMeeting7Activity m_ActiveMeeting7Activity = null;

    SettingDialog m_settingDialog;

    public static ArrayList<StreamIDCls> m_StreamIDclsList = null;
    LinearLayout m_settingLayout;
    Timer timerpaomadeng_id=null;

    LayoutInflater inflater=null;

    public static ArrayList<PixelVideoCls> mPixelVideoList = null;

    FrameLayout mFrameMain=null, mLayoutMain =null;
    FrameLayout mLayoutTop =null;
    public LinearLayout layout_bottom=null;
    public FrameLayout mFrameTop =null;
    private Button mBtnNormal=null;

    public static String mRoomName=null;

    public LayoutParamSet mParamSet = null;
    public int mLayoutState;			///< Layout状态，表示当前Layout所处的状态（正常或隐藏）
    private int mScreenState;
    private int mLastMotionX;
    private int mLastMotionY;
    public  int mRawX;
    public  int mRawY;
    public static String m_roomid = "";
    public String imageFilePath;

    public static boolean isLogined;
    public static boolean isAnonymous;
    int userType;
    Thread audioThread;
    private static String rcvText=null;

    private AudioManager am;
    private HeadsetPlugReceiver headsetPlugReceiver;
    public ConfigEntity configEntity;
    public static SharedPreferences sp;
    public static LocalHelper localHelper;

    public int m_sticImageBorder;
    private LinearLayout mLayToolbar;

    RelativeLayout laySnapshot;
    ImageView imageSnapshot;
    private View.OnClickListener snapshotListener;
    private CompoundButton.OnCheckedChangeListener stateChangedListener;
    public View viewPress;

    boolean m_isShowSpeak=false;

    private View.OnClickListener sendTextListener;
    private EditText editFile;

    private View.OnClickListener saveNoteListener;
    private TextView admin_textview;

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

            exit1();
        }
    }

    /**
     * The floating small window and its service are only touched below API 28. Any exception is
     * swallowed so the quit sequence still goes on.
     */
    public void RemoveSmallwindowView ()
    {
        try{
            if (Build.VERSION.SDK_INT < 28) {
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
    public void exit1() {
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
                // m_roomid is parsed as the user id for the status update. An empty or non-numeric
                // value throws, the exception is caught, and the update is skipped.
                int user_id = Integer.parseInt(m_roomid);
                SharedPreferences mPrefs = SpUtil.getSharePerference(this);
                int m_bGkInno = mPrefs.getInt("m_bGkInno", 0);
                // The status update is sent only when the stored pref is exactly 1. A missing pref
                // reads as 0.
                if (m_bGkInno == 1) {
                    NativeFuncs.nativeUpdateMyStatus(0, false, user_id);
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
        docUpoadFilePath = null;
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
        mLayoutState = 0;
        mScreenState = 0;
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
                audioThread.stop();
                audioThread=null;
            }
        }catch (Exception exception){}
        try {
            if (Login1Activity.myHandler!=null) {
                // Tells the login screen, through message 1068, that the meeting state has been
                // reset.
                Message a_msg = AppMessage.GetMessage(Login1Activity.myHandler, 1068);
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
        m_lost_pack_1=null;
        m_lost_pack_2=null;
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
}
