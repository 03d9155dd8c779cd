/*
 * Shows a dialog for browsing a tree of NVR departments, devices and channels, and for opening or
 * closing live channel views. The left list starts at the root node of each department. Tapping a
 * node either shows its already downloaded children or asks the proxy for them in pages on a
 * background task. The right list shows the view nodes whose bView flag is set. Each open or stop
 * call goes to NativeFuncs, updates mCurNVRUser, and then sends the NVR's channel config back
 * through NVR_nvrproxyParser. All three click paths share one 500 ms debounce clock.
 */
package com.gallelor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.lanrator.adapter.NVRDepartmentAdapter;
import cn.com.lanrator.adapter.NVRDepartmentAdapter.OnNvrDeptClickListener;
import cn.com.lanrator.adapter.NVRViewNodeAdapter;
import cn.com.lanrator.adapter.NVRViewNodeAdapter.OnNVRViewNodeListClickListener;
import cn.com.lanrator.parser.NVR_nvrproxyParser;
import cn.com.lanrator.vo.NVRDBCALLUserInfo;
import cn.com.lanrator.vo.NVRDBCALLUserInfo.Department;
import cn.com.lanrator.vo.NVRDBCALLUserInfo.Department_node;
import cn.com.lanrator.vo.NVRDBCALLUserInfo.view_node;

import com.iactivetv.android.Natives.NativeFuncs;
import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.R;

import java.util.ArrayList;
import java.util.Date;

public class NVRDeparmentDialog extends Dialog implements View.OnClickListener {
	private Context m_context;
	private ListView mDeptListView = null;
	private ListView mOpenDeviceListView = null;
	private Button nvr_exit_btn = null;
	private Button nvr_dept_come_back = null;
	private TextView mDeptListTitleName = null;
	private NVRDepartmentAdapter deptAdapter = null;
	private NVRViewNodeAdapter viewNodeAdapter = null;

	private NVRDBCALLUserInfo mCurNVRUser = null;
	/**
	 * Node whose children the left list shows. Null means the top level of root departments. The
	 * back button reads it to find where to return.
	 */
	private Department_node mCurParentNode = null;

	private NvrDeptHandler mNvrDeptHandler = null;

	/**
	 * Debounce clock shared by both list listeners and the back button. A click in any of them
	 * within 500 ms of another is dropped, and so is a click within 500 ms of construction.
	 */
	private long mLastTime = new Date().getTime();
	private long mCurTime = new Date().getTime();

	public NVRDeparmentDialog(Context context, int theme, NVRDBCALLUserInfo info) {
		super(context, theme);
		m_context = context;
		mNvrDeptHandler = new NvrDeptHandler();

		setContentView(R.layout.imm_iactive_nvr_deptment_dialog);
		nvr_exit_btn = (Button) findViewById(R.id.imm_nvr_dept_exit_btn);
		nvr_dept_come_back = (Button) findViewById(R.id.imm_nvr_dept_come_back);
		mDeptListTitleName = (TextView) findViewById(R.id.imm_nvr_dept_left_title);
		mDeptListView = (ListView) findViewById(R.id.imm_nvr_dept_listview);
		mOpenDeviceListView = (ListView) findViewById(R.id.imm_nvr_dept_opendevice_lv);
		mCurNVRUser = info;

		// Builds the top-level list from the root node of each non-null department. The back
		// button rebuilds the same list the same way.
		ArrayList<Department_node> list = new ArrayList<Department_node>();
		for (int i = 0; i < mCurNVRUser.arr_department.size(); ++i) {
			Department dept_temp = mCurNVRUser.arr_department.get(i);
			if (dept_temp != null)
				list.add(mCurNVRUser.getRootNode(dept_temp.department_id));
		}
		deptAdapter = new NVRDepartmentAdapter(m_context, list);
		mDeptListView.setAdapter(deptAdapter);
		deptAdapter.setOnNvrDeptClickListener(onNvrDeptClickListener);
		// mCurParentNode is still null here, so the dialog always opens at the top level with the
		// back button hidden.
		if (mCurParentNode == null)
			nvr_dept_come_back.setVisibility(View.INVISIBLE);
		setViewNodeList();

		nvr_exit_btn.setOnClickListener(this);
		nvr_dept_come_back.setOnClickListener(this);
	}

