package com.bravino.android.ActiveMeeting7;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.lanrator.parser.LoginParser;
import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.view.TitleBarView;
import cn.com.lanrator.vo.LoginInfo;
import cn.com.lanrator.vo.Request;

import com.gallelor.android.ActiveMeeting7.BaseActivity;
import com.gallelor.android.ActiveMeeting7.BaseApplication;

import java.util.TreeMap;

/**
 * Account and password login; leads on to the meeting list, with links to registration and to
 * the login by SMS code.
 */
public class LoginActivity extends BaseActivity {
	private EditText login_username;
	private EditText login_password;
	private Button login_btn;
	private TextView login_register;
	private TextView login_dynamic;
	private TitleBarView mTitleBarView;
	private SharedPreferences sp;
	private View.OnClickListener comeBackOnclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.imm_login_btn) {
			String username = login_username.getText().toString().trim();
			String password = login_password.getText().toString().trim();
			if ("".equals(username)) {
				CommonUtil.showToast(context, getString(R.string.imm_dy_login_user_isnull), Toast.LENGTH_LONG);
			} else if ("".equals(password)) {
				CommonUtil.showToast(context, getString(R.string.imm_user_login_pass_isnull), Toast.LENGTH_LONG);
			} else {
				LoginFromServer(username, password);
			}
		} else if (id == R.id.imm_login_register) {
			startActivity(new Intent(this, RegisterActivity.class));
		} else if (id == R.id.imm_login_dynamic) {
			startActivity(new Intent(this, LoginDynamicActivity.class));
		}
	}

	@Override
	protected void findViewById() {
		login_username = (EditText) findViewById(R.id.imm_login_username);
		login_password = (EditText) findViewById(R.id.imm_login_password);
		login_btn = (Button) findViewById(R.id.imm_login_btn);
		login_register = (TextView) findViewById(R.id.imm_login_register);
		login_dynamic = (TextView) findViewById(R.id.imm_login_dynamic);
		mTitleBarView = (TitleBarView) findViewById(R.id.imm_title_bar);
		mTitleBarView.setCommonTitle(View.VISIBLE);
		mTitleBarView.setTitleText(R.string.imm_login_title);
		mTitleBarView.setTitleComeBack(View.VISIBLE);
		mTitleBarView.setComeBackOnclickListener(comeBackOnclickListener);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.imm_activity_login);
		BaseApplication.getInstance().addActivity(this);
	}

	@Override
	protected void processLogic() {
		sp = SpUtil.getSharePerference(this);
	}

	@Override
	protected void setListener() {
		login_btn.setOnClickListener(this);
		login_register.setOnClickListener(this);
		login_dynamic.setOnClickListener(this);
	}

	/**
	 * As LoginDynamicVerifyActivity logs in: on 200 the account is saved and the meeting list
	 * opens.
	 */
	private void LoginFromServer(String username, String password) {
		Request req = new Request();
		req.context = context;
		TreeMap<String, String> requeDataMap = new TreeMap<String, String>();
		requeDataMap.put("username", username);
		requeDataMap.put("password", password);
		req.requestDataMap = requeDataMap;
		req.jsonParser = new LoginParser();
		req.requestUrl = R.string.imm_api_method_login;
		getDataFromServer(req, new DataCallback<LoginInfo>() {

			@Override
			public void processData(LoginInfo workerInfo, boolean flag) {
				if (workerInfo == null) {
					return;
				}
				int code = workerInfo.requestCode;
				if (code == 200) {
					SharedPreferences.Editor e = sp.edit();
					e.putInt("userId", workerInfo.userId);
					e.putString("loginname", workerInfo.loginname);
					e.putString("username", workerInfo.username);
					e.putString("password", workerInfo.password);
					e.putString("nickname", workerInfo.nickname);
					e.putString("email", workerInfo.mailaddr);
					e.putString("mphone", workerInfo.mphone);
					e.commit();
					startActivity(new Intent(context, JoinRoomActivity.class));
					finish();
				} else if (code == 405) {
					CommonUtil.showToast(context, getString(R.string.imm_login_password_error), Toast.LENGTH_LONG);
				} else if (code == 400) {
					CommonUtil.showToast(context, getString(R.string.imm_login_user_notexist), Toast.LENGTH_LONG);
				} else if (code == 406 || code == 407) {
					CommonUtil.showToast(context, getString(R.string.imm_login_user_isnotvalid), Toast.LENGTH_LONG);
				} else {
					CommonUtil.showToast(context, getString(R.string.imm_get_data_from_fail), Toast.LENGTH_LONG);
				}
			}
		});
	}
}
