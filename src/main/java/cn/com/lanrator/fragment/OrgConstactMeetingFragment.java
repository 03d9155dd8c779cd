/*
 * Shows one level of an organisation contact tree inside a parent fragment found by tag, and lets
 * the user open departments and check users for a meeting room. The root level is copied from the
 * parent's innerRootList, and deeper levels are loaded by ConstactAsyncTask, which calls
 * getConstactFromServer in the background and swaps the result into ctsList in onPostExecute.
 * Checked users are kept in the parent's checkRecordsMap, so selections survive moving between
 * levels and are restored when a level loads. Online-status broadcasts are posted to a handler and
 * move online users to the head of the user rows. findView must run before initTitle and initData,
 * because both use the parent reference and preferences it sets.
 */
package cn.com.lanrator.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.lanrator.adapter.OrgContactGroupAdapter;
import cn.com.lanrator.parser.DepartParse;
import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.utils.SOAServiceUtils;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.view.LoadingView;
import cn.com.lanrator.vo.CallBackUserStatus;
import cn.com.lanrator.vo.ContactBackRecord;
import cn.com.lanrator.vo.OrgContact;
import cn.com.lanrator.vo.Request;
import cn.com.lanrator.vo.Response;

import com.iactivetv.android.Natives.NativeFuncs;
import com.bravino.android.ActiveMeeting7.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrgConstactMeetingFragment extends Fragment {
	protected static final String TAG = "OrgConstactMeetingFragment";
	private View mBaseView;
	private ListView ctsListView;
	private LoadingView mLoadingView;
	private Context mContext;
	private OrgContactGroupAdapter orgAdapter;
	private SharedPreferences sp;
	private int userId;
	private OrgContactFatherMeetingFragment orgContactFatherMeetingFragment;
	/**
	 * Rows of the current level, shared with the adapter, so it is cleared and refilled in place
	 * rather than replaced; rows of type 0 are handled as departments, any other type as users.
	 */
	List<OrgContact> ctsList = new ArrayList<OrgContact>();
	/**
	 * Stack of departments entered; index is set to its size on each drill-down and counts down on
	 * each back click.
	 */
	private List<ContactBackRecord> cbrList = new ArrayList<ContactBackRecord>();
	private boolean isFromCreateOrgRoomComeBack = false;
	/**
	 * mLastTime and mCurTime debounce the back button: a click less than 300 ms after the previous
	 * one is ignored.
	 */
	private long mLastTime = new Date().getTime();
	private long mCurTime = new Date().getTime();
	private int index;
	private boolean isRootDept = true;
	/**
	 * Index of the first row flagged isSetUserHead, or 0 when none is flagged; user-only scans and
	 * head moves start here.
	 */
	private int mCurUsersPos = 0;

	private LocalBroadcastManager localBroadcastManager = null;
	private ImmMeetingLocalBroadcastReceived immLocalBroadcastReceived = null;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
					Bundle savedInstanceState) {
		mContext = getActivity();
		mBaseView = inflater.inflate(R.layout.imm_fragment_org_contact, null);
		findView();
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Imm.LocalBroadCast.Action.OnlineInfo.UserStatus");
        immLocalBroadcastReceived = new ImmMeetingLocalBroadcastReceived();
        // Registered here and unregistered in onDestroyView, so status updates are only handled
        // while this view exists.
        localBroadcastManager.registerReceiver(immLocalBroadcastReceived, intentFilter);
		initTitle();
		initData();
        // After returning from room creation, the parent's button is refreshed so it reflects the
        // restored selections.
        if (isFromCreateOrgRoomComeBack) {
            setCreateBottom();
        }
		return mBaseView;
	}
	
	/**
	 * Reads userId from preferences (0 when unset) and resolves the parent fragment, which
	 * initTitle and initData dereference right after.
	 */
	public void findView() {
		sp = SpUtil.getSharePerference(mContext);
		userId = sp.getInt("userId", 0);
		ctsListView = (ListView) mBaseView.findViewById(R.id.imm_constact_list);
		mLoadingView = (LoadingView)mBaseView.findViewById(R.id.imm_loading);
		getOrgFatherMeetingFragment();
	}

	/**
	 * Runs only when preference m_bGkInno is 1; sends a fresh request id plus the ids of all
	 * non-department rows to the native layer, whose answers come back as broadcasts. Example:
	 * rows of type 0, 1, 1 with ids 5, 7, 9 give arrUserId [7, 9].
	 */
	public void GetUserOnlineStatus() {
		boolean is_liveuc_org = (sp.getInt("m_bGkInno", 0)==1);
		if (is_liveuc_org) {
			int reqNo = NativeFuncs.nativeGetMsgId();
			try {
				JSONObject json = new JSONObject();
				json.put("reqNo", reqNo);
				JSONArray jArray = new JSONArray();
				for (int i = 0; i < ctsList.size(); ++i) {
					if (ctsList.get(i).type != 0) {
						jArray.put(ctsList.get(i).id);
					}
				}
				json.put("arrUserId", jArray);
				NativeFuncs.nativeAskUserOnlineStatus(json.toString());
			} catch (Exception e) {
			}
		}
	}
	
	private void initData() {
		ctsList.clear();
		// The list is copied but the OrgContact objects are shared, so flag changes made here are
		// also seen through the parent's list.
		ctsList.addAll(orgContactFatherMeetingFragment.innerRootList);
		mCurUsersPos = getmCurUsersPos();
		// The adapter is built once; later calls reuse it and hand it the refilled list.
		if (null == orgAdapter) {
			orgAdapter = new OrgContactGroupAdapter(mContext, ctsList);
			orgAdapter.setCurAllSelectedUsers(isUserAllSelected(mCurUsersPos));
			orgAdapter.setOnUserListClickListener(departItemListener);
			ctsListView.setAdapter(orgAdapter);
		}
		else {
			orgAdapter.setCurAllSelectedUsers(isUserAllSelected(mCurUsersPos));
			orgAdapter.setLists(ctsList);
			ctsListView.setAdapter(orgAdapter);
		}
		String m_join_server1 = sp.getString("join_et_server1", "");
		int n_liveuc = m_join_server1.indexOf("liveuc.net");

		// Online status is requested only when "liveuc.net" is absent from the saved server
		// string.
		if (n_liveuc < 0) {
			GetUserOnlineStatus();
		}
	}

	/**
	 * Returns the first flagged index, else 0. Example: flags false, false, true give 2. With no
	 * flag the result is also 0, so later scans then include department rows.
	 */
	private int getmCurUsersPos() {
		int pos = 0;
		for (int i = 0; i < ctsList.size(); ++i) {
			if (ctsList.get(i).isSetUserHead == true) {
				pos = i;
				break;
			}
		}
		return pos;
	}

	/**
	 * Clears marks only on the rows of the current level; the parent's checkRecordsMap is left
	 * unchanged.
	 */
	public void clearCheckData() {
		for (OrgContact contact : ctsList) {
			if (contact.isChecked) {
				contact.isChecked = false;
			}
		}
		if (null != orgAdapter) {
			orgAdapter.setCurAllSelectedUsers(false);
			orgAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Dispatches on the clicked view's class and on the click type compared with the enum ordinal.
	 */
	private OrgContactGroupAdapter.OnUserListClickListener departItemListener = new OrgContactGroupAdapter.OnUserListClickListener() {
		@Override
		public void onItemClick(int type,int position,View view){
			if(view == null) return;
			if(orgAdapter == null) return;
			if (view instanceof ImageView) {
				if (type == OrgContactGroupAdapter.ClickViewType.ClickType_Img_All_Selected_Users.ordinal()) {
					// isAll is the button state before this click; every row from position to the
					// end, except the signed-in user, takes the opposite state and is added to or
					// removed from checkRecordsMap to match.
					boolean isAll = view.isSelected();
					for (int i = position; i < ctsList.size(); ++i) {
						OrgContact contact = ctsList.get(i);
						if (contact.id == userId) {
							continue;
						}
						contact.isChecked = !isAll;
						if (contact.isChecked) {
							orgContactFatherMeetingFragment.checkRecordsMap.put(contact.id,contact);
						} else {
							orgContactFatherMeetingFragment.checkRecordsMap.remove(contact.id);
						}
					}
					view.setSelected(!isAll);
					if (view.isSelected()) {
						orgAdapter.setCurAllSelectedUsers(true);
					} else {
						orgAdapter.setCurAllSelectedUsers(false);
					}
					orgAdapter.notifyDataSetChanged();
					setCreateBottom();
				}
			} else {
				if (view instanceof RelativeLayout) {
					if (type == OrgContactGroupAdapter.ClickViewType.ClickType_ReLayout_UserItem.ordinal()) {
						OrgContact orgContact = ctsList.get(position);
						ContactBackRecord contactBackRecord = new ContactBackRecord();
						contactBackRecord.oId = orgContact.orgId;
						contactBackRecord.pid = orgContact.pid;
						contactBackRecord.dId = orgContact.id;
						contactBackRecord.deptName = orgContact.name;
						// Department row: input is disabled until onPostExecute re-enables it, the
						// record is pushed, children are loaded and the title shows the name.
						// Example: entering from the root with an empty stack sets index to 1.
						if (orgContact.type == 0) {
							BackOnclikEnable(false);
							cbrList.add(contactBackRecord);
							new ConstactAsyncTask(mLoadingView, orgContact.orgId, orgContact.id).execute(1);
							orgContactFatherMeetingFragment.title.setText(contactBackRecord.deptName);
							index = cbrList.size();
							isRootDept = false;
						} else {
							// Users can be checked only once the parent's isStartAuth is true;
							// otherwise a toast explains why.
							if (orgContactFatherMeetingFragment.isStartAuth) {
								if (userId == orgContact.id) {
									CommonUtil.showToast(mContext, R.string.imm_not_check_self, Toast.LENGTH_SHORT);
									return;  //can't check his or herself
								}
								int tid = orgContact.id;
								boolean checked = !(orgContact.isChecked);
								// Only a change to checked is limited by the parent's
								// isAllowSelect; unchecking is always allowed.
								if (checked && !getIsAllowSelect()) {  //check false, click to true
									CommonUtil.showToast(mContext, getString(R.string.imm_contact_count_too_more), Toast.LENGTH_LONG);
									return;
								}
								orgContact.isChecked = checked;
								if (!orgContact.isChecked) {
									orgAdapter.setCurAllSelectedUsers(false);
								}
								if (isUserAllSelected(mCurUsersPos)) {
									orgAdapter.setCurAllSelectedUsers(true);
								}
								orgAdapter.notifyDataSetChanged();

								// Checking appends to callRecords and keys the user in
								// checkRecordsMap; unchecking removes only the map entry, and
								// callRecords keeps its entry.
								if (orgContact.isChecked) {
									orgContactFatherMeetingFragment.callRecords.add(orgContact);
									orgContactFatherMeetingFragment.checkRecordsMap.put(tid,orgContact);
								} else {
									orgContactFatherMeetingFragment.checkRecordsMap.remove(tid);
								}
								setCreateBottom();
							} else {
								CommonUtil.showToast(mContext, getString(R.string.imm_org_not_start_room), Toast.LENGTH_LONG);
							}
						}
					}

				}
			}
		}
	};
	
	/**
	 * Defaults to allowing selection when no parent fragment was found.
	 */
	private boolean getIsAllowSelect() {
		boolean isAllowSelect = true;
		if (null != orgContactFatherMeetingFragment)  {
			isAllowSelect = orgContactFatherMeetingFragment.isAllowSelect();
		}
		return isAllowSelect;
	}
	
	/**
	 * Pops one level. Example: stack [A, B], index 2: a click makes index 1, reloads using B's oId
	 * and pid, shows A's name and drops B; a second click makes index 0, drops A and restores the
	 * root from innerRootList with no server call.
	 */
	private View.OnClickListener comeBackClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			mLastTime = mCurTime;
			mCurTime = System.currentTimeMillis();
			if (mCurTime - mLastTime > 300) {
				--index;
				// At the root index falls below zero and clicks do nothing until a drill-down
				// resets it from cbrList's size.
				if (index >= 0) {
					ContactBackRecord deptComeBackRecord = cbrList.get(index);
					int oId = deptComeBackRecord.oId;
					int pId = deptComeBackRecord.pid;
					if (index == 0) {
						cbrList.remove(index);
						ctsList.clear();
						ctsList.addAll(orgContactFatherMeetingFragment.innerRootList);
						String m_join_server1 = sp.getString("join_et_server1", "");
						int n_liveuc = m_join_server1.indexOf("liveuc.net");

						if (n_liveuc >= 0) {
							orgContactFatherMeetingFragment.title.setText(com.gallelor.android.ActiveMeeting7.R.string.imm_room_invent);
						} else {
							String second_level_title = orgContactFatherMeetingFragment.getRootDeptName();
							if (CommonUtil.isBlank(second_level_title)) {
								orgContactFatherMeetingFragment.title.setText(R.string.imm_constact_org_title);
							} else {
								orgContactFatherMeetingFragment.title.setText(second_level_title);
							}
							// The head flag is reset to the first user row, clearing flags left by
							// earlier online moves. Example: types 0, 0, 1, 1 put the head at
							// position 2.
							int first_user_pos = -1;
							for (int i = 0; i < ctsList.size(); ++i) {
								if (ctsList.get(i).type != 0) {
									if (first_user_pos == -1) {
										first_user_pos = i;
									}
									ctsList.get(i).isSetUserHead = false;
								}
							}
							if (first_user_pos >= 0) {
								ctsList.get(first_user_pos).isSetUserHead = true;
							}
							GetUserOnlineStatus();
						}
						orgContactFatherMeetingFragment.back.setVisibility(View.GONE);
						isRootDept = true;
						mCurUsersPos = getmCurUsersPos();
						orgAdapter.setCurAllSelectedUsers(isUserAllSelected(mCurUsersPos));
						orgAdapter.setLists(ctsList);
					}else {
						orgContactFatherMeetingFragment.back.setVisibility(View.VISIBLE);
						orgContactFatherMeetingFragment.title.setText(cbrList.get(index-1).deptName);
						cbrList.remove(index);
						ctsList.clear();
						// The popped record's pid is used as the department id, so the department
						// that contained the one being left is reloaded.
						new ConstactAsyncTask(mLoadingView, oId, pId).execute(1);
					}
				}
			}
		}
	};
	
	/**
	 * Fills recentConstactList and r only through the callback; doInBackground reads r.status as
	 * soon as this method returns. The list is cleared first, so a call that returns no data
	 * leaves it empty.
	 */
	private void getConstactFromServer(int deptId, final List<OrgContact> recentConstactList, final Response r) {
		recentConstactList.clear();
		Request request = new Request();
		request.context = mContext;
		request.requestUrl = R.string.imm_api_method_contacts_depart_get;
		request.jsonParser = new DepartParse();
		TreeMap<String, String> requestDataMap = new TreeMap<String, String>();
		request.requestDataMap = requestDataMap;
		
		requestDataMap.put("userId", userId + "");
		// A deptId of -2 sends the request with userId only, without a deptId parameter.
		if (deptId != -2) {
			requestDataMap.put("deptId", deptId + "");
		}
		
		SOAServiceUtils soaService = new SOAServiceUtils();
		soaService.getDataFromServer(request, new SOAServiceUtils.DataCallback<List<OrgContact>>() {

			@Override
			public synchronized void processData(List<OrgContact> dataList, int status, String info) {
				r.info = info;
				r.status = status;
				if(dataList != null){
					recentConstactList.addAll(dataList);
				}
			}
		});
	}
	
	/**
	 * The title depends on the saved server string: with "liveuc.net" it shows the invite text,
	 * otherwise the parent's root department name, or a default title when that name is blank. The
	 * back button gets its listener here and starts hidden at the root.
	 */
	private void initTitle() {
		orgContactFatherMeetingFragment.title.setVisibility(View.VISIBLE);
		String m_join_server1 = sp.getString("join_et_server1", "");
		int n_liveuc = m_join_server1.indexOf("liveuc.net");
		if (n_liveuc >= 0) {
			orgContactFatherMeetingFragment.title.setText(com.gallelor.android.ActiveMeeting7.R.string.imm_room_invent);
		} else {
			String second_level_title = orgContactFatherMeetingFragment.getRootDeptName();
			if (CommonUtil.isBlank(second_level_title)) {
				orgContactFatherMeetingFragment.title.setText(R.string.imm_constact_org_title);
			} else {
				orgContactFatherMeetingFragment.title.setText(second_level_title);
			}
		}
		orgContactFatherMeetingFragment.back.setOnClickListener(comeBackClickListener);
		orgContactFatherMeetingFragment.back.setVisibility(View.GONE);
	}
	
	/**
	 * Back button and list are toggled together, so neither can start another navigation while a
	 * level is loading.
	 */
	private void BackOnclikEnable(boolean flag) {
		orgContactFatherMeetingFragment.back.setClickable(flag);
		ctsListView.setClickable(flag);
		ctsListView.setEnabled(flag);
	}

	/**
	 * Loads one department's rows in the background and installs them on the UI thread, restoring
	 * check marks.
	 */
	class ConstactAsyncTask extends AsyncTaskBase {

		int deptId;
		int orgId;

		List<OrgContact> dept = new ArrayList<OrgContact>();

		public ConstactAsyncTask(LoadingView view) {
			super(view);
		}

		public ConstactAsyncTask(LoadingView view, int orgId, int deptId) {
			super(view);
			this.orgId = orgId;
			this.deptId = deptId;

			// Runs on the caller's thread when constructed; back is hidden for department ids
			// below 1, such as 0 or -2, and shown otherwise.
			BackOnclikEnable(false);
			if (deptId < 1) {
				orgContactFatherMeetingFragment.back.setVisibility(View.GONE);
			} else {
				orgContactFatherMeetingFragment.back.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			Response r = new Response();
			getConstactFromServer(deptId, dept, r);
			return r.status;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			ctsList.clear();
			ctsList.addAll(dept);
			// Check marks are restored from checkRecordsMap, so selections made on other levels or
			// passed to setExistCheckList reappear.
			for (OrgContact contact : ctsList) {
				if (orgContactFatherMeetingFragment.checkRecordsMap.containsKey(contact.id) == true) {
					contact.isChecked = true;
				}
			}
			mCurUsersPos = getmCurUsersPos();
			if (orgAdapter == null) {
				orgAdapter = new OrgContactGroupAdapter(mContext,ctsList);
				orgAdapter.setCurAllSelectedUsers(isUserAllSelected(mCurUsersPos));
				ctsListView.setAdapter(orgAdapter);
			} else {
				orgAdapter.setCurAllSelectedUsers(isUserAllSelected(mCurUsersPos));
				orgAdapter.setLists(ctsList);
			}
			// Re-enables the input disabled when the task was built.
			BackOnclikEnable(true);
			String m_join_server1 = sp.getString("join_et_server1", "");
			int n_liveuc = m_join_server1.indexOf("liveuc.net");

			if (n_liveuc < 0) {
				GetUserOnlineStatus();
			}
		}

	}

	public void setComeFromCreateOrgRoomComeBack(boolean isFromCreateOrgRoomComeBack) {
		this.isFromCreateOrgRoomComeBack = isFromCreateOrgRoomComeBack;
	}
	
	/**
	 * Acts only after setComeFromCreateOrgRoomComeBack(true); ids are stored with null values, and
	 * the containsKey check in onPostExecute still matches them.
	 */
	public void setExistCheckList(ArrayList<Integer> checkList) {
		if (isFromCreateOrgRoomComeBack) {
			if (checkList.size() > 0) {
				for (Integer id : checkList) {
					orgContactFatherMeetingFragment.checkRecordsMap.put(id, null);
				}
			}
		}
	}
	
	/**
	 * True when every row from startPos on, except the signed-in user, is checked. Example: ids 3
	 * (checked), userId (unchecked), 8 (checked) give true. An empty list or startPos at or past
	 * the end gives false; only the signed-in user remaining gives true.
	 */
	public boolean isUserAllSelected(int startPos) {
		int size = ctsList.size();
		if ((size == 0) || (startPos >= ctsList.size())) {
			return false;
		} else {
			for (int i = startPos; i < ctsList.size(); ++i) {
				OrgContact contact = ctsList.get(i);
				if (contact.id == userId) {
					continue;
				}
				if (contact.isChecked == false) {
					return false;
				}
			}
			return true;
		}
	}
	
	private void getOrgFatherMeetingFragment() {
		// The parent must already be registered under tag "OrgContactMeetingActivity" when this
		// view is created; otherwise the result is null.
		orgContactFatherMeetingFragment = (OrgContactFatherMeetingFragment)this.getActivity().getSupportFragmentManager().findFragmentByTag("OrgContactMeetingActivity");
	}
	
	/**
	 * Asks the parent to refresh its button from the current selection.
	 */
	private void setCreateBottom() {
		if (null != orgContactFatherMeetingFragment) {
			orgContactFatherMeetingFragment.setButton();
		}
	}

	/**
	 * Runs on the handler's thread; records the matching user's gk_online and, if online, moves
	 * that row to the head slot and gives it the head flag. Example: head 2, user at 5 online: row
	 * 2 loses the flag, row 5 moves to 2, the old head shifts to 3.
	 */
	public void notifyUserStatus(final CallBackUserStatus info) {
		synchronized(this) {
			if ((ctsList.size() == 0) || (mCurUsersPos >= ctsList.size())) {
				return;
			}
			// If the uid is not found, user_pos stays at the head, so the check below reads the
			// head item's own status.
			int user_pos = mCurUsersPos;
			for (int i = mCurUsersPos; i < ctsList.size(); ++i) {
				if (ctsList.get(i).id == info.m_uid) {
					user_pos = i;
					ctsList.get(i).gk_online = info.m_online;
					break;
				}
			}
			OrgContact contact = ctsList.get(user_pos);
			if (contact.gk_online == 1) {
				if (user_pos != mCurUsersPos) {
					ctsList.get(mCurUsersPos).isSetUserHead = false;
					contact.isSetUserHead = true;
					ctsList.remove(user_pos);
					ctsList.add(mCurUsersPos, contact);
				}
			}
			if (null != orgAdapter) {
				orgAdapter.setCurAllSelectedUsers(isUserAllSelected(mCurUsersPos));
				orgAdapter.setLists(ctsList);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (null != localBroadcastManager) {
			if (null != immLocalBroadcastReceived) {
				// Nulled after unregistering, so a later onDestroyView does not unregister it a
				// second time.
				localBroadcastManager.unregisterReceiver(immLocalBroadcastReceived);
				immLocalBroadcastReceived = null;
			}
		}
	}

	/**
	 * Broadcasts missing the bundle or the parcelable status are ignored.
	 */
	class ImmMeetingLocalBroadcastReceived extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals("Imm.LocalBroadCast.Action.OnlineInfo.UserStatus")) {
				Bundle bundle = intent.getBundleExtra("Imm.LocalBroadCast.Action.OnlineInfo.UserStatus");
				if(bundle == null) {
					return;
				}

				final CallBackUserStatus info = bundle.getParcelable("Imm.LocalBroadCast.Action.OnlineInfo.UserStatus");
				if(info == null) {
					return;
				}
				// Recomputed before posting, so notifyUserStatus starts from the current first
				// head row.
				mCurUsersPos = getmCurUsersPos();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						notifyUserStatus(info);
					}
				});
			}
		}
	}

	/**
	 * Bound to the looper of the thread that constructs the fragment; used only to post status
	 * updates.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	
}
