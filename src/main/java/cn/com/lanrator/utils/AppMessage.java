/*
 * Builds android.os.Message objects for a given Handler and defines the short codes that handlers
 * compare against msg.what. Every GetMessage overload returns null when the handler is null.
 * Otherwise it takes a message from the handler's pool through obtainMessage, so the message's
 * target is already set and the caller can send it with sendToTarget. The codes are plain short
 * constants that widen to int when stored in Message.what. For example, CustomPhoneStateListener
 * posts AppMessageCMD_loudspeaker through sendEmptyMessage.
 */
package cn.com.lanrator.utils;

import android.os.Handler;
import android.os.Message;

/**
 * Holds only static members, so callers use AppMessage.GetMessage(...) and AppMessage.<code>
 * directly.
 */
public class AppMessage {
	/**
	 * Fills only what and arg1, and leaves arg2 and obj as obtainMessage returned them.
	 */
	public static Message GetMessage(Handler hander, int iWhat,int arg1) {
		if (hander == null)
			return null;
		// obtainMessage reuses a pooled Message and points its target at this handler, so the
		// result can be sent without naming the handler again.
		Message msg = hander.obtainMessage();
		msg.what = iWhat;
		msg.arg1 = arg1;
		return msg;
	}

	/**
	 * Same as the one-int form but also sets arg2, so passing 3 and 7 gives arg1=3 and arg2=7
	 * without allocating an object for obj.
	 */
	public static Message GetMessage(Handler hander, int iWhat,int arg1,int arg2) {
		if (hander == null)
			return null;
		Message msg = hander.obtainMessage();
		msg.what = iWhat;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		return msg;
	}
	
	/**
	 * Carries a String array in obj. arg1 must not be null, because its length is read to size the
	 * copy; an empty array yields an empty copy.
	 */
	public static Message GetMessage(Handler hander, int iWhat,String[] arg1) {
		if (hander == null)
			return null;
		Message msg = hander.obtainMessage();
		
		// Copies the array, so later writes into the caller's array do not change what the handler
		// receives. The String elements themselves are shared, and Strings cannot change.
		String[] tmpStr = new String[arg1.length];
		System.arraycopy(arg1, 0, tmpStr, 0, arg1.length);
		msg.what = iWhat;
		msg.obj = tmpStr;
		return msg;
	}	
	
	/**
	 * Puts a String in obj; a null argument is stored as null instead of failing.
	 */
	public static Message GetMessage(Handler hander, int iWhat,String arg1) {
		if (hander == null)
			return null;
		Message msg = hander.obtainMessage();
		
		// new String(arg1) makes a separate String object with the same characters, so the handler
		// does not hold the caller's reference.
		String sMsg = arg1==null?null:new String(arg1);
		msg.what = iWhat;
		msg.obj = sMsg;
		return msg;
	}

	/**
	 * Sets only what; arg1, arg2 and obj stay as obtained.
	 */
	public static Message GetMessage(Handler hander, int iWhat) {
		if (hander == null)
			return null;
		Message msg = hander.obtainMessage();
		msg.what = iWhat;
		return msg;
	}
	
	/**
	 * Stores obj by reference with no copy, unlike the String and String[] forms, so the receiver
	 * sees any later change to a mutable object.
	 */
	public static Message GetMessage(Handler hander, int iWhat,Object obj,int arg1,int arg2) {
		if (hander == null)
			return null;
		Message msg = hander.obtainMessage();
		msg.what = iWhat;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		return msg;
	}
	
	/**
	 * Java picks this overload over the Object one whenever the static type is String, including a
	 * null literal, so such values are copied before they are stored.
	 */
	public static Message GetMessage(Handler hander, int iWhat,String obj,int arg1,int arg2) {
		if (hander == null)
			return null;
		Message msg = hander.obtainMessage();
		String sMsg = obj==null?null:new String(obj);
		msg.what = iWhat;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = sMsg;
		return msg;
	}
	/**
	 * Any Object goes into obj by reference. A String argument resolves to the String overload
	 * instead, because that overload is more specific.
	 */
	public static Message GetMessage(Handler hander, int iWhat,Object obj) {
		if (hander == null)
			return null;
		Message msg = hander.obtainMessage();
		msg.what = iWhat;
		msg.obj = obj;
		return msg;
	}
	
