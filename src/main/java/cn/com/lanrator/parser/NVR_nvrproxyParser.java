/*
 * Builds requests for an NVR proxy user and sends them through NativeFuncs.nativeSendMsg, and
 * applies the proxy's replies to that user's NVRDBCALLUserInfo record. Most requests are a JSON
 * object with a fresh msgId, a msgcallback holding msgType, msg and msgApp 1, and an arrUserId
 * array naming the one target user. Each reply handler first finds the record in the shared static
 * ActiveMeeting7Activity.m_NVRDBCALLUserInfoList by nvr_uid, and stops when the list is null or
 * holds no match. One chain runs a query-in-room ask and its ack; when the user is in the room, a
 * channel-config ask follows, and its reply fills view nodes. Another chain runs a monitor-info
 * ask and ack for the top departments, then department asks per node whose acks add child nodes;
 * every method catches and drops any exception.
 */
package cn.com.lanrator.parser;

import android.util.Log;

import cn.com.lanrator.vo.NVRDBCALLUserInfo;

import com.iactivetv.android.Natives.NativeFuncs;
import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;

import org.json.JSONArray;
import org.json.JSONObject;

public class NVR_nvrproxyParser {
	public static String TAG = "NVR_nvrproxyParser";
	/**
	 * These are the msgType strings of the proxy protocol; the send methods below put the ask
	 * variants, and the channel-config type, into msgcallback.msgType.
	 */
	static public final String m_nvrproxy_online = "nvrproxy-info";
	static public final String m_nvrproxy_monitorinfo_ask = "nvrproxy-monitorinfo-ask";
	static public final String m_nvrproxy_monitorinfo_ack = "nvrproxy-monitorinfo-ack";
	static public final String m_nvrproxy_monitordepartment_ask = "nvrproxy-monitordepartment-ask";
	static public final String m_nvrproxy_monitordepartment_ack = "nvrproxy-monitordepartment-ack";
	static public final String m_nvrproxy_nvrchannelconfig_ask = "nvrproxy-nvrchannel-config-ask";
	static public final String m_nvrproxy_nvrchannelconfig = "nvrproxy-nvrchannel-config";
	static public final String m_nvrproxy_hangup_ack = "nvrproxy-hangup-ack";
	static public final String m_nvrproxy_queryinroom_ask = "nvrproxy-queryinroom-ask";
	static public final String m_nvrproxy_queryinroom_ack = "nvrproxy-queryinroom-ack";
	
	/**
	 * Wraps one user id in an arrUserId array with a reqNo from nativeGetMsgId, where the other
	 * requests use msgId. The same serialized string goes first to the online-status ask and then
	 * to the subscribe call, and a failure while building the JSON skips both calls.
	 */
	static public void AddUsernativeAddUserSubscribe(int userid) {
		//订阅一个会中用户后，还需要订阅他的状态
		try{
			JSONObject json = new JSONObject();
			json.put("reqNo", NativeFuncs.nativeGetMsgId());
			JSONArray jsonarr = new JSONArray();
			jsonarr.put(userid);
			json.put("arrUserId", jsonarr);
			String str = json.toString();
			
			//添加Presence
			NativeFuncs.nativeAskUserOnlineStatus(str);
			//订阅信息
			NativeFuncs.nativeAddUserSubscribe(str);
		}catch(Exception e){
			
		}
	}	
	
