/*
 * Shows two lists: the NVR devices held in ActiveMeeting7Activity's static list, and the channels
 * currently open for viewing on them. When the dialog is built, each device that has not yet
 * reported its online status is subscribed to and asked whether it is in the room; every other
 * device has its viewed channels added to the second list. Tapping a device row opens its
 * department dialog or asks the NVR for departments, and a device's call button invites it to the
 * room or removes it. A stop button on a channel row stops that channel, sends updated channel
 * config and rebuilds the channel list. List rebuilds are posted to a Handler, so they run on the
 * thread that built the dialog.
 */
package com.gallelor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.lanrator.adapter.NVRDeviceAdapter;
import cn.com.lanrator.adapter.NVRViewNodeAdapter;
import cn.com.lanrator.parser.NVR_nvrproxyParser;
import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.vo.NVRDBCALLUserInfo;

import com.iactivetv.android.Natives.NativeFuncs;
import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.R;

import java.util.ArrayList;
import java.util.Date;

public class NVRDialog extends Dialog implements View.OnClickListener {
	private Context m_context;
	/**
	 * 在线设备
	 */
	private ListView lv_nvr_monitor_device = null;
	/**
	 * 开启的监控设备
	 */
	private ListView lv_nvr_monitor_open_device = null;
	private NVRDeviceAdapter m_nvrDeviceAdapter = null;
	private NVRViewNodeAdapter viewNodeAdapter;
	private Button nvr_exit_btn = null;
	private ArrayList<NVRDBCALLUserInfo.view_node>  viewNodeList = new ArrayList<NVRDBCALLUserInfo.view_node>();
	private NVRViewNodeHandler mNVRViewNodeHandler;
	/**
	 * These two stamps form one 500 ms debounce shared by device-row taps and stop-channel taps.
	 * For example, taps at 1000 and 1300 ms differ by 300, so the second is dropped. The stamp
	 * moves even on a dropped tap, so taps every 400 ms are all dropped.
	 */
	private long mLastTime = new Date().getTime();
	private long mCurTime = new Date().getTime();
	
	
	/**
	 * Handles taps in the open-channel list, and acts only on the stop-channel button.
	 */
	private NVRViewNodeAdapter.OnNVRViewNodeListClickListener onNVRViewNodeListClickListener = new NVRViewNodeAdapter.OnNVRViewNodeListClickListener() {
		
		@Override
		public void onItemClick(int clickType, int position, View view,
				NVRDBCALLUserInfo.view_node viewNode) {
			if(clickType<0||position<0||view==null||viewNode==null
					){
				return;
			}
			mLastTime = mCurTime;
			mCurTime = System.currentTimeMillis();
			if(mCurTime - mLastTime < 500) {
				return;
			}
			if(view instanceof Button ) {
				if(clickType==NVRViewNodeAdapter.ClickViewType.ClickType_Button_StopChannel.ordinal()) {
					// Finds the device that owns the channel by nvr_uid. It stops the channel in
					// the device's own data and in native code, then clears the department node's
					// isStartView flag. The loop breaks only once that device's root department is
					// found.
					for(int i = 0; i<ActiveMeeting7Activity.m_NVRDBCALLUserInfoList.size(); i++) {
						if(viewNode.nvr_uid==ActiveMeeting7Activity.m_NVRDBCALLUserInfoList.get(i).nvr_uid) {
							NVRDBCALLUserInfo info = ActiveMeeting7Activity.m_NVRDBCALLUserInfoList.get(i);
							if(info!=null) {
								info.StopViewNode(viewNode.department_id, viewNode.id);
								NativeFuncs.nativeStopViewNvrChannel(viewNode.nvr_uid, viewNode.department_id, viewNode.id);//关闭每个摄像通道
								// Reads the channel config from native code after the stop and
								// sends it for this NVR.
								SendnativeGetNvrChannelConfig(viewNode.nvr_uid);
								NVRDBCALLUserInfo.Department departmentnode = info.getRootDepartment(viewNode.department_id);
								if(departmentnode!=null) {
									NVRDBCALLUserInfo.Department_node  m_Department_node = departmentnode.tree_map_department.get(viewNode.id);
									if(m_Department_node!=null) {
										m_Department_node.isStartView = false;
									}
									break;
								}
							}
						}
					}
					// Runs even if no device matched, and rebuilds the list from every device.
					notifyViewChannelList();
				}
			}
		}
	};

