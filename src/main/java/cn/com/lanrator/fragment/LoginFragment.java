/*
 * Validates the two fields, runs the login request on a worker thread, then on success stores the
 * user's details in shared preferences. Inside JoinRoomActivity it reports the user id to the
 * activity and clicks the tab chosen by type. Elsewhere it starts JoinRoomActivity and finishes
 * the current activity. Server codes 405, 400, 406 and 407 get their own messages, and anything
 * else a general failure.
 */
package cn.com.lanrator.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.com.lanrator.parser.LoginParser;
import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.utils.SOAServiceUtils;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.view.TitleBarView;
import cn.com.lanrator.vo.LoginInfo;
import cn.com.lanrator.vo.Request;
import cn.com.lanrator.vo.Response;

import com.bravino.android.ActiveMeeting7.JoinRoomActivity;
import com.bravino.android.ActiveMeeting7.LoginDynamicActivity;
import com.bravino.android.ActiveMeeting7.R;
import com.bravino.android.ActiveMeeting7.RegisterActivity;

import java.util.Map;
import java.util.TreeMap;

/**
 * Login page inside JoinRoomActivity for a tab that needs a user (type 1 create room, 2 contacts,
 * 3 user settings): after a login it clicks that tab again, which now opens its page. In
 * LoginActivity a login opens the meeting list.
 */
public class LoginFragment extends Fragment implements View.OnClickListener {
	/**
	 * Set by the host before showing; 1 and 2 pick the create-room and contacts tabs, and any
	 * other value the user-settings tab.
	 */
	private int type;
	private EditText login_username;
	private EditText login_password;

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.imm_activity_login, container, false);
		TitleBarView titleBarView = (TitleBarView) view.findViewById(R.id.imm_title_bar);
		titleBarView.setCommonTitle(View.VISIBLE);
		titleBarView.setTitleText(R.string.imm_login_title);
		// Inside JoinRoomActivity no back control is shown, so only the other hosts route a back
		// click to onClick.
		if (getActivity() instanceof JoinRoomActivity) {
			titleBarView.setTitleComeBack(View.GONE);
		} else {
			titleBarView.setTitleComeBack(View.VISIBLE);
			titleBarView.setComeBackOnclickListener(this);
		}
		login_username = (EditText) view.findViewById(R.id.imm_login_username);
		login_password = (EditText) view.findViewById(R.id.imm_login_password);
		view.findViewById(R.id.imm_login_btn).setOnClickListener(this);
		view.findViewById(R.id.imm_login_register).setOnClickListener(this);
		view.findViewById(R.id.imm_login_dynamic).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.imm_login_btn) {
			String username = login_username.getText().toString().trim();
			// Both values are trimmed, so input made only of spaces counts as empty.
			String password = login_password.getText().toString().trim();
			if ("".equals(username)) {
				CommonUtil.showToast(getActivity(), getString(R.string.imm_dy_login_user_isnull), Toast.LENGTH_LONG);
			} else if ("".equals(password)) {
				CommonUtil.showToast(getActivity(), getString(R.string.imm_user_login_pass_isnull), Toast.LENGTH_LONG);
			} else {
				new LoginTask().execute(username, password);
			}
		} else if (id == R.id.imm_login_register) {
			startActivity(new Intent(getActivity(), RegisterActivity.class));
		} else if (id == R.id.imm_login_dynamic) {
			startActivity(new Intent(getActivity(), LoginDynamicActivity.class));
		} else {
			// The only other registered view is the title bar's back control, which closes the
			// host activity.
			getActivity().finish();
		}
	}

	private class LoginTask extends AsyncTask<String, Integer, LoginInfo> {
		@Override
		protected LoginInfo doInBackground(String... params) {
			final Response response = new Response();
			Request request = new Request();
			request.context = getActivity();
			request.requestUrl = R.string.imm_api_method_login;
			request.jsonParser = new LoginParser();
			// A TreeMap keeps the parameters in key order.
			Map<String, String> requestData = new TreeMap<String, String>();
			requestData.put("username", params[0]);
			requestData.put("password", params[1]);
			request.requestDataMap = requestData;
			// The result is read right after this call returns; it is whatever the callback stored
			// by then, or null.
			new SOAServiceUtils().getDataFromServer(request, new SOAServiceUtils.DataCallback<LoginInfo>() {
				@Override
				public void processData(LoginInfo paramObject, int status, String info) {
					response.result = paramObject;
				}
			});
			return (LoginInfo) response.result;
		}

		@Override
		protected void onPostExecute(LoginInfo loginInfo) {
			FragmentActivity activity = getActivity();
			// The fragment may have been detached while the request ran, and then nothing is
			// shown.
			if (activity == null) {
				return;
			}
			// A null result becomes code 0 and falls through to the general failure message.
			int code = loginInfo != null ? loginInfo.requestCode : 0;
			if (code == 200) {
				// The stored keys mirror LoginInfo fields, with mailaddr saved as "email"; commit
				// writes synchronously before navigation.
				SharedPreferences.Editor e = SpUtil.getSharePerference(activity).edit();
				e.putInt("userId", loginInfo.userId);
				e.putString("loginname", loginInfo.loginname);
				e.putString("username", loginInfo.username);
				e.putString("password", loginInfo.password);
				e.putString("nickname", loginInfo.nickname);
				e.putString("email", loginInfo.mailaddr);
				e.putString("mphone", loginInfo.mphone);
				e.commit();
				// Outside JoinRoomActivity, a successful login opens the meeting list and closes
				// the login host.
				if (!(activity instanceof JoinRoomActivity)) {
					startActivity(new Intent(activity, JoinRoomActivity.class));
					activity.finish();
					return;
				}
				((JoinRoomActivity) activity).setRpLoginOrSetting(loginInfo.userId);
				// A tab click is handled even while the tab is selected (disabled), and now finds a user.
				int tab = type == 1 ? R.id.imm_buttom_create_room
						: type == 2 ? R.id.imm_buttom_invoice : R.id.imm_buttom_user_setting;
				// Type 2 maps to the view id imm_buttom_invoice.
				activity.findViewById(tab).performClick();
			} else if (code == 405) {
				CommonUtil.showToast(activity, getString(R.string.imm_login_password_error), Toast.LENGTH_LONG);
			} else if (code == 400) {
				CommonUtil.showToast(activity, getString(R.string.imm_login_user_notexist), Toast.LENGTH_LONG);
			} else if (code == 406 || code == 407) {
				CommonUtil.showToast(activity, getString(R.string.imm_login_user_isnotvalid), Toast.LENGTH_LONG);
			} else {
				CommonUtil.showToast(activity, getString(R.string.imm_get_data_from_fail), Toast.LENGTH_LONG);
			}
		}
	}
}