	OnNVRViewNodeListClickListener onNVRViewNodeListClickListener = new OnNVRViewNodeListClickListener() {

		@Override
		public void onItemClick(int clickType, int pos, View view,
				view_node curNode) {
			// Handles taps in the right-hand list of open views. Only the stop button does
			// anything.
			if (clickType >= 0 && pos >= 0 && view != null && curNode != null) {
				// Ignore clicks that come within 500 ms of the previous one
				mLastTime = mCurTime;
				mCurTime = System.currentTimeMillis();
				if ((mCurTime - mLastTime) < 500)
					return;

				if (view instanceof Button
						&& clickType == NVRViewNodeAdapter.ClickViewType.ClickType_Button_StopChannel
								.ordinal()) {
					// Removes the node from the user's view list and stops the native stream. It
					// also clears isStartView on the matching tree node so that the department
					// list stops marking it as open.
					mCurNVRUser.StopViewNode(curNode.department_id, curNode.id);

					NativeFuncs.nativeStopViewNvrChannel(curNode.nvr_uid,
							curNode.department_id, curNode.id);
					SendnativeGetNvrChannelConfig(curNode.nvr_uid);
					Department dept = mCurNVRUser
							.getRootDepartment(curNode.department_id);
					if (dept != null) {
						Department_node dept_node = dept.tree_map_department
								.get(curNode.id);
						if (dept_node != null)
							dept_node.isStartView = false;
					}

					if (deptAdapter != null)
						deptAdapter.notifyDataSetChanged();
					setViewNodeList();
				}
			}
		}
	};

