/*
 * Decodes JSON status strings from the native client and turns them into static flags and calls on
 * UserStatusInterface, ActiveMeeting7Activity and NVR_nvrproxyParser. A message carrying a
 * msgcallback with msgApp 1 sends its nested JSON to NVRMeetingCallBackData instead of the chat,
 * invite, ack and update paths. m_isUserOnline and the other static flags are shared by all
 * instances and reset by the two-argument constructor. A successful register stamps nLastCalcTime,
 * and a later logout event is compared against that time so that logouts arriving within 500 ms
 * are ignored.
 */
package com.gallelor.android.Natives;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.lanrator.parser.NVR_nvrproxyParser;
import cn.com.lanrator.vo.CallBackRoomRemoveUser;
import cn.com.lanrator.vo.CallBackUserOnlineInfo;
import cn.com.lanrator.vo.CallBackUserStatus;
import cn.com.lanrator.vo.NVRDBCALLUserInfo;

import com.iactivetv.android.Natives.NativeFuncs;
import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles native callbacks on the main handler. For MessageOnJniStringStatusCallBack, obj is a JSON string and arg1 picks
 * the event kind, 1 to 7.
 */
public class MainHandlerMsg extends Handler{
	//处理-IAOW返回的错误消息	
	private static final int ERR_SUCCESS = 0;// 成功		通用		
	private static final int ERR_FAIL_CONNECT_SERVER = 1; // 连接服务器失败		通用
	private static final int ERR_USER_LOGINED = 2; // 用户已登录		
	private static final int ERR_INVALID_USER = 3; // 无效用户		
	//CNT返回的错误消息
	private static final int ERR_CNT_TIMEOUT = 4; // 连接CNT通信超时		
	private static final int ERR_CNT_V_EEROR = 5; // 密码验证错误		
	private static final int ERR_CNT_USER_NOT_EXIST = 6; // 该用户不在会议表中,邀请的人可能不在来访的人员表		
	private static final int ERR_CNT_HID_ERROR = 7; // HID验证错误		
	private static final int ERR_CNT_USER_MAXED = 8; // 登录该会议的人数达到最大限制		
	private static final int ERR_CNT_TIME_INVALID = 9; // 会议过期,或者不是指定参会时间		
	private static final int ERR_CNT_NO_SLAVER = 10; // 没有空闲的Slaver		
	private static final int ERR_CNT_PASS_ERROR = 11; // 密码错误/限制了登录该会议 		
	private static final int ERR_CNT_BEEN_KICKOUT  = 12; // 该用户已被踢出
	private static final int ERR_CNT_DOWN_FILE_FAILED = 13; // 下载文件失败（Warning级别），提示信息		
	//登录错误消息 
	private static final int ERR_LOGINSRV_ANONYMOUS_EXIST = 14; // 匿名用户已经存在 		
	private static final int ERR_APP_ERROR = 16; // 客户端异常		
	private static final int ERR_NO_MONEY = 17;// 帐户金额不足


	/**
	 * These statics belong to the class, so every instance reads and writes the same values; the
	 * two-argument constructor resets them, but the Looper constructor does not.
	 */
	public static boolean m_kickoutUser =true;
	public static boolean m_isUserOnline=false;
	public static boolean isInitUserLoginGKOnline=false;
	public static String m_HandlerStrIP = "11";
	
	SharedPreferences m_sp = null;
	/**
	 * Overwritten by each instance built with the two-argument constructor.
	 */
	public static Context m_context = null;
	
	private UserStatusInterface m_UserStatusInterface = null;

	/**
	 * Time of the last successful register; it stays 0 until one occurs.
	 */
	private long nLastCalcTime = 0;
	
	/**
	 * Calls Handler's no-argument constructor implicitly, so messages are handled on the Looper of
	 * the constructing thread.
	 */
	public MainHandlerMsg(SharedPreferences sp, Context context) {
		
		this.m_sp = sp;
		m_context = context;
		m_kickoutUser =true;
		m_isUserOnline=false;
		isInitUserLoginGKOnline=false;
	}
	
	/**
	 * Leaves m_sp, m_context and the static flags as they are.
	 */
	public MainHandlerMsg(Looper looper) {
		super(looper);
	}
	

	/**
	 * May stay null; every call on it below is guarded.
	 */
	public void SetUserStatusInterface(UserStatusInterface userStatusInterface) {
		m_UserStatusInterface = userStatusInterface;
	}
	
