package com.gallelor.android.ActiveMeeting7;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.com.lanrator.parser.NVRDbcallGetUserListParser;
import cn.com.lanrator.utils.HttpUtil;
import cn.com.lanrator.vo.NVRDBCALLUserInfo;
import cn.com.lanrator.vo.ParseVideoutil;
import cn.com.lanrator.vo.Request;
import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.gallelor.android.FloatWindowDemo.FloatWindowService;
import com.gallelor.android.dialog.NVRDeparmentDialog;
import com.gallelor.android.dialog.NVRDialog;
import com.gallelor.android.domain.UpdataInfo;
import com.gallelor.android.util.MySurfaceCLS;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import org.json.JSONException;
import org.json.JSONObject;

public class ActiveMeeting7Activity extends BaseActivity1 implements View.OnTouchListener,
View.OnClickListener,CameraDialog.CameraDialogParent {
	
	//所有成员变量声明

	public static ActiveMeeting7Activity m_ActiveMeeting7Activity = null;
	
	public static String m_roomid = "";//会议ID
	
	public NVRDialog m_NvrDialog = null;//NVR弹出窗口对象
	public NVRDeparmentDialog m_NvrDepartmentDialog = null;//NVR部门窗口
	public static Boolean mFlagAboveGingerbread2 = false;
	
	public HandlerThread mBackgroundThread;
	public Handler mBackgroundHandler;
	public static String m_strDBCALLAddress = "";
	public static boolean m_floatwindowsmallshow = false;//是否启动悬浮窗口
	public static ArrayList<MySurfaceCLS>  m_MySurfaceList;	
	public static ArrayList<NVRDBCALLUserInfo> m_NVRDBCALLUserInfoList = null;
	UpdataInfo info;
	
	//所有的成员函数定义
	
	@SuppressLint("NewApi")
	private void stopBackgroundThread() {
		if(mBackgroundThread != null){
			try{
				mBackgroundThread.quitSafely();
				mBackgroundThread.join();
				mBackgroundThread = null;
				mBackgroundHandler = null;
			}catch(InterruptedException e){e.printStackTrace();}
		}
	} 
	
	public void SetPopWindow()
	{
		// The flag is set even when permission is missing and only the settings screen opens. On
		// API 23+ the float service starts only once overlay permission is already granted.
		m_floatwindowsmallshow = true;
		if (Build.VERSION.SDK_INT >= 23) {
			if (!Settings.canDrawOverlays(ActiveMeeting7Activity.this)) {
				Toast.makeText(ActiveMeeting7Activity.this, "需要取得权限以使用悬浮窗", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
				startActivityForResult(intent, 0);
			}else {
				startService(new Intent(ActiveMeeting7Activity.this, FloatWindowService.class));
			}
		}else{
			startService(new Intent(ActiveMeeting7Activity.this, FloatWindowService.class));
		}
	}

	//判断程序是否在后台运行，是在最小化运行状态下
	public static boolean isBackground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					return true;
				}else{
					return false;
				}
			}
		}
		return false;
	}
	
	public void SetNineScreens()
	{
	}
	
	public void SetFixScreens(final int display)
	{
	}
	
	//通知刷新NVR列表
	public void notifyNVRDialogViewList() {
		// Nothing is refreshed while the list is empty or the dialog is hidden.
		if(m_NVRDBCALLUserInfoList ==null || m_NVRDBCALLUserInfoList.size()<=0)
			return;
		if(m_NvrDialog ==null || m_NvrDialog.isShowing() ==false)
			return;
		m_NvrDialog.notifyViewChannelList();
	}
	
	public void SetNVRDialogViewNodeData(NVRDBCALLUserInfo nvrdbcalluserinfo)
	{
		// A node with no view entries never replaces the dialog's channel list.
		if(nvrdbcalluserinfo ==null || nvrdbcalluserinfo.arr_viewlist.size() <=0 )
			return;
		if(m_NVRDBCALLUserInfoList ==null || m_NvrDialog ==null || m_NvrDialog.isShowing() ==false)
			return;
		m_NvrDialog.setNVRViewChannelList(nvrdbcalluserinfo);
	}
	
	public void SetNVRDepartmentDialogData(NVRDBCALLUserInfo.Department_node department_node,ArrayList<NVRDBCALLUserInfo.Department_node> m_Datamodel)
	{
		if(m_Datamodel ==null || m_NvrDepartmentDialog ==null || m_NvrDepartmentDialog.isShowing() ==false)
			return;
		m_NvrDepartmentDialog.setDeptListData(department_node,m_Datamodel);
	}
	
	//更新NVR用户状态，在线/离线
	public void SetNVRDBCALLUserInfo(int nvr_uid,int m_online)
	{
		if(m_NVRDBCALLUserInfoList ==null)
			return;
		// Only the first entry with a matching nvr_uid is updated.
		for(int ii=0;ii<m_NVRDBCALLUserInfoList.size();ii++)
		{
			if(m_NVRDBCALLUserInfoList.get(ii).nvr_uid == nvr_uid)
			{
				m_NVRDBCALLUserInfoList.get(ii).m_online = m_online;
				break;
			}
		}
		// The dialog is refreshed even when no uid matched or the dialog is not showing.
		if(m_NvrDialog != null) 
			m_NvrDialog.SetNVRDBCALLUserInfonotifyDataSetChanged(m_NVRDBCALLUserInfoList);
	}
	
	public void SetNVRDBCALLUserInfoIsMeeting()
	{
		if(m_NVRDBCALLUserInfoList ==null)
			return;
		
		if(m_NvrDialog != null) 
			m_NvrDialog.SetNVRDBCALLUserInfonotifyDataSetChanged(m_NVRDBCALLUserInfoList);
	}
	
	public void SetNVRDBCALLUSERInfoStatus()
	{
		if(m_NVRDBCALLUserInfoList ==null)
			return;
		if(m_NvrDialog != null) 
			m_NvrDialog.SetNVRDBCALLUserInfonotifyDataSetChanged(m_NVRDBCALLUserInfoList);
	}
	
	//解析视频数据并交给解码窗口
	static class DecoderVideoParse extends AsyncTask<ParseVideoutil, Void, String> {
		@Override
		protected String doInBackground(ParseVideoutil... params) {
			try{
				ParseVideoutil parseVideoutil = params[0];
				MySurfaceCLS meetingview = m_MySurfaceList.get(parseVideoutil.videoindex);
				// Frames go to the decode window unless the flag is set and a GL renderer exists.
				// Any exception, such as a videoindex outside m_MySurfaceList, silently drops the
				// frame.
				if (!mFlagAboveGingerbread2 || meetingview.m_GLRenderer == null) {
					if(meetingview.m_VidDecWindow !=null)
					meetingview.m_VidDecWindow.onRcvH264Data(
							parseVideoutil.dwSrcID,
							parseVideoutil.nChannel, 
							parseVideoutil.nIndex,
							parseVideoutil.nTimeInterval,	
							parseVideoutil.nWidth,
							parseVideoutil.nHeight,
							parseVideoutil.lpData, 
							parseVideoutil.nOffset, 
							parseVideoutil.nLen);
				} else {
					meetingview.m_GLRenderer.onRcvH264Data(
							parseVideoutil.dwSrcID,
							parseVideoutil.nChannel, 
							parseVideoutil.nIndex,
							parseVideoutil.nTimeInterval,	
							parseVideoutil.nWidth,
							parseVideoutil.nHeight,
							parseVideoutil.lpData, 
							parseVideoutil.nOffset, 
							parseVideoutil.nLen);
				}
			}catch(Exception e){}
			return "";
		}
	}
	
	/**
	 * 初始化NVR数据 
	 */
	static class GetNVRInfoTask extends AsyncTask<Void, Void, ArrayList<NVRDBCALLUserInfo>> {
		@Override
		protected void onPostExecute(ArrayList<NVRDBCALLUserInfo> result) {
			super.onPostExecute(result);
		}
		@Override
		protected ArrayList<NVRDBCALLUserInfo> doInBackground(Void... params) {
			// The list is set to an empty one before the request, so a second run while this one
			// is in progress returns null instead of fetching again. The HTTP result then replaces
			// it.
			if (m_NVRDBCALLUserInfoList == null) {
				m_NVRDBCALLUserInfoList = new ArrayList<NVRDBCALLUserInfo>();
				
				Request request = new Request();
				request.context = m_ActiveMeeting7Activity;
				request.mStrRequestUrl = m_strDBCALLAddress;
				request.jsonParser = new NVRDbcallGetUserListParser();
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("method", 14015);
					// m_roomid must be a numeric string. Otherwise parseInt throws
					// NumberFormatException, which the JSONException catch does not handle.
					jsonObject.put("roomID", Integer.parseInt(ActiveMeeting7Activity.m_roomid));
					jsonObject.put("uid", UserStatus.mMyUserID);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("ActiveMeeting","ActiveMeeting DBCALLaddress=" +m_strDBCALLAddress+ " m_roomid="+ m_roomid +" mMyUserID="+UserStatus.mMyUserID);
				TreeMap<String, String> requestDataMap = new TreeMap<String, String>();
					requestDataMap.put("data", jsonObject.toString());
				request.requestDataMap = requestDataMap;
				m_NVRDBCALLUserInfoList = (ArrayList<NVRDBCALLUserInfo>)HttpUtil.onGetData(request,"utf-8");
				return m_NVRDBCALLUserInfoList;
			}else{
				return null;
			}
		}
	}
	
	//PTT录音音量显示
	public void RecorderTimerVolume(int value)
	{
	}
	private void PlayTimerVolume(int value)
	{
	}
	
	public static class MainHandler extends Handler
	{
		WeakReference<Activity> mActivityReference;
		public MainHandler(Looper mainlooper){
			super(mainlooper);
		}
		/**
		 * This uses Handler's no-argument constructor, so it binds to the looper of the thread
		 * that creates it. The weak reference keeps the handler from holding the activity alive.
		 */
		public MainHandler(Activity activity){
			mActivityReference= new WeakReference<Activity>(activity);
		}
	}
	
	//-----------网络状态显示  Start------------------//
	public void showReturnNormal(){} //显示网络状态正常
	private void showNotification(){}
	private void floatingView(View view){}
	private void floatNomalButton(){}
	public boolean isDshare(int requestCode)
	{
		// Only request codes 100, 110 and 95 are treated as desktop share.
		switch(requestCode){
		case 100:
		case 110:
		case 95:
			return true;
		}
		return false;
	}
	//---------------全屏显示摄像头和屏幕共享切换------------//
	public void layoutViewFullScreen(View view){
	}
	@Override
	public void onDialogResult(boolean canceled) {
		
	}
}