	/**
	 * Message.obtain(handler, r) sets the message's callback, so when the handler dispatches the
	 * message it runs r rather than handleMessage. what is not set here.
	 */
	public static Message GetMessage(Handler hander, Runnable r) {
		if (hander == null)
			return null;
		Message msg = Message.obtain(hander, r);
		return msg;
	}
	
	/**
	 * Codes in this first band start at 1001. A handler tells messages apart only by these
	 * numbers, so a new code needs a number that no handler already tests for.
	 */
	public static final short AppMessagePlayVolumeData = 1001;
	public static final short AppMessageSetnativeOpenCloseVideo = 1002;
	public static final short AppMessageRecorderVolumeData = 1003;
	public static final short AppMessagebIsAdmin = 1004;
	public static final short AppMessagehandler_ALBUM_OK = 1005;
	public static final short AppMessageSetnativeEWBData = 1006;
	public static final short AppMessageSetnativeShowBitmap = 1007;
	public static final short AppMessageSetcallbackVideoData = 1008;
	public static final short AppMessageSetcallbackScrData = 1009;
	
	public static final short AppMessageSetRequestKeyFrame = 1010;
	public static final short AppMessageCNTS_VideoCast11 = 1011;
	
	public static final short AppMessageSETCNTS_CombineStreamInfo = 1012;
	public static final short AppMessagem_strCNT_LiveUpdateUrl=1013;
	public static final short AppMessageST_HANDUP_MSG=1014;
	public static final short AppMessageSETCNTS_BandwidthChanged=1015;
	public static final short AppMessageLoginSuccess=1016;//登入成功

	public static final short AppMessageReLoginFailure=1017;// 登入失败
	public static final short AppMessageNotifyKickout=1018;//帐号同时在其他地点登陆被踢出
	public static final short AppMessageCMD_exit=1019;
	
	public static final short AppMessageCNTS_CALLPHONE_CANCEL=1020;
	public static final short AppMessageCNTS_CALLPHONE_OK=1021;
	public static final short AppMessageStartVoice=1022;
	public static final short AppMessageSendCNTS_CALLLOSTPACK=1023;
	public static final short AppMessageOpenCloseVoice=1024;//open or close VOC.
	public static final short AppMessageStopVoice=1025;
	public static final short AppMessageRecorderVolomeData=1026;//recorder microphone's VOC
	//--->begin web chat's messages
	public static final short AppMessageCNTS_EWBPage = 1027;
	public static final short AppMessageCNTS_ScreenCast = 1028;
	public static final short AppMessageNotifyWebChat = 1029;
	//<---end web chat's messages
	
	//--->begin layout's messages
   	public static final short AppMessageCMD_LAYOUT = 1030;
   	public static final short AppMessageCMD_LAYMENU = 1031; // LAY MENU
   	public static final short AppMessageCMD_DECODE12LAYOUT0 = 1032;
	//<---end layout's messages
	
   	public static final short AppMessageEnableWbDraw = 1033;
   	public static final short AppMessageDisableWbDraw = 1034;
	public static final short AppMessageEnableRec = 1035;// enable RECODEING
	public static final short AppMessageDisableRec = 1036;// disable RECODEING
	
	public static final short AppMessageDisableText = 1037;// disable text chat
	public static final short AppMessageEnableText = 1038;// enable text chat
	public static final short AppMessagenoDecoderCastVideoall = 1039;//no decoder cast video.
	
	public static final short AppMessagenoDecoderCastVideo = 1040;//no decoder cast video.
	public static final short AppMessagechangeEncodeSizeSmall = 1041;//request keyframe, notify A/V encoder to generate small video size.   	
	public static final short AppMessagemHandlerST_ASSIS_RUN_COURSE = 1042; //assistant run course.
	
	public static final short AppMessageEnableCastVideo = 1043;//允许投屏
	public static final short AppMessageDisableCastVideo = 1044;//禁止投屏

