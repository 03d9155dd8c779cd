/*
 * Runs the client side of signing in and joining a meeting, and parses the binary status events
 * that the native layer sends back. Login, UserLogin and EnterMeeting split a "host:port" address,
 * post a form on an AsyncTask, and pass the result as a status code to NativeCallback; JoinMeeting
 * skips the request and passes success at once. The listener built in the constructor turns those
 * codes, and the native status payloads, into Messages for the Handler given to SetHandler, saving
 * server data to SharedPreferences along the way. Address, port, passwords, the logged-in user and
 * the current room are shared fields written by the entry methods and read later by the callbacks.
 */
package cn.com.lanrator.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.com.lanrator.parser.GetRoomParser;
import cn.com.lanrator.parser.LoginUserParser;
import cn.com.lanrator.vo.DBCallInfo;
import cn.com.lanrator.vo.LoginUserInfo;
import cn.com.lanrator.vo.MasterInfo;
import cn.com.lanrator.vo.MeetingInfo;
import cn.com.lanrator.vo.Request;
import cn.com.lanrator.vo.RoomVo;

import com.iactivetv.android.Natives.NativeCallback;
import com.iactivetv.android.Natives.NativeFuncs;
import com.iactivetv.android.Natives.UserLoginStatusCls;
import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.R;
import com.gallelor.android.ActiveMeeting7.UDPServer;
import com.gallelor.android.Natives.AppGlobal;
import com.gallelor.android.Natives.MainHandlerMsg;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * One instance holds one session's state, but m_context is static, so each new instance's context
 * replaces the one used by every instance and by the static SetLiveUpdateUrl.
 */
public class UserLoginTool {
	/**
	 * These four codes serve both as Message.what values sent to m_handler and as the status ints
	 * passed through NativeCallback, so the callbacks compare incoming status against the same
	 * constants.
	 */
	public static final int handleruserloginfaild = 5001;
	public static final int handleruserloginsuccess = 5002;
	public static final int handlerGetRoomIdfaild = 5003;
	public static final int handlerGetRoomIdsuccess = 5004;

	/**
	 * Static and overwritten by every constructor; SetLiveUpdateUrl, being static, can only reach
	 * preferences through it.
	 */
	public static Context m_context = null;

	private Handler m_handler = null;

	/**
	 * Rebuilt on each ParseDBcallAddress call; once created it is cleared and refilled rather than
	 * replaced, so anyone holding this list object sees the new entries.
	 */
	public static ArrayList<DBCallInfo> m_dbcallarr = null;

	/**
	 * Set in UserLoginTask.onPostExecute; on failure it is a fresh object carrying only
	 * requestCode, which callbackUserLoginStatus copies into arg1.
	 */
	public LoginUserInfo mUserLoginInfo = null;

	/**
	 * Written by each entry method from its address argument; the port is left empty when the
	 * address has no usable colon.
	 */
	public String mMcuAddress = "";
	public String mMcuPort = "";
	public String mUserPass = "";
	public String mRoomPass = "";
	public String mNickName = "";
	public String mThirdPartyCid = "";

	/**
	 * Organisation prefix pulled from the user name by UserLogin for one specific host; saved as
	 * "enterprisename" after a successful login.
	 */
	private String orgname = "";
	/**
	 * Room being joined; set locally by JoinMeeting or from the server by GetRoomInfoTast, then
	 * read by callbackMeetingInfoStatus and startMeeting.
	 */
	public RoomVo mCurRoom = null;

	/**
	 * Defaults to true, so a room success message is followed by startMeeting unless
	 * setAutoJoinRoom(false) was called.
	 */
	private boolean isAutoJoinRoom = true;
	private SharedPreferences sp;

