package com.gallelor.android.ActiveMeeting7;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import cn.com.lanrator.utils.AppMessage;
import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.vo.NVRDBCALLUserInfo;
import cn.com.lanrator.vo.UserStatusCls;

import com.iactivetv.android.Natives.NativeFuncs;
import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.serenegiant.video.Encoder;
import com.gallelor.android.FloatWindowDemo.MyWindowManager;
import com.gallelor.android.dialog.DocumentServerList_Dlg;
import com.gallelor.android.dialog.Stream_Set_Dlg;
import com.gallelor.android.domain.ConfigEntity;
import com.gallelor.android.ewb.SurfaceEwb;
import com.gallelor.android.util.LayoutParamSet;
import com.gallelor.android.util.MarqueeTextView;
import com.gallelor.android.util.MySurfaceCLS;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ActiveMeeting7Activity extends BaseActivity1 implements View.OnTouchListener, View.OnClickListener,CameraDialog.CameraDialogParent {

    public static boolean isLogined;//是否登陆

    public static Boolean mFlagAboveGingerbread2 = false;
    Timer timerpaomadeng_id = null;
    public static VidEncWindow vidEncWnd = null;
    public static VidEncWindow2 vidEncWnd2 = null;
    public static SurfaceEwb surfaceEwb = null;
    static VidDecWindow1 screenDecWnd = null;
    static AudioRecPlay audio;
    public LinearLayout imm_all_menu_document_layout;
    public LinearLayout imm_all_menu_video_model_layout;
    public LinearLayout imm_all_menu_nvr_layout;


    public static ArrayList<MySurfaceCLS> m_MySurfaceList; //视频源总数量
    public static ArrayList<StreamIDCls>  m_StreamIDclsList  = null;//合流源ID列表


    public LinearLayout layout_bottom = null; //底部按钮
    public LayoutParamSet mParamSet = null; //布局
    public static String m_roomid = "";//房间号


    private static String sendFileName;                        //传过来的文件名
    public static String mLocalFilePath = Environment.getExternalStorageDirectory() + "/ActiveMeeting7/";
    public ImageView m_playclose;
    static int SCR_MODE_WEB = 0;
    static int SCR_MODE_SCR = 1;
    static int mCurScreenMode = SCR_MODE_WEB;
    public int mLayoutState;

    public static SharedPreferences sp = null;

    /*View Items*/
    private SurfaceView screenView; // 多媒体

    public static ActiveMeeting7Activity m_ActiveMeeting7Activity = null;

    public static UserStatus mUserStatus = null;                      //自己状态量
    public static UserList mUserList = null;                          //其他用户状态量
    public static boolean mbServerUtf8 = false;                       //服务器UTF8编码
    protected static String mUserName = null;
    public static boolean m_UpLoadFile = false;  //是否是上传文件
    public static boolean m_ShowLay_EwbScr = false;  //展开隐藏 是Ewb还是在Show_Screen?
    SettingDialog m_settingDialog;

    public DocumentServerList_Dlg m_DocumentServerList_Dlg;
    public static boolean m_ShowMyVideoCloseBtn = true;  ///默认是显示自己的视频
    public static boolean m_ShowVideoInfo = false;

    public static int m_roomtype = 0;
    public static int m_ShowIndex0 = 0;  //大图视频 索引号
    public static int m_RcvVideoMaxCount = 3; //最大接受数量
    private static boolean m_isStopVideoStream = false;

    public static String m_strCNT_LiveUpdateUrl = "";
    private static String docUpoadFilePath = "";
    public static boolean m_isUsbCamera = false;

    public static boolean m_CanCamera2Device = false;   //使用2.0摄像头
    public static boolean m_isCanEncodeH265 = false;   //是否支持H265编码
    public static boolean m_isUseEncodeH265 = false;   //是否使用H265编码

    public static boolean m_isExit = true;


    private static Boolean mbExpand = false;
    public static boolean m_sticCanSpeak = true; //控制是否可以发言
    public boolean video_open_status;
    public static boolean is_speak_open = false;
    private AudioManager am;

    public static Stream_Set_Dlg m_Stream_Set_Dlg = null;

    private static String mStrRcvText;
    private static String rcvText = null;

    public static String mRoomName = null;
    static MainHandler mMainHandler;

    Thread audioThread;


    private HeadsetPlugReceiver headsetPlugReceiver;

    private static int nUpRealLostRate = -1;
    private static int nDownRealLostRate = -1;
    private static int nUpLostRateSum = 0;
    private static int nDownLostRateSum = 0;
    private static int nlostnetSum = 0;
    private static boolean isShowChangenetwork = false;
    public static boolean m_isUpnetvideolost = false;

    public ConfigEntity configEntity;
    public ImageView m_imageViewspeak;
    public Drawable m_drawable;

    public int m_voluevoice;
    //弹幕属性开始
    static int m_Show = -1;
    static int m_AutoClose = -1;
    static int m_ShowTime = 0;
    static String m_strText = "";

    public static boolean m_haveSpeak = false;
    public static int m_speakid = -1;

    private static String strRoomID = "";
    private static String strSrvIP = "";
    public static String strfrom = "";

    public static ArrayList<NVRDBCALLUserInfo> m_NVRDBCALLUserInfoList = null;

    public static boolean m_isTianjingNVRThirdParty = false;

    public static boolean m_isCanAutoOpenUserVideo;
    public static int m_GetLOSTPACK = 0;
    private Encoder mEncoder;
    int m_RollRate;
    int m_displayWidth;
    private WebView web_chat;
    private TextView m_lost_pack_1;
    private TextView m_lost_pack_2;
    private TextView mTvMeetingName;
    private TextView mTvlost_pack;
    private TextView mTvChat;
    private ProgressBar mPbVolumeIn;
    Meeting_GridView_Dlg m_Meeting_GridView_Dlg;
    private MarqueeTextView paomadeng_id;


    public static class MainHandler extends Handler {
        WeakReference<Activity> mActivityReference;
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
                    case 1001: {/////////音频音响处理
                        int rdata = msg.arg1;
                        if (rdata > 100) {
                            rdata = 100;
                        }
                        m_ActiveMeeting7Activity.mPbVolumeIn.setProgress(rdata);
                        break;
                    }
                    case 1002: {
                        int onlyvideoid = msg.arg1;
                        int shareid = msg.arg2;
                        if (onlyvideoid != -1 || shareid != -1) {
                            NativeFuncs.nativeOpenCloseVideo(onlyvideoid, shareid);
                        }
                        break;
                    }
                    case 1003: {// 发言音量指示
                        try {
                            int volume = (int) msg.arg1;
                            m_ActiveMeeting7Activity.m_voluevoice = (volume * 100) / 32767 > 100 ? 100 : (volume * 100) / 32767;
                            if (m_ActiveMeeting7Activity.m_voluevoice > 5 && m_ActiveMeeting7Activity.m_voluevoice < 60) {
                                m_ActiveMeeting7Activity.m_voluevoice += 20;
                            }
                            m_ActiveMeeting7Activity.m_drawable.setLevel(m_ActiveMeeting7Activity.m_voluevoice * 100);
                        } catch (Exception ex) {
                        }
                        break;
                    }
                    case 1004:
                        if (m_isTianjingNVRThirdParty) {
                            m_ActiveMeeting7Activity.imm_all_menu_nvr_layout.setVisibility(View.VISIBLE);
                        }
                        m_ActiveMeeting7Activity.SetattendeesImage();
                        break;
                    case 1005: {// 选取的图片贴到白板
                        try {
                            ContentResolver resolver = m_ActiveMeeting7Activity.getContentResolver();
                            Uri imageUri = ((Intent) msg.obj).getData();
                            SurfaceEwb.mbDraw = true;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            options.inPreferredConfig = Bitmap.Config.RGB_565;
                            Rect padding = new Rect(-1, -1, -1, -1);
                            BitmapFactory.decodeStream(resolver.openInputStream(imageUri), padding, options);
                            options.inSampleSize = calculateInSampleSize(options, 480, 480);
                            options.inJustDecodeBounds = false;
                            Bitmap bitmap = BitmapFactory.decodeStream(resolver.openInputStream(imageUri), padding, options);
                            surfaceEwb.pasteBmp(bitmap);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        break;
                    }
                    case 1006: {
                        int ewbsaveid = msg.arg1;
                        byte[] savedata = (byte[]) msg.obj;
                        NativeFuncs.nativeEWBData(savedata, ewbsaveid);
                        break;
                    }
                    case 1007: {/////////////////////////画笔数据
                        byte[] PixelData = (byte[]) msg.obj;
                        int nPixelWidth = msg.arg1;
                        int nPixelHight = msg.arg2;
                        NativeFuncs.nativeShowBitmap(PixelData, nPixelWidth, nPixelHight);
                        break;
                    }
                    case 1008: {
                        int vid = (int) msg.obj;
                        int bWidth = msg.arg1;
                        int bHeight = msg.arg2;
                        m_ActiveMeeting7Activity.SetcallbackVideoData(vid, bWidth, bHeight);
                        break;
                    }
                    case 1009: {
                        int bScrWidth = msg.arg1;
                        int bScrHeight = msg.arg2;
                        m_ActiveMeeting7Activity.SetcallbackScrData(bScrWidth, bScrHeight);
                        break;
                    }
                    case 1010: {
                        int nKeyFrameidx = msg.arg1;
                        NativeFuncs.nativeRequestKeyFrame(msg.arg2, nKeyFrameidx);
                        break;
                    }
                    case 1011: {//是否显示视频
                        int nChannel = bd.getInt("nChannel");
                        boolean bStart = bd.getBoolean("bStart");
                        int nSrcID = bd.getInt("nSrcID");
                        int nVidDecodeIndex = bd.getInt("nVidDecodeIndex");
                        m_ActiveMeeting7Activity.SetCNTS_VideoCast2(nChannel, bStart, nSrcID, nVidDecodeIndex);
                        break;
                    }
                    case 1012:
                        if (m_roomtype == 1 && m_ActiveMeeting7Activity.video_open_status) {
                            if ((m_StreamIDclsList != null && m_StreamIDclsList.size() > 1)) {
                                m_ActiveMeeting7Activity.imm_all_menu_video_model_layout.setVisibility(View.VISIBLE);
                            } else {
                                m_ActiveMeeting7Activity.imm_all_menu_video_model_layout.setVisibility(View.GONE);
                            }
                        }
                        if (m_Stream_Set_Dlg != null) {
                            m_Stream_Set_Dlg.SetData1();
                        }
                        m_ActiveMeeting7Activity.SetCurStreamItem();
                        break;
                    case 1013: {
                        sp = SpUtil.getSharePerference(m_ActiveMeeting7Activity);
                        SharedPreferences.Editor editor = sp.edit();
                        String ip1 = sp.getString("mcu_ip", "master.meeting.example");
                        m_strCNT_LiveUpdateUrl = m_strCNT_LiveUpdateUrl.replace("CONST_SERVER", ip1);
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
                    case 1014:
                        break;
                    case 1015: {
                        int stream_id_index = msg.arg1;
                        Log.e("ActiveMeeting", "ActiveMeetingStream  CurStreamID=" + stream_id_index);
                        Stream_Set_Dlg.m_nCurStreamID = stream_id_index;
                        if (m_Stream_Set_Dlg != null) {
                            m_Stream_Set_Dlg.SetCurStream(stream_id_index);
                        }
                        break;
                    }
                    case 1016:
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
                                    m_ActiveMeeting7Activity.audioThread.stop();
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
                                    int width=vidEncWnd2.m_textrueviewwidth;
                                    int height=vidEncWnd2.m_textrueviewheight;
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
                            mMainHandler.sendEmptyMessageDelayed(2020, 3000);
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
                    case 1017:  ///自动登陆失败
                        isLogined = false;
                        CommonUtil.showInfoDialog(m_ActiveMeeting7Activity, "网络中断！请检查网络并重新登录", R.string.imm_comm_dialog_title,
                                R.string.imm_comm_dialog_positive, null);
                        break;
                    case 1018: {
                        String please_quit = m_ActiveMeeting7Activity.getString(R.string.imm_please_quit);
                        String please_quit1 = m_ActiveMeeting7Activity.getString(R.string.imm_please_quit1);
                        m_ActiveMeeting7Activity.Setm_Please_quitDialog(please_quit, please_quit1, 5);
                        break;
                    }
                    case 1019:
                        m_ActiveMeeting7Activity.exit();
                        break;
                    case 1020:
                        Toast.makeText(m_ActiveMeeting7Activity, "拨号失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 1021:
                        Toast.makeText(m_ActiveMeeting7Activity, "拨号成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 1022:
                        m_sticCanSpeak = true;
                        is_speak_open = true;
                        m_ActiveMeeting7Activity.speakStateChanged(false);
                        m_ActiveMeeting7Activity.m_imageViewspeak.setImageResource(R.drawable.imm_btn_click_menu9);
                        m_ActiveMeeting7Activity.m_drawable = m_ActiveMeeting7Activity.m_imageViewspeak.getDrawable();
                        m_ActiveMeeting7Activity.imm_all_menu_voicetospeak_text.setText(R.string.imm_all_menu_voicetospeak_close);
                        break;
                    case 1023:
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
                                m_ActiveMeeting7Activity.m_lost_pack_1.setText("发送丢包:" + nUpLostRateSum / 5 + "%");
                                m_ActiveMeeting7Activity.m_lost_pack_2.setText("接收丢包:" + nDownLostRateSum / 5 + "%");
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
                                        vidEncWnd.AutoJustEncodeParams();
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
                    case 1024:
                        m_ActiveMeeting7Activity.speakStateChanged(true);
                        break;
                    case 1025: /////关闭发言权限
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
                    case 1027:
                        break;
                    case 1028:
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
                    case 1029://接受broadcast过来的消息，执行方法接口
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
                    case 1030:
                        if (!isLogined) {
                            return;
                        }
                        m_ActiveMeeting7Activity.refreshUI();

                        break;
                    case 1031:
                        if (m_ShowLay_EwbScr) {
                            m_ActiveMeeting7Activity.mLayoutState = 1;
                            m_ShowLay_EwbScr = false;
                        } //不全屏处理
                        m_ActiveMeeting7Activity.SetSurfaceIndex();//设置视频顺序
                        break;
                    case 1040: {// 硬解失败的视频改为软解
                        VidDecWindow vidwind = null;
                        int vid_id = (int) msg.arg1;
                        int dlg_id = msg.arg2;
                        for (int i = 1; i < m_RcvVideoMaxCount + 1; i++) {
                            int dlg_nSrcID = m_MySurfaceList.get(i).getM_nSrcID();
                            int dlg_nChannel = m_MySurfaceList.get(i).getnChannel();
                            if (dlg_nSrcID==vid_id && dlg_nChannel==dlg_id) {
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
                    case 1041:
                        if (m_CanCamera2Device) {
                            vidEncWnd2.SetEncWH();
                        } else {
                            if (vidEncWnd != null) {
                                vidEncWnd.encodeSizeSmall();
                            }
                        }
                        break;
                    case 1042:
                        if (m_isStopVideoStream) {
                            m_isStopVideoStream = false;
                            NativeFuncs.nativeStopContentStream();
                        }
                        SetMessageSurfaceIndex();
                        m_ActiveMeeting7Activity.updateUserList();
                        break;
                    case 1043:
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
                    case 1044:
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
                    case 1045:
                        surfaceEwb.updateToolView();
                        if (m_ActiveMeeting7Activity.m_DocumentServerList_Dlg != null) {
                            m_ActiveMeeting7Activity.m_DocumentServerList_Dlg.updateStatus();
                        }
                        break;
                    case 1046:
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
                    case 1047:
                        m_ActiveMeeting7Activity.OpenbAdminMode(false);
                        break;
                    case 1048:
                        m_ActiveMeeting7Activity.CloseAdminMode();
                        break;
                    case 1049://邀请发言
                        Log.d("ActiveMeeting7", "EnableSpeakFreeMode");
                        m_sticCanSpeak = true;
                        m_ActiveMeeting7Activity.m_imageViewspeak.setEnabled(true);
                        m_ActiveMeeting7Activity.updateUserList();
                        break;
                    case 1050:
                        if (!UserStatus.isAdminControl() && !UserStatus.bSpeaker)//如果自己不是经授权发言人
                        {
                            m_sticCanSpeak = false;
                            m_ActiveMeeting7Activity.SpeakClose();
                        }
                        m_ActiveMeeting7Activity.updateUserList();
                        break;
                    case 1051: {
                        Message loginMsg = AppMessage.GetMessage(Login1Activity.myHandler, 1069);
                        Login1Activity.myHandler.sendMessage(loginMsg);
                        break;
                    }
                    case 1052:
                        m_ActiveMeeting7Activity.mTvMeetingName.setText(mRoomName);//设置会议室名称
                        SpUtil.SaveRoomName();
                        break;
                    case 1053:
                    case 1055: {
                        int notifyid = msg.arg1;
                        m_ActiveMeeting7Activity.notifyVideoCast(notifyid);
                        m_ActiveMeeting7Activity.updateUserList();
                        if (msg.what==1055) {
                            m_ActiveMeeting7Activity.layoutNormal(true);
                        }
                        break;
                    }
                    case 1054: {
                        int notifyid1 = msg.arg1;
                        ActiveMeeting7Activity.m_ShowIndex0 = notifyid1;
                        m_ActiveMeeting7Activity.notifyVideoCast(notifyid1);
                        m_ActiveMeeting7Activity.updateUserList();
                        break;
                    }
                    case 1056: {//在线用户状态通知
                        int newStatus = (Integer) msg.obj;
                        int id = Integer.valueOf(msg.arg1);
                        int unMask = Integer.valueOf(msg.arg2);

                        mUserList.onSetStatus(newStatus,id,unMask);
                        m_ActiveMeeting7Activity.updateUserList();
                        break;
                    }
                    case 1057: {
                        UserList.UserOtherStatus status_mess = (UserList.UserOtherStatus) msg.obj;
                        mUserList.setUserOtherStatus(status_mess);
                        m_ActiveMeeting7Activity.SetVideoIsShowing();
                        break;
                    }
                    case 1058:
                        m_ActiveMeeting7Activity.SetHaveSpeak1();
                        break;
                    case 1059:
                    case 1064:
                        break;
                    case 1060: {//用户添加通知
                        UserList.UserInfo user = (UserList.UserInfo) msg.obj;
                        mUserList.addUser(user);
                        m_ActiveMeeting7Activity.updateUserList();
                        m_ActiveMeeting7Activity.SetVideoShow();
                        m_ActiveMeeting7Activity.SetHaveSpeak(user);
                        break;
                    }
                    case 1061: {//用户删除通知 带int参数
                        int nDeleteId = Integer.valueOf(msg.arg1);
                        mUserList.removeUserById(nDeleteId);
                        if (nDeleteId==m_speakid) {
                            m_haveSpeak = false;
                            m_ActiveMeeting7Activity.SetHaveSpeak1();
                        }
                        m_ActiveMeeting7Activity.updateUserList();
                        break;
                    }
                    case 1062://接收文件
                        m_ActiveMeeting7Activity.showRcvFileDialog();
                        break;
                    case 1063:
                        Toast.makeText(m_ActiveMeeting7Activity.getApplicationContext(), m_ActiveMeeting7Activity.getString(R.string.imm_filesavepath) + mLocalFilePath + sendFileName, Toast.LENGTH_LONG).show();
                        break;
                    case 1065:
                        if (audio != null) {
                            audio.setParams();
                        }
                        break;
                    case 1066: {
                        m_isUpnetvideolost = false;
                        ConfigEntity config = (ConfigEntity) msg.obj;
                        m_ActiveMeeting7Activity.configEntity = config;
                        audio.setParams();
                        if (m_CanCamera2Device) {
                            vidEncWnd2.setVideoParams();
                        } else {
                            vidEncWnd.setVideoParams();
                            if (m_isCanEncodeH265 && m_ActiveMeeting7Activity.m_settingDialog!= null) {
                                if (m_isUseEncodeH265!=SettingDialog.m_setisUseEncodeH265) {
                                    m_isUseEncodeH265 = SettingDialog.m_setisUseEncodeH265;
                                    if (UserStatus.bH265Camera) {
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
                            m_ActiveMeeting7Activity.m_lost_pack_1.setVisibility(View.VISIBLE);
                            m_ActiveMeeting7Activity.m_lost_pack_2.setVisibility(View.VISIBLE);
                        } else {
                            for (int i=0;i<m_RcvVideoMaxCount+1;i++) {
                                m_MySurfaceList.get(i).m_ShowVideoInfo.setVisibility(View.GONE);
                            }
                            m_ActiveMeeting7Activity.m_lost_pack_1.setVisibility(View.GONE);
                            m_ActiveMeeting7Activity.m_lost_pack_2.setVisibility(View.GONE);
                        }

                        SetMessageSurfaceIndex();
                        break;
                    }
                    case 1067: //请求视频视图
                        m_ActiveMeeting7Activity.SetVideoShow();
                        break;
                    case 1073: {
                        String jpgFileName = (String) msg.obj;
                        surfaceEwb.m_movesuofang = false;
                        surfaceEwb.ViewJpgFile(jpgFileName, true);
                        Log.i("ActiveMeeting", "AppMessageViewJpgFile tag1 filename：+" + jpgFileName);
                        break;
                    }
                    case 1074: {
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
                    case 1075:
                        break;
                    case 1076:
                        if (m_ActiveMeeting7Activity.layout_bottom.getVisibility() == View.VISIBLE) {
                            m_ActiveMeeting7Activity.layout_bottom.setVisibility(View.GONE);
                            m_ActiveMeeting7Activity.SetInfoShow();
                            SetMessageSurfaceIndex();
                        }
                        break;
                    case 1078:
                        if (m_UpLoadFile) {
                            mMainHandler.sendEmptyMessageDelayed(1078, 1000);
                            NativeFuncs.nativeCGlobal_UploadFile_GetStatus(255);
                        } else {
                            mMainHandler.removeMessages(1078);
                        }
                        break;
                    //文件上传后服务器通知--状态展示
                    case 1079: {
                        Bundle bd_doccallabck = msg.getData();
                        int status_doccallback = bd_doccallabck.getInt("status");
                        int percentage_doccallback = bd_doccallabck.getInt("percentage");
                        int ncurpage_doccallback = bd_doccallabck.getInt("ncurpage");

                        m_ActiveMeeting7Activity.updateStatus(status_doccallback, ncurpage_doccallback, percentage_doccallback, docUpoadFilePath);
                        break;
                    }
                    case 1080: {//web数据
                        int size = msg.arg1;
                        int uid = msg.arg2;
                        byte[] data = (byte[]) msg.obj;
                        NativeFuncs.nativeEWBDataToUser(data, size, uid,0);
                        break;
                    }
                    case 2000: {
                        m_ActiveMeeting7Activity.SetEWb_layout_change();
                    }
                    break;
                    case 2001: {

                        String m_strCNT_LiveUpdateUrlx = (String) msg.obj;
                        if (m_strCNT_LiveUpdateUrlx != null && !m_strCNT_LiveUpdateUrlx.equals("")) {
                            m_ActiveMeeting7Activity.JsonParser(m_strCNT_LiveUpdateUrlx);
                        }
                    }
                    break;
                    case 2002: {// 滚动文字
                        m_Show = bd.getInt("Show");
                        if (m_Show == 0) {
                            m_ActiveMeeting7Activity.paomadeng_id.setText("");
                            m_ActiveMeeting7Activity.paomadeng_id.setVisibility(View.GONE);
                            m_ActiveMeeting7Activity.SetSurfaceIndex();//设置视频顺序
                            return;
                        }
                        m_ActiveMeeting7Activity.paomadeng_id.setVisibility(View.VISIBLE);
                        int m_fontcolor = bd.getInt("FontColor");
                        int m_fontsize = bd.getInt("FontSize");
                        m_AutoClose = bd.getInt("AutoClose");
                        if (m_AutoClose == 0&& m_ActiveMeeting7Activity.timerpaomadeng_id!=null) {
                            m_ActiveMeeting7Activity.timerpaomadeng_id.cancel();
                        }
                        m_ShowTime = bd.getInt("ShowTime");
                        int m_Roll = bd.getInt("Roll");
                        m_ActiveMeeting7Activity.m_RollRate = bd.getInt("RollRate");
                        m_strText = bd.getString("strTextData");
                        m_ActiveMeeting7Activity.paomadeng_id.setText(m_strText);
                        int red = (m_fontcolor & 0x00FF0000) >> 16;
                        int green = (m_fontcolor & 0x0000FF00) >> 8;
                        int blue = (m_fontcolor & 0x000000FF);
                        m_ActiveMeeting7Activity.paomadeng_id.setTextColor(Color.rgb(red, green, blue));
                        m_ActiveMeeting7Activity.paomadeng_id.setTextSize(CommonUtil.dipTopx(m_ActiveMeeting7Activity, m_fontsize));
                        m_ActiveMeeting7Activity.SetSurfaceIndex();//设置视频顺序
                        if (m_Roll == 0) {
                            m_ActiveMeeting7Activity.paomadeng_id.SetTextLeftWidth(0);
                            m_ActiveMeeting7Activity.paomadeng_id.setTextSpeed(0);
                        } else {
                            m_ActiveMeeting7Activity.paomadeng_id.SetTextLeftWidth(m_ActiveMeeting7Activity.m_displayWidth);
                            m_ActiveMeeting7Activity.paomadeng_id.setTextSpeed(m_ActiveMeeting7Activity.m_RollRate / 3f);
                        }
                        m_ActiveMeeting7Activity.showpaomadeng();
                    }
                    break;
                    case 2003: {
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
                    case 2005:
                        if (UserStatus.bCanplayerVoice) {
                            m_ActiveMeeting7Activity.m_playclose.setVisibility(View.GONE);
                        } else {
                            m_ActiveMeeting7Activity.m_playclose.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2006:
                        m_ActiveMeeting7Activity.QuitMeeting();
                        break;
                    case 2007:
                        if (m_ActiveMeeting7Activity.m_Meeting_GridView_Dlg != null && m_ActiveMeeting7Activity.m_Meeting_GridView_Dlg.isShowing()) {
                            m_ActiveMeeting7Activity.m_Meeting_GridView_Dlg.updateUserList();
                        }
                        break;
                    case 2008: {
                        m_ActiveMeeting7Activity.SetVoiceSpeak();
                    }
                    break;
                    case 2009: {
                        String nickNamex = "";
                        if (m_ActiveMeeting7Activity.configEntity.m_nickName.equals("")) {
                            nickNamex = mUserName;
                        } else {
                            nickNamex = m_ActiveMeeting7Activity.configEntity.m_nickName;
                        }
                        Log.i("ActiveMeeting", "nativeSetOsdText m_nickName=" + nickNamex);
                        NativeFuncs.nativeSetOsdText(nickNamex);
                        m_ActiveMeeting7Activity.SetSurfaceIndex();//设置视频顺序
                    }
                    break;
                    case 2010:
                        NativeFuncs.nativeSelectCombineStream(Stream_Set_Dlg.m_nCurStreamID);
                        break;
                    case 2012: {
                        sp = m_ActiveMeeting7Activity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        if (strRoomID != null && !"".equals(strRoomID)) {
                            editor.putString("join_et_roomId1", ""+strRoomID);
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
                    case 2013:
                        break;
                    case 2015: {
                        UserStatusCls userStatusCls1 = (UserStatusCls) msg.obj;
                        int a = msg.arg1;
                        int idc = userStatusCls1.userID;
                        int nchannelc= userStatusCls1.nchannel;
                        NativeFuncs.nativeControlRcvVideoStream(a, idc, nchannelc);
                        SetMessageSurfaceIndex();
                    }
                    break;
                    case 2016:
                        try {
                            if (m_ActiveMeeting7Activity.am.isSpeakerphoneOn() && !m_ActiveMeeting7Activity.GetBluetooth()) {
                                m_ActiveMeeting7Activity.am.setMode(AudioManager.MODE_IN_COMMUNICATION);
                                m_ActiveMeeting7Activity.am.setSpeakerphoneOn(true);
                            } else {
                                if (m_ActiveMeeting7Activity.headsetPlugReceiver.m_speakphoneon && !m_ActiveMeeting7Activity.GetBluetooth()) {
                                    m_ActiveMeeting7Activity.am.setMode(AudioManager.MODE_IN_COMMUNICATION);
                                    m_ActiveMeeting7Activity.am.setSpeakerphoneOn(true);
                                }
                            }
                        } catch (Exception ex) {
                        }
                        break;
                    case 2019:
                        try {
                            if (android.os.Build.VERSION.SDK_INT < 28) {
                                Log.i("FloatActivity", "FloatActivity 1111");
                                Context context = (Context) msg.obj;
                                if (context != null && isBackground(context) && !MyWindowManager.isWindowShowing()) {
                                    m_ActiveMeeting7Activity.SetPopWindow();
                                }
                            }
                        } catch (Exception ex) {
                        }
                        break;
                    case 2020:
                        m_isCanAutoOpenUserVideo = true;
                        m_ActiveMeeting7Activity.SetVideoShow();
                        break;
                    case 2021:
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

    TextView imm_all_menu_voicetospeak_text;

    /**
     * 流ID
     */
    public static class StreamIDCls {
        public int m_StreamID = 0; //流id
        public int m_StreamWidth = 0; //流宽度
        public int m_StreamHeight = 0; //流高度
        public int m_StreamnBandwidth = 0; //流码率

        public String m_h265 = "H.264 ";
        public boolean m_ish265 = false;

    }

    /**
     * videoCLS 源宽度高度
     */
    public class videoData {
        public int nIndex = 0; ///窗口标识
        public int  nWidth = 0; //视频源的宽度
        public int  nHeight = 0;//视频源的高度
        public int nGetDataLength = 0;//接收到视频包长度
        public int m_frame_rate = 0; //视频源当前帧率
    }

    /**
     * Bitmap Data 画笔数据类
     */
    public class PixelVideoCls {
        byte[] PixelVideo;
        ByteBuffer bmpBufferVideo;
    }

    public class JsonBody {
        String devname = "";
        List<Video> arr_video;
        int echo_suppression;//回声抑制
    }


    public class Video
    {
        /* channel: 通道号, 数字
         * name: 通道名, 字符串
         * width: 宽, 数字
         * height: 高, 数字
         * bandwith: 码率, 数字
         * */
        int channel;
        String name;
        int width;
        int height;
        int bandwidth;
        List<ViewSize> arr_size;
    }

    public class ViewSize
    {
        int width;
        int height;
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


    public static class VoteDataValue{
        public String VoteDataContent; //选项内容
        public boolean isSelect=false;
    }

    public static class VoteData
    {
        public int start=0;
        public int id=0;
        public String caption="";
        public int multiple=0;
        public int allow_anonymous=0;
        public ArrayList<VoteDataValue> mArrayVoteData=null;
    }

    private static class MyThread1 implements Runnable {
        @Override
        public void run() {
            audio = new AudioRecPlay(m_ActiveMeeting7Activity);
        }
    }

}
