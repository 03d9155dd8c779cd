package com.gallelor.android.ActiveMeeting7;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.usb.UsbDevice;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.com.lanrator.utils.CustomPhoneStateListener;
import cn.com.lanrator.view.AutoFitTextureView;

import com.iactivetv.android.Natives.NativeFuncs;
import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.UVCCamera;
import com.serenegiant.video.Encoder;
import com.serenegiant.video.SurfaceEncoder;
import com.gallelor.android.dialog.NVRDeparmentDialog;
import com.gallelor.android.dialog.NVRDialog;
import com.gallelor.android.ewb.SurfaceEwb;

public class ActiveMeeting7Activity extends BaseActivity1
        implements View.OnTouchListener, View.OnClickListener, CameraDialog.CameraDialogParent {
    public static MainHandler mHandler;
    public static ActiveMeeting7Activity m_ActiveMeeting7Activity;
    public static VidEncWindow vidEncWnd = null;
    public static VidEncWindow2 vidEncWnd2 = null;
    public static SurfaceEwb surfaceEwb = null;
    public static UserStatus mUserStatus = null;
    public static boolean m_ShowMyVideoCloseBtn = true;
    public static boolean m_isUsbCamera = false;
    public static boolean m_HaveUsbCamera = false;
    public static boolean m_CanCamera2Device = false;
    /**
     * Static, so the chat expand state is shared by all instances of this activity.
     */
    private static Boolean mbExpand = false;
    private Encoder mEncoder;
    private Surface mPreviewSurface;
    private UVCCamera mUVCCamera;
    public FrameLayout mFrameTop = null;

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

    public String imageFilePath = null;
    public boolean m_isFirstLogin = true;

    public ImageView m_playclose = null;
    public boolean m_isOnTouchOpenMainVideo = false;

    int userType = 0;

    int m_displayWidth = 0;
    int m_displayHeight = 0;

    private final Object mSync = new Object();
    private USBMonitor mUSBMonitor = null;
    private int mCaptureState = 0;
    long m_encoder = 0L;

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
            mCaptureState = 2;
        }

        @Override
        public void onRelease(Encoder encoder) {
            synchronized (mSync) {
                if (mUVCCamera != null) {
                    mUVCCamera.stopCapture();
                }
            }
            mCaptureState = 0;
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
                    mCaptureState = 0;
                    m_isUsbCamera = false;
                    // fall back to the built-in camera
                    if (m_CanCamera2Device) {
                        vidEncWnd2.closeCamera();
                        vidEncWnd2.openCamera(vidEncWnd2.m_textrueviewwidth, vidEncWnd2.m_textrueviewheight);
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

    public AutoFitTextureView mTextureView = null;

    CustomPhoneStateListener m_customPhoneStateListener = null;
    Thread audioThread = null;


    public int m_sticImageBorder = 0;

    private LinearLayout mLayToolbar = null;



    public NVRDialog m_NvrDialog = null;

    public NVRDeparmentDialog m_NvrDepartmentDialog = null;

    RelativeLayout laySnapshot = null;
    ImageView imageSnapshot = null;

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
                float widthscale = height / (float) options.outHeight;
                float heightscale = width / (float) options.outWidth;
                // The smaller ratio fits the whole image inside the background. For a 1280x720
                // background and a 2560x1920 image, 720/1920 = 0.375 and 1280/2560 = 0.5, so 0.375
                // gives 960x720.
                float scale = widthscale < heightscale ? widthscale : heightscale;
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



    public boolean isDown = false;
    public int mCounter = 0;
    private boolean bViewFloating = false;
    public boolean bFloating = false;
    public View viewPress = null;
    public int m_x = 0;
    public int m_y = 0;
    public int m_w = 0;
    public int m_h = 0;
    public int m_bianjieIndex = 16;
    boolean m_isShowSpeak = false;
    private long firClick = 0;
    private long secClick = 0;
    private long distanceTime = 0;
    /**
     * Milliseconds allowed between two taps for them to count as a double click.
     */
    private final int DOUBLE_CLICK_TIME = 500;    // 两次点击不超过某个时间


    private int pressViewId = 0;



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





    private EditText editFile = null;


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


    private TextView admin_textview = null;


    public final int ID_BUTTON_SEETING_MENU = 1260;
    public final int ID_BUTTON_QUIT_MENU = 1261;

    public final int ID_BUTTON_ADMIN_MODE = 1263;

    public final int ID_BUTTON_ORIENTATION = 1262;

    public final int ID_BUTTON_NORMAL = 1201;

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


    private SurfaceView screenView = null;

    private int m_index = -1;
    private int m_indexup = -1;


    private LinearLayout lay_EwbScr = null;
    private LinearLayout lay_DefaultScr = null;


    private LinearLayout lay_chatText = null;
    private WebView web_chat = null;
    private TextView m_lost_pack_1 = null;
    private TextView m_lost_pack_2 = null;
    private EditText mChatInput = null;

    private Button mBtnSendText = null;
    private Button mBtncloseText = null;


    private LinearLayout lay_Notepad = null;
    private Button mBtnLoad = null;
    private Button mBtnSave = null;
    private Button mBtnClose = null;

    int m_method = -1;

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

        // Frames are forwarded only when an encoder exists and capture state is 2.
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
                if ((mEncoder != null) && (mCaptureState == 2)) {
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
                            // The delays make message 1044 arrive before 1043.
                            mHandler.sendEmptyMessageDelayed(1044, 1000);
                            mHandler.sendEmptyMessageDelayed(1043, 2000);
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
                mCaptureState = 0;
                m_isUsbCamera = false;
                // The built-in camera is restored only when no USB device remains attached.
                if (getUSBMonitor().mDeviceCounts == 0) {
                    // no USB camera left: return to the built-in camera
                    if (m_CanCamera2Device) {
                        vidEncWnd2.closeCamera();
                        vidEncWnd2.openCamera(vidEncWnd2.m_textrueviewwidth, vidEncWnd2.m_textrueviewheight);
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
        m_voluevoice = 0;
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

}
