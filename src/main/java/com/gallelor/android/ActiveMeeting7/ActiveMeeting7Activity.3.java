package com.gallelor.android.ActiveMeeting7;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.com.lanrator.utils.AppMessage;
import cn.com.lanrator.utils.BluetoothStateBroadcastReceiver;
import cn.com.lanrator.utils.CustomPhoneStateListener;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.vo.Room;
import cn.com.lanrator.vo.UserInfoPoint;
import cn.com.lanrator.vo.UserStatusCls;

import com.iactivetv.android.Natives.NativeFuncs;
import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.UVCCamera;
import com.serenegiant.video.Encoder;
import com.serenegiant.video.SurfaceEncoder;
import com.gallelor.android.Natives.AppGlobal;
import com.gallelor.android.dialog.DocumentServerList_Dlg;
import com.gallelor.android.dialog.Stream_Set_Dlg;
import com.gallelor.android.domain.ConfigEntity;
import com.gallelor.android.domain.ConfigService;
import com.gallelor.android.util.LayoutParamSet;
import com.gallelor.android.util.MySurfaceCLS;

import java.io.File;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

public class ActiveMeeting7Activity extends BaseActivity1 implements View.OnTouchListener, View.OnClickListener,
        CameraDialog.CameraDialogParent {
    public static int mode = 2;
    public static Boolean mFlagAboveGingerbread = false;
    public static Boolean mFlagAboveGingerbread2 = false;

    public static VidEncWindow vidEncWnd = null; //视频压缩
    public static VidEncWindow2 vidEncWnd2 = null;
    static AudioRecPlay audio;
    /**
     * onCreate replaces this with the doc_download folder under the same root.
     */
    public static String mLocalFilePath = Environment.getExternalStorageDirectory()+"/ActiveMeeting7/";
    static String mNotefilePath = "/mnt/sdcard/note.txt";
    // ActiveMeeting用变量
    public static UserStatus mUserStatus = null; // 用户信息
    public static ClassList mClassList = null; // 种类
    public static UserList mUserList = null; // 用户
    public static UserStatusCls m_userStatusCls = null;
    public static boolean mbServerUtf8 = false;

    public static boolean m_UpLoadFile = false;
    public static boolean m_firstIsAdmin = false;
    public static  boolean m_ShowLay_EwbScr=false;
    public static  boolean m_ShowLay_EwbScr_change=false;
    public static int m_roomtype = 0;
    public static int m_RcvVideoMaxCount = 3; //指的是接收视频窗口的个数，而不是数据
    public static String m_StrIP = "";
    public static String strVersion = "";
    public static boolean isCanAvcEncoder = false;
    private static boolean m_isStopVideoStream = false;

    private static int fileType;
    public static boolean isIntiveMeeting;
    public static boolean isLogined;
    public static LocalHelper localHelper;
    public static Room mCurSaveStartMeeting;
    static MainHandler mMainHandler;
    public static ArrayList<PixelVideoCls> mPixelVideoList;
    private static String mStrRcvText;
    public static ActiveMeeting7Activity m_ActiveMeeting7Activity;
    public static ArrayList<MySurfaceCLS> m_MySurfaceList;
    public static ArrayList<StreamIDCls> m_StreamIDclsList;
    public static boolean m_isCanAutoOpenUserVideo;
    private static String sendFileName;
    private static int sendFileSize;
    private static int sendFileSrcID;
    private static String versionName;
    private static Boolean mbExpand = false;
    public static boolean m_sticCanSpeak = true;
    public static boolean is_speak_open = false;
    public static int m_ShowVideoIndex = 0;
    public static int g_fenping = 0;
    private static String rcvText = null;
    public static String mRoomName = null;
    private static int nlostnetSum = 0;
    private static boolean isShowChangenetwork = false;
    public static boolean m_floatwindowsmallshow = false;
    public static int m_osd_color = -1;
    public static int m_osd_size = -1;
    public static int m_osd_pos = -1;
    public static int m_osd_left = -1;
    public static int m_osd_top = -1;

    public static int nMouldWidth = 0;
    public static int nMouldHeight = 0;

    private static boolean ClearGCFinish = true;

    public ConfigEntity configEntity;
    private BluetoothStateBroadcastReceiver mReceiver;
    private UVCCamera mUVCCamera;
    private ProgressDialog pd;
    LayoutInflater inflater = null;
    public LayoutParamSet mParamSet = null;
    private USBMonitor mUSBMonitor;
    private int mCaptureState;
    long m_encoder;
    private final Encoder.EncodeListener mEncodeListener;
    CustomPhoneStateListener m_customPhoneStateListener;
    Thread audioThread;
    public int m_sticImageBorder;
    private LinearLayout lay_chatText;
    private LinearLayout lay_Notepad;
    private Boolean mbNoting;
    public boolean video_open_status;
    Dialog fenpingdlg;
    boolean m_firstSpeakOpen;
    public boolean isShowEwbScr;
    int m_curStreamIDIndex;

    // 在后台线程中创建录音播放对象
    private static class MyThread1 implements Runnable {
        @Override
        public void run() {
            ActiveMeeting7Activity.audio = new AudioRecPlay(ActiveMeeting7Activity.m_ActiveMeeting7Activity);
        }
    }

    /**
     * Non-static inner class, so every instance holds its enclosing activity.
     */
    public class PixelVideoCls {
        byte[] PixelVideo;
        ByteBuffer bmpBufferVideo;
    }

    public static boolean GetClearGCFinish()
    {
        return ClearGCFinish;
    }

    public static boolean m_isActivemeeting = false;
    public static JSONObject docUploadJson = null; //上传文档的json对象
    public static UserInfoPoint m_UserInfoPoint = null;

    public static boolean m_isUsbCamera = false;
    public static boolean m_HaveUsbCamera = false;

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
            // The state flips to 1 before the job is queued, so a second call made before the job
            // runs queues nothing. It only returns to 0 when prepare or startRecording throws
            // IOException.
            if (mCaptureState == 0) {
                mCaptureState = 1;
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
                            mCaptureState = 0;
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

    /**
     * Locale.US keeps the digits in file names ASCII whatever the device locale is.
     */
    private static final SimpleDateFormat sDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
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

    public static SharedPreferences sp;
    public static  boolean m_isCanEncodeH265 = false;
    public static  boolean m_isUseEncodeH265 = false;
    //创建Activity时调用
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("ActiveMeeting","onCreate");
        super.onCreate(savedInstanceState);
        m_CanCamera2Device = false;
        m_UserInfoPoint = null;
        AppGlobal.getInstance(this);

        if (Build.VERSION.SDK_INT > 20) {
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

        if (Build.VERSION.SDK_INT >= 16)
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

        if(android.os.Build.VERSION.SDK_INT>20){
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
        String mtype = android.os.Build.MODEL;
        // The flag is only set for this model string with a display narrower than 640 pixels.
        if(mtype.contains("isHisense Z1")) {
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

        String mTemp = intent.getDataString();
        // Unless the launch data string contains "activemeeting", H.265 is forced off and 3 is
        // written back. This overrides whatever the preference check above chose.
        if(mTemp!=null&&mTemp.contains("activemeeting"))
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
    public  int m_openusercamera=0;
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
    private AudioManager am;
    public static boolean isHisenseZ1  = false;

    public static boolean m_CanCamera2Device = false;

    public static MainHandler mHandler = null;

    private Encoder mEncoder;
    public int mLayoutState; //当前屏幕模式
    public boolean m_isFirstLogin;
    int userType;
    int m_displayWidth;
    int m_displayHeight;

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

    private final Object mSync;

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
        // Request code 10 identifies the login result in the activity-result callback.
        startActivityForResult(i ,  10 );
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

        if(mode == 1){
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
        if (!(mLayoutState == 0 )) {
            g_fenping=0;
            m_ShowVideoIndex = 0;
            mLayoutState = 0;

            Message msg = AppMessage.GetMessage(mHandler,
                    1030);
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
    public static boolean m_isExit = true;

    /**
     * 执行退出操作
     */
    public void exit() {
        isIntiveMeeting = false;
        cleanAudioData();
        mMainHandler.sendEmptyMessageDelayed(2006,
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
}
