/*
 * Shows a drill-down list of departments and contacts for picking meeting participants, starting
 * from the root list held by the parent fragment registered under the tag
 * "OrgContactFatherFragment". Tapping a department row pushes a ContactBackRecord onto cbrList and
 * loads that department's rows with ConstactAsyncTask. The title-bar back button pops the stack,
 * either restoring the root list or reloading the parent department. Tapping a user row or the
 * select-all image toggles isChecked and mirrors it in the parent's checkRecordsMap, which keeps
 * selections across navigation. Online status is requested through NativeFuncs, and answers arrive
 * as a local broadcast that moves online users to the head of the user section.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The parent fragment must already be in the activity's support fragment manager under that tag,
 * because initTitle and the click handlers dereference it without a null check.
 */
public class OrgConstactFragment extends Fragment {

    protected static final String TAG = "OrgConstactFragment";
    private View mBaseView;
    private LoadingView mLoadingView;

    /**
     * Rows currently shown. Rows with type 0 are departments and any other type is a user. Rows
     * from mCurUsersPos to the end form the user section that select-all, the all-selected check
     * and status updates act on.
     */
    List<OrgContact> ctsList = new ArrayList<OrgContact>();
    private ListView ctsListView;
    private Context mContext;
    private SharedPreferences sp;
    private int userId;
    private OrgContactFatherFragment orgContactFatherFragment;
    private boolean isFromCreateContact = false;
    /**
     * Stack of the departments entered, one record per level. index holds its size after a push
     * and is decremented by the back button.
     */
    private List<ContactBackRecord> cbrList = new ArrayList<ContactBackRecord>();
    private int index;
    private boolean isFromCreateOrgRoomComeBack = false;
    private OrgContactGroupAdapter orgAdapter;
    /**
     * Both click listeners share this pair of timestamps, so a back tap that follows an item tap
     * within the gap is also dropped.
     */
    private long mLastTime = new Date().getTime();
    private long mCurTime = new Date().getTime();
    private boolean isRootDept = true;
    /**
     * Index of the row flagged isSetUserHead, or 0 when no row is flagged.
     */
    private int mCurUsersPos = 0;

    /**
     * 本地广播接收器
     */
    private LocalBroadcastManager localBroadcastManager = null;

    private ImmLocalBroadcastReceived immLocalBroadcastReceived = null;
    /**
     * Set by the ConstactAsyncTask constructor and cleared at the end of its onPostExecute. While
     * it is true, both click listeners ignore input.
     */
    private boolean isOnDownloadContactData = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mContext must be set before findView, which reads shared preferences with it and looks
        // up the parent fragment.
        this.mContext = getActivity();
        mBaseView = inflater.inflate(R.layout.imm_fragment_org_contact, null);
        findView();

        // 注册本地广播接收器
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        // A new receiver is registered each time the view is created, and onDestroyView
        // unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Imm.LocalBroadCast.Action.OnlineInfo.UserStatus");
        immLocalBroadcastReceived = new ImmLocalBroadcastReceived();
        localBroadcastManager.registerReceiver(immLocalBroadcastReceived, intentFilter);