	@Override
	public void handleMessage(Message msg){
		super.handleMessage(msg);
		int nWhat = msg.what;
		switch (nWhat) {
		case MessageOnJniStringStatusCallBack: {
			// Any JSON failure anywhere in this case reaches the catch below, which prints it, and
			// the message is dropped.
			String strMsg = (String) msg.obj;
			
			try {
				JSONObject objects = new JSONObject(strMsg);
				// Key "code": 0 means connected, 2 means another client's login kicked this one
				// out, and any other value is a failure.
				if (msg.arg1 == IactiveGkClt_Received_Register_Code) {
					//1，gk 连接结果
					if (objects.has("code")) {	
						int status_code = objects.getInt("code");
						if (status_code == 0) {
							// gk连接成功
							nLastCalcTime = System.currentTimeMillis();
							// After connecting, auto kick-out of the older session is set to 0 and
							// offline messages are requested for the current native message id.
							NativeFuncs.nativeSetAutoKickOutOld(0);
							NativeFuncs.nativeAskOfflineMsg(NativeFuncs.nativeGetMsgId());
							// The flag is set before UpdateMyPhotoStatus so the interface sees the
							// new state.
							m_isUserOnline=true;
							if(m_UserStatusInterface!=null)
								m_UserStatusInterface.UpdateMyPhotoStatus();
						} else if (status_code == 2){
							// 其它客户端登录踢出
							if (m_UserStatusInterface != null){
								// This path leaves m_isUserOnline unchanged.
								m_UserStatusInterface.KickOutUserOnline();
							}
							
						} else {
							// 失败
							m_isUserOnline=false;
							if(m_UserStatusInterface!=null)
								m_UserStatusInterface.UpdateMyPhotoStatus();
						}
						
					}
				} else if (msg.arg1 == IactiveGkClt_Received_Message) {
					// Fields are filled only for keys that are present; missing ones keep the
					// object's defaults.
					CallBackUserOnlineInfo userInfo = new CallBackUserOnlineInfo();
					// 2，离线消息
					if (objects.has("src_uid")) {
						userInfo.m_src_uid = objects.getInt("src_uid");
					}
					if (objects.has("nick_name")) {
						userInfo.m_nick_name = objects.getString("nick_name");
					}
					if (objects.has("offline_msg")) {
						userInfo.m_offlinemsg = objects.getInt("offline_msg");
						// msg_time is required once offline_msg is nonzero; if it is absent, the
						// lookup throws to the outer catch.
						if (userInfo.m_offlinemsg != 0)
							userInfo.m_strmsg_time = objects.getString("msg_time");
					}
					if (objects.has("msgcallback")) {
						String msgcallstring = objects.getString("msgcallback");
						// msgcallback holds a JSON document encoded as a string, so it is parsed a
						// second time.
						JSONObject netObject = new JSONObject(msgcallstring);
						// Without msgApp the value stays 0 and the msgType path below is taken.
						int msgApp = 0;
						if (netObject.has("msgApp")) {
							msgApp = netObject.getInt("msgApp");
						}
						
						if (msgApp == 1) {
							NVRMeetingCallBackData(netObject, userInfo.m_src_uid , userInfo.m_nick_name);
							// This return leaves handleMessage entirely and skips the msgType
							// handling.
							return;	
						}
						
						// "chat", "call" and "cancel" are recognised but trigger nothing.
						if (netObject.has("msgType")) {
							userInfo.m_msgType = netObject.getString("msgType");
							if ("chat".equals(userInfo.m_msgType)) {
								
							} else if ("inviteMT"
									.equals(userInfo.m_msgType)) {
								// 预约信息返回
								try {
									String appointState = netObject.getString("msg");
									JSONObject appointInfo = new JSONObject(appointState);
									userInfo.m_strCallID = appointInfo.getString("Call-ID");
									userInfo.m_roomID = appointInfo.getInt("roomID");
									userInfo.m_roomName = appointInfo.getString("roomName");
									userInfo.m_startTime = appointInfo.getString("startTime");
									userInfo.m_endTime = appointInfo.getString("endTime");
									if (appointInfo.has("roomInfo"))
										userInfo.m_roomInfo = appointInfo.getString("roomInfo");

									if (m_UserStatusInterface != null)
										m_UserStatusInterface.GetUserinviteMTInterface(userInfo);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if ("call"
									.equals(userInfo.m_msgType)) {

							} else if ("ack".equals(userInfo.m_msgType)) {
								// The same two steps run for "ack" in NVRMeetingCallBackData.
								NVR_nvrproxyParser.Parsem_DBCALLUSERack(netObject, userInfo.m_src_uid, userInfo.m_nick_name);
								if (ActiveMeeting7Activity.m_ActiveMeeting7Activity != null)
									ActiveMeeting7Activity.m_ActiveMeeting7Activity.SetNVRDBCALLUSERInfoStatus();
									
							} else if ("cancel"
									.equals(userInfo.m_msgType)) {

							} else if ("update"
									.equals(userInfo.m_msgType)) {

								CallBackRoomRemoveUser UserRoom = new CallBackRoomRemoveUser();
								
								// The msg field is again a JSON string. Here its room key is
								// spelled "roomId", unlike "roomID" in invitations, and a missing
								// key throws to the outer catch.
								String strMsg1 = netObject.getString("msg");
								JSONObject dbstatus = new JSONObject(strMsg1);
								UserRoom.m_strCallID = dbstatus.getString("Call-ID");
								UserRoom.m_roomID = dbstatus.getInt("roomId");
								UserRoom.m_status = dbstatus.getString("status");

								if (m_UserStatusInterface != null)
									m_UserStatusInterface.GetUserMeetingDeleteInterface(UserRoom);

							}
						}
					}

				} else if (msg.arg1 == IactiveGkClt_Received_MessageAck) {
					//3,消息应答
					if (objects.has("msg_id")) {
						int msg_id = objects.getInt("msg_id");
					}
					if (objects.has("res")) {
						int res = objects.getInt("res");
					}
					if (objects.has("user_id_array")) {
						JSONArray array = objects.getJSONArray("user_id_array");
					}

				} else if (msg.arg1 == IactiveGkClt_Received_RequestAck) {
					// 4,请求应答
					if (objects.has("reqNo")) {
						int reqNo = objects.getInt("reqNo");
					}
					if (objects.has("cmdId")) {
						int cmdId = objects.getInt("cmdId");
					}
					if (objects.has("res")) {
						int res = objects.getInt("res");
					}
				} else if (msg.arg1 == IactiveGkClt_Received_UserInfo) {
					// 5,在线用户信息返回
					CallBackUserStatus PraStatus = new CallBackUserStatus();
					
					if (objects.has("reqNo")) {
						PraStatus.m_reqNo = objects.getInt("reqNo");
					}
					if (objects.has("uid")) {
						PraStatus.m_uid = objects.getInt("uid");
					}
					if (objects.has("idName")) {
						PraStatus.m_idName = objects.getString("idName");
					}
					if (objects.has("nickName")) {
						PraStatus.m_nickName = objects.getString("nickName");
					}
					if (objects.has("status")) {
						PraStatus.m_status = objects.getInt("status");
					}
					if (objects.has("online")) {
						PraStatus.m_online = objects.getInt("online");
					}
					if (m_UserStatusInterface != null)
						m_UserStatusInterface.GetUserOnlineinfoInterface(PraStatus);
					if (ActiveMeeting7Activity.m_ActiveMeeting7Activity != null)
						ActiveMeeting7Activity.m_ActiveMeeting7Activity.SetNVRDBCALLUserInfo(PraStatus.m_uid , PraStatus.m_online);
				} else if (msg.arg1 == IactiveGkClt_Received_UserLogout) {
					// 6，上线消息
					int uid = 0;
					int kickout = 0;
					if (objects.has("uid")) {
						uid = objects.getInt("uid");
					}
					if (objects.has("kickout")) {
						kickout = objects.getInt("kickout");
					}

					// Only elapsed time decides the outcome. With a register at time T, a logout
					// at T+300 ms is ignored, while one at T+800 ms marks the user offline and
					// calls MySelfKickoutOnline. Before any register nLastCalcTime is 0, so the
					// check passes.
					if (System.currentTimeMillis() - nLastCalcTime >= 500) {
						m_isUserOnline=false;
						if (m_UserStatusInterface != null)
							m_UserStatusInterface.MySelfKickoutOnline();
					}
				} else if (msg.arg1 == IactiveGkClt_Received_Reconnect_Code) {
					//7，重新连接服务器
					m_isUserOnline=false;
					if (m_UserStatusInterface != null)
						m_UserStatusInterface.UpdateMyPhotoStatus();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		break;
		case MessageOnJniByteCallBack:
			break;
			
		// Posted by AppGlobal.getIpRunnable. No action is taken here.
		case AppGlobal.handler_valueGetIp:
			break;
		default:
			break;
		}
	}

	/**
	 * Values of msg.arg1 for MessageOnJniStringStatusCallBack.
	 */
	public static final int IactiveGkClt_Received_Register_Code = 1;
	public static final int IactiveGkClt_Received_Message = 2;
	public static final int IactiveGkClt_Received_MessageAck = 3;
	public static final int IactiveGkClt_Received_RequestAck = 4;
	public static final int IactiveGkClt_Received_UserInfo = 5;
	public static final int IactiveGkClt_Received_UserLogout = 6; // 预约或点名会议的时候被踢了。该人员重新登录
	public static final int IactiveGkClt_Received_Reconnect_Code = 7; // 尝试重新连接服务器
	 
	/**
	 * Message.what values, distinct from AppGlobal's handler_ codes such as 3001.
	 */
	public static final int MessageOnJniStringStatusCallBack = 4001;
	public static final int MessageOnJniByteCallBack = 4002;

	
	/**
	 * Handles callbacks whose nested JSON has msgApp 1 by dispatching on msgType to the
	 * NVR_nvrproxyParser routine for that type, with the sender's uid and nickname. Unknown types
	 * do nothing. Every exception is caught and ignored, including the one thrown when a missing
	 * msgType leaves it null.
	 */
	public static void NVRMeetingCallBackData(JSONObject netObject , int src_uid , String nick_name){
		String msgType = null;
		try {
			if (netObject.has("msgType")) {
				msgType = netObject.getString("msgType");
			}
			if (msgType.equals("nvrproxy-info")) {
				NVR_nvrproxyParser.ParserNvRproxyonline(netObject, src_uid , nick_name);
			}else if (msgType.equals("ack")) { //收到访客ack信息
				NVR_nvrproxyParser.Parsem_DBCALLUSERack(netObject, src_uid , nick_name);	
				if (ActiveMeeting7Activity.m_ActiveMeeting7Activity != null)
					ActiveMeeting7Activity.m_ActiveMeeting7Activity.SetNVRDBCALLUSERInfoStatus();
			}else if (msgType.equals("nvrproxy-queryinroom-ack")) { //收到查询room里的用户信息返回
				NVR_nvrproxyParser.Parsem_nvrproxy_queryinroom_ack(netObject, src_uid , nick_name);	
				if (ActiveMeeting7Activity.m_ActiveMeeting7Activity != null)
					ActiveMeeting7Activity.m_ActiveMeeting7Activity.SetNVRDBCALLUserInfoIsMeeting();
			}else if (msgType.equals("nvrproxy-monitorinfo-ack")) { //收到监控信息返回
				NVR_nvrproxyParser.Parsenvrproxymonitorinfoack(netObject, src_uid , nick_name);				
			}else if (msgType.equals("nvrproxy-monitordepartment-ack")) { //收到查询监控分组返回
				NVR_nvrproxyParser.Parsernvrproxy_monitordepartment_ack(netObject, src_uid , nick_name);	
			}else if (msgType.equals("nvrproxy-nvrchannel-config")) { //设置NVR通道信息返回
				NVR_nvrproxyParser.Parsernvrproxy_nvrchannelconfig(netObject, src_uid , nick_name);	
			}else if (msgType.equals("nvrproxy-nvrchannel-config-ask")) { //查询nvr返回信息
				// The native layer returns the channel config for src_uid as bytes. These are
				// decoded with the platform default charset and sent back with the current room
				// id; a non-numeric m_roomid throws into the silent catch.
				byte[] nvrchannel = NativeFuncs.nativeGetNvrChannelConfig(src_uid);
				   String getStr=new String(nvrchannel);
				   
				   NVR_nvrproxyParser.SendNVRproxy_nvrchannel_config_ask(Integer.parseInt(ActiveMeeting7Activity.m_roomid),src_uid,getStr);
				   
			}else if (msgType.equals("nvrproxy-hangup-ack")) {  //强制结束会议讨论
					// Searches linearly for the first user entry with this nvr_uid, clears its
					// online-send flag and inroom, then stops; with no match nothing changes
					// before the activity refresh.
					for (int i = 0 ; i< ActiveMeeting7Activity.m_NVRDBCALLUserInfoList.size(); i++ ) {
						NVRDBCALLUserInfo userinfo = ActiveMeeting7Activity.m_NVRDBCALLUserInfoList.get(i);

						if (userinfo.nvr_uid == src_uid) {
							userinfo.isSendOnlineStatus = false;
							userinfo.inroom = 0; 
							break;
						}
					}
					if (ActiveMeeting7Activity.m_ActiveMeeting7Activity != null)
						ActiveMeeting7Activity.m_ActiveMeeting7Activity.SetNVRDBCALLUserInfoIsMeeting();
			}

		} catch (Exception e) {
		}

	}
	
}