	public static final short AppMessageEnableSpeaker = 1045;//对所有用户云发言
	public static final short AppMessageDisableSpeaker = 1046;//禁止所有用户云发言
	public static final short AppMessageEnableAdminMode = 1047;//进入管理员模式	
	public static final short AppMessageDisableAdminMode = 1048;//退出管理员模式
	
	public static final short AppMessageEnableSpeakFreeMode = 1049;//切换为自由发言模式
	public static final short AppMessageDisableSpeakFreeMode = 1050;//切换为控制发言模式	
	
	public static final short AppMessageNotifyRoomList = 1051;//更新房间列表
	public static final short AppMessageNotifyRoomName = 1052;//房间名称
	public static final short AppMessageNOTIFY_VIDEO_CAST = 1053;
	public static final short AppMessageNOTIFY_VIDEO_CAST_MCU_START = 1054;
	public static final short AppMessageNOTIFY_VIDEO_CAST_MCU_STOP = 1055;	
	
	public static final short AppMessageNOTIFY_USER_STATUSCHAGNE = 1056;
	public static final short AppMessageNOTIFY_USER_OTHER_STATUS = 1057;	
	public static final short AppMessageNOTIFY_USER_LIST = 1058;
	public static final short AppMessageNOTIFY_USER_LIST1 = 1059;//兼容版本
	public static final short AppMessageNOTIFY_USER_LOGIN = 1060;	
	public static final short AppMessageNOTIFY_USER_LOGOUT = 1061;	
	public static final short AppMessageNOTIFY_SEND_FILE=1062;
	public static final short AppMessageNOTIFY_DownloadFile_Finish=1063;
	public static final short AppMessageOPEN_CLOSE_VIDEO=1064;
	public static final short AppMessageAudioParamsChanged = 1065;	
	public static final short AppMessageNotify_ChangeAudioAlgorithm = 1066;
	public static final short AppMessageNOTIFY_USER_LIST22 = 1067;
	
	public static final short AppMessageNOTIFY_LoginOutClear = 1068;
	public static final short AppMessageNOTIFY_SHOWROOMLIST = 1069;
	public static final short AppMessageNOTIFY_LoginSuccess = 1070;
	public static final short AppMessageNOTIFY_LoginFailed = 1071;
	public static final short AppMessageforceKickoutagain = 1072;	
	public static final short AppMessageViewJpgFile = 1073;
	
	public static final short AppMessageonRcvRawData = 1074;
	public static final short AppMessagebtnChangeCamara = 1075;
	public static final short AppMessagesNOTIFY = 1076;
	public static final short AppMessageshowlayout_bottom = 1076;
	
	public static final short AppMessageUpoladDocument = 1078;
	public static final short AppMessageUpdateDocumentStatus = 1079;
	public static final short AppMessageSetnativeEWBDataToUser = 1080;
	
	/**
	 * A second band of codes starts at 2000, separate from the 1001 band above.
	 */
	public static final short AppMessageShowLay_EwbScr_change=2000;
	public static final short AppMessageJsonParser=2001;
	public static final short MessageSETPAOMADENG=2002;
	public static final short handlerpaomadeng_id=2003;
	public static final short MessageSetcomputeScroll=2004;	
	public static final short ST_BAN_PLAYVOC=2005;
	public static final short MessageExit=2006;
	public static final short MessageUpdateUserList=2007;
	public static final short MessageSpeakOpen=2008;
	
	public static final short MessageOSD=2009;
	public static final short MessageStreamItem=2010;
	public static final short MessageDecodeError=2011;
	public static final short Messagejoinnewmeeting=2012;
	public static final short AppMessageencCamerastart=2013;
	public static final short AppMessagesendcmpvideo=2014;
	public static final short AppMessageControlRcvVideoStream=2015;       
	/**
	 * CustomPhoneStateListener sends this as an empty message when a call that had rung returns to
	 * idle.
	 */
	public static final short AppMessageCMD_loudspeaker=2016;//open or close loud speaker.
	public static final short AppMessageParseVideoutil=2017;
	
	public static final short AppMessagecallphone=2018;
	public static final short AppMessagesmallwindow=2019;
	public static final short AppMessageUserAutoOpenUserVideo=2020;
	public static final short AppMessageRemoveSmallwindow=2021;
}
