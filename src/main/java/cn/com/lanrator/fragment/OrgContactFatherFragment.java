package cn.com.lanrator.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import cn.com.lanrator.parser.BaseParser;
import cn.com.lanrator.parser.DepartParse;
import cn.com.lanrator.parser.RoomLimitParser;
import cn.com.lanrator.parser.UserRuleParser;
import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.utils.SOAServiceUtils;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.view.LoadingView;
import cn.com.lanrator.view.TitleBarView;
import cn.com.lanrator.vo.OrgContact;
import cn.com.lanrator.vo.Request;
import cn.com.lanrator.vo.Response;
import cn.com.lanrator.vo.RoomLimit;
import cn.com.lanrator.vo.UserRule;

import com.bravino.android.ActiveMeeting7.CreateOrgRoomActivity;
import com.bravino.android.ActiveMeeting7.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Organisation address book: title bar, the selection (checkRecordsMap) and the button that takes
 * it on. It loads the root level of the organisation, whether the user may start rooms
 * (isStartAuth) and the room size limit, then shows the OrgConstactFragment child, which reads
 * these fields through the tag "OrgContactFatherFragment".
 */
public class OrgContactFatherFragment extends Fragment {
	public List<OrgContact> innerRootList = new ArrayList<OrgContact>();
	public Map<Integer, OrgContact> checkRecordsMap = new HashMap<Integer, OrgContact>();
	public TitleBarView mTitleBarView;
	public boolean isStartAuth = false;
	/**
	 * False while the root level loads; JoinRoomActivity keeps the tab until then.
	 */
	public boolean isReloadOk = false;
	private Context mContext;
	private SharedPreferences sp;
	private int userId;
	private int maxUser = 0;
	private boolean isComeFromSelect = false;
	private boolean isFromCreateOrgRoomComeBack = false;
	private Button mButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		View view = inflater.inflate(R.layout.imm_fragment_org_contact_father, container, false);
		mTitleBarView = (TitleBarView) view.findViewById(R.id.imm_title_bar);
		mButton = (Button) view.findViewById(R.id.imm_org_contact_button);
		mButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectionDone();
			}
		});
		sp = SpUtil.getSharePerference(mContext);
		userId = sp.getInt("userId", 0);
		isReloadOk = false;
		new RootAsyncTask((LoadingView) view.findViewById(R.id.imm_loading)).execute(0);
		return view;
	}

	/**
	 * A picker hands the selection back as its activity finishes; the contacts tab opens room
	 * creation with it.
	 */
	protected void selectionDone() {
		if (!isComeFromSelect) {
			Intent intent = new Intent(mContext, CreateOrgRoomActivity.class);
			intent.putExtra("imm.create.org_room.info_user", (Serializable) checkRecordsMap);
			startActivity(intent);
		}
		getActivity().finish();
	}

	/**
	 * The page shown under the title bar once the root level is loaded.
	 */
	protected Fragment createChild() {
		OrgConstactFragment child = new OrgConstactFragment();
		child.setComeFromCreateOrgRoomComeBack(isFromCreateOrgRoomComeBack);
		return child;
	}

	public void setComeFromSelect(boolean isComeFromSelect) {
		this.isComeFromSelect = isComeFromSelect;
	}

	public void setFromCreateGoToInvite(boolean isFromCreateGoToInvite) {
	}

	public void setFromCreateGoToInviteRoomId(int roomId) {
	}

	public void setCheckRecordsMap(Map<Integer, OrgContact> checkRecordsMap) {
		this.checkRecordsMap = checkRecordsMap;
	}

	public void setComeFromCreateOrgRoomComeBack(boolean isFromCreateOrgRoomComeBack) {
		this.isFromCreateOrgRoomComeBack = isFromCreateOrgRoomComeBack;
	}

	/**
	 * Ids chosen before room creation was left; like OrgConstactFragment.setExistCheckList they
	 * count as selected with no contact.
	 */
	public void setIsFromCreateRoomCheckList(ArrayList<Integer> checkList) {
		for (Integer id : checkList) {
			checkRecordsMap.put(id, null);
		}
	}

	/**
	 * Whether one more contact may be selected: the room holds maxUser people including the user.
	 */
	public boolean isAllowSelect() {
		return maxUser <= 0 || checkRecordsMap.size() < maxUser - 1;
	}

	public String getRootDeptName() {
		return sp.getString("enterprisename", "");
	}

	/**
	 * Shows the button with the number selected, or hides it when none is.
	 */
	public void setButton() {
		int count = checkRecordsMap.size();
		mButton.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		mButton.setText(getString(isComeFromSelect ? R.string.imm_org_contact_select_ok
				: R.string.imm_org_contact_create_room, count));
	}

	/**
	 * Runs one request with the user id on the calling (worker) thread and returns its result;
	 * response gets the status.
	 */
	private Object getFromServer(int requestUrl, BaseParser<?> parser, final Response response) {
		Request request = new Request();
		request.context = mContext;
		request.requestUrl = requestUrl;
		request.jsonParser = parser;
		Map<String, String> requestData = new TreeMap<String, String>();
		requestData.put("userId", userId + "");
		request.requestDataMap = requestData;
		new SOAServiceUtils().getDataFromServer(request, new SOAServiceUtils.DataCallback<Object>() {
			@Override
			public void processData(Object paramObject, int status, String info) {
				response.result = paramObject;
				response.status = status;
			}
		});
		return response.result;
	}

	private class RootAsyncTask extends AsyncTaskBase {
		private List<OrgContact> rootList;

		public RootAsyncTask(LoadingView loadingView) {
			super(loadingView);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected Integer doInBackground(Integer... params) {
			Response response = new Response();
			UserRule rule = (UserRule) getFromServer(R.string.imm_api_method_org_user_cancmt, new UserRuleParser(), response);
			isStartAuth = rule != null && rule.getCanMt() != 0;
			RoomLimit limit = (RoomLimit) getFromServer(R.string.imm_api_method_room_get_limits, new RoomLimitParser(), response);
			maxUser = limit != null ? limit.getMaxUser() : 0;
			// Without a deptId the server answers the root level.
			rootList = (List<OrgContact>) getFromServer(R.string.imm_api_method_contacts_depart_get, new DepartParse(), response);
			return response.status;
		}

		@Override
		protected void onPostExecute(Integer status) {
			super.onPostExecute(status);
			isReloadOk = true;
			if (!isAdded()) {
				return;
			}
			if (status != 200) {
				CommonUtil.showInfoDialog(mContext, getString(R.string.imm_net_error));
			}
			innerRootList.clear();
			if (rootList != null) {
				innerRootList.addAll(rootList);
			}
			getChildFragmentManager().beginTransaction().replace(R.id.imm_org_contact_child, createChild()).commit();
			setButton();
		}
	}
}
