package com.gallelor.android.ActiveMeeting7;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import cn.com.lanrator.utils.AppMessage;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.vo.MasterInfo;
import cn.com.lanrator.vo.ParseVideoutil;
import cn.com.lanrator.vo.UserInfoPoint;

import com.iactivetv.android.Natives.NativeFuncs;
import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.gallelor.android.dialog.Stream_Set_Dlg;
import com.gallelor.android.domain.UpdataInfo;
import com.gallelor.android.ewb.SurfaceEwb;
import com.gallelor.android.util.MySurfaceCLS;
import java.util.ArrayList;

public class ActiveMeeting7Activity extends BaseActivity1 implements View.OnTouchListener,View.OnClickListener,CameraDialog.CameraDialogParent{

public static LocalHelper localHelper = null;	
	public static MainHandler mHandler = null;
	public static SurfaceEwb surfaceEwb = null;
	public static UserStatus mUserStatus = null;
	public static ClassList mClassList = null;
	public static UserList mUserList = null;
	
	public static ActiveMeeting7Activity m_ActiveMeeting7Activity = null;
	
	public static int m_MaxBandWidth=64;
	public static int m_roomtype=0;
	public static int m_mcu_srcid = -1;

	public static int m_nShowMyVideoImg = -1;
	
	public static SharedPreferences sp=null;
	
	public static int nMouldWidth = 0;
    public static int nMouldHeight = 0;
    public static int m_cx = 0;
    public static int m_cy = 0;
    public static int m_cw = 0;
    public static int m_ch = 0;
    public int m_voluevoice;
	
    public static String m_strCNT_LiveUpdateUrl = "";
    public static String m_strDBCALLAddress = "";
    
    public static  ArrayList<UserInfoPoint> m_userInfoPointmap = null;
    UpdataInfo info; 
  
  
	public static ArrayList<StreamIDCls> m_StreamIDclsList;

	public static boolean m_isExit = true;
	
	public static class StreamIDCls {
		public int m_StreamID = 0;
		public int m_StreamWidth = 0;
		public int m_StreamHeight = 0;
		public int m_StreamnBandwidth = 0;
		public String m_h265="H.264 ";
		public boolean m_ish265=false;
	}

	
	public static int m_ShowVideoIndex = 0;
	
	private static String rcvText=null;
	public static String mRoomName=null;
	
	private static String mStrRcvText;

	private static int nUpLostRate = -1;
	private static int nUpRealLostRate = -1;
	private static int nUpRestoreLostRate = -1;
	private static int nDownLostRate = -1;
	private static int nDownRealLostRate = -1;
	private static int nDownRestoreLostRate = -1;

	
	public static ArrayList<MySurfaceCLS> m_MySurfaceList;  
	
	private static int sendFileSrcID;
	private static int sendFileSize;
	private static String sendFileName;
	private static int fileType;
	
	public static boolean isLogined = false;
	public static boolean isInput = false;

	public static boolean m_floatwindowsmallshow = false;
	
	public static int m_osd_color = -1;
	public static int m_osd_size = -1;
	public static int m_osd_pos = -1;
	public static int m_osd_left = -1;
	public static int m_osd_top = -1;	
	
	
	public static int CNTS_LoginFailed=1;
	public static int CNTS_LoginInit=2;
	public static int CNTS_UserLogin=3;
	public static int CNTS_UserLogout=4;
	public static int CNTS_UserStatus=5;
	public static int CNTS_StartVoice=6;
	public static int CNTS_StopVoice=7;
	public static int CNTS_EWBPage=8;
	public static int CNTS_EWBFileDown=9;
	public static int CNTS_ClassStatus=10;
	public static int CNTS_HtmlText=11;
	public static int CNTS_RoomList=12;
	public static int CNTS_VideoCast=13;
	public static int CNTS_USERLIST=14;
	public static int CNTS_USER_OTHER_STATUS = 15;
	public static int CNTS_RoomName = 16;
	public static int CNTS_ScreenCast = 17;
	public static int CNTS_KICKOUT = 18;
	public static int CNTS_CALLPHONE = 19;
	public static int CNTS_CALLPHONETIMEOUT = 20;
	public static int CNTS_CALLPHONEDOWNGKFAILURE = 21;
	public static int CNT_SEND_FILE=22;
	public static int CNTS_CALLPHONEGETGKFAILURE = 23;
	public static int CNTS_CALLLOSTPACK = 24;
	public static int CNTS_CALLLOSTPACK_INDEX = 25;
	public static int CNTS_CALLMYVIDEOLENGTH = 26;
	public static int CNTS_CALLCALCVOLUME = 27;
	public static int CNTS_CNT_PopWinShow = 28;
	public static int CNTS_JsonCmd = 40;
	public static int CNTS_CNT_UploadCallbackstatus = 161;
	public static int CNTS_CNT_RequestEWbDataAll = 60;
	public static int CNTS_CombineStreamInfo = 36;
	public static int CNTS_BandwidthChanged = 35;
	
