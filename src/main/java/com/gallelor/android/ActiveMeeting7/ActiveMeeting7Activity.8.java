package com.gallelor.android.ActiveMeeting7;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.com.lanrator.utils.AppMessage;
import cn.com.lanrator.view.AutoFitTextureView;

import com.iactivetv.android.Natives.NativeFuncs;
import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.gallelor.android.dialog.ChangeNetWorkDialog;
import com.gallelor.android.dialog.Please_quit;
import com.gallelor.android.domain.ConfigEntity;
import com.gallelor.android.domain.UpdataInfo;
import com.gallelor.android.ewb.SurfaceEwb;
import com.gallelor.android.util.LayoutParamSet;
import com.gallelor.android.util.MarqueeTextView;
import com.gallelor.android.util.MySurfaceCLS;
import com.gallelor.android.util.MyTimer;
import java.util.ArrayList;

public class ActiveMeeting7Activity extends BaseActivity1 implements View.OnTouchListener, View.OnClickListener,
        CameraDialog.CameraDialogParent {
    public static MainHandler mHandler;
    public static ArrayList<MySurfaceCLS> m_MySurfaceList;
    public static int mode = 2;
    public static VidEncWindow2 vidEncWnd2 = null;
    public static SurfaceEwb surfaceEwb = null;
    public static UserList mUserList = null;
    public static boolean m_firstIsAdmin = false;
    public static boolean m_ShowMyVideoCloseBtn = true;
    public static boolean m_ShowVideoInfo = false;
    public static int m_roomtype = 0;
    public static int m_RcvVideoMaxCount = 3;
    public static boolean m_CanCamera2Device = false;
    public static boolean is_speak_open = false;
    public ConfigEntity configEntity;
    public ImageView m_imageView1;
    public ImageView m_imageView2;
    public ImageView m_imageView3;
    public int m_openusercamera = 0;
    FrameLayout mFrameMain = null;
    FrameLayout mLayoutMain = null;
    FrameLayout mLayoutTop = null;
    public LinearLayout layout_bottom = null;
    public FrameLayout mFrameTop = null;
    private Button mBtnNormal = null;
    public LayoutParamSet mParamSet = null;
    public int mLayoutState;
    public ImageView m_playclose;
    public AutoFitTextureView mTextureView;
    private SurfaceView screenView;
    private LinearLayout lay_EwbScr;
    private LinearLayout lay_DefaultScr;
    private LinearLayout lay_chatText;
    private TextView m_lost_pack_1;
    private TextView m_lost_pack_2;
    private LinearLayout lay_Notepad;
    public LinearLayout lay_Menu_Btn;
    private LinearLayout mBottomLayChat;
    public MyTimer mDcTime;
    ChangeNetWorkDialog m_ChangeNetWorkDialog;
    Please_quit m_Please_quit;
    public ImageView m_imageViewspeak;
    public Drawable m_drawable;
    private MarqueeTextView paomadeng_id;
    UpdataInfo info;
    private static boolean m_isStopVideoStream = false;
    private static Boolean mbExpand = false;
    private LinearLayout menulayoutidLayout;
    private Boolean mbNoting;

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
        if (Build.VERSION.SDK_INT <= 18 || Build.VERSION.SDK_INT > 25) {
            FrameLayout.LayoutParams minVideoParam;
            mParamSet.fpm_right_botton_center();
            FrameLayout.LayoutParams localParam1 = mParamSet.fpm_minEncVideo();
            if (m_CanCamera2Device) {
                if (mTextureView.getParent() == null) {
                    mLayoutTop.addView(mTextureView, localParam1);
                }
            }
            for (i = 1; i < m_RcvVideoMaxCount + 1; i++) {
                if (m_MySurfaceList.get(i).m_mySurface.getParent() == null) {
                    mLayoutTop.addView(m_MySurfaceList.get(i).m_mySurface, localParam1);
                }
            }
            // When Camera2 is used, mTextureView takes the place of the surface in slot 0, so that
            // surface is never added.
            if (!m_CanCamera2Device && m_MySurfaceList.get(0).m_mySurface.getParent() == null) {
                mLayoutTop.addView(m_MySurfaceList.get(0).m_mySurface, localParam1);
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
        mLayoutTop.addView(lay_DefaultScr, minKsyVideoParam);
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

        mLayoutTop.addView(m_lost_pack_1, mParamSet.fpm_lay_lock_pack());
        mLayoutTop.addView(m_lost_pack_2, mParamSet.fpm_lay_lock_pack1());
        m_lost_pack_1.setTextColor(getResources().getColor(R.color.imm_white));
        m_lost_pack_1.setBackgroundColor(getResources().getColor(R.color.imm_time_color));
        m_lost_pack_1.getBackground().setAlpha(150);

        m_lost_pack_2.setTextColor(getResources().getColor(R.color.imm_white));
        m_lost_pack_2.setBackgroundColor(getResources().getColor(R.color.imm_time_color));
        m_lost_pack_2.getBackground().setAlpha(150);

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
                m_lost_pack_1.setVisibility(View.GONE);
                m_lost_pack_2.setVisibility(View.GONE);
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
        mLayoutTop.addView(m_playclose, layoutParam);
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
                vidEncWnd2.openCamera(vidEncWnd2.m_textrueviewwidth, vidEncWnd2.m_textrueviewheight);
            }
        }
    }

    private void startWorkView() {
        if (mode == 1) {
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
                                       int leftminter) {
        if (m_Please_quit != null && m_Please_quit.isShowing()) {
            m_Please_quit.dismiss();
        }
        m_Please_quit = new Please_quit(this, R.style.imm_FullHeightDialog1,
                name, last_time, leftminter);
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
                        if (((UserList.VideoShowInfo) info.getCapArray().get(m)).getChannel() == m_MySurfaceList
                                .get(k).getnChannel()) {
                            ((UserList.VideoShowInfo) info.getCapArray().get(m)).setShowing(m_MySurfaceList.get(k).isOpen());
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
     * While the user map is null or empty, this reschedules itself through message 1047 every 2000
     * ms and does nothing else.
     */
    public void OpenbAdminMode(boolean isAdmin) {
        if (mUserList.m_usermap == null || mUserList.m_usermap.size() == 0) {
            // user list not loaded yet, retry later
            Message msg = AppMessage.GetMessage(mHandler, 1047);
            mHandler.sendMessageDelayed(msg, 2000);
            return;
        }


        // Drops any retry still queued, so the admin-mode pass runs once per successful call.
        mHandler.removeMessages(1047);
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
                            if (((UserList.VideoShowInfo) info.getCapArray().get(i)).isShowing()
                                    && ((info.status & UserStatus.ST_VIDEOCAST) == 0)) {
                                NativeFuncs.nativeOpenCloseVideo(info.userID, ((UserList.VideoShowInfo) info.getCapArray().get(i)).getChannel());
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

    /**
     * 当有新的用户进入房间时候，没有开启任何通道，只是默认打开一个通道。
     * isShowing1：当前视频是否已经打开。
     */
    public static boolean m_isCanAutoOpenUserVideo = false;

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
                        videochannel = ((UserList.VideoShowInfo) info.getCapArray().get(1)).getChannel();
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
     * The drawable is cached only on open. Both methods post message 1024 after updating
     * is_speak_open.
     */
    public void SpeakOpen() {
        m_imageViewspeak.setImageResource(R.drawable.imm_btn_click_menu9);
        m_drawable = m_imageViewspeak.getDrawable();
        is_speak_open = true;
        Message msg = AppMessage.GetMessage(mHandler, 1024);
        mHandler.sendMessage(msg);
    }

    public void SpeakClose() {
        m_imageViewspeak.setImageResource(R.drawable.imm_btn_click_menu1);
        is_speak_open = false;
        Message msg = AppMessage.GetMessage(mHandler, 1024);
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
        if (mLayoutState == 1) {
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
            mLayoutState = 1;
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
}
