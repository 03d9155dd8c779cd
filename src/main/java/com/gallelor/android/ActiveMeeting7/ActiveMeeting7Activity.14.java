package com.gallelor.android.ActiveMeeting7;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.com.lanrator.utils.AppMessage;
import cn.com.lanrator.vo.UserInfoPoint;
import cn.com.lanrator.vo.UserStatusCls;

import com.iactivetv.android.Natives.NativeFuncs;
import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.gallelor.android.dialog.Stream_Set_Dlg;
import com.gallelor.android.dialog.VoteDialog;
import com.gallelor.android.domain.ConfigEntity;
import com.gallelor.android.domain.ConfigService;
import com.gallelor.android.domain.UpdataInfo;
import com.gallelor.android.util.MySurfaceCLS;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActiveMeeting7Activity extends BaseActivity1 implements
		View.OnTouchListener, View.OnClickListener,CameraDialog.CameraDialogParent {

	public static MainHandler mHandler;
	/**
	 * Index 0 is not used by SetCNTS_VideoCast2. Display slots 0 to 2 live at 1 to 3.
	 */
	public static ArrayList<MySurfaceCLS> m_MySurfaceList;
	public static ArrayList<StreamIDCls> m_StreamIDclsList;
	public static Boolean mFlagAboveGingerbread = false;
	public static Boolean mFlagAboveGingerbread2 = false;
	public static VidEncWindow vidEncWnd = null;
	public static UserList mUserList = null;
	public static UserStatusCls m_userStatusCls = null;
	protected static String mUserName = null;
	public static int m_roomtype = 0;
	public static boolean m_isStopVideoDoubleStream = false;
	private static boolean m_isStopVideoStream = false;
	public static UserInfoPoint m_UserInfoPoint = null;
	public static int m_ShowVideoIndex = 0;
	public static Stream_Set_Dlg m_Stream_Set_Dlg = null;
	public ConfigEntity configEntity;
	public LinearLayout imm_all_menu_channel_controll_layout;
	SettingDialog m_settingDialog;
	public int mLayoutState;
	int m_userid;
	UpdataInfo info;

	TextView imm_all_menu_channel_controll_text;
	/**
	 * One vote option with its selection state. Options start unselected.
	 */
	public static class VoteDataValue{
		public String VoteDataContent;
		public boolean isSelect=false;
		
	}
	/**
	 * Holds the fields of a cmd 114 vote. Absent keys keep these defaults.
	 */
	public static class VoteData{
		
		public int start=0;
		public int id=0;
		public String caption="";
		public int multiple=0;
		public int allow_anonymous=0;
		public ArrayList<VoteDataValue> mArrayVoteData=null;
	}
	
	public boolean video_open_status;
	public VoteDialog voteDialog;
	/**
	 * Posts message 1031 on mHandler, which must be set before this is called.
	 */
	public static void SetMessageSurfaceIndex() {
		
		Message message = AppMessage.GetMessage(mHandler,
				1031);  
		mHandler.sendMessage(message);
	}

	/**
	 * Applies an open or close of video channel nstatus from userID into display slot i. Surface
	 * list entry i+1 holds slot i, so only slots 0 to 2 touch a surface. It ends by posting
	 * message 1031 so the handler sees the finished state.
	 */
	public void SetCNTS_VideoCast2(int nstatus, boolean m_isOpenUserinfo, int userID, int i) {
		
		boolean haverRoom =false;
		// On a dshare close, with no user of type 3, 1 or 15 present, userID loses speaker status
		// once for each other-type user who is not a speaker.
		if (!m_isOpenUserinfo) {
			if(isDshare(nstatus)){
				mLayoutState = 0;
				for (UserList.UserInfo info : mUserList.m_usermap.values()) {
					if (info.type == 3||info.type == 1||info.type == 15) {
						haverRoom = true;
					}
				}
				if(!haverRoom){
					for (UserList.UserInfo info : mUserList.m_usermap.values()) {
						if (info.type != 3&&info.type != 1&&(info.status & UserStatus.ST_SPEAKER)!=UserStatus.ST_SPEAKER) {
							NativeFuncs.nativeUserStatus(userID, UserStatus.ST_SPEAKER,  false);
						}
					}
				}
			}
		}

		// The native video item is cleared only on close. An open leaves it to be filled by the
		// incoming stream.
		if (!m_isOpenUserinfo) {
			NativeFuncs.nativeClearVideoItem(i);
		}
		
		
		if (i >= 0 && i < 3) {
			m_MySurfaceList.get((i+1)).setnIndex(i);
			m_MySurfaceList.get((i+1)).setOpen(m_isOpenUserinfo);
			m_MySurfaceList.get((i+1)).setM_nSrcID(userID);
			m_MySurfaceList.get((i+1)).setnChannel(nstatus);

			// The renderer kind present on surface 1 decides which renderer of slot i+1 gets the
			// open flag. Only the first matching kind is set.
			if (mFlagAboveGingerbread2 && null != m_MySurfaceList.get(1).getM_GLRenderer()) {
				m_MySurfaceList.get((i+1)).getM_GLRenderer().setOpen(m_isOpenUserinfo);
			} else if (mFlagAboveGingerbread && null != m_MySurfaceList.get(1).m_videoRender) {
				m_MySurfaceList.get((i+1)).getM_videoRender().setOpen(m_isOpenUserinfo);
			} else if (null != m_MySurfaceList.get(1).m_VidDecWindow) {
				m_MySurfaceList.get((i+1)).getM_VidDecWindow().setOpen(m_isOpenUserinfo);
			}
		}
		if (UserStatus.bIsAdmin && m_roomtype == 1) {
			if (null != m_UserInfoPoint && userID == m_UserInfoPoint.m_userid) {
				m_UserInfoPoint.m_isOpenUserinfo = m_isOpenUserinfo;
				UserList.UserInfo dsinfo = mUserList.m_usermap.get(userID);
				if (m_isOpenUserinfo && dsinfo != null && dsinfo.bHaveGetDetailsInfo == 0) {
					NativeFuncs.nativeAskUserDetails(dsinfo.userID);
				}
				// On open a key frame is requested so decoding can start at once. On close the
				// selected-user pointer is dropped.
				if (m_UserInfoPoint.m_isOpenUserinfo) {
					NativeFuncs.nativeRequestKeyFrame(userID, nstatus);// 打开请关键帧
				} else {
					m_UserInfoPoint = null;
				}
			}
		}
		
		
		if (null != mUserList.m_usermap) {
			if (null != mUserList.m_usermap.get(userID)) {
				UserList.UserInfo userinfo = mUserList.m_usermap.get(userID);

				UserList.VideoShowInfo videoShowInfo = userinfo.findByChannel(nstatus);
				if (null != videoShowInfo) {
					videoShowInfo.setShowing(m_isOpenUserinfo);
					userinfo.isShowing = m_isOpenUserinfo;
				} else {
					userinfo.isShowing = m_isOpenUserinfo;
				}

				userinfo.isShowing1 = m_isOpenUserinfo;
			}
		}

		// dshare
		if (isDshare(nstatus)) {
			if (m_userStatusCls == null) {
				m_userStatusCls = new UserStatusCls();
			}
			m_userStatusCls.bset = m_isOpenUserinfo;
			m_userStatusCls.nchannel = nstatus;
			m_userStatusCls.userID = userID;
		
			m_ShowVideoIndex =0;
				
			// The own video stream is marked stopped only while this user's own dshare is open.
			if (userID == UserStatus.mMyUserID && m_isOpenUserinfo) {
				m_isStopVideoStream = true;
			} else {
				m_isStopVideoStream = false;
			}
			UserList.UserInfo userInfo = mUserList.m_usermap.get(userID);
			if (userInfo != null) {
				userInfo.m_isHaveDsharePower = m_isOpenUserinfo;
				mUserList.addUser(userInfo);
				updateUserList();
			}
			m_isStopVideoDoubleStream = m_isOpenUserinfo;
			
			if (m_isOpenUserinfo) {
				
				// The channel control bar appears on open only when video_open_status is false. It
				// is hidden on every close.
				if(!video_open_status){
				imm_all_menu_channel_controll_layout.setVisibility(View.VISIBLE);
				imm_all_menu_channel_controll_text.setText(R.string.imm_mueu_video_controll_close_nchannal_text);
				}
				
				mLayoutState = 1;
				if (m_roomtype == 1) {
					m_ShowVideoIndex = 0;
				}
				NativeFuncs.nativeRequestKeyFrame(userID, nstatus);
			} else {
				imm_all_menu_channel_controll_layout.setVisibility(View.GONE);
				
			}

		}
		if (m_roomtype == 0) {
			if (m_isOpenUserinfo) {
				if (null != mUserList.m_usermap) {
					UserList.UserInfo dsinfo = mUserList.m_usermap.get(userID);
					if (dsinfo != null && dsinfo.bHaveGetDetailsInfo == 0) {
						NativeFuncs.nativeAskUserDetails(dsinfo.userID);
					}
				}
			}
		}
		SetMessageSurfaceIndex();
	}
	public void SetToast(String msg) {
		Toast.makeText(ActiveMeeting7Activity.this, msg, Toast.LENGTH_SHORT)
		.show();	
	}
	/**
	 * Dispatches on "cmd": 106 applies settings, 104 answers with media info, 110 asks for sign-in
	 * confirmation and 114 opens a vote. Other values, malformed JSON and any exception are
	 * ignored.
	 */
	public void JsonParser(String m_jomStr) {
		try {
			JSONObject jsonResult = new JSONObject(m_jomStr);
			String cmd = jsonResult.getString("cmd");

			if (cmd.equals("106")) {
				SetconfigEntity(jsonResult, cmd);
			} else if (cmd.equals("104")) {
				SetJSON_GetMediaInfo();
			} else if(cmd.equals("110")){
				new AlertDialog.Builder(ActiveMeeting7Activity.this)
				.setTitle(getString(R.string.imm_prompt))
				.setMessage(getString(R.string.imm_meeting_sign_ack))
				.setPositiveButton(getString(R.string.imm_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								SetsigninUser();
								dialog.dismiss();
							}
				}).show();	
			} else if(cmd.equals("114")){
				SetVoteJsonData(jsonResult);
			} 
		} catch (Exception e) {}
	}
	/**
	 * start == 0 closes any open vote dialog and shows nothing. A missing start still opens a
	 * dialog. Without "option", mArrayVoteData stays null. Each call replaces the voteDialog
	 * reference without dismissing the earlier one.
	 */
	public void SetVoteJsonData(JSONObject jsonbody) {
		try {
			VoteData mVoteData =new VoteData();
			Log.i("ActiveMeeting", "SetVoteJsonData start");
			if(jsonbody.has("start")){
				mVoteData.start = jsonbody.getInt("start");
				if(mVoteData.start== 0){
					if(voteDialog!=null){
						voteDialog.dismiss();
					}
					return ;
				}
			}
			if(jsonbody.has("id")){
				mVoteData.id= jsonbody.getInt("id");
			}
			if(jsonbody.has("caption")){
				mVoteData.caption=jsonbody.getString("caption");
			}
			if(jsonbody.has("multiple")){
				mVoteData.multiple= jsonbody.getInt("multiple");
			}
			if(jsonbody.has("allow_anonymous")){
				mVoteData.allow_anonymous= jsonbody.getInt("allow_anonymous");
			}
			
			if(jsonbody.has("option")){
				mVoteData.mArrayVoteData=new ArrayList<VoteDataValue>();
				JSONArray arr_option =jsonbody.getJSONArray("option");
				for(int i=0;i<arr_option.length();i++){
					VoteDataValue mVoteDataDate = new VoteDataValue();
					mVoteDataDate.VoteDataContent = arr_option.getString(i);
					mVoteDataDate.isSelect =false;
					mVoteData.mArrayVoteData.add(mVoteDataDate);
				}
				
			}
			voteDialog	=new VoteDialog(ActiveMeeting7Activity.this,mVoteData);
			voteDialog.show();
		} catch (Exception e) {}

	}
	public void SetJSON_Meeting_sign(JSONObject jsonbody, int userid) {
		try {
			Log.i("ActiveMeeting", "SetconfigEntity start");
			// The result is unused, but a missing body.cmd throws here, so nothing is sent.
			jsonbody.getJSONObject("body").getInt("cmd");
			JSONObject bodymum = new JSONObject();
			bodymum.put("method", 110);
			bodymum.put("userid", userid);
			JSONObject body = new JSONObject();
			body.put("cmd", 2);
			bodymum.put("body", body);
			String jsonresult = bodymum.toString();
			NativeFuncs.nativeCGlobal_SendExpandJsonData(jsonresult.getBytes(),
					userid, true);
			
			Log.i("ActiveMeeting", "SetJSON_Meeting_sign jsonresult="
					+ jsonresult);
		} catch (Exception e) {}
	}
	/**
	 * Sends the cmd 111 acknowledgement after the user confirms the cmd 110 prompt.
	 */
	public void SetsigninUser() {
		Log.i("ActiveMeeting", "JsonParser JSON_Meeting_sign");
		JSONObject jsonbody;
		try {
			jsonbody = new JSONObject();
			jsonbody.put("cmd", 111);
		    NativeFuncs.nativeSendMtctrlJsonAck(jsonbody.toString().getBytes());
		} catch (Exception e) {}
	
	}
	/**
	 * Each optional field sits in its own try, so a missing or mistyped key skips only that field.
	 * A missing "media" object throws to the outer catch and skips the video list, the save,
	 * message 1066 and the settings dialog refresh.
	 */
	public void SetconfigEntity(JSONObject jsonResult, String cmd) {
		try {
			
			Log.i("ActiveMeeting", "SetconfigEntity start");
			JSONObject jsonbody = jsonResult.getJSONObject("body");
			try {
				configEntity.m_nickName = jsonbody.getString("devname");
				ConfigService.SaveConfig(ActiveMeeting7Activity.this,	configEntity);
				SetBitmap();
			} catch (Exception e) {}
			try {
				
				Stream_Set_Dlg.m_nCurStreamID=jsonbody.getInt("streamid");
				mHandler.sendEmptyMessage(2010);
				if(m_Stream_Set_Dlg!=null&&m_Stream_Set_Dlg.isShowing()){
					m_Stream_Set_Dlg.SetCurStream(Stream_Set_Dlg.m_nCurStreamID);
				}
			} catch (Exception e) {
				
			}
			// Starts from the stored values, so when only one protocol key arrives the other
			// direction is resent unchanged. nativeChangeProtocol runs at most once.
			int mUplink_type = configEntity.protocol;
			int mPortocolupdate=0;
			try {
				mUplink_type =jsonbody.getInt("rcv_trans_protocol");
				configEntity.protocol = mUplink_type;
				mPortocolupdate=1;
			} catch (Exception e) {
			}
			int mDowolink_type = configEntity.protocolsend;
			try {
				mDowolink_type =jsonbody.getInt("send_trans_protocol");
				configEntity.protocolsend = mDowolink_type;
				mPortocolupdate=1;
			} catch (Exception e) {
			}
			
			if (mPortocolupdate == 1) {
				NativeFuncs.nativeChangeProtocol(mUplink_type, mDowolink_type);
			}
			
			int mSmart_uplink = configEntity.isupnet?1:0;
			boolean mSmartnetupdate=false;
			try {
				mSmart_uplink = jsonbody.getInt("up_smart_bandwidth");
				configEntity.isupnet=mSmart_uplink==0?false:true;
				mSmartnetupdate=true;
			} catch (Exception e) {}
			// Any nonzero value counts as enabled. The native call gets both flags whenever either
			// key was present.
			int mSmart_downlink = configEntity.isdownnet?1:0;
			try {
				mSmart_downlink =jsonbody.getInt("down_smart_bandwidth");
				configEntity.isdownnet=mSmart_downlink==0?false:true;
				mSmartnetupdate=true;
			} catch (Exception e) {
			}
			if(mSmartnetupdate){
				NativeFuncs.nativeSetSmartNetBWCtrl(configEntity.isupnet, configEntity.isdownnet);
			}

			JSONObject media = jsonbody.getJSONObject("media");
			try {
				int echo_suppression = media.getInt("echo_suppression");
				// The mapping is inverted: echo_suppression 0 stores isAECEnable 1. SetJson
				// inverts it back when reporting.
				configEntity.isAECEnable = echo_suppression != 0 ? 0 : 1;

			} catch (Exception e) {
			}
			try {

				int layoutindex = media.getInt("showlayout");
				m_ShowVideoIndex =layoutindex;

			} catch (Exception e) {}

			try {
				int amplification = media.getInt("play_audio_volume");
				AudioManager am =(AudioManager)getSystemService(Context.AUDIO_SERVICE);
				int max_vol=am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				// play_audio_volume is a percent of the stream maximum with integer division, e.g.
				// max 15 and 60 gives 9.
				am.setStreamVolume(AudioManager.STREAM_MUSIC, (max_vol*amplification)/100, 0);
			} catch (Exception e) {}

			try {

				media.getInt("record_audio_volume");

			} catch (Exception e) {
			}
			try {
				media.getString("recordaudio_guid");
			} catch (Exception e) {
			}
			try {
				media.getString("playaudio_guid");
			} catch (Exception e) {
			}

			try {

				JSONArray arr_video = jsonbody.getJSONArray("arr_video");

				for (int i = 0; i < arr_video.length(); i++) {
					JSONObject arr_video_item = arr_video.getJSONObject(i);

					int channel =arr_video_item.getInt("channel");
					try {
						String res=arr_video_item.getInt("width")+"*"+arr_video_item.getInt("height");

						// Only channel 0 updates the stored preview size ("w*h") and flow. Other
						// channels are read and dropped.
						if(channel==0){
							
							configEntity.previewSize=res;
						}
					} catch (Exception e) {
					}
					
					try {

					    int bitrate = arr_video_item.getInt("bandwidth");
					    
					    if(channel==0){
					    	configEntity.flow= bitrate;
						}
					    
					} catch (Exception e) {
					}


					
				}
			} catch (Exception e) {
			}

			ConfigService.SaveConfig(ActiveMeeting7Activity.this, configEntity);
			Message message = AppMessage.GetMessage(mHandler,
					1066,
					configEntity);
			mHandler.sendMessage(message); 
			if(m_settingDialog!=null&&m_settingDialog.isShowing()){
				m_settingDialog.setData();
			}
			Log.i("ActiveMeeting", "SetconfigEntity end");
		} catch (Exception e) {}
		
	}
	JsonBody jsonbody;
    /**
     * Builds the cmd 105 reply. SetJson must run first because it fills jsonbody.
     */
    public void SetJSON_GetMediaInfo() {
		try {
			JSONObject jsonbody_res = new JSONObject();
			SetJson();
			jsonbody_res.put("cmd", 105);
			JSONObject body = new JSONObject();
			// An empty nickname is replaced by mUserName and kept in configEntity.
			if (configEntity.m_nickName.equals("")){
				configEntity.m_nickName=mUserName;
			}
			body.put("devname", configEntity.m_nickName);
			body.put("showlayout",11);
			AudioManager am =(AudioManager)getSystemService(Context.AUDIO_SERVICE);
			int max_vol=am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			int cur_vol=am.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Reports the current volume as a percent, e.g. current 9 of max 15 gives 60.
			body.put("play_audio_volume", (cur_vol*100)/max_vol);
			body.put("record_audio_volume", 100);
			body.put("echo_suppression", jsonbody.echo_suppression);
			String [] flowlist=getResources().getStringArray(R.array.imm_sdk_camara_setting_flow_array);
			JSONArray arr_video = new JSONArray();
			for(int i =0;i<jsonbody.arr_video.size();i++){
				JSONObject arr_video_item = new JSONObject();
				arr_video_item.put("channel", jsonbody.arr_video.get(i).channel);
				arr_video_item.put("name", jsonbody.arr_video.get(i).name);
				arr_video_item.put("width", jsonbody.arr_video.get(i).width);
				arr_video_item.put("height", jsonbody.arr_video.get(i).height);
				arr_video_item.put("bandwidth", jsonbody.arr_video.get(i).bandwidth);
				JSONArray arr_size = new JSONArray();
				for(int j=0;j<jsonbody.arr_video.get(i).arr_size.size();j++){
					JSONObject arr_size_item = new JSONObject();
					arr_size_item.put("width", jsonbody.arr_video.get(i).arr_size.get(j).width);
					arr_size_item.put("height", jsonbody.arr_video.get(i).arr_size.get(j).height);
					arr_size.put(arr_size_item);
				}
				arr_video_item.put("arr_size", arr_size);
				
				JSONArray arr_bandwidth = new JSONArray();
				// keep only the part before the first space of each flow entry
				for(int k=0;k<flowlist.length;k++){
					flowlist[k]=flowlist[k].substring(0,flowlist[k].indexOf(' '));
				}
				for(int j=0;j<flowlist.length;j++){
					JSONObject arr_bandwidth_item = new JSONObject();
					arr_bandwidth_item.put("size", flowlist[j]);
					arr_bandwidth.put(arr_bandwidth_item);
				}
				arr_video_item.put("arr_bandwidth", arr_bandwidth);
				arr_video.put(arr_video_item);
			}
			body.put("arr_video", arr_video);
			// One entry for each known stream, in list order.
			JSONArray arr_streamid = new JSONArray();
			for (int i = 0; i < m_StreamIDclsList.size(); i++) {
				JSONObject streamid= new JSONObject();
				streamid.put("id",  m_StreamIDclsList.get(i).m_StreamID);
				arr_streamid.put(streamid);
			}
			body.put("arr_stream", arr_streamid);
			jsonbody_res.put("body", body);
			String jsonresult = jsonbody_res.toString();
			Log.i("ActiveMeeting", "jsonresult=" + jsonresult);
			NativeFuncs.nativeSendMtctrlJsonAck(jsonresult.getBytes());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
    private String[] listSize;
    private String[] listrecording_equipment;
    private static List<String> sizeListToStringList(List<Camera.Size> sizes) {
    	final List<String> result = new ArrayList<String>();
    	for (Camera.Size sz: sizes) {
    		result.add(String.format("%d*%d", sz.width, sz.height));
    	}
    	return result;
    }
    /**
     * Keeps only the listSize entries found in values, in listSize order, by exact string match.
     * The "w*h" format of sizeListToStringList must match the array entries. A null or empty
     * values leaves listSize unchanged.
     */
    public void filterUnsupported(final List<String> values) {
    	if ((values != null) && (values.size() > 0)) {
    		final List<String> result = new ArrayList<String>();
    		for (String value: listSize)
    			if (values.indexOf(value) >= 0 )
    				result.add(value);
    		listSize = result.toArray(new String[result.size()]);
    	}
    }
	public class ViewSize{
		int width;
		int height;
	}

	public class Video{
		int channel;
		String name;
		int width;
		int height;
		int bandwidth;
		List<ViewSize> arr_size;
	}
    /**
     * Source data for the cmd 105 reply. echo_suppression is the inverse of
     * configEntity.isAECEnable.
     */
    public class JsonBody{
    	String devname="";
    	List<Video> arr_video;
    	int echo_suppression;
    }
	/**
	 * Describes the single channel 0 camera. previewSize must have the form "w*h", and vidEncWnd
	 * must already exist.
	 */
	public void SetJson(){
		listSize = getResources().getStringArray(R.array.imm_sdk_camara_setting_size_array);
		listrecording_equipment = new String[] { "100" };
		jsonbody = new JsonBody();
		jsonbody.arr_video = new ArrayList<Video>();
		jsonbody.echo_suppression = configEntity.isAECEnable == 0 ? 1 : 0;
		Video video = new Video();
		video.channel = 0;
		video.name=getString(R.string.imm_usbname);
		String size = configEntity.previewSize;
		String info[] = getNode(size, "*");
		video.width = Integer.parseInt(info[0]);
		video.height = Integer.parseInt(info[1]);
		video.bandwidth = vidEncWnd.cameraParamsOrg.flow;
		video.arr_size = new ArrayList<ViewSize>();
		try {
			// Without camera parameters the full resource size list is reported.
			if (VidEncWindow.mParameters != null) {
	    		filterUnsupported(sizeListToStringList(VidEncWindow.mParameters.getSupportedPreviewSizes()));
	    	}
		} catch(Exception ee) {
			
		}
		
		for (int i = 0; i < listSize.length; i++) {
			ViewSize viewsize = new ViewSize();
			String sizestr=listSize[i];
			info = getNode(sizestr, "*");
			if (info != null) {
				viewsize.width = Integer.parseInt(info[0]);
				viewsize.height = Integer.parseInt(info[1]);
				video.arr_size.add(viewsize);	
			}
		}
		jsonbody.arr_video.add(video);
	}
	/**
	 * Splits source at each occurrence of separtor, e.g. "640*480" with "*" gives ["640", "480"].
	 * A null source gives null, an empty source gives an empty array, and a trailing separator
	 * adds no empty element ("640*" gives ["640"]). Because the loop stops on index <= 0, a
	 * separator at position 0 is not a split point, so "*480" comes back whole.
	 */
	public  static String[] getNode(String source, String separtor) {
		if (source == null)
			return null;
		Vector<String> vect = new Vector<String>();
		int index = 0;
		int oldindex = 0;
		while (true) {
			index = source.indexOf(separtor, oldindex);
			if (index <= 0) {
				break;
			}
			vect.addElement(source.substring(oldindex, index));
			oldindex = index	+ separtor.length();
		}
		if (oldindex < source.length())
			vect.addElement(source.substring(oldindex));

		String[] nodes = new String[vect.size()];
		for (int i = 0; i < vect.size(); i++) {
			String pstr = (String) vect.elementAt(i);
			nodes[i] = pstr;
		}
		return nodes;
	}

}