	public NVRDialog(Context context, int themeResId,ArrayList<NVRDBCALLUserInfo> m_NVRDBCALLUserInfoList) {
		super(context, themeResId);
		this.m_context = context;
		this.setContentView(R.layout.imm_iactive_nvrdialog);
		// A no-argument Handler binds to the constructing thread's looper. It must exist before
		// the loop below, because setNVRViewChannelList posts to it.
		mNVRViewNodeHandler = new NVRViewNodeHandler();
		this.viewNodeList.clear();
		nvr_exit_btn = (Button) findViewById(R.id.nvr_exit_btn);
		nvr_exit_btn.setOnClickListener(this);
		// 在线设备
		lv_nvr_monitor_device = (ListView) this.findViewById(R.id.lv_nvr_monitor_device);
		lv_nvr_monitor_open_device = (ListView) this.findViewById(R.id.lv_nvr_monitor_open_device);
		m_nvrDeviceAdapter = new NVRDeviceAdapter(m_context, ActiveMeeting7Activity.m_NVRDBCALLUserInfoList);
		m_nvrDeviceAdapter.setOnUserListClickListener(nvrListClickListener);
		lv_nvr_monitor_device.setOnItemClickListener(devItemListener);
		lv_nvr_monitor_device.setAdapter(m_nvrDeviceAdapter);
		// For a device without a sent online status, the room id is parsed first. A non-numeric
		// m_roomid therefore skips both the subscribe and the query, with no error shown.
		for(int i = 0; i<ActiveMeeting7Activity.m_NVRDBCALLUserInfoList.size(); i++) {
			NVRDBCALLUserInfo nvruser = ActiveMeeting7Activity.m_NVRDBCALLUserInfoList.get(i);
			if(!nvruser.isSendOnlineStatus) {
				try{
					int room_id = Integer.parseInt(ActiveMeeting7Activity.m_roomid);
					NVR_nvrproxyParser.AddUsernativeAddUserSubscribe(nvruser.nvr_uid);
					NVR_nvrproxyParser.Sendm_nvrproxy_queryinroom_ask(room_id, nvruser);						
				}
				catch(Exception e){}
			} else {
				setNVRViewChannelList(nvruser);
			}
		}
	}

	// 在线设备
	private AdapterView.OnItemClickListener devItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			mLastTime = mCurTime;
			mCurTime = System.currentTimeMillis();
			if(mCurTime - mLastTime < 500) {
				return;
			}			
			// Position indexes the activity's static list directly, so the device adapter must
			// show that list in the same order.
			NVRDBCALLUserInfo nvruser = ActiveMeeting7Activity.m_NVRDBCALLUserInfoList
					.get(position);

