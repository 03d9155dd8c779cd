package com.gallelor.android.ActiveMeeting7;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.com.lanrator.utils.AppMessage;
import cn.com.lanrator.utils.CustomPhoneStateListener;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.view.AutoFitTextureView;

import com.iactivetv.android.Natives.NativeFuncs;
import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.gallelor.android.dialog.DocumentServerList_Dlg;
import com.gallelor.android.util.LayoutParamSet;
import com.gallelor.android.util.MySurfaceCLS;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
@SuppressWarnings("unused")
public class ActiveMeeting7Activity extends BaseActivity1 implements View.OnTouchListener,View.OnClickListener,CameraDialog.CameraDialogParent {
	public static String m_roomid = "";
	public LayoutParamSet mParamSet = null;
    public static MainHandler mHandler;
    public ImageView  m_imageView1;
	public ImageView  m_imageView2;
	public ImageView  m_imageView3;
	public static Boolean mFlagAboveGingerbread = false;	
	public static Boolean mFlagAboveGingerbread2 = false;
	static AudioRecPlay audio;
	private static String sendFileName;
	static VidDecWindow1 screenDecWnd = null;
	static byte[] mPixelScreen;
    static ByteBuffer bmpBufferScreen;
	public static ArrayList<MySurfaceCLS> m_MySurfaceList;
	public static ArrayList<PixelVideoCls> mPixelVideoList;
	public static boolean m_UpLoadFile = false;
	public static boolean m_NeedShare = true;
	public static int m_RcvVideoMaxCount = 3;
	public static String m_strCNT_LiveUpdateUrl = "";
	public static JSONObject docUploadJson = null;
	private static String versionName;
	private static String docUpoadFilePath = "";
	public static boolean m_CanCamera2Device = false;
	public static boolean m_isExit = true;
    public static int CNTS_EWBPage = 8;
    public static int CNTS_EWBFileDown = 9;
	public static int CNTS_CNT_UploadCallback	= 160;
	public AutoFitTextureView mTextureView;
	public static SharedPreferences sp;
	private LinearLayout lay_EwbScr,lay_DefaultScr;
	public boolean nchannelvideo_open_status;
	View toastRoot;

    /**
     * Shrinks every surface to the minimized position, then closes all received video except
     * channels 100, 110 and 95.
     */
    public void layoutVideoCliseScreen() {
		for (int i = 0; i < m_MySurfaceList.size();i++) {
			if(m_CanCamera2Device && i == 0){
				updateViewPosition(mTextureView, mParamSet.fpm_minEncVideo());
			}
			else
				updateViewPosition(m_MySurfaceList.get(i).m_mySurface, mParamSet.fpm_minEncVideo());
			updateViewPosition(m_MySurfaceList.get(i).m_ShowVideoInfo, mParamSet.fpm_minEncVideo());
			// -1 resets the slot's recorded surface position so it no longer matches any placed
			// rect.
			m_MySurfaceList.get(i).setM_mySurfaceRect(-1);
		}
		for(int i=1;i<m_MySurfaceList.size();i++)
		{
			if(m_MySurfaceList.get(i).isOpen())
			{
				// Channels 100, 110 and 95 stay open. Every other open received stream is closed
				// natively and flagged m_allClose.
				if(m_MySurfaceList.get(i).m_nChannel != 100 && m_MySurfaceList.get(i).m_nChannel != 110 &&
						m_MySurfaceList.get(i).m_nChannel != 95)
				{
					NativeFuncs.nativeOpenCloseVideo(m_MySurfaceList.get(i).m_nSrcID, m_MySurfaceList.get(i).m_nChannel);
					m_MySurfaceList.get(i).setOpen(false);
					m_MySurfaceList.get(i).m_allClose = true;
				}
			}
		}
		m_imageView1.setVisibility(View.GONE);
		m_imageView2.setVisibility(View.GONE);
		m_imageView3.setVisibility(View.GONE);

		updateViewPosition(lay_EwbScr, mParamSet.fpm_minEncVideo());
		updateViewPosition(lay_DefaultScr, mParamSet.fpm_minEncVideo());
		boolean open_channel_100_110_95 = false;
		if(nchannelvideo_open_status) {//有screen的视频不覆盖
			// Only the first open stream on one of those channels is enlarged. If none is open,
			// the default screen takes the whiteboard position instead.
			for (int i = 1; i < m_MySurfaceList.size(); i++) {
				if (m_MySurfaceList.get(i).isOpen() && (m_MySurfaceList.get(i).m_nChannel == 100
						|| m_MySurfaceList.get(i).m_nChannel == 110 || m_MySurfaceList.get(i).m_nChannel == 95)) {
					updateViewPosition(m_MySurfaceList.get(i).m_mySurface, mParamSet.fpm_myvideo());
					open_channel_100_110_95 = true;
					break;
				}
			}
		}
		if(!open_channel_100_110_95)
			updateViewPosition(lay_DefaultScr, mParamSet.fpm_EwbScr());
	}
	/**
	 * Device model followed by the app version name.
	 */
	public static String getVersionInfo(){
		return android.os.Build.MODEL+" "+versionName;
	}
    