	/**
	 * Asks proxy user dbcallmtinfo whether it is in room mtid. A null dbcallmtinfo throws inside
	 * the try, so nothing is sent.
	 */
	static public void Sendm_nvrproxy_queryinroom_ask(int mtid,NVRDBCALLUserInfo dbcallmtinfo){
		try{
			JSONObject jReq = new JSONObject();
			jReq.put("msgId", NativeFuncs.nativeGetMsgId());			
			JSONObject jCallback = new JSONObject();
			jCallback.put("msgType", NVR_nvrproxyParser.m_nvrproxy_queryinroom_ask);			
			JSONObject jMsg = new JSONObject();
			jMsg.put("roomID", mtid);
			jCallback.put("msg", jMsg);
			jCallback.put("msgApp", 1);
			jReq.put("msgcallback", jCallback);
			jReq.put("autoSave", 1);
			
			JSONArray jArr = new JSONArray();
			jArr.put(dbcallmtinfo.nvr_uid);
			jReq.put("arrUserId", jArr);
			String str = jReq.toString();
			NativeFuncs.nativeSendMsg(str);
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Returns the cached record for userid after copying roomID and the string res from the
	 * reply's msg, which arrives as a JSON string and is parsed a second time. Null comes back
	 * only when the list is null or has no match; a parse failure still returns the record,
	 * possibly with roomid updated and res not.
	 */
	static public NVRDBCALLUserInfo Parsem_DBCALLUSERack(JSONObject jMsg,int userid,String requestxID) {
		NVRDBCALLUserInfo dbcalluserinfo = null;
		
		if(ActiveMeeting7Activity.m_NVRDBCALLUserInfoList == null)
			return null;
		for(int i = 0;i<ActiveMeeting7Activity.m_NVRDBCALLUserInfoList.size();i++){
			NVRDBCALLUserInfo tempdbcall = ActiveMeeting7Activity.m_NVRDBCALLUserInfoList.get(i);
			if(tempdbcall.nvr_uid == userid){
				dbcalluserinfo = tempdbcall;
				break;
			}
		}
		if(dbcalluserinfo == null)
			return null;
		try{
			if(jMsg.has("msg")) {
				String strmsg = jMsg.getString("msg");
				JSONObject jinermsg = new JSONObject(strmsg);
				if(jinermsg.has("roomID"))
					dbcalluserinfo.roomid = jinermsg.getInt("roomID");
				if(jinermsg.has("res")){
					dbcalluserinfo.res = jinermsg.getString("res");
				}				
			}			
		}catch(Exception e){
			
		}		
		
		
		return dbcalluserinfo;
	}
	
	/**
	 * Handles the query-in-room reply for userid. It sets isSendOnlineStatus before anything is
	 * parsed, so the flag is set even when msg is missing or malformed.
	 */
	static public void Parsem_nvrproxy_queryinroom_ack(JSONObject jMsg,int userid,String requestxID) {
		NVRDBCALLUserInfo dbcalluserinfo = null;
		
		if(ActiveMeeting7Activity.m_NVRDBCALLUserInfoList == null)
			return;
		for(int i = 0;i<ActiveMeeting7Activity.m_NVRDBCALLUserInfoList.size();i++){
			NVRDBCALLUserInfo tempdbcall = ActiveMeeting7Activity.m_NVRDBCALLUserInfoList.get(i);
			if(tempdbcall.nvr_uid == userid){
				dbcalluserinfo = tempdbcall;
				break;
			}
		}
		if(dbcalluserinfo == null)
			return;
		dbcalluserinfo.isSendOnlineStatus = true;
		try{
			if(jMsg.has("msg")) {
				String strmsg = jMsg.getString("msg");
				JSONObject jinermsg = new JSONObject(strmsg);
				if(jinermsg.has("roomID"))
					dbcalluserinfo.roomid = jinermsg.getInt("roomID");
				if(jinermsg.has("res")) {
					// res is stored as an int in inroom, and only the value 1 sends the
					// channel-config ask. That ask uses the roomID just read, or the stored roomid
					// when the reply had no roomID.
					dbcalluserinfo.inroom = jinermsg.getInt("res");
					if(dbcalluserinfo.inroom == 1) {
						SendNVRproxy_nvrchannelconfig_ask(dbcalluserinfo.roomid,userid);
					}
				}					
			}			
		}catch(Exception e){
			
		}
	}	
	
	/**
	 * Sends an inviteMT request that asks user invitemtid to join room mtid named mtname;
	 * roomInfo, startTime and endTime are sent as empty strings.
	 */
	static public void InviteMTUserInRoom(int mtid,String mtname,int invitemtid) {
		try{
			JSONObject jReq = new JSONObject();
			jReq.put("msgId", NativeFuncs.nativeGetMsgId());			
			JSONObject jCallback = new JSONObject();
			jCallback.put("msgType", "inviteMT");			
			JSONObject jMsg = new JSONObject();
			jMsg.put("roomID", mtid);
			jMsg.put("roomName", mtname);
			jMsg.put("roomInfo", "");
			jMsg.put("startTime", "");
			jMsg.put("endTime", "");
			jCallback.put("msg", jMsg);
			jCallback.put("msgApp", 1);
			jReq.put("msgcallback", jCallback);
			jReq.put("autoSave", 1);
			
			JSONArray jArr = new JSONArray();
			jArr.put(invitemtid);
			jReq.put("arrUserId", jArr);
			String str = jReq.toString();
			NativeFuncs.nativeSendMsg(str);
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Applies the proxy's online notice for userid: it updates roomid and, when channel-size is
	 * given, sets nchannelsize and builds view nodes sized by it through InitViewNode.
	 */
	static public void ParserNvRproxyonline(JSONObject jMsg,int userid,String requestxID) {
		//nvr用户进入房间了
		try{
			NVRDBCALLUserInfo dbcalluserinfo = null;
			if(ActiveMeeting7Activity.m_NVRDBCALLUserInfoList == null)
				return;
			for(int i = 0;i<ActiveMeeting7Activity.m_NVRDBCALLUserInfoList.size();i++){
				NVRDBCALLUserInfo tempdbcall = ActiveMeeting7Activity.m_NVRDBCALLUserInfoList.get(i);
				if(tempdbcall.nvr_uid == userid){
					dbcalluserinfo = tempdbcall;
					break;
				}
			}
			if(dbcalluserinfo == null)
				return;
			if(jMsg.has("msg")) {
				String strmsg = jMsg.getString("msg");
				JSONObject jinfo = new JSONObject(strmsg);
				if(jinfo.has("roomID")) {
					dbcalluserinfo.roomid = jinfo.getInt("roomID");
				}
				if(jinfo.has("channel-size")){
					dbcalluserinfo.nchannelsize = jinfo.getInt("channel-size");
					dbcalluserinfo.InitViewNode(dbcalluserinfo.nchannelsize);
				}	
			}
			// inroom becomes 1 whenever the record was found and parsing got this far, even if the
			// notice had no msg.
			dbcalluserinfo.inroom = 1;
			// The activity refresh needs both the activity instance and its NVR dialog to exist;
			// otherwise it is skipped, while the native registration below still runs.
			if(ActiveMeeting7Activity.m_ActiveMeeting7Activity != null && ActiveMeeting7Activity.m_ActiveMeeting7Activity.m_NvrDialog != null) {
				ActiveMeeting7Activity.m_ActiveMeeting7Activity.SetNVRDBCALLUserInfoIsMeeting();
			}
			// Registers the user natively with nchannelsize, which keeps its earlier value when
			// this notice carried no channel-size.
			NativeFuncs.nativeAddNvrProxyUser(dbcalluserinfo.nchannelsize,userid);
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Asks proxy user userid for its monitor info, with msg set to an empty string;
	 * Parsenvrproxymonitorinfoack reads the department list that comes back.
	 */
	static public void NVRproxymonitorinfoask(int userid) {
		try{
			JSONObject jReq = new JSONObject();
			jReq.put("msgId", NativeFuncs.nativeGetMsgId());			
			JSONObject jCallback = new JSONObject();
			jCallback.put("msgType", NVR_nvrproxyParser.m_nvrproxy_monitorinfo_ask);			
			jCallback.put("msg", "");
			jCallback.put("msgApp", 1);
			jReq.put("msgcallback", jCallback);
			jReq.put("autoSave", 1);
			
			JSONArray jArr = new JSONArray();
			jArr.put(userid);
			jReq.put("arrUserId", jArr);
			String str = jReq.toString();
			NativeFuncs.nativeSendMsg(str);
		}catch(Exception e){
		
		}
	}
	
	/**
	 * Unlike most of the handlers, this one reads msg directly as a JSON array instead of a string
	 * to parse again.
	 */
	static public void Parsenvrproxymonitorinfoack(JSONObject jMsg,int userid,String requestxID) {
		try{
			NVRDBCALLUserInfo dbcalluserinfo = null;
			
			if(ActiveMeeting7Activity.m_NVRDBCALLUserInfoList == null)
				return;
			for(int i = 0;i<ActiveMeeting7Activity.m_NVRDBCALLUserInfoList.size();i++){
				NVRDBCALLUserInfo tempdbcall = ActiveMeeting7Activity.m_NVRDBCALLUserInfoList.get(i);
				if(tempdbcall.nvr_uid == userid){
					dbcalluserinfo = tempdbcall;
					break;
				}
			}
			if(dbcalluserinfo == null)
				return;
			// monitor_sdk_name(node节点的名字)
			if(jMsg.has("msg")) {
				if(dbcalluserinfo != null){
					JSONArray jrootdepartment = jMsg.getJSONArray("msg");
					// Each element must carry all six keys. The first missing or mistyped key
					// throws: entries added before it stay, and the rest and the dialog are
					// skipped. Each entry goes to addDepartment with department_node_type_dep
					// under userid.
					for(int i=0;i<jrootdepartment.length();i++){
						JSONObject jobj = jrootdepartment.getJSONObject(i);
						int monitor_sdk_id = jobj.getInt("monitor_sdk_id");
						String id = jobj.getString("id");
						String monitor_sdk_name = jobj.getString("monitor_sdk_name");
						int dep_c = jobj.getInt("dep_c");
						int device_c = jobj.getInt("device_c");
						int channel_c = jobj.getInt("channel_c");
						dbcalluserinfo.addDepartment(userid, monitor_sdk_id, monitor_sdk_name, NVRDBCALLUserInfo.department_node_type_dep, id,dep_c,device_c,channel_c);
					}
					// The department dialog opens only after the whole array has been added, and
					// only when the activity instance exists.
					if(ActiveMeeting7Activity.m_ActiveMeeting7Activity != null) {
						ActiveMeeting7Activity.m_ActiveMeeting7Activity.ShowNVRDepartmentDialog(dbcalluserinfo);
					}
				}
			}
		}catch (Exception e) {
		}		
	}	
	
	/**
	 * Requests children of tempnode from the proxy user that owns it (tempnode.nvr_uid), sending
	 * checktype as child_type along with index and size. This request has no autoSave flag, and a
	 * null node sends nothing.
	 */
	static public void Sendnvrproxy_monitordepartment_ask(NVRDBCALLUserInfo.Department_node tempnode,int checktype,int index,int size){
		try{
			if(tempnode == null)
				return;
			JSONObject jReq = new JSONObject();
			jReq.put("msgId", NativeFuncs.nativeGetMsgId());			
			JSONObject jCallback = new JSONObject();
			jCallback.put("msgType", NVR_nvrproxyParser.m_nvrproxy_monitordepartment_ask);			
			JSONObject jMsg = new JSONObject();
			jMsg.put("monitor_sdk_id", tempnode.monitor_sdk_id);
			jMsg.put("id", tempnode.id);
			jMsg.put("type", tempnode.type);
			jMsg.put("child_type", checktype);
			jMsg.put("index", index);
			jMsg.put("size", size);		
			jCallback.put("msg", jMsg);
			jCallback.put("msgApp", 1);
			jReq.put("msgcallback", jCallback);
			
			JSONArray jArr = new JSONArray();
			jArr.put(tempnode.nvr_uid);
			jReq.put("arrUserId", jArr);
			String str = jReq.toString();
			NativeFuncs.nativeSendMsg(str);
		}catch(Exception e){
		
		}
	}
	
	/**
	 * Adds the children listed in a department reply under the parent named by its monitor_sdk_id
	 * and parent_id; these fall back to -1 and an empty id when missing.
	 */
	static public void Parsernvrproxy_monitordepartment_ack(JSONObject jMsg,int userid,String requestxID) {
		try{
			
			
			NVRDBCALLUserInfo dbcalluserinfo = null;
			
			if(ActiveMeeting7Activity.m_NVRDBCALLUserInfoList == null)
				return;
			for(int i = 0;i<ActiveMeeting7Activity.m_NVRDBCALLUserInfoList.size();i++){
				NVRDBCALLUserInfo tempdbcall = ActiveMeeting7Activity.m_NVRDBCALLUserInfoList.get(i);
				if(tempdbcall.nvr_uid == userid){
					dbcalluserinfo = tempdbcall;
					break;
				}
			}
			if(dbcalluserinfo == null)
				return;
			
			if(jMsg.has("msg")) {
				Log.w("departmentack","组织结构："+jMsg.toString());
				String strmsg = jMsg.getString("msg");
				JSONObject jobj = new JSONObject(strmsg);
				int parent_sdk_id = -1;
				String parent_id = "";
				if(jobj.has("monitor_sdk_id"))
					parent_sdk_id = jobj.getInt("monitor_sdk_id");
				if(jobj.has("parent_id"))
					parent_id = jobj.getString("parent_id");				
				if(jobj.has("child_list")) {
					
					JSONArray jchildarr = jobj.getJSONArray("child_list");
					NVRDBCALLUserInfo.Department_node tempChild = null;
					// name, id and type are required, and the three counts default to 0. A missing
					// required key ends the loop: children added so far stay, and the dialog
					// update is skipped.
					for(int j=0;j<jchildarr.length();j++){
						JSONObject jtemp = jchildarr.getJSONObject(j);
						String name = jtemp.getString("name");
						String id = jtemp.getString("id");
						int type = jtemp.getInt("type");
						int dep_c = 0,device_c = 0,channel_c = 0;
						if(jtemp.has("dep_c"))
							dep_c = jtemp.getInt("dep_c");
						if(jtemp.has("device_c"))
							device_c = jtemp.getInt("device_c");
						if(jtemp.has("channel_c"))
							channel_c = jtemp.getInt("channel_c");						
						// tempChild keeps only the node returned for the last child, and that is
						// what the dialog update below receives.
						tempChild = dbcalluserinfo.addNode(userid, parent_sdk_id, parent_id, id, name, type, dep_c,device_c,channel_c);
					}					
					// An empty child_list leaves tempChild null, so the dialog is not updated;
					// otherwise the dialog gets that node and its child field.
					if(ActiveMeeting7Activity.m_ActiveMeeting7Activity != null &&  tempChild!= null) {
						ActiveMeeting7Activity.m_ActiveMeeting7Activity.SetNVRDepartmentDialogData(tempChild,tempChild.child);
					}
				}
			}
		}catch(Exception e){
			
		}	
	}	
	
	/**
	 * Asks proxy user userid for the channel config of room roomid; the query-in-room ack calls
	 * this when inroom is 1.
	 */
	static public void SendNVRproxy_nvrchannelconfig_ask(int roomid,int userid){
		try{
			JSONObject jReq = new JSONObject();
			jReq.put("msgId", NativeFuncs.nativeGetMsgId());			
			JSONObject jCallback = new JSONObject();
			jCallback.put("msgType", m_nvrproxy_nvrchannelconfig_ask);			
			JSONObject jMsg = new JSONObject();
			jMsg.put("roomID", roomid);
			jCallback.put("msg", jMsg);
			jCallback.put("msgApp", 1);
			jReq.put("msgcallback", jCallback);
			jReq.put("autoSave", 1);
			
			JSONArray jArr = new JSONArray();
			jArr.put(userid);
			jReq.put("arrUserId", jArr);
			String str = jReq.toString();
			NativeFuncs.nativeSendMsg(str);
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Applies a channel-config reply: msg is read as a JSON object, and roomID and the
	 * nvr_channel_config array are both required in it.
	 */
	static public void Parsernvrproxy_nvrchannelconfig(JSONObject jMsg,int userid,String requestxID) {
		try{
			NVRDBCALLUserInfo dbcalluserinfo = null;
			
			if(ActiveMeeting7Activity.m_NVRDBCALLUserInfoList == null)
				return;
			for(int i = 0;i<ActiveMeeting7Activity.m_NVRDBCALLUserInfoList.size();i++){
				NVRDBCALLUserInfo tempdbcall = ActiveMeeting7Activity.m_NVRDBCALLUserInfoList.get(i);
				if(tempdbcall.nvr_uid == userid){
					dbcalluserinfo = tempdbcall;
					break;
				}
			}
			if(dbcalluserinfo == null)
				return;
			
			Log.i(TAG, TAG+" Setnvr_channel_configData"+jMsg.toString());
			
			if(jMsg.has("msg")) {
				JSONObject jRet = jMsg.getJSONObject("msg");
				int roomID = jRet.getInt("roomID");		

				JSONArray nvr_channel_config = jRet.getJSONArray("nvr_channel_config");
				// The whole array is passed to native code before the per-entry loop, so native
				// code gets it even if a later entry fails to parse.
				NativeFuncs.nativeSetNvrChannelConfig(userid, nvr_channel_config.toString());		

				// Each entry needs monitor_sdk_id, id, channel and name. A view node is added from
				// monitor_sdk_id, id and name for this record's nvr_uid, and an entry that fails
				// stops the loop and the dialog refresh.
				for(int i=0;i<nvr_channel_config.length();i++){
					JSONObject viewnodedata = nvr_channel_config.getJSONObject(i);
					int monitor_sdk_id = viewnodedata.getInt("monitor_sdk_id");
					String id = viewnodedata.getString("id");
					int channel = viewnodedata.getInt("channel");
					String name = viewnodedata.getString("name");
					dbcalluserinfo.AddViewNode(monitor_sdk_id, id, name,dbcalluserinfo.nvr_uid);
				}
				if(ActiveMeeting7Activity.m_ActiveMeeting7Activity != null)
					ActiveMeeting7Activity.m_ActiveMeeting7Activity.SetNVRDialogViewNodeData(dbcalluserinfo);
			}		
			
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Sends a channel config for the current room, whose number comes from parsing the static
	 * ActiveMeeting7Activity.m_roomid as an integer; if that string is not a number, parseInt
	 * throws and nothing is sent.
	 */
	static public void Setnvr_channel_configData(JSONArray nvr_channel_config,int userid){
		try{
			JSONObject jReq = new JSONObject();
			jReq.put("msgId", NativeFuncs.nativeGetMsgId());			
			JSONObject jCallback = new JSONObject();
			// This literal has the same value as m_nvrproxy_nvrchannelconfig.
			jCallback.put("msgType", "nvrproxy-nvrchannel-config");			
			JSONObject jMsg = new JSONObject();
			jMsg.put("roomID", Integer.parseInt(ActiveMeeting7Activity.m_roomid));
			jMsg.put("nvr_channel_config", nvr_channel_config);
			jCallback.put("msg", jMsg);
			jCallback.put("msgApp", 1);
			jReq.put("msgcallback", jCallback);
			jReq.put("autoSave", 1);
			
			JSONArray jArr = new JSONArray();
			jArr.put(userid);
			jReq.put("arrUserId", jArr);
			String str = jReq.toString();
			NativeFuncs.nativeSendMsg(str);		
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Sends a nvrproxy-hangup request for room mtid to proxy user userid.
	 */
	static public void RemoveUserINRoom(int userid,int mtid) {
		try{
			JSONObject jReq = new JSONObject();
			jReq.put("msgId", NativeFuncs.nativeGetMsgId());			
			JSONObject jCallback = new JSONObject();
			jCallback.put("msgType", "nvrproxy-hangup");			
			JSONObject jMsg = new JSONObject();
			jMsg.put("roomID", mtid);
			jCallback.put("msg", jMsg);
			jCallback.put("msgApp", 1);
			jReq.put("msgcallback", jCallback);
			jReq.put("autoSave", 1);
			
			JSONArray jArr = new JSONArray();
			jArr.put(userid);
			jReq.put("arrUserId", jArr);
			String str = jReq.toString();
			NativeFuncs.nativeSendMsg(str);
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Sends the nvrproxy-nvrchannel-config message type for room mtid, with the config passed in
	 * as JSON array text.
	 */
	static public void SendNVRproxy_nvrchannel_config_ask(int mtid,int userid,String nvr_channel_config) {
		try{
			JSONObject jReq = new JSONObject();
			jReq.put("msgId", NativeFuncs.nativeGetMsgId());			
			JSONObject jCallback = new JSONObject();
			jCallback.put("msgType", NVR_nvrproxyParser.m_nvrproxy_nvrchannelconfig);			
			JSONObject jMsg = new JSONObject();
			jMsg.put("roomID", mtid);			
			
			// The text is parsed again so it is embedded as an array, not as a quoted string; text
			// that is not a valid JSON array throws, and nothing is sent.
			JSONArray jChannelConfig = new JSONArray(nvr_channel_config);
			jMsg.put("nvr_channel_config", jChannelConfig);
			
			jCallback.put("msg", jMsg);
			jCallback.put("msgApp", 1);
			jReq.put("msgcallback", jCallback);
			jReq.put("autoSave", 1);
			JSONArray jArr = new JSONArray();
			jArr.put(userid);
			jReq.put("arrUserId", jArr);
			String str = jReq.toString();
			NativeFuncs.nativeSendMsg(str);
		}catch(Exception e){
			
		}
	}

	public void ParseUserInRoomData(NVRDBCALLUserInfo dbcalluserinfo) {
	}
}
