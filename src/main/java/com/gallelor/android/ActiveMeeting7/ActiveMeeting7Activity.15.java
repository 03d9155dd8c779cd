package com.gallelor.android.ActiveMeeting7;

import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;
import cn.com.lanrator.utils.AppMessage;
import cn.com.lanrator.utils.BluetoothStateBroadcastReceiver;
import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.vo.UserStatusCls;

import com.iactivetv.android.Natives.NativeFuncs;
import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.UVCCamera;
import com.serenegiant.video.Encoder;
import com.gallelor.android.dialog.NewMeetingDialog;
import com.gallelor.android.dialog.Stream_Set_Dlg;
import com.gallelor.android.domain.UpdataInfo;
import com.gallelor.android.util.MySurfaceCLS;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ActiveMeeting7Activity extends BaseActivity1
		implements View.OnTouchListener, View.OnClickListener, CameraDialog.CameraDialogParent {
	private static String sendFileName;
	private static int sendFileSize;
	private static int sendFileSrcID;
	private static int fileType;
	public static VidEncWindow vidEncWnd = null;
	public static VidEncWindow2 vidEncWnd2 = null;
	public static boolean isHisenseZ1 = false;
	public static UserStatus mUserStatus = null;
	public static UserList mUserList = null;
	public static MainHandler mHandler;
	static MainHandler mMainHandler;
	public static ArrayList<StreamIDCls> m_StreamIDclsList;
	public static UserStatusCls m_userStatusCls = null;
	Timer timerpaomadeng_id = null;
	public static boolean m_ShowLay_EwbScr_change = false;
	public static int m_roomtype = 0;
	public boolean nchannelvideo_open_status;
	public static boolean m_isUsbCamera = false;

	public static boolean m_CanCamera2Device = false;
	static int m_AutoClose = -1;
	static int m_ShowTime = 0;
	public static boolean m_haveSpeak = false;
	public static int m_speakid = -1;
	public static boolean m_floatwindowsmallshow = false;

	LayoutInflater inflater = null;

	public int mLayoutState;
	public static ArrayList<MySurfaceCLS> m_MySurfaceList;

	public static ActiveMeeting7Activity m_ActiveMeeting7Activity;
	public ImageView m_imageViewfenping;

	public boolean video_open_status;
	public ImageView imm_all_menu_video_controll;
	public ImageView imm_all_menu_channel_controll;
	TextView imm_all_menu_video_controll_text;
	TextView imm_all_menu_channel_controll_text;
	public LinearLayout imm_all_menu_camara_change_layout;
	public LinearLayout imm_all_menu_fenping_layout;
	public LinearLayout imm_all_menu_video_model_layout;
	public LinearLayout imm_all_menu_channel_controll_layout;
	public CheckBox check_video_bottom;

	UpdataInfo info;

	private Notification mNotification;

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
	 * Any earlier timer is cancelled first, so at most one message 2003 stays pending. The timer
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
				Message message = AppMessage.GetMessage(mMainHandler, 2003);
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

	String m_Downfilename;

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
					mLayoutState = 1;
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
		if (mLayoutState != 1) {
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
			// Message 2019 is posted only below API 28, half a second after the pause, and carries
			// this activity.
			if (Build.VERSION.SDK_INT < 28) {
				Message message = new Message();
				message.what = 2019;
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
				mHandler.sendEmptyMessageDelayed(2016, 1000);
				mHandler.sendEmptyMessageDelayed(2021, 500);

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

	private HeadsetPlugReceiver headsetPlugReceiver;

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
	public boolean GetPohoneOpen() {
		if (headsetPlugReceiver != null) {
			return headsetPlugReceiver.m_speakphoneon;
		}
		return true;
	}

	private BluetoothStateBroadcastReceiver mReceiver;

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
	 * The state toggles only when m_userStatusCls is set; message 2015 carries arg1 1 to open and
	 * 0 to close.
	 */
	private void OpenOrCloseDshare() {
		if (nchannelvideo_open_status) {
			if (m_userStatusCls != null && m_userStatusCls.bset == true) {
				nchannelvideo_open_status = false;

				Message message = new Message();
				message.what = 2015;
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
				message.what = 2015;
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
				message.what = 2015;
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

			mCaptureState = 0;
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
									SetSetnativeOpenCloseVideo(m_MySurfaceList.get(nLoop).getM_nSrcID(),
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
								SetSetnativeOpenCloseVideo(m_MySurfaceList.get(nLoop).m_nSrcID,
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
						mHandler.sendEmptyMessage(2010);
						return;
					}
				}
			}
		} catch (Exception e) {
		}
	}

	private static String strRoomID = "";
	private static String strSrvIP = "";
	public static String strfrom = "";

	NewMeetingDialog m_newMeetingDialog;

	/**
	 * The room, server and source are kept in static fields. Any dialog already showing is
	 * dismissed before the new one is shown.
	 */
	public void InputNewMeeting(String strRoomID2, String strSrvIP2, String from) {
		strRoomID = strRoomID2;
		strSrvIP = strSrvIP2;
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
	 * This is static so it can post from any thread; message 1007 carries the length, the source
	 * ID and the data.
	 */
	public static void SetnativeShowBitmap(byte[] data, int nLen, int nSrcID) {
		Message message = AppMessage.GetMessage(mHandler, 1007, nLen, nSrcID);
		message.obj = data;
		mHandler.sendMessage(message);
	}


	/**
	 * A source ID of 0 is posted as message 1006 without a source; any other ID is posted as 1080
	 * with the ID.
	 */
	public static void SetnativeEWBData(byte[] data, int nLen, int nSrcID) {
		if (nSrcID == 0) {
			Message message = AppMessage.GetMessage(mHandler, 1006, nLen);
			message.obj = data;
			mHandler.sendMessage(message);
		} else {
			Message message = AppMessage.GetMessage(mHandler, 1080, nLen, nSrcID);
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

	private AudioManager am;

	private final Object mSync;
	private UVCCamera mUVCCamera;
	private USBMonitor mUSBMonitor;
	private int mCaptureState = 0;
	private Encoder mEncoder;
	long m_encoder;

	public HandlerThread mBackgroundThread;
	public Handler mBackgroundHandler;

	/**
	 * The handler is bound to the new thread's looper, so work posted to it runs off the UI
	 * thread.
	 */
	private void startBackgroundThread() {
		mBackgroundThread = new HandlerThread("CameraBackground");
		mBackgroundThread.start();
		mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
	}

}
