package com.gallelor.android.ActiveMeeting7;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.com.lanrator.utils.AppMessage;
import cn.com.lanrator.vo.NVRDBCALLUserInfo;

import com.iactivetv.android.Natives.NativeFuncs;
import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.serenegiant.usb.UVCCamera;
import com.serenegiant.video.Encoder;
import com.gallelor.android.dialog.DocumentSearchDialog;
import com.gallelor.android.dialog.Stream_Set_Dlg;
import com.gallelor.android.domain.UpdataInfo;
import com.gallelor.android.ewb.SurfaceEwb;
import com.gallelor.android.util.LayoutParamSet;
import com.gallelor.android.util.MySurfaceCLS;
import java.util.ArrayList;
import java.util.Iterator;

public class ActiveMeeting7Activity extends BaseActivity1 implements View.OnTouchListener, View.OnClickListener, CameraDialog.CameraDialogParent {
    public static ActiveMeeting7Activity m_ActiveMeeting7Activity;
    public static ArrayList<MySurfaceCLS> m_MySurfaceList;
    private static String docUpoadFilePath = "";
    public static VidEncWindow vidEncWnd = null;
    public static VidEncWindow2 vidEncWnd2 = null;
    public static SurfaceEwb surfaceEwb = null;//电子白板

    public static MainHandler mHandler;
    static MainHandler mMainHandler;
    public static String mLocalFilePath = Environment.getExternalStorageDirectory() + "/" + "ActiveMeeting7/";
    static int SCR_MODE_SCR = 1;
    static int mCurScreenMode = 0;
    public static UserStatus mUserStatus = null;
    public static UserList mUserList = null;
    public static boolean m_UpLoadFile = false;
    public static boolean m_NeedShare = true;
    public static boolean m_ShowLay_EwbScr = false;
    public static int m_roomtype = 0;  //0为正常模式，1为教室模式
    public static int m_nShowMyVideoImg = -1; //显示那个视频0为本地，1为第一个接收视频，
    public int mLayoutState;   //0显示视频窗口
    /**
     * Maximum number of received videos on screen. Values 6 and 9 lock the layout switch.
     */
    public static int m_RcvVideoMaxCount = 3; //设置屏幕中最多同时可查看的视频数


    /************
     *  USB Camara Paramter
     *************/
    // for accessing USB and USB camera
    private UVCCamera mUVCCamera;

    // 用于编码图象
    private Encoder mEncoder;
    private int mCaptureState;
    public static boolean m_isUsbCamera = false;
    public static boolean m_HaveUsbCamera = false;
    public static boolean m_CanCamera2Device = false;

    private static Boolean mbExpand = false;
    private LinearLayout lay_chatText;

    public static boolean is_speak_open = false;           //是否开启说话状态
    public static int m_ShowVideoIndex = 0;   //显示的视频索引 从1为第一个接收视频

    public static Stream_Set_Dlg m_Stream_Set_Dlg = null;  //视频质量设置
    /**
     * Position in the layout cycle of Setall_menu_fenping, shared by its two-step and three-step
     * cycles.
     */
    public static int g_fenping = 0;
    public static ArrayList<NVRDBCALLUserInfo> m_NVRDBCALLUserInfoList = null;

    public LayoutParamSet mParamSet = null;
    public ImageView m_imageViewspeak;
    public Drawable m_drawable;

    private void updateUserList() {
        if (m_Meeting_GridView_Dlg != null && m_Meeting_GridView_Dlg.isShowing()) {

            // Refreshes the attendee list at most once per second. Inside that window, any pending
            // 2007 is dropped and one new 2007 is posted 1000 ms later, so a burst of updates ends
            // in a single refresh.
            if (System.currentTimeMillis() - m_vtime > 1 * 1000) {
                mHandler.removeMessages(2007);
                m_vtime = System.currentTimeMillis();
                m_Meeting_GridView_Dlg.updateUserList();
            } else {
                mHandler.removeMessages(2007);
                mHandler.sendEmptyMessageDelayed(2007, 1 * 1000);
            }
        }
    }

    public void SetYunDuanZhuanHuan(String filePath, String uploadParam) {
        docUpoadFilePath = filePath;

        m_UpLoadFile = true;
        // 1078 is posted 500 ms later even when the path is empty. The native upload below only
        // runs for a non-empty path.
        mMainHandler.sendEmptyMessageDelayed(1078, 500);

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
        mLayoutState = 1;
        SetSurfaceIndex();
    }