			// Online and in room: show departments if known, else ask the NVR for them. Online but
			// not in room: toast. Anything else: the offline toast.
			if (nvruser.m_online == 1 && nvruser.inroom == 1) {
				if (nvruser.arr_department.size() > 0) {
					if (ActiveMeeting7Activity.m_ActiveMeeting7Activity != null) {
						ActiveMeeting7Activity.m_ActiveMeeting7Activity
								.ShowNVRDepartmentDialog(nvruser);
					}

				} else {
					// 发送给NVR请求部门ID
					NVR_nvrproxyParser.NVRproxymonitorinfoask(nvruser.nvr_uid);
				}
			} else if (nvruser.m_online == 1) {
				Toast.makeText(m_context, R.string.imm_nvr_isnot_inroom,
						Toast.LENGTH_SHORT).show();
			}else{
            	Toast.makeText(m_context, R.string.imm_nvr_isnot_online,
						Toast.LENGTH_SHORT).show();            	
            }
		}
	};

	
	/**
	 * The static list is replaced only when the old static list and the adapter are both non-null.
	 * Exceptions are swallowed.
	 */
	public void SetNVRDBCALLUserInfonotifyDataSetChanged(ArrayList<NVRDBCALLUserInfo> m_NVRDBCALLUserInfoList){
		try{
			if(ActiveMeeting7Activity.m_NVRDBCALLUserInfoList!=null){
				if(m_nvrDeviceAdapter!=null){
					ActiveMeeting7Activity.m_NVRDBCALLUserInfoList = m_NVRDBCALLUserInfoList;
					m_nvrDeviceAdapter.setLists(m_NVRDBCALLUserInfoList);
				}

			
			}
		}
		catch(Exception e){}
		
	}

	/**
	 * Handles buttons inside device rows, with listId choosing the action. For
	 * "imm_nvrdevicecall", an online device outside the room is invited, and an online device in
	 * the room gets a confirmation before removal. An offline device, and the "imm_nvrGroupData"
	 * id, do nothing.
	 */
	NVRDeviceAdapter.OnNVRListClickListener nvrListClickListener = new NVRDeviceAdapter.OnNVRListClickListener() {

		@Override
		public void onItemClick(String listId, int position, View view) {
			if (view == null) {
				return;
			}
			if (m_nvrDeviceAdapter == null) {
				return;
			}
			final NVRDBCALLUserInfo nvruser = ActiveMeeting7Activity.m_NVRDBCALLUserInfoList
					.get(position);

			if (nvruser != null) {
				if (listId.equals("imm_nvrdevicecall")) {
					// This parse is not wrapped in try, so a non-numeric room id throws
					// NumberFormatException out of the callback.
					final int room_id = Integer.parseInt(ActiveMeeting7Activity.m_roomid);
					if (nvruser.m_online == 1 && nvruser.inroom != 1) {
		                //invitenvruserinroom_ask
		            	NVR_nvrproxyParser.InviteMTUserInRoom(room_id,ActiveMeeting7Activity.mRoomName,nvruser.nvr_uid);	                    
		            	Toast.makeText(m_context, R.string.imm_nvr_status_calling ,
								Toast.LENGTH_LONG).show();						
						
					}else if(nvruser.m_online == 1 && nvruser.inroom == 1){
						CommonUtil.showInfoDialog(m_context,
	                		    m_context.getString(R.string.imm_nvr_remove_user_in_room),
	                		    m_context.getString(R.string.imm_comm_dialog_title),
	                		    m_context.getString(R.string.imm_tv_ok),
	                		     new DialogInterface.OnClickListener () {
	                		         @Override
									public void onClick(DialogInterface dialog, int which) {
	                		        	 // Removal is sent only when the user confirms with OK.
	                		        	 NVR_nvrproxyParser.RemoveUserINRoom(nvruser.nvr_uid,room_id);
	                		        	 dialog.dismiss();						     
									}
	                		     },
	                		    m_context.getString(R.string.imm_tv_cancel),
	                		    new DialogInterface.OnClickListener () {
	                		        @Override
									public void onClick(DialogInterface dialog, int which) {
	                		        	dialog.dismiss();
									}
	                		    }
							); 

					}

				} else if (listId.equals("imm_nvrGroupData")) {

				}
			}

		}
	};
	
	
	
	/**
	 * Rebuilds the whole open-channel list from every device's nodes whose bView is set, replacing
	 * the adapter data. For example, devices with 3 and 2 nodes, 2 and 1 of them viewed, give 3
	 * rows. The first call also creates the adapter and attaches the stop listener.
	 */
	public void notifyViewChannelList() {
		mNVRViewNodeHandler.post(new Runnable() {
			public void run() {
				ArrayList<NVRDBCALLUserInfo.view_node> viewList = new ArrayList<NVRDBCALLUserInfo.view_node>();
				for(int i=0;i<ActiveMeeting7Activity.m_NVRDBCALLUserInfoList.size();i++){
					NVRDBCALLUserInfo info = ActiveMeeting7Activity.m_NVRDBCALLUserInfoList.get(i);
					for(int j=0;j<info.arr_viewlist.size();j++)
					{
						if(info.arr_viewlist.get(j).bView){
							viewList.add(info.arr_viewlist.get(j));
						}
					
					}
				}
				if(viewNodeAdapter!=null){
					viewNodeAdapter.setData(viewList);
				}else{
					viewNodeAdapter = new NVRViewNodeAdapter(m_context, viewList);
					lv_nvr_monitor_open_device.setAdapter(viewNodeAdapter);
					viewNodeAdapter.setOnNVRViewNodeListClickListener(onNVRViewNodeListClickListener);
					
				}
			}
		});
	}
	
	
	/**
	 * Unlike notifyViewChannelList, this appends one device's viewed nodes with addData and does
	 * not rebuild the list.
	 */
	public void setNVRViewChannelList(final NVRDBCALLUserInfo user) {
		if(user==null){
			return;
		}
		mNVRViewNodeHandler.post(new Runnable() {
		public void run() {
			ArrayList<NVRDBCALLUserInfo.view_node> viewList = new ArrayList<NVRDBCALLUserInfo.view_node>();
			
			for(int i=0;i<user.arr_viewlist.size();i++)
			{
				if(user.arr_viewlist.get(i).bView)
				viewList.add(user.arr_viewlist.get(i));
			}						
			if(viewNodeAdapter!=null){
				viewNodeAdapter.addData(viewList);
			}else{
				viewNodeAdapter = new NVRViewNodeAdapter(m_context, viewList);
				lv_nvr_monitor_open_device.setAdapter(viewNodeAdapter);
				viewNodeAdapter.setOnNVRViewNodeListClickListener(onNVRViewNodeListClickListener);
				
			}
		}
	});
}
	
	@Override
	public void onClick(View v) {
		int nViewID = v.getId();
		switch(nViewID){
		case R.id.nvr_exit_btn:
			dismiss();
			break;
		}	
		
	}
	
public void SendnativeGetNvrChannelConfig(int m_nvr_dbcall_uuid) {
		// The byte array is decoded with the platform default charset. A null array, or a
		// non-numeric room id, ends the send with no error, because both fail inside the try.
		byte[]JsonByte = NativeFuncs.nativeGetNvrChannelConfig(m_nvr_dbcall_uuid);
		
		try{
			String datajson  =new String(JsonByte);
			int roomId = Integer.parseInt(ActiveMeeting7Activity.m_roomid);
			NVR_nvrproxyParser.SendNVRproxy_nvrchannel_config_ask(roomId,m_nvr_dbcall_uuid,datajson);										
		}catch(Exception e){}		
		
	}

/**
 * Only used through post() above; it handles no messages of its own.
 */
class NVRViewNodeHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

	}

}
}