	public static void callbackStatus(byte[] pData,int DataLength,int cmd)
	{
		
		if(m_isExit)	
		{
			
		}
		else
		{
			return;
		}
		
	Message message;
	byte[] pBuf = null;
    pBuf = new byte[4];
	
	
	
	if(cmd == CNTS_LoginInit)
	{
		message = AppMessage.GetMessage(mHandler, 1016);
		mHandler.sendMessage(message);

		System.arraycopy(pData, 0, pBuf,0, 4);
		UserStatus.mMyUserID = UDPServer.toIntegerLE(pBuf);//自己的ID号

		isInput = true;
		System.arraycopy(pData, 4, pBuf,0, 4);
		m_roomtype = UDPServer.toIntegerLE(pBuf);
		
		System.arraycopy(pData, 8, pBuf,0, 4);
		m_MaxBandWidth =  UDPServer.toIntegerLE(pBuf);
		message = AppMessage.GetMessage(Login1Activity.myHandler, 1070);
		Login1Activity.myHandler.sendMessage(message);
	}
	else if(cmd==CNTS_CNT_UploadCallbackstatus){
		try{
			int nCurPage = 0;
			int nStatus =0;
			int nTotalPage =0;
			int nConvertRes = 0;
			int nConvertStatus = 0;
			
			pBuf = new byte[4];
			System.arraycopy(pData, 0, pBuf, 0, 4);
			int strLen = UDPServer.toIntegerLE(pBuf);
			pBuf = new byte[strLen];
			System.arraycopy(pData, 4, pBuf, 0, strLen);
			
			int offset = 4 + strLen;
			strLen = 4;
			
			// unused 4-byte field
			pBuf = new byte[strLen];
			System.arraycopy(pData, offset, pBuf, 0, strLen);
			
			offset += strLen;
			pBuf = new byte[strLen];
			System.arraycopy(pData, offset, pBuf, 0, strLen);
			nCurPage = UDPServer.toIntegerLE(pBuf);
			
			offset += strLen;
			pBuf = new byte[strLen];
			System.arraycopy(pData, offset, pBuf, 0, strLen);
			nTotalPage = UDPServer.toIntegerLE(pBuf);
			
			offset += strLen;
			pBuf = new byte[strLen];
			System.arraycopy(pData, offset, pBuf, 0, strLen);
			nConvertRes =  UDPServer.toIntegerLE(pBuf);
			
			offset += strLen;
			pBuf = new byte[strLen];
			System.arraycopy(pData, offset, pBuf, 0, strLen);
			nConvertStatus =  UDPServer.toIntegerLE(pBuf);
			
			offset += strLen;
			pBuf = new byte[strLen];
			System.arraycopy(pData, offset, pBuf, 0, strLen);
			nStatus =  UDPServer.toIntegerLE(pBuf);
			
			
			if(nStatus == 2 || nStatus == 5){
				message = AppMessage.GetMessage(mHandler, 1079);
				Bundle b = new Bundle();  //存放数据
				b.putInt("status", nStatus);
				b.putInt("percentage", nTotalPage);
				b.putInt("ncurpage", nCurPage);
				message.setData(b);
				mHandler.sendMessage(message);
			}
			Log.i("ActiveMeeting","callbackEWBData 60 CNTS_CNT_UploadCallbackstatus nCurPage:"+nCurPage+" nTotalPage:"+nTotalPage+" nConvertRes:"+nConvertRes+" nConvertStatus:"+nConvertStatus+" nStatus:"+nStatus);
		}catch(Exception e){
			Log.i("ActiveMeeting","callbackEWBData 60 CNTS_CNT_UploadCallbackstatus Exception");
		}
		
	}
	else if(cmd == 31)
	{
		try
		{
			System.arraycopy(pData, 0, pBuf,0, 4);

			int nLength = UDPServer.toIntegerLE(pBuf);
			byte[] buf=new byte[nLength];

			System.arraycopy(pData, 4, buf,0,nLength);
			String strURl1 = sp.getString("mcu_ip", "server.example");
			
			
			byte[] bytesURl = NativeFuncs.nativeGetValidIactiveUrl(strURl1, buf);
			m_strCNT_LiveUpdateUrl = new String(bytesURl);
			
			int offset = 4+nLength;
			System.arraycopy(pData, offset, pBuf,0, 4);
			nLength = UDPServer.toIntegerLE(pBuf);
			offset += 4;
			buf=new byte[nLength];
			System.arraycopy(pData, offset, buf,0,nLength);
			m_strDBCALLAddress = new String(buf);
			offset += nLength;
			
			try {
				System.arraycopy(pData, offset, pBuf, 0, 4);
				int nGkinno = UDPServer.toIntegerLE(pBuf);
				SharedPreferences.Editor editor = SpUtil.getSharePerference(m_ActiveMeeting7Activity).edit();
				editor.putInt("m_bGkInno", nGkinno);
				editor.commit();
				Log.i("gkinno", "gkinno="+nGkinno);
			} catch (Exception e) {
				Log.i("gkinno", "gkinno= error");
			}
			
			SetLiveUpdateUrl();		
			message = AppMessage.GetMessage(mHandler, 1013);
			mHandler.sendMessage(message);
		}
		catch(Exception e)
		{
		}
		
	}
	else if( cmd==149)
	{
		if(m_floatwindowsmallshow){
			return;
		}
		int nNo = UDPServer.toIntegerLE2(pData, 4);
		int nFrametype =  UDPServer.toIntegerLE2(pData, 8);
		long dTimeStamp =  UDPServer.toIntegerLE2(pData, 12);
		int nChannel =  UDPServer.toIntegerLE2(pData, 16);
		int nLen = UDPServer.toIntegerLE2(pData, 20);
		byte bKey =  pData[24];//关键帧标志
		short n_img_pixelwidth = UDPServer.toShort2(pData, 25);//视频宽度
		short n_img_pixelheight = UDPServer.toShort2(pData, 27);//视频高度
		int nsrcID = (int)(pData[29]&0xff);
		ParseVideoutil pv = new ParseVideoutil();
		pv.SetParse(nNo+1, dTimeStamp, nChannel, nsrcID, nFrametype, n_img_pixelwidth, n_img_pixelheight, pData, 30, nLen-6);
		new DecoderVideoParse().execute(pv);
	}
	else if(cmd == CNTS_LoginFailed)
	{
		if(isLogined==false){
			System.arraycopy(pData, 0, pBuf,0, 4);
			int nlen = 	UDPServer.toIntegerLE(pBuf);
			 message = AppMessage.GetMessage(Login1Activity.myHandler, 1071,nlen);
			Login1Activity.myHandler.sendMessage(message);
						
		}
		else
		{
			 message = AppMessage.GetMessage(mHandler, 1017);
			 mHandler.sendMessage(message);	
		}
		
	}
	else if( cmd==CNTS_KICKOUT)
	{
		message = AppMessage.GetMessage(mHandler, 1018);
		mHandler.sendMessage(message);	
	}
	else if( cmd== CNTS_CALLLOSTPACK)
	{
		try{
		System.arraycopy(pData, 0, pBuf,0, 4);
		nUpLostRate =  UDPServer.toIntegerLE(pBuf); 
		System.arraycopy(pData, 4, pBuf,0, 4);
		nUpRealLostRate =  UDPServer.toIntegerLE(pBuf); 
		
		System.arraycopy(pData, 8, pBuf,0, 4);
		nUpRestoreLostRate =  UDPServer.toIntegerLE(pBuf); 
		
		System.arraycopy(pData, 12, pBuf,0, 4);
		nDownLostRate =  UDPServer.toIntegerLE(pBuf); 
		
		System.arraycopy(pData, 16, pBuf,0, 4);
		nDownRealLostRate =  UDPServer.toIntegerLE(pBuf); 
		
		System.arraycopy(pData, 20, pBuf,0, 4);
		nDownRestoreLostRate =  UDPServer.toIntegerLE(pBuf); 		
		}
		catch(Exception e)
		{
			Log.d("ActiveMeeting", "catch Exception");
		}
		message = AppMessage.GetMessage(mHandler, 1023);
		mHandler.sendMessage(message);	
	}
	else if( cmd== CNTS_CALLMYVIDEOLENGTH)
	{
		try{
			System.arraycopy(pData, 0, pBuf,0, 4);
			int nLength = UDPServer.toIntegerLE(pBuf);
			
			 m_MySurfaceList.get(0).m_videoData.nGetDataLength += nLength;
				
		}
		catch(Exception e)
		{
		}
		
	}
	else if( cmd== CNTS_CombineStreamInfo)
	{
		try{
			
		int offset = 0;
		  m_StreamIDclsList.clear();
		  pBuf = new byte[4];
		  System.arraycopy(pData, offset, pBuf,0, 4);
		  Stream_Set_Dlg.m_nCurStreamID =  UDPServer.toIntegerLE(pBuf);
		  offset+=4;
		  System.arraycopy(pData, offset, pBuf,0, 4);
		  int streamCount =  UDPServer.toIntegerLE(pBuf);
		  offset+=4;
		  for(int i=0;i<streamCount;i++){
		  	StreamIDCls streamInfo = new StreamIDCls();
		  	System.arraycopy(pData, offset, pBuf,0, 4);
		  	streamInfo.m_StreamID =  UDPServer.toIntegerLE(pBuf);
		  	offset+=4;
		  	System.arraycopy(pData, offset, pBuf,0, 4);
		  	streamInfo.m_StreamWidth =  UDPServer.toIntegerLE(pBuf);
		  	offset+=4;
		  	System.arraycopy(pData, offset, pBuf,0, 4);
		  	streamInfo.m_StreamHeight =  UDPServer.toIntegerLE(pBuf);
		  	offset+=4;
		  	System.arraycopy(pData, offset, pBuf,0, 4);
		  	streamInfo.m_StreamnBandwidth =  UDPServer.toIntegerLE(pBuf);
		  	offset+=4;
		  	System.arraycopy(pData, offset, pBuf,0, 4);
		  	if(UDPServer.toIntegerLE(pBuf)==10){
		  		streamInfo.m_h265 = "H.265 ";
		  		streamInfo.m_ish265 = true;
		  	}
		  	offset+=4;
		  	
		  	m_StreamIDclsList.add(streamInfo);
				
			}
		   message = AppMessage.GetMessage(mHandler, 1012);
		   mHandler.sendMessage(message);
		}
		catch(Exception e)
		{
			Log.e("ActiveMeeting", "CNTS_CombineStreamInfo error");
		}
		
	}
	else if( cmd== CNTS_BandwidthChanged)
	{
		try{
			byte[] bTSharemode;
			bTSharemode = new byte[1];
			System.arraycopy(pData, 0, bTSharemode,0, 1);
			
			if( UDPServer.tobyte(bTSharemode)==1)
			{
				
				System.arraycopy(pData, 1, bTSharemode,0, 1);
				UDPServer.tobyte(bTSharemode);
				
				
			}
			else
			{
				pBuf = new byte[4];
				System.arraycopy(pData, 1, pBuf,0, 4);
				int nBandwith = UDPServer.toIntegerLE(pBuf);

				
				message = AppMessage.GetMessage(mHandler, 1015,nBandwith);
				mHandler.sendMessage(message);	
			}
			
			}catch(Exception e){
		     		
			Log.e("ActiveMeeting", "CNTS_BandwidthChanged error");
		}
		
	}
	else if( cmd== CNTS_CNT_PopWinShow)
	{
		try{
			if(m_userInfoPointmap == null){
				m_userInfoPointmap = new ArrayList<UserInfoPoint>();
			}
			
			pBuf = new byte[4];
			System.arraycopy(pData, 0, pBuf,0, 4);
			int nMyIndex = UDPServer.toIntegerLE(pBuf);
			pBuf = new byte[1];
			System.arraycopy(pData, 4, pBuf,0, 1);
			int nCnt = UDPServer.tobyte(pBuf);
			int partcipantCnt = nCnt;
			int nOffset = 5;
			m_userInfoPointmap.clear();
			for(int i=0;i<partcipantCnt;i++){
				pBuf = new byte[4];
				UserInfoPoint mUserInfoPoint;
				System.arraycopy(pData, nOffset, pBuf,0, 4);
				nOffset += 4;
				int nType = UDPServer.toIntegerLE(pBuf);
				if(nType ==  1){
					if(nMyIndex == 0){
						
						
						short width, height, x, y, cw, ch;
						width = UDPServer.toShort2(pData, nOffset);
						nOffset += 2;
						height = UDPServer.toShort2(pData, nOffset);
						nOffset += 2;
						x = UDPServer.toShort2(pData, nOffset);
						nOffset += 2;
						y = UDPServer.toShort2(pData, nOffset);
						nOffset += 2;
						cw = UDPServer.toShort2(pData, nOffset);
						nOffset += 2;
						ch = UDPServer.toShort2(pData, nOffset);
						nOffset += 2;
						
						if(width!=nMouldWidth || height !=nMouldHeight || m_cx != x || m_cy != y || cw != m_cw || ch != m_ch){
							nMouldWidth = width;
							nMouldHeight = height;
							m_cx = x;
							m_cy = y;
							m_cw = cw;
							m_ch = ch;
							SetMessageSurfaceIndex();
							
							mUserInfoPoint = new UserInfoPoint();
							mUserInfoPoint.SetUserInfoPoint(UserStatus.mMyUserID, 0, m_cx, m_cy, m_cw, m_ch);
							m_userInfoPointmap.add(mUserInfoPoint);
						}
					}
				}
				else{
					pBuf = new byte[4];
					System.arraycopy(pData, nOffset, pBuf,0, 4);
					int nUserID = UDPServer.toIntegerLE(pBuf);
					nOffset += 4;
					
					byte[] bTmpbuf;
					bTmpbuf = new byte[1];
					System.arraycopy(pData, nOffset, bTmpbuf,0, 1);
					int nVidDecodeIndex = UDPServer.tobyte(bTmpbuf);
					nOffset ++;
					
					short x, y, cw, ch;
					x = UDPServer.toShort2(pData, nOffset);
					nOffset += 2;
					
					y = UDPServer.toShort2(pData, nOffset);
					nOffset += 2;
					
					cw = UDPServer.toShort2(pData, nOffset);
					nOffset += 2;
					
					ch = UDPServer.toShort2(pData, nOffset);
					nOffset += 2;
					
					mUserInfoPoint = new UserInfoPoint();
					mUserInfoPoint.SetUserInfoPoint(nUserID, nVidDecodeIndex, x, y, cw, ch);
					
					m_userInfoPointmap.add(mUserInfoPoint);
					
					
				}
				
			}
			if(nMyIndex!=m_nShowMyVideoImg){
				m_nShowMyVideoImg = nMyIndex;
				m_ShowVideoIndex = 0;
				SetMessageSurfaceIndex();
			
			}

		}catch(Exception e){
		}
	}
	
    else if(cmd == CNTS_CALLCALCVOLUME)
    {  
    	try
        {        	  
    		pBuf = new byte[4];
            System.arraycopy(pData, 0, pBuf, 0, 4);
            int nVolueViose = UDPServer.toIntegerLE(pBuf);
            System.arraycopy(pData, 4, pBuf, 0, 4);
            if( m_ActiveMeeting7Activity!=null){
            if(((m_ActiveMeeting7Activity.m_voluevoice-nVolueViose)>3)  ||  ((nVolueViose-m_ActiveMeeting7Activity.m_voluevoice)>3)){
            	message = AppMessage.GetMessage(mHandler, 1003,nVolueViose);          	        	 
           	 mHandler.sendMessage(message);
            	
            }            
           }
        }
        catch(Exception e)
        {
          
        }   
    }
    else if( cmd== CNTS_CALLLOSTPACK_INDEX)
	{
		try{
			pBuf = new byte[4];
			
			System.arraycopy(pData, 0, pBuf, 0, 4);
            int int_vidx = UDPServer.toIntegerLE(pBuf);
            
            System.arraycopy(pData, 4, pBuf, 0, 4);
            int int_Width = UDPServer.toIntegerLE(pBuf);
            
            System.arraycopy(pData, 8, pBuf, 0, 4);
            int int_Height = UDPServer.toIntegerLE(pBuf);
            
            
            System.arraycopy(pData, 12, pBuf, 0, 4);
            int int_Data_Length = UDPServer.toIntegerLE(pBuf);
             
            System.arraycopy(pData, 16, pBuf, 0, 4);
            int int_nH265 = UDPServer.toIntegerLE(pBuf);
            
            System.arraycopy(pData, 20, pBuf, 0, 4);
            int int_NResPriority = UDPServer.toIntegerLE(pBuf);
            
            System.arraycopy(pData, 24, pBuf, 0, 4);
            int int_srcid = UDPServer.toIntegerLE(pBuf);
            
            System.arraycopy(pData, 28, pBuf, 0, 4);
            int int_framerate = UDPServer.toIntegerLE(pBuf);
            
            //切换在传的h265信息
            if(int_NResPriority != 110)
			for(int i = 0; i < m_MySurfaceList.size(); i ++)	
			{
				if(m_MySurfaceList.get(i).getM_nSrcID() == int_srcid && m_MySurfaceList.get(i).getnChannel() == int_NResPriority ){                   
						
					if(m_MySurfaceList.get(i).m_VidDecWindow == null )continue;
										
					
					if (int_nH265 == 10) {
						m_MySurfaceList.get(i).m_h265 = "H.265 ";
						if (m_MySurfaceList.get(i).m_VidDecWindow.m_decodetype == 0) {
							// 264切换到265
							m_MySurfaceList.get(i).m_VidDecWindow.m_decodetype = 1;
							m_MySurfaceList.get(i).m_VidDecWindow
									.ChangeDecodeH265Orh264(
											m_MySurfaceList.get(i).m_mySurface
													.getHolder().getSurface());

						}
					} else {
						if (m_MySurfaceList.get(i).m_VidDecWindow.m_decodetype == 1) {
							// 265切换到264
							m_MySurfaceList.get(i).m_VidDecWindow.m_decodetype = 0;
							m_MySurfaceList.get(i).m_VidDecWindow
									.ChangeDecodeH265Orh264(
											m_MySurfaceList.get(i).m_mySurface
													.getHolder().getSurface());
						}
						m_MySurfaceList.get(i).m_h265 = "H.264 ";
					}
				}
            
           }
			
			
			m_MySurfaceList.get(1+int_vidx).m_videoData.nWidth = int_Width;
			m_MySurfaceList.get(1+int_vidx).m_videoData.nGetDataLength = int_Data_Length;
			m_MySurfaceList.get(1+int_vidx).m_videoData.nHeight = int_Height;
			m_MySurfaceList.get(1+int_vidx).m_videoData.m_frame_rate = int_framerate;
			
		}
		catch(Exception e)
		{
			Log.d("ActiveMeeting", "catch Exception");
		}
		
		
	}
	else if( cmd== CNTS_CALLPHONE)
	{
		Meeting_GridView_Dlg.closeProgressDialog();
		pBuf = new byte[4];
		System.arraycopy(pData, 0, pBuf,0, 4);
		int n = UDPServer.toIntegerLE(pBuf);
		if(n==0)
		{
			message = AppMessage.GetMessage(mHandler, 1021);
			mHandler.sendMessage(message);
		}
		else
		{
			message = AppMessage.GetMessage(mHandler, 1020);
			mHandler.sendMessage(message);
		}
	}
	else if( cmd== CNTS_CALLPHONEDOWNGKFAILURE)
	{
		Meeting_GridView_Dlg.closeProgressDialog();
		 message = AppMessage.GetMessage(mHandler, 1020);
		mHandler.sendMessage(message);		
	}
	else if( cmd== CNTS_CALLPHONEGETGKFAILURE)
	{
		Meeting_GridView_Dlg.closeProgressDialog();
		 message = AppMessage.GetMessage(mHandler, 1020);
		mHandler.sendMessage(message);		
	}
	
	else if( cmd== CNTS_CALLPHONETIMEOUT)
	{
		Meeting_GridView_Dlg.closeProgressDialog();
		message = AppMessage.GetMessage(mHandler, 1020);
		mHandler.sendMessage(message);
	}
	else if( cmd== CNTS_StartVoice)
	{
		message = AppMessage.GetMessage(mHandler, 1022);
		mHandler.sendMessage(message);
	}
	else if( cmd== CNTS_StopVoice)
	{
		message = AppMessage.GetMessage(mHandler, 1025);
		mHandler.sendMessage(message);
	}
	else if( cmd== CNTS_EWBPage)
	{
		message = AppMessage.GetMessage(mHandler, 1074,DataLength);
		message.obj=pData;
		mHandler.sendMessage(message);
	}
	else if( cmd== CNTS_ScreenCast)
	{
		
		pBuf = new byte[4];
		System.arraycopy(pData, 0, pBuf,0, 4);
		int n = UDPServer.toIntegerLE(pBuf);
		
		message = AppMessage.GetMessage(mHandler, 1028,n);
		
		mHandler.sendMessage(message);
		

	}
	else if(cmd == CNTS_EWBFileDown){
		pBuf = new byte[4];
		System.arraycopy(pData, 0, pBuf,0, 4);
		int n = UDPServer.toIntegerLE(pBuf);
		if (n < 0 || n > pData.length - 5) {
			Log.d("ActiveMeeting", "file download status with invalid name length:" + n);
			return;
		}
		
		pBuf = new byte[n];
		System.arraycopy(pData, 4, pBuf,0, n);
		
		String fileName = new String(pBuf);
		byte fileTransferStatus = pData[n+4];	
		Log.d("ActiveMeeting", "file download finish, file:" + fileName + ", type:" + fileTransferStatus);
		if (0 == fileTransferStatus) {
			sendFileName = fileName;
			message = AppMessage.GetMessage(mHandler, 1063);
			mHandler.sendMessage(message);
		} else if (4 == fileTransferStatus) {
			message = AppMessage.GetMessage(mHandler, 1073, fileName);
			mHandler.sendMessage(message);			
		}
	}
	else if(cmd == CNT_SEND_FILE)
	{
		try{
			
		
		pBuf = new byte[4];
		System.arraycopy(pData, 0, pBuf,0, 4);
		int n = UDPServer.toIntegerLE(pBuf);
		sendFileSrcID = n;
		
		System.arraycopy(pData, 4, pBuf,0, 4);
		n = UDPServer.toIntegerLE(pBuf);
		
		System.arraycopy(pData, 8, pBuf,0, 4);
		n = UDPServer.toIntegerLE(pBuf);
		
		byte[] nameBuf = new byte[n];
		System.arraycopy(pData, 12, nameBuf,0, n);
		int offset = 12+n;
		
		String fileName = new String(nameBuf);
		sendFileName = fileName;
		
		System.arraycopy(pData, offset, pBuf,0, 4);
		n = UDPServer.toIntegerLE(pBuf);
		
		sendFileSize = n;
		fileType = pData[offset+4];
		if(fileType == 0){
			message = AppMessage.GetMessage(mHandler, 1062);
			mHandler.sendMessage(message);	
		}
		}
		catch(Exception e)
		{
			
		}
	}
	else if( cmd== CNTS_UserStatus)
	{  
		Log.d("CNTS_VideoCast", "CNTS_UserStatus:"+CNTS_UserStatus);
		if(mUserStatus!=null)
		{
			mUserStatus.OnSetUserStatus(pData, DataLength);  
		}
	}
	else if( cmd== CNTS_ClassStatus)
	{
		if(mUserStatus!=null)
		{
			mUserStatus.OnSetRoomStatus(pData, DataLength);  
		}
	}
	else if(cmd==CNTS_HtmlText)
	{
		rcvText = new String(pData);
		mStrRcvText+=rcvText;
		message = AppMessage.GetMessage(mHandler, 1029);
		mHandler.sendMessage(message);
	}
	else if(cmd==CNTS_RoomList)
	{
		 mClassList.OnGetRoomListData(pData, DataLength);	
		 message = AppMessage.GetMessage(mHandler, 1051);
		 mHandler.sendMessage(message);
	}
	else if(cmd == CNTS_RoomName)
	{
		pBuf = new byte[DataLength];
		System.arraycopy(pData, 0, pBuf,0, 4);
		int nLength = UDPServer.toIntegerLE(pBuf);
		if(nLength>0 && nLength <= pBuf.length && nLength <= pData.length - 4)
		{
			System.arraycopy(pData, 4, pBuf,0, nLength);
			try {
				mRoomName = localHelper.getStringFromeServerString(pBuf, 0, nLength);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		message = AppMessage.GetMessage(mHandler, 1052);
		mHandler.sendMessage(message);
	}
	else if(cmd==CNTS_VideoCast)
	{
		Log.d("CNTS_VideoCast", "CNTS_VideoCast:"+CNTS_VideoCast);
		int nVidDecodeIndex;
		int nChannel;
		boolean bStart;
		int nSrcID;
		pBuf = new byte[4];
		System.arraycopy(pData, 0, pBuf,0, 4);
		 nVidDecodeIndex = UDPServer.toIntegerLE(pBuf); 
		System.arraycopy(pData, 4, pBuf,0, 4);
		if(UDPServer.toIntegerLE(pBuf)==1)
		{
			 bStart=true;
		}
		else
		{
			 bStart=false;
		}
		System.arraycopy(pData, 8, pBuf,0, 4);
		
		
		 nSrcID = UDPServer.toIntegerLE(pBuf);
		
	
		System.arraycopy(pData, 12, pBuf,0, 4);
		 nChannel = UDPServer.toIntegerLE(pBuf);
		
		
		message = AppMessage.GetMessage(mHandler, 1011);	
		
		try{
			if(m_roomtype==1){
				System.arraycopy(pData, 16, pBuf,0, 4);
				m_mcu_srcid = UDPServer.toIntegerLE(pBuf);
				
			}
		}
		catch(Exception e)
		{
			
		}
		
		 Bundle b = new Bundle();  //存放数据
         b.putInt("nChannel", nChannel);
         b.putBoolean("bStart", bStart);
         b.putInt("nSrcID", nSrcID);
         b.putInt("nVidDecodeIndex", nVidDecodeIndex);
         message.setData(b);
		mHandler.sendMessage(message);
		if(nSrcID==-16)
		{
			if(bStart)
			{
				message = AppMessage.GetMessage(mHandler, 1054, nVidDecodeIndex);
				mHandler.sendMessage(message);
			}
			else
			{
				 message = AppMessage.GetMessage(mHandler, 1055, nVidDecodeIndex);
				mHandler.sendMessage(message);
			}
		}
		else
		{
			message = AppMessage.GetMessage(mHandler, 1053, nVidDecodeIndex);
			mHandler.sendMessage(message);
		}
	}
	else if(cmd==CNTS_USER_OTHER_STATUS)
	{
		UserList.UserOtherStatus uos;
		uos = mUserList.onUserOtherStatus(pData, DataLength);
		if(uos!=null)
		{
			message = AppMessage.GetMessage(mHandler, 1057,uos);
			mHandler.sendMessage(message);
		}
	}
	else if(cmd==CNTS_USERLIST)
	{
			message = AppMessage.GetMessage(mHandler, 1058);
			mHandler.sendMessage(message);
	}
	
	
	else if(cmd==CNTS_UserLogin)
	{
			UserList.UserInfo uif = mUserList.onUserLogin(pData, DataLength);
			if(uif!=null)
			{
				 message = AppMessage.GetMessage(mHandler, 1060,uif);
				mHandler.sendMessage(message);
			}
	}
	else if(cmd==CNTS_UserLogout)
	{
			int nUserID = mUserList.onUserLogout(pData, DataLength);
			if(nUserID!=-1)
			{
				 message = AppMessage.GetMessage(mHandler, 1061,nUserID);
				mHandler.sendMessage(message);
			}
	}
	else if(cmd==CNTS_CNT_RequestEWbDataAll)
	{
		try{

		pBuf = new byte[4];
		System.arraycopy(pData, 0, pBuf, 0, 4);
		int 	uid =  UDPServer.toIntegerLE(pBuf);
		pBuf = new byte[1];
		System.arraycopy(pData, 4, pBuf,0, 1);
		int 	nsCmd =  UDPServer.tobyte(pBuf);
		Log.i("ActiveMeeting","CNTS_CNT_RequestEWbDataAll: uid"+uid+" nsCmd+"+nsCmd);
		// send the whole whiteboard data to the requesting user
		if(nsCmd == 3){
			surfaceEwb.snapToDestination(uid);
			surfaceEwb.sentAllDataEwb(uid);
		}

		}catch(Exception e){
			Log.i("ActiveMeeting","CNTS_CNT_RequestEWbDataAllError: uid"+e.getMessage());
		}
		
	}
	else if(cmd==CNTS_JsonCmd){
		try{
			pBuf = new byte[DataLength-4];
			System.arraycopy(pData, 4, pBuf,0, pBuf.length);
			String strData = new String(pBuf);
			
			message = AppMessage.GetMessage(mHandler, 2001,strData);
            mHandler.sendMessage(message);
		}catch(Exception e){
			
		}
	}else if(cmd==0x40)
	{
		try{
			Log.i("ActiveMeeting","CNT_VIDEOOSDINFO start");
			pBuf = new byte[4];
			System.arraycopy(pData, 0, pBuf,0, 4);	
			m_osd_color = UDPServer.toIntegerLE(pBuf);
			pBuf = new byte[2];
			System.arraycopy(pData, 4, pBuf,0, 2);	
			m_osd_size = UDPServer.toIntegerLE2(pBuf);
			pBuf = new byte[1];
			System.arraycopy(pData, 6, pBuf,0, 1);	
			m_osd_pos = UDPServer.tobyte(pBuf);
			message = Message.obtain();
            message.what = 2009;
            Bundle b = new Bundle();  //存放数据
            if(m_osd_pos==0){
    			pBuf = new byte[2];
    			System.arraycopy(pData, 7, pBuf,0, 2);	
    			m_osd_left = UDPServer.toIntegerLE2(pBuf);
    			pBuf = new byte[2];
    			System.arraycopy(pData, 9, pBuf,0, 2);	
    			m_osd_top = UDPServer.toIntegerLE2(pBuf);
    			
    			b.putInt("m_osd_left", m_osd_left);
    			b.putInt("m_osd_top", m_osd_top);
            }
			b.putInt("m_osd_color", m_osd_color);
			b.putInt("m_osd_size", m_osd_size);
			b.putInt("m_osd_pos", m_osd_pos);
            message.setData(b);
            mHandler.sendMessage(message);
            Log.i("ActiveMeeting","CNT_VIDEOOSDINFO end");

		
		}catch(Exception e){
			
		}
		
	}else if(cmd==0x32){
		// master server list
		try{
			int nSendDataLen;
			int nMasterCount;
			ArrayList<MasterInfo> masterInfo_arraylist = null;
			pBuf = new byte[4];
			System.arraycopy(pData, 0, pBuf, 0, 4);
			nSendDataLen =  UDPServer.toIntegerLE(pBuf);
			
			pBuf = new byte[4];
			System.arraycopy(pData, 4, pBuf, 0, 4);
			nMasterCount =  UDPServer.toIntegerLE(pBuf);
			
			int offset = 8;
			masterInfo_arraylist = new ArrayList<MasterInfo> ();
			
			for(int i = 0; i < nMasterCount; i ++){
				MasterInfo masterInfo = new MasterInfo();
				
				pBuf = new byte[4];
				System.arraycopy(pData, offset, pBuf, 0, 4);
				offset += 4;
				masterInfo.m_dwID =  UDPServer.toIntegerLE(pBuf);
			
				pBuf = new byte[32];
				System.arraycopy(pData, offset, pBuf, 0, 32);
				offset += 32;
				int n = 0;
				while(n < pBuf.length && pBuf[n] != 0) {
					 ++n;
				}
				masterInfo.m_szServerName = new String(pBuf, 0, n);
				
				pBuf = new byte[32];
				System.arraycopy(pData, offset, pBuf, 0, 32);
				offset += 32;
				n = 0;
				while(n < pBuf.length && pBuf[n] != 0) {
					 ++n;
				}
				masterInfo.m_szServerIP = new String(pBuf, 0, n);
				
				pBuf = new byte[2];
				System.arraycopy(pData, offset, pBuf, 0, 2);
				offset += 2;
				masterInfo.m_dwLsnPort =  UDPServer.toShort(pBuf);
				
				pBuf = new byte[2];
				System.arraycopy(pData, offset, pBuf, 0, 2);
				offset += 2;
				masterInfo.m_dwUDPPort =  UDPServer.toShort(pBuf);
			
				// skip the rest of the record beyond the 72 bytes read
				offset +=  nSendDataLen-72;
				masterInfo_arraylist.add(masterInfo);
			}
			
			String strMaster = "";
			for(int i = 0; i < masterInfo_arraylist.size(); i ++){
				MasterInfo masterInfo = masterInfo_arraylist.get(i);
				strMaster += masterInfo.m_szServerIP + "||" + masterInfo.m_dwLsnPort + ";";
			}
			SharedPreferences pref = SpUtil.getSharePerference(m_ActiveMeeting7Activity);
			SpUtil.setStringSharedPerference(pref, "MASTER_LIST", strMaster);
		
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}else if(cmd==0x21){
		try{
			message = AppMessage.GetMessage(mHandler, 2002);
			Bundle b = new Bundle();
			pBuf = new byte[1];
			System.arraycopy(pData, 0, pBuf, 0, 1);
			int nShow = UDPServer.tobyte(pBuf);
			b.putInt("Show", nShow);
			if(nShow == 0){
				message.setData(b);
				mHandler.sendMessage(message);
				return;
			}
			pBuf = new byte[4];
			System.arraycopy(pData, 1, pBuf, 0, 4);
			int nFontColor = UDPServer.toIntegerLE(pBuf);
			pBuf = new byte[4];
			System.arraycopy(pData, 5, pBuf, 0, 4);
			int nFontSize = UDPServer.toIntegerLE(pBuf);
			pBuf = new byte[1];
			System.arraycopy(pData, 9, pBuf, 0, 1);
			int nAutoClose = UDPServer.tobyte(pBuf);
			pBuf = new byte[4];
			System.arraycopy(pData, 10, pBuf, 0, 4);
			int nShowTime = UDPServer.toIntegerLE(pBuf);
			pBuf = new byte[1];
			System.arraycopy(pData, 14, pBuf, 0, 1);
			int nRoll = UDPServer.tobyte(pBuf);
			pBuf = new byte[4];
			System.arraycopy(pData, 15, pBuf, 0, 4);
			int nRollRate = UDPServer.toIntegerLE(pBuf);
			pBuf = new byte[4];
			System.arraycopy(pData, 19, pBuf, 0, 4);
			int nTextLen = UDPServer.toIntegerLE(pBuf);
			pBuf = new byte[nTextLen];
			System.arraycopy(pData, 23, pBuf, 0, nTextLen);
			String strTextData = new String(pBuf, 0, nTextLen, "GBK");
			Log.d("ActiveMeeting7", "Show=" + nShow + " FontColor=" + nFontColor + "FontSize=" + nFontSize
					+ "  AutoClose=" + nAutoClose + "  ShowTime=" + nShowTime + "  Roll=" + nRoll
					+ "  RollRate=" + nRollRate + "  TextLen=" + nTextLen + "  strTextData=" + strTextData);
			b.putInt("Show", nShow);
			b.putInt("FontColor", nFontColor);
			b.putInt("FontSize", nFontSize);
			b.putInt("AutoClose", nAutoClose);
			b.putInt("ShowTime", nShowTime);
			b.putInt("Roll", nRoll);
			b.putInt("RollRate", nRollRate);
			b.putString("strTextData", strTextData);
			message.setData(b);
			mHandler.sendMessage(message);
		}catch(Exception e){
			
		}
		
	}
	}
	
}
