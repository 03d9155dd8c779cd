package com.gallelor.android.ActiveMeeting7;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.com.lanrator.utils.AppMessage;
import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.view.AutoFitTextureView;
import cn.com.lanrator.vo.NVRDBCALLUserInfo;

import com.iactivetv.android.Natives.NativeFuncs;
import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.gallelor.android.dialog.DocumentServerList_Dlg;
import com.gallelor.android.dialog.NVRDeparmentDialog;
import com.gallelor.android.dialog.NVRDialog;
import com.gallelor.android.domain.ConfigEntity;
import com.gallelor.android.domain.UpdataInfo;
import com.gallelor.android.util.LayoutParamSet;
import com.gallelor.android.util.MySurfaceCLS;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class ActiveMeeting7Activity extends BaseActivity1 implements
		View.OnTouchListener, View.OnClickListener,
		CameraDialog.CameraDialogParent {

	public static ActiveMeeting7Activity m_ActiveMeeting7Activity = null;

	public static UserStatus mUserStatus = null;

	public static UserList mUserList = null;

	protected static String mUserName = null;

	// 布局相关定义
	public LayoutParamSet mParamSet = null;

	public static ArrayList<MySurfaceCLS> m_MySurfaceList = null;

	// 白板是否显示
	public static boolean m_ShowLay_EwbScr = false;
	
	Meeting_GridView_Dlg m_Meeting_GridView_Dlg;

	public static int m_roomtype = 0;

	// 是否usb摄像头
	public static boolean m_isUsbCamera = false;
	
	 //是否可以使用相机2
    public static boolean m_CanCamera2Device = false;

	// 使用硬件h265
	public static boolean m_isUseEncodeH265 = false;
	
	private static Boolean mbExpand = false;

	public int mLayoutState;

	// 麦克开关
	public static boolean is_speak_open = false;

	public static String mRoomName = null;

	private TextView mTvMeetingName;

	private LinearLayout lay_chatText;

	private Boolean mbNoting;

	private LinearLayout lay_EwbScr;

	SettingDialog m_settingDialog;

	public static MainHandler mHandler = null;

	public NVRDialog m_NvrDialog;

	public NVRDeparmentDialog m_NvrDepartmentDialog;
	UpdataInfo info;
	public ConfigEntity configEntity;

	public DocumentServerList_Dlg m_DocumentServerList_Dlg;

	int userType;

	public AutoFitTextureView mTextureView;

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
		} else if (id == R.id.imm_button_setting || id == 1260) {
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
		} else if (id == 1201) {
			mLayoutState = 0;
			refreshUI();
		} else if (id == R.id.imm_checkVideo) {
			showToolbar(false);
			Message message = AppMessage.GetMessage(mHandler, 1064);
			mHandler.sendMessage(message);
		} else if (id == R.id.imm_checkSpeak) {
		} else if (id == R.id.imm_checkUserList || id == R.id.imm_checkHand) {
			showToolbar(false);
		} else if (id == R.id.imm_all_menu_hangup) {
			exit();
		} else if (id == 1262) {
			// 横竖屏切换
			if (getRequestedOrientation() == 0) {
				setRequestedOrientation(1);
			} else if (getRequestedOrientation() == 1) {
				setRequestedOrientation(0);
			}
		} else if (id == 1021) {
			// Buttons 1021 to 1023 map to surfaces 1 to 3, so m_MySurfaceList must hold at least
			// that many entries.
			NativeFuncs.nativeOpenCloseVideo(m_MySurfaceList.get(1).getM_nSrcID(),
					m_MySurfaceList.get(1).getnChannel());
		} else if (id == 1022) {
			NativeFuncs.nativeOpenCloseVideo(m_MySurfaceList.get(2).getM_nSrcID(),
					m_MySurfaceList.get(2).getnChannel());
		} else if (id == 1023) {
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
			// code 13.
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
					this.startActivityForResult(intent, 13);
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
		this.startActivityForResult(intent, 14);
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
			lp.width = (int) ((getWindowManager().getDefaultDisplay().getWidth()) * 0.45);// 设置宽度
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
		if (requestCode == 10) {
			if (resultCode == Activity.RESULT_OK) {
				mRoomName = data.getStringExtra("roomName");
				if (mTvMeetingName != null) {
					mTvMeetingName.setText(mRoomName);
				}
				SpUtil.SaveRoomName();
			} else if (resultCode == 21) {
				
			} else if (resultCode == Activity.RESULT_CANCELED) {
				exit();
			}
		} else if (requestCode == 12) {
		} else if ((resultCode == Activity.RESULT_OK)
				&& (requestCode == 11)) {
		} else if (15 == requestCode) {
			// The result intent is forwarded to the handler as message 1005.
			Message message = AppMessage.GetMessage(mHandler, 1005);
			message.obj = data;
			mHandler.sendMessage(message);
		}
		else if(requestCode == 40)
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
	public static int m_osd_pos = -1;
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

	static AudioRecPlay audio;
	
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
			int nPosMargin_right = lp.rightMargin;
			int nPosMargin_bottom = lp.bottomMargin;
			int nPosMargin_left = lp.leftMargin;
			int nPosMargin_top = lp.topMargin;
			int nSizeMargin_width = lp.width;
			int nSizeMargin_height = lp.height;
			int Gravity = lp.gravity;

			// With camera2 the local preview is mTextureView; otherwise it is surface 0. No local
			// overlay is drawn while a USB camera is in use.
			if (m_CanCamera2Device) {
				if (view == mTextureView) {
					if (m_isUsbCamera == false) {
						SetBitmapMyVideo(mUserName, nPosMargin_left,
								nPosMargin_top, nPosMargin_bottom,
								nSizeMargin_width, nSizeMargin_height, true, 0,
								Gravity);
					}
				}
			} else {
				if (view == m_MySurfaceList.get(0).m_mySurface) {
					if (m_isUsbCamera == false) {
						SetBitmapMyVideo(mUserName, nPosMargin_left,
								nPosMargin_top, nPosMargin_bottom,
								nSizeMargin_width, nSizeMargin_height, true, 0,
								Gravity);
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
							int nChannel = m_MySurfaceList.get(ii)
									.getnChannel();
							int m_nSrcID = m_MySurfaceList.get(ii)
									.getM_nSrcID();
							if (mUserList.m_usermap != null) {
								UserList.UserInfo user = mUserList.m_usermap
										.get(m_nSrcID);

								if (user != null && user.userID == m_nSrcID) {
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
											Gravity);
									return;
								}
								return;
							}
						} else {
							SetBitmapMyVideo("", 0, 0, 0, 0, 0, true, ii,
									Gravity);
						}
						return;
					}
				}
			}
		}
	}

}
