/*
 * Second step of the dynamic-password flow. It receives the username and dynamic password from
 * LoginDynamicActivity. The user enters the code, which an SMS observer can fill in, plus a new
 * password twice, and the screen asks the server to change the password. On success it logs in
 * with the new password, saves the profile to shared preferences and opens JoinRoomActivity. A
 * 60-second MyCount timer, started in processLogic and again on each resend, keeps the resend
 * button disabled while it runs; onDestroy cancels the timer and unregisters the SMS observer.
 */
package com.bravino.android.ActiveMeeting7;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.lanrator.parser.DynamicLoginParser;
import cn.com.lanrator.parser.IntegerParser;
import cn.com.lanrator.parser.LoginParser;
import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.utils.SmsContent;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.view.TitleBarView;
import cn.com.lanrator.vo.DynamicLoginVo;
import cn.com.lanrator.vo.LoginInfo;
import cn.com.lanrator.vo.Request;

import com.gallelor.android.ActiveMeeting7.BaseActivity;
import com.gallelor.android.ActiveMeeting7.BaseApplication;

import java.util.TreeMap;

public class LoginDynamicVerifyActivity extends BaseActivity{
	private EditText pass_verifycode;
	private EditText pass_new;
	private EditText pass_new_cfg;
	private Button pass_verify_get_next;
	private Button dy_login_btn;
	private Context mContext;
	/**
	 * Starts as the password from the previous screen, and each successful resend appends the new
	 * password to a comma-separated list. editPass sends the code typed into pass_verifycode, not
	 * this field.
	 */
	private String verifycode;
	private String username;
	private TitleBarView mTitleBarView;
	private SharedPreferences sp;
	/**
	 * Created and registered in processLogic, unregistered in onDestroy; it is given
	 * pass_verifycode, so the views must be bound first.
	 */
	private SmsContent content;
	/**
	 * Holds only the most recent timer, so onDestroy cancels just that one.
	 */
	private MyCount myCount;
	private View.OnClickListener comeBackOnclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 返回
			finish();
		}
	};
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.imm_pass_verify_get_next:
			// The button is relabelled and disabled at once, so it can't be pressed again until
			// MyCount.onFinish re-enables it about 60 seconds later.
			pass_verify_get_next.setText(R.string.imm_get_verify_after_sixth);
			pass_verify_get_next.setEnabled(false);
			myCount = new MyCount(60000, 1000);
			myCount.start();
			getDynamicPass();
			break;
		case R.id.imm_dy_login_btn:
			String verifyCode = pass_verifycode.getText().toString().trim();
			String newPass = pass_new.getText().toString().trim();
			String newPassCfg = pass_new_cfg.getText().toString().trim();
			// Checks run in order and stop at the first failure. All four fields are trimmed, so
			// whitespace-only input counts as empty, and the match test compares the trimmed
			// passwords.
			if(verifyCode == null || "".equals(verifyCode)){
				CommonUtil.showToast(mContext, getString(R.string.imm_verify_code_isnull), Toast.LENGTH_LONG) ;
			}else if(newPass == null || "".equals(newPass)){
				CommonUtil.showToast(mContext, getString(R.string.imm_dy_login_pass_new_isnull), Toast.LENGTH_LONG) ;
			}else if(newPassCfg == null || "".equals(newPassCfg)){
				CommonUtil.showToast(mContext, getString(R.string.imm_dy_login_pass_new_cfg_isnull), Toast.LENGTH_LONG) ;
			}else if(!newPass.equals(newPassCfg)){
				CommonUtil.showToast(mContext, getString(R.string.imm_dy_login_pass_new_cfg_not), Toast.LENGTH_LONG) ;
			}else{
				editPass(username, newPass, verifyCode);
			}
			
			break;
		}
	}

	@Override
	protected void findViewById() {
		pass_verify_get_next = (Button) findViewById(R.id.imm_pass_verify_get_next);
		dy_login_btn = (Button) findViewById(R.id.imm_dy_login_btn);
		pass_verifycode = (EditText) findViewById(R.id.imm_pass_verifycode);
		pass_new = (EditText) findViewById(R.id.imm_pass_new);
		pass_new_cfg = (EditText) findViewById(R.id.imm_pass_new_cfg);
		mTitleBarView = (TitleBarView) findViewById(R.id.imm_title_bar);
		// initTitle is called here because it needs mTitleBarView, which is assigned on the line
		// above.
		initTitle();
	}

	@Override
	protected void loadViewLayout() {
		this.mContext = this;
		setContentView(R.layout.imm_activity_login_dynamic_verify);
		BaseApplication.getInstance().addActivity(this);
	}

	@Override
	protected void processLogic() {
		// Both extras are written by LoginDynamicActivity; getStringExtra returns null if the
		// screen was opened without them.
		verifycode = getIntent().getStringExtra(LoginDynamicActivity.DYNAMIC_FIND_PASS);
		username = getIntent().getStringExtra(LoginDynamicActivity.DYNAMIC_FIND_USER);
			// The previous screen has just sent a password, so the resend button is locked for the
			// first 60 seconds on entry too.
			myCount = new MyCount(60000, 1000);
			myCount.start();
		sp = SpUtil.getSharePerference(mContext);
		// 设置接收短信并自动填充，创建观察者来对短信状态进行内容观察
				content = new SmsContent(LoginDynamicVerifyActivity.this, new Handler(), pass_verifycode);

				getContentResolver().registerContentObserver(Uri.parse("content://sms/"),
						true, content);
		
	}

	@Override
	protected void setListener() {
		pass_verify_get_next.setOnClickListener(this);
		dy_login_btn.setOnClickListener(this);
	}


	private void initTitle(){
		mTitleBarView.setCommonTitle(View.VISIBLE);
		mTitleBarView.setTitleText(R.string.imm_dy_setting_title);
		mTitleBarView.setCommonTitle(View.VISIBLE);
		mTitleBarView.setTitleComeBack(View.VISIBLE);
		mTitleBarView.setComeBackOnclickListener(comeBackOnclickListener);
	}
	
	/**
	 * Countdown that drives the resend button label. With 60000 and 1000 it ticks about once a
	 * second for a minute, then restores the button.
	 */
	class MyCount extends CountDownTimer{

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			pass_verify_get_next.setText(R.string.imm_get_verify_agin);
			pass_verify_get_next.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division gives whole seconds: 42750 ms left shows 42, followed by the suffix
			// string.
			pass_verify_get_next.setText(millisUntilFinished / 1000 + getString(R.string.imm_get_verify_after_puffix));
		}
		
	}
	private void getDynamicPass(){
		//调用基类的获取数据的方法（与服务器交互的方法）
		Request req = new Request();
		req.context = LoginDynamicVerifyActivity.this;
		req.requestUrl = R.string.imm_api_method_user_send_dynamic_pass;
		req.jsonParser = new DynamicLoginParser();
		TreeMap<String, String> requestDataMap = new TreeMap<String, String>();
		// A resend uses the username from the intent, not anything typed on this screen.
		requestDataMap.put("username", username);
		req.requestDataMap = requestDataMap;
		getDataFromServer(req, new DataCallback<DynamicLoginVo>() {

			@Override
			public void processData(DynamicLoginVo paramObject, boolean paramBoolean) {
				if(paramObject != null){
					int status = paramObject.status;
					 String dynamicPass = paramObject.dynamicPass ;
					if(status == 200){
						if(verifycode != null && !"".equals(verifycode) ){
							// For example, verifycode "1234" and a new dynamic password "5678"
							// give "1234,5678,".
							verifycode = verifycode+","+dynamicPass+",";
						}else{
							verifycode += dynamicPass + "," ;
						}
					}else if(400 == status){
						CommonUtil.showToast(mContext, getString(R.string.imm_dy_login_user_iserror), Toast.LENGTH_LONG);
					}else{
						CommonUtil.showToast(mContext, getString(R.string.imm_get_data_from_fail), Toast.LENGTH_LONG);
					}
				}
			}
		});
	}
	
	/**
	 * @function 编辑用户的密码
	 */
	private void editPass(final String username,final String pass,String verifyCode){
		Request req = new Request();
		req.context = this;
		req.requestUrl = R.string.imm_api_method_user_edit_pass ;
		// IntegerParser turns the reply into a bare status code for the callback.
		req.jsonParser = new IntegerParser() ;
		TreeMap<String, String> requestDataMap = new TreeMap<String, String>();
		requestDataMap.put("username", username) ;
		requestDataMap.put("pass", pass) ;
		requestDataMap.put("verifycode", verifyCode) ;
		req.requestDataMap = requestDataMap ;
		getDataFromServer(req, new DataCallback<Integer>() {

			@Override
			public void processData(Integer statusCode, boolean paramBoolean) {
				if(statusCode != null){
					
					// 405 means a wrong verification code and any other non-200 code a generic
					// failure; a null code shows nothing.
					if(405 == statusCode){
						CommonUtil.showToast(mContext, getString(R.string.imm_verify_code_error), Toast.LENGTH_LONG) ;
					}else if(200 != statusCode){
						CommonUtil.showToast(mContext, getString(R.string.imm_dy_edit_pass_fail), Toast.LENGTH_LONG) ;
					}else{
						CommonUtil.showToast(mContext, getString(R.string.imm_dy_edit_pass_ok), Toast.LENGTH_LONG) ;
						// The login request is sent before finish(); its callback later uses sp,
						// loaded in processLogic, and mContext from this activity.
						LoginFromServer(username, pass) ;
						finish();
					}
				}
			}
		});
	}
	
	private void LoginFromServer(String username, String password){
		Request req = new Request();
		req.context = mContext;
		TreeMap<String, String> requestDataMap = new TreeMap<String, String>();
		requestDataMap.put("username", username);
		requestDataMap.put("password", password);
		req.requestDataMap = requestDataMap;
		req.jsonParser = new LoginParser();
		req.requestUrl = R.string.imm_api_method_login;
		getDataFromServer(req, new DataCallback<LoginInfo>() {

			@Override
			public void processData(LoginInfo loginInfo, boolean flag) {
				// A null reply maps to code 0, which falls through to the generic failure toast.
				int code = loginInfo != null ? loginInfo.requestCode : 0;
				if (code == 200
						&& loginInfo != null) {
					// 请求数据成功
					SharedPreferences.Editor e = sp.edit();
					// MainActivity.processLogic reads this userId and, if it is above 0, skips
					// straight to JoinRoomActivity on the next launch.
					e.putInt("userId", loginInfo.userId);
					e.putString("loginname", loginInfo.loginname);
					e.putString("username", loginInfo.username);
					e.putString("password", loginInfo.password);
					e.putString("nickname", loginInfo.nickname);
					e.putString("email", loginInfo.mailaddr);
					e.putString("mphone", loginInfo.mphone);
					// commit writes synchronously, so the profile is stored before
					// JoinRoomActivity starts.
					e.commit();
					Intent i = new Intent(mContext, JoinRoomActivity.class);
					startActivity(i);
					finish();
				}  else if (code == 405) {
					CommonUtil
							.showToast(mContext,
									getString(R.string.imm_login_password_error),
									Toast.LENGTH_LONG);
				} else if (code == 400) {
					CommonUtil.showToast(mContext,
							getString(R.string.imm_login_user_notexist),
							Toast.LENGTH_LONG);
				} else if (code == 406
						|| code == 407) {// 用户已停止使用或用户已删除
					CommonUtil.showToast(mContext,
							getString(R.string.imm_login_user_isnotvalid),
							Toast.LENGTH_LONG);
				} else {
					CommonUtil.showToast(mContext,
							getString(R.string.imm_get_data_from_fail),
							Toast.LENGTH_LONG);
				}

			}
		});
	}
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
		myCount.cancel();
		getContentResolver().unregisterContentObserver(content);  
	}
}