    public static void callbackVocData(byte[] buffer,int length) {
    	// Native callbacks are handled only while m_isExit is true.
    	if(m_isExit == false) {
    		return;
    	}
    	if(length > 0 && audio != null){
    		// Received audio is not played while this flag is set.
    		if(!CustomPhoneStateListener.m_callphoneok)
    		{
    			audio.playBuffer(buffer, length);
    		}
    	}
    }
    public void SetcallbackScrData(final int width, final int height) {
    	int sizeResult = screenDecWnd.SetBitmapSize(width, height);

	    	// Two bytes per pixel, so 1920x1080 needs 4,147,200 bytes. The buffer is rebuilt and
	    	// handed to native code again, as slot 10, whenever the size differs or SetBitmapSize
	    	// returns 1.
	    	if(bmpBufferScreen == null || ActiveMeeting7Activity.mPixelScreen.length != width * height *2 || sizeResult == 1) {
				Log.d("ActiveMeeting","screen size Changed");
		    	ActiveMeeting7Activity.mPixelScreen = new byte[width * height *2];
		    	bmpBufferScreen = ByteBuffer.wrap(ActiveMeeting7Activity.mPixelScreen);
			    NativeFuncs.nativeSetVideoBuffer(ActiveMeeting7Activity.mPixelScreen, width, height, 10);
	    	}else{
				try {
					synchronized(screenDecWnd.VideoBit) {
						// copyPixelsFromBuffer advances the buffer position, so each frame must
						// start again from 0.
						bmpBufferScreen.position(0);
						screenDecWnd.VideoBit.copyPixelsFromBuffer(bmpBufferScreen);
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
	    	}
    }
    public static void callbackScrData(final int width,final int height) {
    	if(m_isExit == false) {
    		return;
    	}
    	// Frames larger than 1920x1080 are dropped before reaching the handler.
    	if(width > 1920 || height > 1080) {
    		return;
    	}
    	if(screenDecWnd == null) {
    		return;
		}
    	// Bitmap work is deferred to the handler through message 1009 instead of running on the
    	// native callback thread.
    	Message m = AppMessage.GetMessage(mHandler, 1009,width, height);
    	mHandler.sendMessage(m);
    }
    public void SetcallbackVideoData(final int width,final int height,final int index) {
    	// Received stream index n maps to surface slot n+1. Slot 0 is never used for received
    	// video here.
    	if(index >= 0 && index < m_RcvVideoMaxCount) {
    		if(mFlagAboveGingerbread2){
    			m_MySurfaceList.get(index+1).getM_GLRenderer().SetIsOpen(false);
    			((DrawGLSurfaceView) m_MySurfaceList.get(index+1).m_mySurface).requestRender();
	    	} else if(mFlagAboveGingerbread) {
	    		if(m_MySurfaceList.get(index+1).m_videoRender == null) {
	    			return;
	    		}
		        if(width != m_MySurfaceList.get(index+1).m_videoRender.getWidth() ||
		        	height != m_MySurfaceList.get(index+1).m_videoRender.getHeight()) {
			        m_MySurfaceList.get(index+1).m_videoRender.setVideoSize(width, height);
		        }
	    	} else {
	    		if(m_MySurfaceList.get(index+1).m_VidDecWindow == null) {
		    		return;
		    	}
	    		
		    	int sizeResult = m_MySurfaceList.get(index+1).m_VidDecWindow.SetBitmapSize(width, height);
			    	if(mPixelVideoList.get(index).bmpBufferVideo == null || 
			    			mPixelVideoList.get(index).PixelVideo.length != width * height *2 || sizeResult == 1) {
				    	mPixelVideoList.get(index).PixelVideo = new byte[width * height *2];
				    	mPixelVideoList.get(index).bmpBufferVideo = ByteBuffer.wrap(mPixelVideoList.get(index).PixelVideo);
					    // The native side is given the new buffer under the same stream index.
					    NativeFuncs.nativeSetVideoBuffer(mPixelVideoList.get(index).PixelVideo, width, height, index);
			    	}else{
							synchronized(m_MySurfaceList.get(index+1).m_VidDecWindow.VideoBit) {
								mPixelVideoList.get(index).bmpBufferVideo.position(0);
								m_MySurfaceList.get(index+1).m_VidDecWindow.VideoBit.copyPixelsFromBuffer(mPixelVideoList.get(index).bmpBufferVideo);
							}
			    	}
	    	}
    	}
    }
    public static void callbackVideoData(int width,int height,int index) {
    	if(m_isExit == false) {
    		return;
    	}
    	Message m = AppMessage.GetMessage(mHandler, 1008, Integer.valueOf(width), height, index);
    	mHandler.sendMessage(m);    	
    }
    public static void callbackEWBData(byte[] arrFilePath,int lValue,int lMSGCMD) {
    	if(m_isExit == false) {
    		return;
    	}
    	if(lMSGCMD == CNTS_EWBPage) {
	    	Message m = AppMessage.GetMessage(mHandler, 1074, lValue);
	    	m.obj = arrFilePath;
	    	mHandler.sendMessage(m);
    	} else if(lMSGCMD == CNTS_EWBFileDown) {
    		// The payload is a 4-byte little-endian name length, the name bytes, then one status
    		// byte; under 5 bytes there is no room for even an empty name and its status byte.
    		if (arrFilePath == null || arrFilePath.length < 5) {
    			return;
    		}
    		byte[] buLen = new byte[4];
    		System.arraycopy(arrFilePath, 0, buLen, 0, 4);
    		int nLen = UDPServer.toIntegerLE(buLen);
    		// The length covers the name plus the trailing status byte. For example, a length of 3
    		// needs at least 8 bytes, with the status at index 7.
    		if (!isLengthInRange(arrFilePath, 4, nLen + 1)) {
    			return;
    		}
    		byte[] buFileName = new byte[nLen];
    		System.arraycopy(arrFilePath, 4, buFileName, 0, nLen);
    		String szFileName = new String(buFileName);
    		byte buNull = arrFilePath[4+nLen];
    		// Status 0 keeps the name for the handler and posts 1063, 4 posts 1073 with the name,
    		// and any other value is dropped.
    		if (buNull == 0) {
    			ActiveMeeting7Activity.sendFileName = szFileName;
				Message m = AppMessage.GetMessage(mHandler, 1063);
				mHandler.sendMessage(m);
			} else if (buNull == 4) {
				Message m = AppMessage.GetMessage(mHandler, 1073, szFileName);
				mHandler.sendMessage(m);
			}

		} else if (lMSGCMD == CNTS_CNT_UploadCallback) {
			// The layout is a length-prefixed file name, a length-prefixed upload name, a 4-byte
			// run type, a 4-byte success flag and a length-prefixed file length text. A copy past
			// the end throws and lands in the catch below, so nothing is posted and m_UpLoadFile
			// stays set.
			try {
    			int addr = 0;
    			byte[] buLen = new byte[4];
    			System.arraycopy(arrFilePath, addr, buLen, 0, 4);
    			addr += 4;
    			int nLen = UDPServer.toIntegerLE(buLen);
    			if (!isLengthInRange(arrFilePath, addr, nLen)) {
    				throw new IllegalArgumentException("invalid length");
    			}
    			byte[] buFileName = new byte[nLen];
    			System.arraycopy(arrFilePath, addr, buFileName, 0, nLen);
    			addr += nLen;
    			String szFileName = new String(buFileName);
    			
    			buLen = new byte[4];
    			System.arraycopy(arrFilePath, addr, buLen, 0, 4);
    			addr += 4;
    			nLen = UDPServer.toIntegerLE(buLen);
    			if (!isLengthInRange(arrFilePath, addr, nLen)) {
    				throw new IllegalArgumentException("invalid length");
    			}
    			buFileName = new byte[nLen];
    			System.arraycopy(arrFilePath, addr, buFileName, 0, nLen);
    			addr += nLen;
    			String szUploadName = new String(buFileName);
    			
    			buLen = new byte[4];
    			System.arraycopy(arrFilePath, addr, buLen, 0, 4);
    			addr += 4;
    			int nRunType = UDPServer.toIntegerLE(buLen);
    			
    			buLen = new byte[4];
    			System.arraycopy(arrFilePath, addr, buLen, 0, 4);
    			addr += 4;
    			int nSuccess = UDPServer.toIntegerLE(buLen);
    			
    			buLen = new byte[4];
    			System.arraycopy(arrFilePath, addr, buLen, 0, 4);
    			addr += 4;
    			nLen = UDPServer.toIntegerLE(buLen);
    			if (!isLengthInRange(arrFilePath, addr, nLen)) {
    				throw new IllegalArgumentException("invalid length");
    			}
    			buFileName = new byte[nLen];
    			System.arraycopy(arrFilePath, addr, buFileName, 0, nLen);
    			String szFileLen = new String(buFileName);

    			szUploadName = szUploadName.replace("\\", "/");
    	    	Log.i("ActiveMeeting", "callbackEWBData 160 szFileName=" + szFileName + " szUploadName=" + szUploadName + " nRunType=" + nRunType + " dwFileLen=" + szFileLen);
    	    	// Zero means success. The upload name is stored under the current room, keyed by
    	    	// docUpoadFilePath, and the whole map is written back to preferences.
    	    	if(nSuccess == 0) {
    	    		if(!docUploadJson.has("" + m_roomid)) {
    	    			JSONObject jsonObj = new JSONObject();
    	    			docUploadJson.put("" + m_roomid, jsonObj);
    	    		}
    	    		docUploadJson.getJSONObject(""+m_roomid).put(docUpoadFilePath, szUploadName);
    	    		SpUtil.setStringSharedPerference(sp, DocumentServerList_Dlg.SPDOCINFO, docUploadJson.toString());
					Message m = AppMessage.GetMessage(mHandler, 1079);
					Bundle bundle = new Bundle();
					//status: 3:上传成功 4:上传失败
					bundle.putInt("status", 3);
					bundle.putInt("percentage", 0);
					m.setData(bundle);
					mHandler.sendMessage(m);
    	    	} else {
                    Message m = AppMessage.GetMessage(mHandler, 1079);

                    Bundle bundle = new Bundle();
                    //status: 3=上传成功 4=上传失败
                    bundle.putInt("status", 4);
                    bundle.putInt("percentage", 0);
                    m.setData(bundle);
                    mHandler.sendMessage(m);
                    m_NeedShare = true;
    	    	}
    	    	// Cleared after both outcomes so a new upload can start.
    	    	m_UpLoadFile = false;
    		} catch (Exception e) {
    	    	Log.i("ActiveMeeting", "callbackEWBData 160 Exception");
    		}
    	}
    }
    private static boolean isLengthInRange(byte[] buf, int offset, int len) {
    	// Written as len <= length - offset rather than offset + len <= length so a large len
    	// cannot overflow int and pass.
    	return buf != null && len >= 0 && offset >= 0 && offset <= buf.length && len <= buf.length - offset;
    }
    public static void SetLiveUpdateUrl() {
    	try {
    		// Everything from the first to the last '|' inclusive becomes CONST_SERVER, and any
    		// other '|' is removed. For example, "a|b|c" becomes "aCONST_SERVERc".
    		if(m_strCNT_LiveUpdateUrl.contains("|")) {
	    		int startIndex = m_strCNT_LiveUpdateUrl.indexOf("|");
	    		int endIndex = m_strCNT_LiveUpdateUrl.lastIndexOf("|");
	    		String oldString = m_strCNT_LiveUpdateUrl.substring(startIndex, endIndex+1);
	    		m_strCNT_LiveUpdateUrl = m_strCNT_LiveUpdateUrl.replace(oldString, "CONST_SERVER");
	    		m_strCNT_LiveUpdateUrl = m_strCNT_LiveUpdateUrl.replace("|", "");
	    		Log.i("", "strCNT_LiveUpdateUrl="+m_strCNT_LiveUpdateUrl);
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    public static void Callbackopengl(int index) {
    	if(m_isExit == false) {
    		return;
    	}
    	// Uses the same index+1 slot mapping as the video callbacks; other indexes are ignored.
    	if(index >= 0 && index < m_RcvVideoMaxCount) {
			m_MySurfaceList.get(index+1).getM_GLRenderer().setOpen(false);
			((DrawGLSurfaceView) m_MySurfaceList.get(index+1).m_mySurface).requestRender();
    	}
    }
    public void initToast(String text) {
		// A new toast is not shown while the previous custom toast view is still on screen.
		if(toastRoot != null && toastRoot.isShown())
			return;
    	toastRoot = getLayoutInflater().inflate(R.layout.imm_toast_layout, null);
    	TextView message = (TextView) toastRoot.findViewById(R.id.message);
    	message.setText(text);
    	Toast toast = new Toast(this);
    	toast.setGravity(Gravity.BOTTOM | Gravity.RIGHT, 5, 5);
    	toast.setDuration(Toast.LENGTH_LONG);
    	toast.setView(toastRoot);
    	toast.show();
	}
}
