package com.gallelor.android.ActiveMeeting7;

import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.com.lanrator.utils.AppMessage;
import cn.com.lanrator.utils.HttpUtil;
import cn.com.lanrator.view.AutoFitTextureView;
import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.gallelor.android.dialog.DocumentServerList_Dlg;
import com.gallelor.android.domain.ConfigEntity;
import com.gallelor.android.ewb.SurfaceEwb;
import com.gallelor.android.util.LayoutParamSet;
import com.gallelor.android.util.MySurfaceCLS;
import java.util.ArrayList;

/**
 * Surface slot 0 of m_MySurfaceList is the local camera and slots 1..m_RcvVideoMaxCount hold
 * received videos. Many loops here read m_RcvVideoMaxCount + 1 entries, so the list must hold at
 * least that many.
 */
public class ActiveMeeting7Activity extends BaseActivity1 implements View.OnTouchListener, View.OnClickListener, CameraDialog.CameraDialogParent {

    public static MainHandler mHandler;
    public static ActiveMeeting7Activity m_ActiveMeeting7Activity;
    public static ArrayList<MySurfaceCLS> m_MySurfaceList;
    public static Boolean mFlagAboveGingerbread = false;
    public static Boolean mFlagAboveGingerbread2 = false;
    public static SurfaceEwb surfaceEwb = null;

    //图片
    public ImageView m_imageView1;
    public ImageView m_imageView2;
    public ImageView m_imageView3;
    public ImageView m_imageViewspeak;
    public ImageView m_imageViewwb;

    public ConfigEntity configEntity;

    public DocumentServerList_Dlg m_DocumentServerList_Dlg;

    private LinearLayout lay_EwbScr;
    private LinearLayout lay_chatText;
    private TextView m_lost_pack_1;
    private TextView m_lost_pack_2;
    private LinearLayout lay_Notepad;
    private TextView mTvlost_pack;
    private LinearLayout mBottomLayChat;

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
            int nRtWidth = (int) (nWidth * 0.45);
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

    FrameLayout mLayoutMain = null;
    FrameLayout mLayoutTop = null;//头部布局
    public LinearLayout layout_bottom = null;
    public FrameLayout mFrameTop = null;//顶部布局

    public LayoutParamSet mParamSet = null;
    public int mLayoutState;

    static int SCR_MODE_SCR = 1;       //共享屏幕画面
    static int mCurScreenMode = 0;     //当前屏幕模式

    public boolean isShowEwbScr;

    public static boolean m_ShowLay_EwbScr = false;

    public static boolean m_ShowMyVideoCloseBtn = true;

    public static boolean m_ShowVideoInfo = false;

    public static int m_roomtype = 0;

    public static int m_RcvVideoMaxCount = 3;

    public static boolean m_isUsbCamera = false;

    public static boolean m_CanCamera2Device = false;


    public AutoFitTextureView mTextureView;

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
            m_lost_pack_1.setVisibility(View.VISIBLE);
            m_lost_pack_2.setVisibility(View.VISIBLE);
        } else {
            for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
                m_MySurfaceList.get(i).m_ShowVideoInfo.setVisibility(View.GONE);
            }
            m_lost_pack_1.setVisibility(View.GONE);
            m_lost_pack_2.setVisibility(View.GONE);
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
            case 0:
                SetMessageSurfaceIndex();
                break;
            case 1:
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
        // Dropping any pending 1076 first keeps a single auto-hide timer, so each call restarts
        // the 8 second countdown.
        mHandler.removeMessages(1076);
        if (layout_bottom.getVisibility() == View.GONE) {
            layout_bottom.setVisibility(View.VISIBLE);
        }
        // Video info overlays and loss labels are hidden while the menu is visible.
        for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
            m_MySurfaceList.get(i).m_ShowVideoInfo.setVisibility(View.GONE);
        }
        m_lost_pack_1.setVisibility(View.GONE);
        m_lost_pack_2.setVisibility(View.GONE);
        if (mLayoutState != 5 && mLayoutState != 1) {
            SetMessageSurfaceIndex();
        }
        //8秒后通知
        mHandler.sendEmptyMessageDelayed(1076, 8000);
    }

    public void showReturnMenuBtn1(boolean with_close) {
        IsHasNetwork();
        mHandler.removeMessages(1076);
        if (layout_bottom.getVisibility() == View.GONE) {
            layout_bottom.setVisibility(View.VISIBLE);
            for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
                m_MySurfaceList.get(i).m_ShowVideoInfo.setVisibility(View.GONE);
            }
            m_lost_pack_1.setVisibility(View.GONE);
            m_lost_pack_2.setVisibility(View.GONE);
            if (mLayoutState != 5 && mLayoutState != 1) {
                SetMessageSurfaceIndex();
            }
            // Focus is moved to the speak button only when the menu has just been made visible.
            m_imageViewspeak.setFocusable(true);
            m_imageViewspeak.setFocusableInTouchMode(true);
            m_imageViewspeak.requestFocus();
        } else if (!with_close) {
            mHandler.sendEmptyMessageDelayed(1076, 100);
            return;
        }
        //8秒后通知
        mHandler.sendEmptyMessageDelayed(1076, 8000);
    }

    public void IsHasNetwork() {
        // When there is no network the loss label reads 无网络 and message 1017 is posted to the
        // handler. The static activity reference serves as the context.
        if (!HttpUtil.hasNetwork(m_ActiveMeeting7Activity)) {
            mTvlost_pack.setText("无网络");
            Message msg = AppMessage.GetMessage(mHandler, 1017);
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
                    if (m_ShowLay_EwbScr && (surfaceEwb.GetmPermission() || mCurScreenMode == SCR_MODE_SCR)) {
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

}