    public void SetuserRUN_COURSE() {
        // Only runs while the admin controls the meeting.
        if (false == UserStatus.isAdminControl()) {
            return;
        }
        Boolean RunCouser = true;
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
                    RunCouser = false;
            }
        }
        if (!RunCouser)
            return;

        for (Iterator<UserList.UserInfo> iterator = mUserList.m_usermap.values().iterator(); iterator.hasNext(); ) {
            UserList.UserInfo info = iterator.next();
            // 将教师或管理员用户变为教室主持人
            if ((info.type == 3 || info.type == 1) && info.userID == UserStatus.mMyUserID) {
                NativeFuncs.nativeUserStatus(info.userID, UserStatus.ST_ASSIS_RUN_COURSE, true);
            }
        }
    }

    public boolean all_menu_electronic_hands;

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
            if (mLayoutState != 1) {//不在电子白板时，才切换电子白板的布局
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
                        mCaptureState = 0;
                        m_isUsbCamera = false;
                        // After the USB camera is released, the built-in camera is reopened
                        // through whichever path this device uses.
                        if (m_CanCamera2Device) {
                            vidEncWnd2.closeCamera();
                            Log.e("ActiveMeeting", "vidEncWnd2.m_textrueviewwidth:" + vidEncWnd2.m_textrueviewwidth);
                            vidEncWnd2.openCamera(vidEncWnd2.m_textrueviewwidth, vidEncWnd2.m_textrueviewheight);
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
                    boolean ft = vidEncWnd2.isCompressing;
                    vidEncWnd2.closeCamera();
                    vidEncWnd2.openCamera(vidEncWnd2.m_textrueviewwidth, vidEncWnd2.m_textrueviewheight);
                    vidEncWnd2.isCompressing = ft;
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
        m_Stream_Set_Dlg.SetData1();
    }

    TextView imm_all_menu_voicetospeak_text;
    Dialog fenpingdlg;
    Meeting_GridView_Dlg m_Meeting_GridView_Dlg;

    public boolean SetVoiceSpeak() {
        // Turning speech on needs a wired headset. Turning it off is always allowed. The only
        // false return is the "off and no headset" case.
        if (is_speak_open == false && isWiredHeadsetOn() == false) {
            return false;
        }

        // A plain attendee in a moderated meeting cannot open the mic directly. A press toggles
        // the hand-up request instead and returns before message 1024 is posted.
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
        Message msg = AppMessage.GetMessage(mHandler, 1024);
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
            if ((!bopenDshare) && (!surfaceEwb.GetmPermission()) && (mCurScreenMode != SCR_MODE_SCR)) {
                {
                    // g_fenping is shared with the three-step cycle below, so the next layout
                    // depends on the last mode used. If it was 2 from the three-step cycle, 2+1=3
                    // and 3%2=1, which gives layout 5.
                    g_fenping++;
                    g_fenping %= 2;
                    switch (g_fenping) {
                        case 0:
                            mLayoutState = 0;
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
                        mLayoutState = 0;
                        SetMessageSurfaceIndex();
                        break;
                    case 1:
                        mLayoutState = 5;
                        SetMessageSurfaceIndex();
                        break;
                    case 2:
                        mLayoutState = 1;
                        SetMessageSurfaceIndex();
                        break;
                }
            }

        } else {
            if (m_MySurfaceList.get(1).isOpen() && m_MySurfaceList.get(2).isOpen()) {//两路视频都已打开
                // m_ShowVideoIndex steps 0, 1, 2 and back to 0. This branch needs m_MySurfaceList
                // to hold at least three entries, because it reads entries 1 and 2.
                m_ShowVideoIndex = ++m_ShowVideoIndex % 3;   //切换视频
                mLayoutState = 0;//则将布局切换到视频布局0
                SetMessageSurfaceIndex();
            } else if ((m_MySurfaceList.get(1).isOpen() == true) || (m_MySurfaceList.get(2).isOpen() == true)) {
                // Nothing changes while m_nShowMyVideoImg is 0.
                if (0 == m_nShowMyVideoImg) {
                    return;
                }
                // From the whiteboard layout, the first press goes back to video layout 0 with
                // index 0.
                if (mLayoutState == 1) {
                    m_ShowVideoIndex = 0;
                    mLayoutState = 0;
                    SetMessageSurfaceIndex();
                    return;
                }
                if (0 != m_nShowMyVideoImg) {
                    mLayoutState = 0;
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
            params.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.45);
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
                params.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.45);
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

    /**
     * Native compressor handle. 0 means none is open.
     */
    long m_encoder;

    public void SetOtherVideoFpmShare(int videoindex, int shareindex, int srfindex, FrameLayout.LayoutParams[] attendessMeetingSmallFPMLayoutParams) {
        // Only three extra video slots are laid out. Higher indexes are ignored.
        if (videoindex >= 3) {
            return;
        }
        // Video indexes 0 to 2 map to list entries 1 to 3. The list must hold at least
        // videoindex+2 entries, and shareindex must lie inside the params array.
        MySurfaceCLS mySurface = m_MySurfaceList.get(videoindex + 1);

        updateViewPosition(mySurface.m_mySurface, attendessMeetingSmallFPMLayoutParams[shareindex]);

        m_MySurfaceList.get(videoindex).setM_mySurfaceRect(srfindex);
        // An srfindex outside 0 to 3 still sets the rect but leaves the info text where it was.
        switch (srfindex) {
            case 0:
                updateViewPosition(m_MySurfaceList.get(videoindex).m_ShowVideoInfo, mParamSet.fpm_VideoText1());
                break;
            case 1:
                updateViewPosition(m_MySurfaceList.get(videoindex).m_ShowVideoInfo, mParamSet.fpm_VideoText2());
                break;
            case 2:
                updateViewPosition(m_MySurfaceList.get(videoindex).m_ShowVideoInfo, mParamSet.fpm_VideoText3());
                break;
            case 3:
                updateViewPosition(m_MySurfaceList.get(videoindex).m_ShowVideoInfo, mParamSet.fpm_VideoText4());

                break;
        }

    }

    /**
     * Time in ms of the last attendee list refresh, used to throttle refreshes to one per second.
     */
    long m_vtime;


    public LinearLayout imm_all_menu_camara_change_layout;
    public LinearLayout imm_all_menu_video_controll_layout;
    public LinearLayout imm_all_menu_video_model_layout;
    public LinearLayout imm_all_menu_channel_controll_layout;
    public LinearLayout imm_all_menu_voicetospeak_layout;
    public LinearLayout imm_all_menu_document_layout;
    public LinearLayout imm_all_menu_attendees_layout;
    public LinearLayout imm_all_menu_setting_layout;
    public LinearLayout imm_all_menu_hangup_layout;
    public LinearLayout imm_all_menu_fenping_layout;
    public LinearLayout imm_all_menu_nvr_layout;

    LayoutInflater inflater = null;

    public DocumentSearchDialog m_DocumentSearchDialog;

    UpdataInfo info;
}