	/**
	 * Rebuilds the right-hand list from the entries whose bView is set. The adapter and its
	 * listener are created on the first call; later calls only swap in the data. Any exception is
	 * swallowed, leaving the list as it was.
	 */
	private void setViewNodeList() {
		try {
			if (mCurNVRUser.arr_viewlist != null
					|| mCurNVRUser.arr_viewlist.size() > 0) {
				ArrayList<view_node> list = new ArrayList<view_node>();
				for (int i = 0; i < mCurNVRUser.arr_viewlist.size(); ++i) {
					if (mCurNVRUser.arr_viewlist.get(i).bView)
						list.add(mCurNVRUser.arr_viewlist.get(i));
				}

				if (viewNodeAdapter != null)
					viewNodeAdapter.setData(list);
				else {
					viewNodeAdapter = new NVRViewNodeAdapter(m_context, list);
					mOpenDeviceListView.setAdapter(viewNodeAdapter);
					viewNodeAdapter
							.setOnNVRViewNodeListClickListener(onNVRViewNodeListClickListener);
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Fetches the NVR's channel config bytes from native code and sends them, as a string in the
	 * platform default charset, together with the room id parsed from m_roomid. Any exception
	 * skips the send silently.
	 */
	public void SendnativeGetNvrChannelConfig(int nvrUid) {
		byte[] nvrConfigBytes = NativeFuncs.nativeGetNvrChannelConfig(nvrUid);
		try {
			String nvrChannelConfig = new String(nvrConfigBytes);
			NVR_nvrproxyParser.SendNVRproxy_nvrchannel_config_ask(
					Integer.parseInt(ActiveMeeting7Activity.m_roomid),
					nvrUid, nvrChannelConfig);
		} catch (Exception exVideo) {

		}
	}

	/**
	 * mCurParentNode changes at once, but the list update is posted to mNvrDeptHandler. It
	 * therefore runs on the thread that constructed the dialog. Before it shows the new children,
	 * it sets isStartView on each tree node that has an open view, so that state carries over into
	 * freshly loaded nodes.
	 */
	public void setDeptListData(final Department_node parentNode,
			final ArrayList<Department_node> list) {
		this.mCurParentNode = parentNode;

		mNvrDeptHandler.post(new Runnable() {

			@Override
			public void run() {
				if (deptAdapter != null) {
					for (int i = 0; i < mCurNVRUser.arr_viewlist.size(); i++) {
						view_node vNode = mCurNVRUser.arr_viewlist.get(i);
						if (vNode.bView) {
							
							Department dept = mCurNVRUser
									.getRootDepartment(vNode.department_id);
							if (dept != null) {
								Department_node dept_node = dept.tree_map_department
										.get(vNode.id);
								if (dept_node != null)
									dept_node.isStartView = true;
							}
						}
					}

					deptAdapter.setLists(list);
				}
			}
		});
	}

	/**
	 * Sends one monitordepartment request per page for each node kind: index 0 covers departments,
	 * 1 devices and 2 channels. Pages before the last ask for pageRecordNum records. The last page
	 * asks only for what remains. For example, dep_count 120 with pages of 50 gives three pages:
	 * (0,50), (50,50) and then (100, 120-100=20).
	 */
	private void getDepartmentData(Department_node parentNode, int[] countNum,
			int pageRecordNum) {
		int type = 0;
		int nFirstPageRcdNum = pageRecordNum;
		for (int i = 0; i < countNum.length; ++i) {
			if (i == 0)
				type = NVRDBCALLUserInfo.department_node_type_dep;
			else if (i == 1)
				type = NVRDBCALLUserInfo.department_node_type_device;
			else if (i == 2)
				type = NVRDBCALLUserInfo.department_node_type_channel;

			for (int j = 0; countNum[i] > 0 && j < countNum[i]; ++j) {

				if (j == countNum[i] - 1) {
					int startIndex = 0;
					int nEndPageRcdNum = nFirstPageRcdNum;
					if (type == NVRDBCALLUserInfo.department_node_type_dep) {
						nEndPageRcdNum = parentNode.dep_count
								- (nEndPageRcdNum * j);
						startIndex = parentNode.dep_count - nEndPageRcdNum;
					} else if (type == NVRDBCALLUserInfo.department_node_type_device) {
						nEndPageRcdNum = parentNode.device_count
								- (nEndPageRcdNum * j);
						startIndex = parentNode.device_count - nEndPageRcdNum;
					} else if (type == NVRDBCALLUserInfo.department_node_type_channel) {
						nEndPageRcdNum = parentNode.channel_count
								- (nEndPageRcdNum * j);
						startIndex = parentNode.channel_count - nEndPageRcdNum;
					}

					// A count of 0 still yields one page, because getPageNum returns at least 1.
					// The remainder is then 0, so no request is sent.
					if (nEndPageRcdNum > 0) {
						NVR_nvrproxyParser
								.Sendnvrproxy_monitordepartment_ask(parentNode,
										type, startIndex, nEndPageRcdNum);
					}
				} else {
					if (pageRecordNum > 0) {
						NVR_nvrproxyParser
								.Sendnvrproxy_monitordepartment_ask(parentNode,
										type, j * pageRecordNum, pageRecordNum);
					}
					nFirstPageRcdNum = pageRecordNum;
				}
			}
		}
	}

	/**
	 * Ceiling division with a minimum of 1. For example, 120/50 gives 3, 100/50 gives 2, and 30/50
	 * or 0/50 gives 1.
	 */
	private int getPageNum(int totalNum, int pageLen) {
		int PageNum = 1;
		if (totalNum >= pageLen) {
			if (totalNum % pageLen > 0) {
				PageNum = (totalNum / pageLen) + 1;
			} else {
				PageNum = (totalNum / pageLen);
			}
		}
		return PageNum;
	}

	/**
	 * Sends the paged child requests off the UI thread, with 50 records per page. No list is
	 * updated here.
	 */
	class GetDepartmentTask extends AsyncTask<Department_node, Void, Void> {

		@Override
		protected Void doInBackground(Department_node... params) {
			Department_node parentNode = params[0];
			if (parentNode == null)
				return null;
			int[] countNum = new int[3];
			int pageRecordNum = 50;
			countNum[0] = getPageNum(parentNode.dep_count, pageRecordNum);
			countNum[1] = getPageNum(parentNode.device_count, pageRecordNum);
			countNum[2] = getPageNum(parentNode.channel_count, pageRecordNum);
			getDepartmentData(parentNode, countNum, pageRecordNum);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

	}

	OnNvrDeptClickListener onNvrDeptClickListener = new OnNvrDeptClickListener() {

		@Override
		public void onItemClick(int clickType, int pos, View view, Department_node curNode) {
			// Handles the left list. A row tap drills into a non-channel node. An image tap
			// toggles that channel's live view.
			if (view != null && pos >= 0 && clickType >= 0
					&& curNode != null) {
				mLastTime = mCurTime;
				mCurTime = System.currentTimeMillis();
				if ((mCurTime - mLastTime) < 500)
					return;

				if (clickType == NVRDepartmentAdapter.ClickViewType.ClickType_ReLayout_MonitorInfo.ordinal()) {
					if (curNode != null
							&& curNode.type != NVRDBCALLUserInfo.department_node_type_channel) {

						mDeptListTitleName.setText(curNode.name);
						nvr_dept_come_back.setVisibility(View.VISIBLE);
						// Already downloaded children are shown straight away. Otherwise the
						// children are requested from the proxy, and mCurParentNode is set first
						// so that the back button works from the new level.
						if (mCurNVRUser.IsCurrentNodeHasDownloaded(curNode))
							setDeptListData(curNode, curNode.child);
						else {
							mCurParentNode = curNode;
							new GetDepartmentTask().execute(curNode);
						}
					} 
				}else if (clickType == NVRDepartmentAdapter.ClickViewType.ClickType_Img_Open_Device_Channel.ordinal()) {
					if(mCurNVRUser.arr_viewlist.size() == 0)
						return;
					// Number of views currently open. This number is checked against nchannelsize,
					// which caps how many channels may be viewed at once.
					int nCount = 0;
					for(int i = 0; i < mCurNVRUser.arr_viewlist.size(); ++i)
					{
						if(mCurNVRUser.arr_viewlist.get(i).bView)
							nCount++;
					}
					boolean isFind = false;
					for (int i = 0; i < mCurNVRUser.arr_viewlist.size(); ++i) {
						view_node vNode = mCurNVRUser.arr_viewlist.get(i);
						// View nodes are matched on the tree node's monitor_sdk_id together with
						// its id.
						if (vNode.department_id == curNode.monitor_sdk_id && vNode.id.equals(curNode.id)) {
							isFind = true;
							if(vNode.bView)
							{
								mCurNVRUser.StopViewNode(curNode.monitor_sdk_id, curNode);
								NativeFuncs.nativeStopViewNvrChannel(curNode.nvr_uid,
										curNode.monitor_sdk_id, curNode.id);
								SendnativeGetNvrChannelConfig(curNode.nvr_uid);
								curNode.isStartView = false;
							}else
							{
								if(nCount < mCurNVRUser.nchannelsize)
								{
									//添加浏览通道
									int ret_state = NativeFuncs.nativeViewNvrChannel(curNode.nvr_uid, curNode.monitor_sdk_id,
											curNode.id,1, curNode.name);
									if(ret_state == 1)
									{
										mCurNVRUser.AddViewNode(curNode.monitor_sdk_id,curNode);
										curNode.isStartView = true;
										
									}

									SendnativeGetNvrChannelConfig(curNode.nvr_uid);
								}else
								{
									// The cap has been reached, so the user is told the view list
									// is full and nothing is opened.
									Toast.makeText(m_context, R.string.imm_nvr_view_list_is_full, Toast.LENGTH_SHORT).show();
								}
							}
							
							deptAdapter.notifyDataSetChanged();
							setViewNodeList();
							break;
						}
					}
					
					//当前未打开
					if(!isFind)
					{
						if(nCount < mCurNVRUser.nchannelsize)
						{
							int ret_state = NativeFuncs.nativeViewNvrChannel(curNode.nvr_uid, curNode.monitor_sdk_id,
									curNode.id,1, curNode.name);
							if(ret_state == 1)
							{
								mCurNVRUser.AddViewNode(curNode.monitor_sdk_id,curNode);
								curNode.isStartView = true;
							}
							deptAdapter.notifyDataSetChanged();
							SendnativeGetNvrChannelConfig(curNode.nvr_uid);
							setViewNodeList();
						}else
						{
							Toast.makeText(m_context, R.string.imm_nvr_view_list_is_full, Toast.LENGTH_SHORT).show();
						}
					}
				} 
			}
		}
	};

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imm_nvr_dept_exit_btn) {
			NVRDeparmentDialog.this.dismiss();
		} else if (v.getId() == R.id.imm_nvr_dept_come_back) {
			mLastTime = mCurTime;
			mCurTime = System.currentTimeMillis();
			if ((mCurTime - mLastTime) < 500)
				return;

			if (mCurParentNode.parent == null) {
				nvr_dept_come_back.setVisibility(View.INVISIBLE);
				mDeptListTitleName
						.setText(R.string.imm_nvr_department_title);
				ArrayList<Department_node> list = new ArrayList<Department_node>();
				for (int i = 0; i < mCurNVRUser.arr_department.size(); ++i) {
					Department dept_temp = mCurNVRUser.arr_department.get(i);
					if (dept_temp != null)
						list.add(mCurNVRUser.getRootNode(dept_temp.department_id));
				}
				setDeptListData(null, list);
			} else {
				nvr_dept_come_back.setVisibility(View.VISIBLE);
				mDeptListTitleName.setText(mCurParentNode.parent.name);
				// Shows the parent's cached children. It does not request them again.
				setDeptListData(mCurParentNode.parent,
						mCurParentNode.parent.child);
			}
		} 

	}

	@Override
	public void dismiss() {
		// After closing, it tells the main activity, if one is registered, to refresh its NVR view
		// list.
		super.dismiss();
		if (ActiveMeeting7Activity.m_ActiveMeeting7Activity != null)
			ActiveMeeting7Activity.m_ActiveMeeting7Activity
					.notifyNVRDialogViewList();
	}

	/**
	 * Adds no message handling. It serves only as the target that setDeptListData posts to.
	 */
	class NvrDeptHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}

	}

}