	/**
	 * Steps run in order: store context and preferences, initialise the native functions, register
	 * the status object, then build the listener and hand it to NativeCallback last.
	 */
	public UserLoginTool(Context context) {
		m_context = context;
		sp = SpUtil.getSharePerference(m_context);
		NativeFuncs.init();
		m_UserLoginStatusCls = new UserLoginStatusCls(m_context, null);
		UserLoginStatusCls.SetUserLoginStatusCls(m_UserLoginStatusCls);
		m_OnNativeCallbackListener = new NativeCallback.OnNativeCallbackListener() {
			/**
			 * NativeCallback iactiveStatusCallback:接收协议状态
			 **/
			@Override
			public void callbackiactiveStatusCallback(byte[] p_data, int p_iLen) {
				Log.i("UserLoginTool", "callbackiactiveStatusCallback nLen="
						+ p_iLen);
			}

			/**
			 * NativeCallback iactiveStatusCallIPCallback:呼叫状态
			 **/
			@Override
			public void callbackiactiveStatusCallIPCallback(int nAckState) {
				Log.i("UserLoginTool",
						"callbackiactiveStatusCallIPCallback nAckState="
								+ nAckState);
			}

			/**
			 * NativeCallback VocData:声音状态
			 **/
			@Override
			public void callbackVocData(byte[] p_data, int p_iLen) {
				Log.i("UserLoginTool", "callbackVocData nLen=" + p_iLen);
			}

			/**
			 * NativeCallback StatusCallback:二次开发回调方法状态
			 **/
			@Override
			public void callbackStatus(byte[] p_data, int p_iLen, int p_iStatus) {
				Log.i("UserLoginTool", "callbackStatus status=" + p_iStatus);
				// Any exception thrown while parsing below is caught and ignored, so a malformed
				// payload produces no Message at all.
				try {
					// Login failure payload: the first four bytes, converted by
					// UDPServer.toIntegerLE, become arg1 of the failure message.
					if (p_iStatus == ActiveMeeting7Activity.CNTS_LoginFailed) {
						int errorcode = 0;
						byte[] errorcodeData = new byte[4];
						System.arraycopy(p_data, 0, errorcodeData, 0, 4);
						errorcode = UDPServer.toIntegerLE(errorcodeData);

						if (m_handler != null) {
							Message message = new Message();
							message.arg1 = errorcode;
							message.what = handleruserloginfaild;
							m_handler.sendMessage(message);
						}
						Log.i("UserLoginTool", "callbackStatus errorcode="
								+ errorcode);

					} else if (p_iStatus == ActiveMeeting7Activity.CNTS_RoomList) {
					} else if (p_iStatus == ActiveMeeting7Activity.CNTS_PRO_MASTER_LIST) {
						// Payload layout as read here: 4-byte packLen, 4-byte server count, then
						// records starting at offset 8, each read as 4 ID + 32 name + 32 IP + 2
						// port + 2 UDP port bytes.
						try {
							byte[] int_to_byte = new byte[4];
							ArrayList<MasterInfo> servers = new ArrayList<MasterInfo>();

							// 长度
							System.arraycopy(p_data, 0, int_to_byte, 0, 4);
							int packLen = UDPServer.toIntegerLE(int_to_byte);
							// 服务器列表
							System.arraycopy(p_data, 4, int_to_byte, 0, 4);
							int serverCou = UDPServer.toIntegerLE(int_to_byte);

							int listseat = 8;
							for (int i = 0; i < serverCou; i++) {
								MasterInfo master = new MasterInfo();
								byte[] idData = new byte[4];
								System.arraycopy(p_data, listseat, idData, 0, 4);
								listseat += 4;
								// ID
								master.m_dwID = UDPServer.toIntegerLE(idData);
								// SerName
								byte[] szSerNameData = new byte[32];
								System.arraycopy(p_data, listseat,
										szSerNameData, 0, 32);
								listseat += 32;
								// The name ends at the first zero byte, or after all 32 bytes if
								// none; decoding uses the platform default charset.
								int indexofszSerNamedata = 0;
								for (int j = 0; j < szSerNameData.length; j++) {
									if (szSerNameData[j] == 0) {
										break;
									} else {
										indexofszSerNamedata += 1;
									}
								}
								master.m_szServerName = new String(
										szSerNameData, 0, indexofszSerNamedata);

								// IP
								byte[] szIPData = new byte[32];
								System.arraycopy(p_data, listseat, szIPData, 0,
										32);
								int indexofipdata = 0;
								for (int j = 0; j < szIPData.length; j++) {
									if (szIPData[j] == 0) {
										break;
									} else {
										indexofipdata += 1;
									}
								}
								listseat += 32;
								master.m_szServerIP = new String(szIPData, 0,
										indexofipdata);

								// Port
								byte[] portData = new byte[2];
								System.arraycopy(p_data, listseat, portData, 0,
										2);
								listseat += 2;
								master.m_dwLsnPort = UDPServer
										.toShort(portData);

								// UDP port
								byte[] udpPortData = new byte[2];
								System.arraycopy(p_data, listseat, udpPortData,
										0, 2);
								listseat += 2;
								master.m_dwUDPPort = UDPServer
										.toShort(udpPortData);
								// Each record reads 72 bytes, so adding packLen - 72 makes packLen
								// the stride between records: with packLen 80 the first record
								// starts at 8 and the second at 88.
								listseat += packLen - 72;

								servers.add(master);
							}
							// Servers are saved as "ip||port;" pairs, e.g. two servers give
							// "h1||80;h2||81;", under the MASTER_LIST key.
							String masterList = "";
							for (int i = 0; i < servers.size(); i++) {
								MasterInfo master = servers.get(i);
								masterList += (master.m_szServerIP + "||"
										+ master.m_dwLsnPort + ";");
							}
							SharedPreferences preferences = SpUtil
									.getSharePerference(m_context);
							SpUtil.setStringSharedPerference(preferences,
									"MASTER_LIST", masterList);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (p_iStatus == ActiveMeeting7Activity.CNT_LiveUpdateUrl) {
						int iTmp = 0;
						byte[] dwlen = new byte[4];
						System.arraycopy(p_data, 0, dwlen, 0, 4);
						iTmp = UDPServer.toIntegerLE(dwlen);

						// URL handling has its own try, so a failure in the native URL call or in
						// SetLiveUpdateUrl still lets the dbcall section be parsed.
						try {
							byte[] bUpdateUrl = new byte[iTmp];
							System.arraycopy(p_data, 4, bUpdateUrl, 0, iTmp);
							String mcuIp = sp.getString(
									"mcu_ip", "master.lanrator.com.cn");
							byte[] byteTmpUrl = NativeFuncs
									.nativeGetValidIactiveUrl(
											mcuIp, bUpdateUrl);
							SetLiveUpdateUrl(new String(byteTmpUrl));
						} catch (Exception e) {
						}

						// iTmp held the URL length; adding 4 for the length prefix gives the
						// dbcall length offset, e.g. a 10-byte URL puts it at 14 and the dbcall
						// bytes at 18.
						iTmp += 4;

						System.arraycopy(p_data, iTmp, dwlen, 0, 4);
						int iDbcallNumber = UDPServer.toIntegerLE(dwlen);
						iTmp += 4;

						byte[] bDbcall = new byte[iDbcallNumber];
						System.arraycopy(p_data, iTmp, bDbcall, 0,
								iDbcallNumber);
						String byteTmpUrl = new String(bDbcall);
						SharedPreferences preferences = SpUtil
								.getSharePerference(m_context);
						ParseDBcallAddress(byteTmpUrl);
						iTmp += iDbcallNumber;
						// Separate try so a payload without the trailing four bytes still reaches
						// the success message below.
						try {
							byte[] bGkinno = new byte[4];
							System.arraycopy(p_data, iTmp, bGkinno, 0, 4);
							iTmp += 4;
							int iGkinno = UDPServer.toIntegerLE(bGkinno);
							SharedPreferences.Editor editor = preferences.edit();
							editor.putInt("m_bGkInno", iGkinno);
							editor.commit();
							Log.i("gkinno", "gkinno=" + iGkinno);

						} catch (Exception e) {
							Log.i("gkinno", "gkinno= error");
						}

						// The success message is sent only after the whole update payload has been
						// handled; callbackUserLoginStatus can send the same code for the HTTP
						// login result.
						if (m_handler != null) {
							Message message = new Message();
							message.what = handleruserloginsuccess;
							m_handler.sendMessage(message);
						}

					}
				} catch (Exception e) {

				}
			}

			@Override
			public void callbackUserLoginStatus(int status) {
				// status comes from UserLoginTask through NativeCallback.callbackUserLoginStatus;
				// on failure arg1 is the server's requestCode, or 0 when no result came back.
				try {
					// 登录成功
					if (status == handleruserloginsuccess) {
						Message message = new Message();
						message.what = handleruserloginsuccess;
						m_handler.sendMessage(message);
					}
					// 登录失败
					else if (status == handleruserloginfaild) {
						Message message = new Message();
						message.what = handleruserloginfaild;
						message.arg1 = mUserLoginInfo.requestCode;
						m_handler.sendMessage(message);
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void callbackMeetingInfoStatus(int status) {
				// On success the room password must equal mRoomPass: a mismatch sends arg1 10001
				// and a null room sends 10002. In the JoinMeeting path roomPwd is copied from
				// mRoomPass, so the two match.
				try {
					if (status == handlerGetRoomIdsuccess) {
						if (mCurRoom != null) {

							if (mCurRoom.roomPwd.equals(mRoomPass)) {
								Message roomsuccessmessage = new Message();
								roomsuccessmessage.what = handlerGetRoomIdsuccess;
								// The room's cid is replaced with the cid the caller passed in,
								// whichever path filled mCurRoom.
								mCurRoom.cid = mThirdPartyCid;
								// With auto-join the message carries no obj and startMeeting runs
								// right away; otherwise the room goes in obj for the receiver to
								// use.
								if (getIsAutoJoinRoom()) {
									m_handler.sendMessage(roomsuccessmessage);
									startMeeting(mCurRoom);
								} else {
									roomsuccessmessage.obj = mCurRoom;
									m_handler.sendMessage(roomsuccessmessage);
								}
							} else {
								Message message = new Message();
								message.what = handlerGetRoomIdfaild;
								message.arg1 = 10001;
								m_handler.sendMessage(message);
							}
						} else {
							Message message = new Message();
							message.what = handlerGetRoomIdfaild;
							message.arg1 = 10002;
							m_handler.sendMessage(message);
						}

					} else if (status == handlerGetRoomIdfaild) {
						Message message = new Message();
						message.what = handlerGetRoomIdfaild;
						message.arg1 = mCurRoom.resCode;
						m_handler.sendMessage(message);
					}
				} catch (Exception e) {
				}
			}

			/**
			 * NativeCallback OnJniStringCallBack:成员函数
			 **/
			@Override
			public void callbackgkOnJniStringStatusCallBack(int what, String str) {
				// 把成员信息发送出去
				if (AppGlobal.m_MainHandler != null) {
					Message m_Msg = Message.obtain();
					m_Msg.obj = str;
					m_Msg.arg1 = what;
					m_Msg.what = MainHandlerMsg.MessageOnJniStringStatusCallBack;
					AppGlobal.m_MainHandler.sendMessage(m_Msg);
				}
			}

			/**
			 * NativeCallback OnJniByteCallBack:RTSP,附加文档，画面
			 **/
			@Override
			public void callbackgkOnJniByteCallBack(int what, byte[] lpData,
					int wParam) {
				// Same forwarding as the string callback, with the byte array in obj and the
				// native wParam in arg2.
				if (AppGlobal.m_MainHandler != null) {
					Message m_Msg = Message.obtain();
					m_Msg.obj = lpData;
					m_Msg.arg1 = what;
					m_Msg.arg2 = wParam;
					m_Msg.what = MainHandlerMsg.MessageOnJniByteCallBack;
					AppGlobal.m_MainHandler.sendMessage(m_Msg);
				}
			}

			@Override
			public void callbackScrData(int data, int len) {

			}

			@Override
			public void callbackVideoData(int id, int data, int len) {

			}

			@Override
			public void callbackEWBData(byte[] EWBData, int len, int flag) {

			}

			@Override
			public void Callbackopengl(int state) {

			}
		};
		NativeCallback.setOnCallbackListener(m_OnNativeCallbackListener);
	}

	/**
	 * Address is split only when a colon sits past index 0 and exactly two parts result: "h:8080"
	 * gives host "h" and port "8080", ":80" is taken whole as the host, and "h:1:2" leaves the
	 * previous host and port unchanged.
	 */
	public void Login(String address, String username, String password) {
		if (address.indexOf(":") > 0) {
			String[] info = address.split(":");
			if (info != null && info.length == 2) {
				mMcuAddress = info[0];
				mMcuPort = info[1];
			}
		} else {
			mMcuAddress = address;
			mMcuPort = "";

			// Without a port, the saved port preference is cleared so a port from an earlier login
			// does not linger.
			SharedPreferences preferences = SpUtil
					.getSharePerference(m_context);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("join_et_server1_port", "");
			editor.commit();
		}
		mUserPass = password;
		Request request = new Request();
		request.context = m_context;
		request.mMcuIpStr = mMcuAddress;
		// mMcuPortStr is left at Request's default when no port was given.
		if (!CommonUtil.isBlank(mMcuPort)) {
			request.mMcuPortStr = mMcuPort;
		}
		// 获取用户登录地址
		int urlResId = m_context.getResources().getIdentifier(
				m_context
						.getString(R.string.imm_sdk_api_method_user_login_third_party),
				"string", m_context.getPackageName());
		request.requestUrl = urlResId;
		request.jsonParser = new LoginUserParser();

		// TreeMap keeps the form fields ordered by key.
		TreeMap<String, String> postData = new TreeMap<String, String>();
		// 设置用户登录需要填的数据
		postData.put("username", username);
		postData.put("password", password);
		request.requestDataMap = postData;

		// Each call needs a new task, since an AsyncTask instance can run only once.
		UserLoginTask userLoginTask = new UserLoginTask();
		userLoginTask.execute(request);
	}

	/**
	 * Fetches room details by cid; the password is not sent but kept in mRoomPass for the check in
	 * callbackMeetingInfoStatus.
	 */
	public void EnterMeeting(String nickName, String address, String cid,
			String password) {
		if (address.indexOf(":") > 0) {
			String[] info = address.split(":");
			if (info != null && info.length == 2) {
				mMcuAddress = info[0];
				mMcuPort = info[1];
			}
		} else {
			mMcuAddress = address;
			mMcuPort = "";
			SharedPreferences preferences = SpUtil
					.getSharePerference(m_context);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("join_et_server1_port", "");
			editor.commit();
		}
		mRoomPass = password;
		mNickName = nickName;
		mThirdPartyCid = cid;

		Request request = new Request();
		request.context = m_context;

		TreeMap<String, String> postData = new TreeMap<String, String>();
		// 设置房间cid(编号)
		postData.put("cid", cid);

		request.mMcuIpStr = mMcuAddress;
		if (!CommonUtil.isBlank(mMcuPort)) {
			request.mMcuPortStr = mMcuPort;
		}
		request.jsonParser = new GetRoomParser();
		int urlResId = m_context.getResources().getIdentifier(
				m_context
						.getString(R.string.imm_sdk_api_method_room_info_third_party),
				"string", m_context.getPackageName());
		request.requestUrl = urlResId;
		request.requestDataMap = postData;

		GetRoomInfoTast GetRoomInfo = new GetRoomInfoTast();
		GetRoomInfo.execute(request);
	}

	/**
	 * Same as Login, plus organisation handling and a clientId field that apply only when the host
	 * equals one fixed name.
	 */
	public void UserLogin(String address, String username, String password,
			String language) {
		if (address.indexOf(":") > 0) {
			String[] info = address.split(":");
			if (info != null && info.length == 2) {
				mMcuAddress = info[0];
				mMcuPort = info[1];
			}
		} else {
			mMcuAddress = address;
			mMcuPort = "";

			SharedPreferences preferences = SpUtil
					.getSharePerference(m_context);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("join_et_server1_port", "");
			editor.commit();
		}
		mUserPass = password;
		Request request = new Request();
		request.context = m_context;
		request.mMcuIpStr = mMcuAddress;
		if (!CommonUtil.isBlank(mMcuPort)) {
			request.mMcuPortStr = mMcuPort;
		}
		// 获取用户登录地址
		int urlResId = m_context.getResources().getIdentifier(
				m_context
						.getString(R.string.imm_sdk_api_method_user_login_third_party),
				"string", m_context.getPackageName());
		request.requestUrl = urlResId;
		request.jsonParser = new LoginUserParser();

		TreeMap<String, String> postData = new TreeMap<String, String>();
		// 设置用户登录需要填的数据

		orgname = "";
		// 处理两种登录方式的用户名
		int atPos = username.indexOf("@");
		int barPos = username.indexOf("|");

		if (mMcuAddress.equals("master.liveuc.net")) {
			if (atPos > 0) {
				orgname = username.substring(0, atPos);
				String realusername = username.substring(atPos + 1);
				username = orgname + "|" + realusername;
			} else if (barPos > 0) {
				orgname = username.substring(0, barPos);
			}

			// language is sent as clientId only for that host and only when not blank.
			if (!CommonUtil.isBlank(language)) {
				postData.put("clientId", language);
			}
		}

		postData.put("username", username);
		postData.put("password", password);
		request.requestDataMap = postData;

		UserLoginTask userLoginTask = new UserLoginTask();
		userLoginTask.execute(request);
	}

	/**
	 * Builds the room locally instead of querying the server, then raises the success status
	 * itself, so callbackMeetingInfoStatus runs as if the server had answered.
	 */
	public void JoinMeeting(String nickName, String address, String cid,
			String password) {
		if (address.indexOf(":") > 0) {
			String[] info = address.split(":");
			if (info != null && info.length == 2) {
				mMcuAddress = info[0];
				mMcuPort = info[1];
			}
		} else {
			mMcuAddress = address;
			mMcuPort = "";
			SharedPreferences preferences = SpUtil
					.getSharePerference(m_context);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("join_et_server1_port", "");
			editor.commit();
		}
		mRoomPass = password;
		mNickName = nickName;
		mThirdPartyCid = cid;
		mCurRoom = new RoomVo();
		mCurRoom.resCode = 200;
		mCurRoom.cid = mThirdPartyCid;
		// cid must parse as an int; otherwise Integer.parseInt throws NumberFormatException to the
		// caller before any status is raised.
		mCurRoom.roomId = Integer.parseInt(mThirdPartyCid);
		mCurRoom.roomPwd = mRoomPass;
		NativeCallback.callbackMeetingInfoStatus(handlerGetRoomIdsuccess);
	}

	/**
	 * doInBackground runs on a worker thread and onPostExecute on the main thread, so the shared
	 * fields and preferences are written on the main thread.
	 */
	class UserLoginTask extends AsyncTask<Request, Void, LoginUserInfo> {

		@Override
		protected LoginUserInfo doInBackground(Request... params) {
			// The cast relies on the request carrying a LoginUserParser, which both login methods
			// set.
			return (LoginUserInfo) HttpUtil.submitPostData(params[0], "utf-8");
		}

		@Override
		protected void onPostExecute(LoginUserInfo result) {
			super.onPostExecute(result);
			int status = 0;
			if (result != null) {
				// Only requestCode 200 counts as success; the server address, port and user
				// profile are then saved, the typed password under "password" and the returned one
				// under "password_md5".
				if (result.requestCode == 200) {
					status = handleruserloginsuccess;
					mUserLoginInfo = result;
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("join_et_server1", mMcuAddress);
					editor.putString("join_et_server1_port", mMcuPort);
					editor.putInt("userId", mUserLoginInfo.userId);
					editor.putString("loginname", mUserLoginInfo.username);
					editor.putString("password", mUserPass);
					editor.putString("password_md5", mUserLoginInfo.password);
					editor.putString("nickname", mUserLoginInfo.nickname);
					editor.putString("username", mUserLoginInfo.username);
					editor.putString("orgnumber", mUserLoginInfo.orgnumber);
					editor.putString("usernumber", mUserLoginInfo.usernumber);
					editor.putString("email", mUserLoginInfo.mailaddr);
					editor.putString("mphone", mUserLoginInfo.mphone);
					editor.putInt("userType", 1);
					// enterprisename is written only for that same host and only when UserLogin
					// found an organisation prefix.
					if ((mMcuAddress.equals("master.liveuc.net"))
							&& (!CommonUtil.isBlank(orgname))) {
						editor.putString("enterprisename", orgname);
					}
					editor.commit();
				} else {
					// A non-200 reply keeps its code so the failure message can report it.
					status = handleruserloginfaild;
					mUserLoginInfo = new LoginUserInfo();
					mUserLoginInfo.requestCode = result.requestCode;
				}
			} else {
				status = handleruserloginfaild;
				mUserLoginInfo = new LoginUserInfo();
				mUserLoginInfo.requestCode = 0;
			}
			// 发送登录结果
			NativeCallback.callbackUserLoginStatus(status);
		}

	}

	/**
	 * Same pattern as UserLoginTask, but the result becomes mCurRoom and resCode 200 marks
	 * success.
	 */
	class GetRoomInfoTast extends AsyncTask<Request, Void, RoomVo> {

		@Override
		protected RoomVo doInBackground(Request... params) {
			return (RoomVo) HttpUtil.submitPostData(params[0], "utf-8");
		}

		@Override
		protected void onPostExecute(RoomVo result) {
			super.onPostExecute(result);
			int status = 0;
			if (result != null) {
				if (result.resCode == 200) {
					status = handlerGetRoomIdsuccess;
					mCurRoom = result;
				} else {
					mCurRoom = new RoomVo();
					mCurRoom.resCode = result.resCode;
					status = handlerGetRoomIdfaild;
				}
			} else {
				// A null result still leaves a non-null mCurRoom, so the failure branch of
				// callbackMeetingInfoStatus can read resCode 0.
				mCurRoom = new RoomVo();
				mCurRoom.resCode = 0;
				status = handlerGetRoomIdfaild;
			}
			// 发送获取房间信息结果
			NativeCallback.callbackMeetingInfoStatus(status);
		}

	}

	/**
	 * 登录mcu 调用iactive服务器
	 * 
	 * @param srvIP
	 *            mcu 域名 包括端口 ：xxx.xxx.com:80
	 */
	public void Loginmcu(String srvIP) {
		// Starts an anonymous guest session in room 0; head and serverUTF8 depend on whether the
		// host part equals one fixed name.
		MeetingInfo meetingInfo = new MeetingInfo();

		// split(":")[0] is the whole string when there is no colon, so a bare host is compared
		// directly.
		if (srvIP.split(":")[0].equals("master.liveuc.net")) {
			meetingInfo.head = "liveuc";
			meetingInfo.serverUTF8 = 1;
		} else {
			meetingInfo.head = "activemeeting";
			meetingInfo.serverUTF8 = 0;
		}
		meetingInfo.username = "guest";
		meetingInfo.userpass = "";
		meetingInfo.isAnonymous = 1;

		// servertcpport
		if (srvIP.contains(":")) {
			String[] arrays = srvIP.split(":");
			if (arrays != null && arrays.length == 2) {
				meetingInfo.srvIP = arrays[0];
				meetingInfo.servertcpport = arrays[1];
			}
		} else {
			meetingInfo.srvIP = srvIP;
		}
		meetingInfo.roomId = 0;
		meetingInfo.nickname = "guest";
		m_UserLoginStatusCls.StartMeetingStatus(meetingInfo);
	}

	/** 登录状态回调 */
	private UserLoginStatusCls m_UserLoginStatusCls = null;
	/** Native回调 */
	private NativeCallback.OnNativeCallbackListener m_OnNativeCallbackListener = null;

	/** 设置Handle句柄 */
	public void SetHandler(Handler handler) {
		// Every handleruser* and handlerGetRoomId* message goes here; callbacks that check for
		// null drop their messages while it is unset.
		m_handler = handler;
	}

	/**
	 * 设置自动进入房间
	 * 
	 * @param isAutoJoinRoom
	 */
	public void setAutoJoinRoom(boolean isAutoJoinRoom) {
		this.isAutoJoinRoom = isAutoJoinRoom;
	}

	public boolean getIsAutoJoinRoom() {
		return isAutoJoinRoom;
	}

	/**
	 * 解析dbcall
	 * */
	public void ParseDBcallAddress(String strDBCALLAddress) {
		// The list is emptied before anything else, so an early return below leaves it empty
		// rather than holding stale entries.
		if (m_dbcallarr != null) {
			m_dbcallarr.clear();
		} else {
			m_dbcallarr = new ArrayList<DBCallInfo>();
		}
		try {
			SharedPreferences preferences = SpUtil
					.getSharePerference(m_context);
			String strServerTmp = "";
			strServerTmp = preferences.getString("mcu_ip",
					"master.lanrator.com.cn");
			// A null or empty address leaves the list empty and changes no preference.
			if (strDBCALLAddress == null)
				return;
			if (strDBCALLAddress.equals(""))
				return;

			// Only the text before the first ';' is used, e.g. "a|b|c;d" becomes "a|b|c".
			if (strDBCALLAddress.contains(";")) {
				strDBCALLAddress = strDBCALLAddress.substring(0,
						strDBCALLAddress.indexOf(";"));

			}
			// The CONST_SERVER placeholder becomes the stored mcu_ip, so entries can match that
			// server below.
			strDBCALLAddress = strDBCALLAddress.replace("CONST_SERVER",
					strServerTmp);
			if (strDBCALLAddress.contains("|")) {
				int indexOne = strDBCALLAddress.indexOf("|");
				int indexTwo = strDBCALLAddress.lastIndexOf("|");
				// The entries lie between the first and last '|'; with a single '|' the two
				// indexes are equal and parsing stops.
				if (indexTwo <= indexOne) {
					return;
				}
				String strTmp = "";
				strTmp = strDBCALLAddress.substring(indexOne + 1, indexTwo);
				String[] strDBCALLArr = ActiveMeeting7Activity.getNode(strTmp,
						"|");
				if (strDBCALLArr != null) {
					for (int i = 0; i < strDBCALLArr.length; i++) {
						DBCallInfo dbcallinfo = new DBCallInfo();
						// An entry without a colon defaults to port "80"; one with a colon takes
						// the first two parts getNode returns.
						if (strDBCALLArr[i].indexOf(":") < 0) {
							dbcallinfo.serverip = strDBCALLArr[i];
							dbcallinfo.serverport = "80";
						} else if (strDBCALLArr[i].indexOf(":") >= 0) {
							String[] tmpport = ActiveMeeting7Activity.getNode(
									strDBCALLArr[i], ":");
							dbcallinfo.serverip = tmpport[0];
							dbcallinfo.serverport = tmpport[1];
						}
						m_dbcallarr.add(dbcallinfo);
						// When an entry's host equals the stored mcu_ip, its port is saved as
						// mcu_port.
						if (dbcallinfo.serverip.equals(strServerTmp)) {
							SharedPreferences.Editor editor = preferences.edit();
							editor.putString("mcu_port", dbcallinfo.serverport);
							editor.commit();
						}
					}
				}

			} else {
				// Without '|' the text is read as a single address: the first seven characters are
				// skipped, the rest is cut at "/acenter/dbcall" and split on ':' into host and
				// port.
				try {
					String tmpport = strDBCALLAddress.substring(7);
					String tmppport = tmpport.substring(0,
							tmpport.indexOf("/acenter/dbcall"));
					String[] mmport = tmppport.split(":");
					DBCallInfo dbcallinfo=new DBCallInfo();
					dbcallinfo.serverport=mmport[1];
					dbcallinfo.serverip=mmport[0];
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("mcu_port", dbcallinfo.serverport);
					editor.commit();
					
					m_dbcallarr.add(dbcallinfo);

				} catch (Exception e) {
				}

				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("strDBCALLAddress", strDBCALLAddress);
				editor.commit();
				Log.i("UserLoginTool",
						"UserLoginTool strDBCALLAddress=" + strDBCALLAddress);

			}
		} catch (Exception e) {
		}
	}

	/**
	 * 解析IactiveUrl
	 * */
	public static void SetLiveUpdateUrl(String strCNT_LiveUpdateUrl) {
		// Example: "a|x|b" yields "|x|" between the first and last bar, becomes "aCONST_SERVERb",
		// and then the placeholder becomes the stored mcu_ip. With one bar only that bar is
		// replaced.
		try {
			if (strCNT_LiveUpdateUrl.contains("|")) {

				String tmpstr = strCNT_LiveUpdateUrl.substring(
						strCNT_LiveUpdateUrl.indexOf("|"),
						strCNT_LiveUpdateUrl.lastIndexOf("|") + 1);
				strCNT_LiveUpdateUrl = strCNT_LiveUpdateUrl.replace(tmpstr,
						"CONST_SERVER");
				strCNT_LiveUpdateUrl = strCNT_LiveUpdateUrl.replace("|", "");
				Log.i("", "strCNT_LiveUpdateUrl=" + strCNT_LiveUpdateUrl);
			}
			SharedPreferences preferences = SpUtil
					.getSharePerference(m_context);
			SharedPreferences.Editor editor = preferences.edit();
			strCNT_LiveUpdateUrl = strCNT_LiveUpdateUrl.replace("CONST_SERVER",
					(preferences.getString("mcu_ip", "master.lanrator.com.cn")));
			// If "oem=" appears, everything after it is dropped and a package suffix is chosen by
			// version type; any type other than "cug" or "ent" leaves the URL ending in "oem=".
			int iposs = strCNT_LiveUpdateUrl.indexOf("oem=");
			if (iposs >= 0) {
				strCNT_LiveUpdateUrl = strCNT_LiveUpdateUrl.substring(0,
						iposs + 4);
				// 根据当前版本类型来选择升级包类型
				String strtype = SpUtil.getVersionTypeStringSharedPreferences(
						preferences, "iactive_phone_version_type");
				if (strtype.equals("cug")) {
					strCNT_LiveUpdateUrl += "IA-ANDROID-PHONE_cug";
				} else if (strtype.equals("ent")) {
					strCNT_LiveUpdateUrl += "IA-ANDROID-PHONE_ent";
				}
			}
			editor.putString("CNT_LiveUpdateUrl", strCNT_LiveUpdateUrl);
			Log.d("CNT_LiveUpdateUrl", "strCNT_LiveUpdateUrl1= "
					+ strCNT_LiveUpdateUrl);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the host and port from the last entry method; a blank host shows a toast and starts
	 * nothing.
	 */
	private void startMeeting(RoomVo roomvo) {
		StartMeeting startMeeting = new StartMeeting();
		MeetingInfo tmpInfo = new MeetingInfo();
		tmpInfo.srvIP = mMcuAddress;
		if (!CommonUtil.isBlank(mMcuPort)) {
			tmpInfo.servertcpport = mMcuPort;
		}
		if (CommonUtil.isBlank(tmpInfo.srvIP)) {
			CommonUtil.showToast(m_context, R.string.imm_join_room_mcuip_isnull,
					Toast.LENGTH_SHORT);
			return;
		}
		// roomId comes from the argument but cid and password from mCurRoom; the only caller
		// passes mCurRoom, so both refer to the same room.
		tmpInfo.roomId = roomvo.roomId;
		tmpInfo.meetingSerial = mCurRoom.cid;
		tmpInfo.roompass = mCurRoom.roomPwd;
		tmpInfo.isAnonymous = 1;
		tmpInfo.nickname = mNickName;
		startMeeting.start(m_context, tmpInfo);
	}

	public void SetCallbackNull() {

	}

	public void SetOnCallBackListener() {
	}
}