        // initTitle and initData both rely on orgContactFatherFragment, which findView has just
        // looked up.
        initTitle();
        initData();
        if (isFromCreateOrgRoomComeBack) {
            setCreateBottom();
        }
        return mBaseView;
    }

    public void findView() {

        sp = SpUtil.getSharePerference(mContext);
        userId = sp.getInt("userId", 0);
        ctsListView = (ListView) mBaseView.findViewById(R.id.imm_constact_list);
        mLoadingView = (LoadingView) mBaseView.findViewById(R.id.imm_loading);
        getOrgFatherFragment();
    }

    /**
     * Sends a request only when the stored flag m_bGkInno equals 1. The JSON holds a fresh reqNo
     * and the ids of every non-department row. For rows [dept A, user 7, user 9] it sends
     * arrUserId [7,9]. Answers come back through ImmLocalBroadcastReceived, not as a return value.
     */
    public void GetUserOnlineStatus() {

        int m_bGkInno = sp.getInt("m_bGkInno", 0);
        if (m_bGkInno == 1) {
            int reqNo = NativeFuncs.nativeGetMsgId();
            try {
                JSONObject json = new JSONObject();
                json.put("reqNo", reqNo);
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < ctsList.size(); i++) {
                    if (ctsList.get(i).type != 0) {
                        jsonArray.put(ctsList.get(i).id);
                    }
                }
                json.put("arrUserId", jsonArray);
                NativeFuncs.nativeAskUserOnlineStatus(json.toString());
            } catch (Exception e) {
            }
        }
    }

    private void initData() {
        // A view recreated from the back stack starts again from the root list.
        ctsList.clear();
        ctsList.addAll(orgContactFatherFragment.innerRootList);

        // Computed before the adapter is configured, so the all-selected state is judged only over
        // the user section.
        mCurUsersPos = getmCurUsersPos();

        // The adapter is built once and then refreshed, so the click listener is attached only on
        // creation; a recreated view gets the same adapter.
        if (orgAdapter == null) {
            orgAdapter = new OrgContactGroupAdapter(mContext, this.ctsList);
            orgAdapter.setCurAllSelectedUsers(isUserAllSelected(mCurUsersPos));//设置当前是否所有用户被选中
            orgAdapter.setOnUserListClickListener(departItemListener);
            ctsListView.setAdapter(orgAdapter);
        } else {
            orgAdapter.setCurAllSelectedUsers(isUserAllSelected(mCurUsersPos));
            orgAdapter.setLists(ctsList);
            ctsListView.setAdapter(orgAdapter);
        }

        // Online status is skipped when the saved server address contains the fixed host.
        // initTitle, the back listener and onPostExecute apply the same test.
        String server = sp.getString("join_et_server1", "");
        //该服务器的会议不需要获取在线状态
        if (server.indexOf("conference-host.example") < 0) {
            GetUserOnlineStatus();
        }

    }

    /**
     * 获取当前userHeader的位置
     */
    private int getmCurUsersPos() {
        // Returns the first flagged row. For [dept A, dept B, user 5 (flagged), user 6] it returns
        // 2. With no flag it returns 0, so the whole list, departments included, counts as the
        // user section.
        int pos = 0;
        for (int i = 0; i < ctsList.size(); i++) {
            if (ctsList.get(i).isSetUserHead) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Only clears flags on the rows shown. Entries in the parent's checkRecordsMap stay, so the
     * rows are checked again the next time a department loads.
     */
    public void clearCheckData() {
        for (OrgContact item : ctsList) {
            if (item.isChecked) {
                item.isChecked = false;
            }
        }
        if (null != orgAdapter) {
            orgAdapter.setCurAllSelectedUsers(false);
            orgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 判断是否允许选择联系人
     */
    private boolean getIsAllowSelect() {
        // With no parent fragment, selection is never limited.
        if (null != orgContactFatherFragment) {
            return orgContactFatherFragment.isAllowSelect();
        } else {
            return true;
        }
    }

    public void setComeFromCreateOrgRoomComeBack(boolean isFromCreateOrgRoomComeBack) {
        this.isFromCreateOrgRoomComeBack = isFromCreateOrgRoomComeBack;
    }

    public void setComeFromCreateOrgRoom(boolean isFromCreateContact) {
        this.isFromCreateContact = isFromCreateContact;
    }

    /**
     * Acts only if setComeFromCreateOrgRoomComeBack(true) was called first. Ids are stored with a
     * null value, because onPostExecute only tests containsKey to mark a row checked.
     */
    public void setExistCheckList(ArrayList<Integer> exitcheckedList) {
        if (isFromCreateOrgRoomComeBack && exitcheckedList.size() > 0) {
            for (Integer userId : exitcheckedList) {
                orgContactFatherFragment.checkRecordsMap.put(userId, null);
            }
        }
    }

    private void getOrgFatherFragment() {
        FragmentManager fragmentManager = getActivity()
                .getSupportFragmentManager();
        orgContactFatherFragment = (OrgContactFatherFragment) fragmentManager
                .findFragmentByTag("OrgContactFatherFragment");
    }

    private void setCreateBottom() {
        if (null != orgContactFatherFragment) {
            orgContactFatherFragment.setButton();
        }
    }

    /**
     * Empties the target list, then posts userId and, unless deptId is -2, deptId. The callback
     * copies the parsed rows, status and info into the caller's list and response. The caller
     * reads those right after this returns, so it sees whatever processData has filled in by then.
     */
    private void getConstactFromServer(int deptId,
                                       final List<OrgContact> recentConstactList, final Response response) {
        recentConstactList.clear();
        final Request request = new Request();
        request.context = mContext;
        request.requestUrl = R.string.imm_api_method_contacts_depart_get;
        request.jsonParser = new DepartParse();
        Map<String, String> requestDataMap = new TreeMap<String, String>();
        request.requestDataMap = requestDataMap;
        requestDataMap.put("userId", userId + "");
        if (deptId != -2) {
            requestDataMap.put("deptId", deptId + "");
        }
        new SOAServiceUtils().getDataFromServer(request, new SOAServiceUtils.DataCallback<List<OrgContact>>() {
            @Override
            public synchronized void processData(List<OrgContact> paramObject,
                                                 int status, String info) {
                response.info = info;
                response.status = status;
                if (paramObject != null) {
                    recentConstactList.addAll(paramObject);
                }
            }
        });
    }

    /**
     * Makes the common title visible and picks the title text. Servers containing the fixed host
     * always get the generic title. Others get the root department name, or the generic title when
     * that name is blank. The back arrow is hidden because this view starts at the root.
     */
    private void initTitle() {
        orgContactFatherFragment.mTitleBarView.setCommonTitle(View.VISIBLE);
        String server = sp.getString("join_et_server1", "");
        if (server.indexOf("conference-host.example") >= 0) {
            orgContactFatherFragment.mTitleBarView.setTitleText(R.string.imm_constact_org_title);
        } else {
            String rootName = orgContactFatherFragment.getRootDeptName();
            if (CommonUtil.isBlank(rootName)) {
                //如果未获取到根部门名称，则提示组织通讯录
                orgContactFatherFragment.mTitleBarView.setTitleText(R.string.imm_constact_org_title);
            } else {
                orgContactFatherFragment.mTitleBarView.setTitleText(rootName);
            }
        }
        orgContactFatherFragment.mTitleBarView
                .setComeBackOnclickListener(comeBackClickListener);
        orgContactFatherFragment.mTitleBarView.setTitleComeBack(View.GONE);
    }

    /**
     * 子条目点击事件监听器
     */
    private OrgContactGroupAdapter.OnUserListClickListener departItemListener = new OrgContactGroupAdapter.OnUserListClickListener() {

        @Override
        public void onItemClick(int clickType, int childPos, View v) {
            if (v == null) {
                return;
            }
            if (orgAdapter == null) {
                return;
            }
            mLastTime = mCurTime;
            mCurTime = System.currentTimeMillis();
            //防止点击速度过快
            if (mCurTime - mLastTime < 500) {
                return;
            }
            if (isOnDownloadContactData) {
                return;
            }
            if (v instanceof ImageView) {
                if (clickType == OrgContactGroupAdapter.ClickViewType.ClickType_Img_All_Selected_Users.ordinal()) {
                    try {
                        boolean allSelect = v.isSelected();
                        // Applies from childPos to the end, so rows above that position are
                        // untouched. The logged-in user's own row is skipped and never becomes
                        // checked. The image's current selected state decides the direction:
                        // selected means uncheck all.
                        for (int pos = childPos; pos < ctsList.size(); pos++) {
                            OrgContact userItem = ctsList.get(pos);
                            if (userItem.id != userId) {
                                userItem.isChecked = !allSelect;
                                if (userItem.isChecked) {
                                    //checkRecordsMap用于判断用户是否被选中，存userId
                                    orgContactFatherFragment.checkRecordsMap.put(userItem.id, userItem);
                                } else {
                                    orgContactFatherFragment.checkRecordsMap.remove(userItem.id);
                                }
                            }
                        }
                        v.setSelected(!allSelect);
                        if (v.isSelected())
                            orgAdapter.setCurAllSelectedUsers(true);
                        else
                            orgAdapter.setCurAllSelectedUsers(false);

                        orgAdapter.notifyDataSetChanged();
                        setCreateBottom();

                    } catch (Exception ex) {
                        Log.e(TAG, "OrgContact AllSelect Exception");
                        ex.printStackTrace();
                        Log.e(TAG, "OrgContact AllSelect Exception");
                    }
                }
            } else {
                if (v instanceof RelativeLayout) {
                    if (clickType == OrgContactGroupAdapter.ClickViewType.ClickType_ReLayout_UserItem.ordinal()) {
                        try {
                            OrgContact o = ctsList.get(childPos);
                            ContactBackRecord cbr = new ContactBackRecord();
                            cbr.oId = o.orgId;
                            cbr.pid = o.pid;
                            cbr.dId = o.id;
                            cbr.deptName = o.name;
                            // A department row (type 0) enters that department. After entering two
                            // levels, cbrList holds two records and index is 2. The list is
                            // disabled until the load finishes.
                            if (o.type == 0) {
                                BackOnclikEnable(false);
                                //进入子部门
                                cbrList.add(cbr);
                                orgContactFatherFragment.mTitleBarView.setTitleText(cbr.deptName);
                                index = cbrList.size();
                                isRootDept = false;
                                new ConstactAsyncTask(mLoadingView, o.orgId, o.id)
                                        .execute(1);
                            } else {
                                // Picking users is refused while the parent's isStartAuth is
                                // false, and the logged-in user can never pick themselves.
                                if (!orgContactFatherFragment.isStartAuth) {
                                    CommonUtil.showToast(mContext, getString(R.string.imm_org_not_start_room), Toast.LENGTH_LONG);
                                    return;
                                }
                                if (userId == o.id) {
                                    CommonUtil.showToast(mContext, R.string.imm_not_check_self, Toast.LENGTH_SHORT);
                                    return;
                                }
                                //选中或反选联系人
                                int objUserId = o.id;
                                boolean checked = !o.isChecked;
                                //超出指定人数
                                if (checked && !getIsAllowSelect()) {
                                    CommonUtil.showToast(mContext, getString(R.string.imm_contact_count_too_more), Toast.LENGTH_LONG);
                                    return;
                                }
                                o.isChecked = checked;
                                // Unchecking drops the select-all state. A full re-check then
                                // restores it if every other user in the section is now checked.
                                if (!o.isChecked) {
                                    orgAdapter.setCurAllSelectedUsers(false);
                                }
                                if (isUserAllSelected(mCurUsersPos)) {
                                    orgAdapter.setCurAllSelectedUsers(true);
                                }
                                orgAdapter.notifyDataSetChanged();
                                if (o.isChecked) {
                                    //checkRecordsMap用于判断用户是否被选中,存userId
                                    orgContactFatherFragment.checkRecordsMap.put(objUserId, o);
                                } else {
                                    orgContactFatherFragment.checkRecordsMap.remove(objUserId);
                                }
                                setCreateBottom();
                            }

                        } catch (Exception ex) {
                            Log.e(TAG, "OrgContact Click Exception");
                            ex.printStackTrace();
                            Log.e(TAG, "OrgContact Click Exception");
                        }
                    }
                }
            }
        }
    };

    /**
     * 返回按钮点击事件监听器
     */
    private View.OnClickListener comeBackClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mLastTime = mCurTime;
            mCurTime = System.currentTimeMillis();
            //防止点击速度过快
            if (mCurTime - mLastTime <= 300) {
                return;
            }
            if (isOnDownloadContactData) {
                return;
            }
            // At the root, index drops below zero and nothing happens. The next department push
            // resets index from cbrList.size().
            index--;
            if (index >= 0) {
                ContactBackRecord cbr = cbrList.get(index);
                int oId = cbr.oId;
                int pid = cbr.pid;
                // Popping the last record restores the root rows from the parent. With stack [A,
                // B] and index 2, index becomes 1: the title shows A, B's record is removed, and
                // the task reloads using B's orgId and pid, which shows A's rows.
                if (index == 0) {
                    cbrList.remove(index);
                    ctsList.clear();
                    ctsList.addAll(orgContactFatherFragment.innerRootList);
                    String server = sp.getString("join_et_server1", "");
                    if (server.indexOf("conference-host.example") >= 0) {
                        orgContactFatherFragment.mTitleBarView.setTitleText(R.string.imm_constact_org_title);
                    } else {
                        String rootName = orgContactFatherFragment.getRootDeptName();
                        if (CommonUtil.isBlank(rootName)) {
                            //如果未获取到根部门名称，则提示组织通讯录
                            orgContactFatherFragment.mTitleBarView.setTitleText(R.string.imm_constact_org_title);
                        } else {
                            orgContactFatherFragment.mTitleBarView.setTitleText(rootName);
                        }
                        //第一个用户条目作为userHeader
                        int pos = -1;
                        for (int i = 0; i < ctsList.size(); i++) {
                            if (ctsList.get(i).type != 0) {
                                if (pos == -1)
                                    pos = i;
                                ctsList.get(i).isSetUserHead = false;
                            }
                        }
                        ctsList.get(pos < 0 ? 0 : pos).isSetUserHead = true;
                        GetUserOnlineStatus();
                    }
                    orgContactFatherFragment.mTitleBarView.setTitleComeBack(View.GONE);
                    mCurUsersPos = getmCurUsersPos();
                    // The adapter receives the restored list directly, because the root needs no
                    // server load.
                    orgAdapter.setCurAllSelectedUsers(isUserAllSelected(mCurUsersPos));
                    orgAdapter.setLists(ctsList);
                    isRootDept = true;
                } else {
                    orgContactFatherFragment.mTitleBarView.setTitleComeBack(View.VISIBLE);
                    orgContactFatherFragment.mTitleBarView.setTitleText(cbrList.get(index - 1).deptName);
                    cbrList.remove(index);
                    ctsList.clear();
                    new ConstactAsyncTask(mLoadingView, oId, pid)
                            .execute(1);
                }
            }
        }
    };

    /**
     * 用于在主线程更新在线状态
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    /**
     * 控制返回按钮事件
     *
     * @param isEnable
     */
    private void BackOnclikEnable(boolean isEnable) {
        orgContactFatherFragment.mTitleBarView
                .setComeBackOnclickEnable(isEnable);
        ctsListView.setClickable(isEnable);
        ctsListView.setEnabled(isEnable);
    }

    /**
     * 判断当前用户列表是否全部被选中
     */
    public boolean isUserAllSelected(int pos) {
        boolean isSelect = true;
        if (ctsList.size() == 0 || pos >= ctsList.size())
            return false;
        for (int i = pos; i < ctsList.size(); i++) {
            if (ctsList.get(i).id != userId && !ctsList.get(i).isChecked) {
                isSelect = false;
                break;
            }
        }
        return isSelect;
    }

    /**
     * 通告onlineStatus
     */
    public void notifyUserStatus(CallBackUserStatus info) {

        synchronized (this) {
            if (ctsList.size() == 0 || mCurUsersPos >= ctsList.size())
                return;
            int objPos = mCurUsersPos;
            for (int i = mCurUsersPos; i < ctsList.size(); i++) {
                if (ctsList.get(i).id == info.m_uid) {
                    ctsList.get(i).gk_online = info.m_online;
                    objPos = i;
                    break;
                }
            }
            OrgContact objItem = ctsList.get(objPos);
            if (objItem.gk_online == 1 && objPos != mCurUsersPos) {
                ctsList.get(mCurUsersPos).isSetUserHead = false;
                objItem.isSetUserHead = true;
                ctsList.remove(objPos);
                ctsList.add(mCurUsersPos, objItem);
            }
            if (null != orgAdapter) {
                orgAdapter.setCurAllSelectedUsers(isUserAllSelected(mCurUsersPos));
                orgAdapter.setLists(ctsList);
                Log.e("NOTIFY", "Notify UserStatus" + " userId=" + info.m_uid
                        + " ,online=" + info.m_online + " ,name="
                        + info.m_nickName);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //销毁本地广播接收器
        if (null != localBroadcastManager
                && null != immLocalBroadcastReceived) {
            localBroadcastManager.unregisterReceiver(immLocalBroadcastReceived);
            // Nulling the receiver makes a second onDestroyView skip unregistering, since the
            // manager would not know it any more.
            immLocalBroadcastReceived = null;
        }
    }

    /**
     * APP 本地广播
     */
    class ImmLocalBroadcastReceived extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //人员在线状态
            if (action.equals("Imm.LocalBroadCast.Action.OnlineInfo.UserStatus")) {
                Bundle bundle = intent.getBundleExtra("Imm.LocalBroadCast.Action.OnlineInfo.UserStatus");
                if (null == bundle) {
                    return;
                }

                final CallBackUserStatus info = bundle.getParcelable("Imm.LocalBroadCast.Action.OnlineInfo.UserStatus");
                if (null == info)
                    return;

                mCurUsersPos = getmCurUsersPos();
                Log.i("NOTIFY", "BroadCastReceived UserStatus" + " userId=" + info.m_uid
                        + " ,online=" + info.m_online + " ,name=" + info.m_nickName);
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
     * 异步阻塞获取部门列表用的类
     */
    class ConstactAsyncTask extends AsyncTaskBase {

        List<OrgContact> dept = new ArrayList<OrgContact>();

        int orgId;
        int deptId;

        public ConstactAsyncTask(LoadingView loadingView) {
            super(loadingView);
        }

        public ConstactAsyncTask(LoadingView loadingView, int orgId, int deptId) {
            super(loadingView);
            this.orgId = orgId;
            this.deptId = deptId;
            BackOnclikEnable(false);
            isOnDownloadContactData = true;
            // A department id below 1 is treated as the root level, so the back arrow is hidden.
            if (deptId < 1) {
                orgContactFatherFragment.mTitleBarView.setTitleComeBack(View.GONE);
            } else {
                orgContactFatherFragment.mTitleBarView.setTitleComeBack(View.VISIBLE);
            }
        }

        @Override
        protected Integer doInBackground(Integer... arg0) {
            Response response = new Response();
            getConstactFromServer(deptId, dept, response);
            return response.status;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            ctsList.clear();
            ctsList.addAll(dept);
            for (OrgContact item : ctsList) {
                if (orgContactFatherFragment.checkRecordsMap.containsKey(item.id)) {
                    item.isChecked = true;
                }
            }
            mCurUsersPos = getmCurUsersPos();

            if (orgAdapter == null) {
                orgAdapter = new OrgContactGroupAdapter(mContext, ctsList);
                orgAdapter.setCurAllSelectedUsers(isUserAllSelected(mCurUsersPos));
                ctsListView.setAdapter(orgAdapter);
            } else {
                orgAdapter.setCurAllSelectedUsers(isUserAllSelected(mCurUsersPos));
                orgAdapter.setLists(ctsList);
            }

            BackOnclikEnable(true);
            String server = sp.getString("join_et_server1", "");
            //该服务器的会议不需要获取在线状态
            if (server.indexOf("conference-host.example") < 0) {
                GetUserOnlineStatus();
            }
            // Cleared last, so taps are ignored until the list, adapter and status request have
            // all been updated.
            isOnDownloadContactData = false;
        }
    }
}
