/*
 * First step of the dynamic-password flow. The user types a username, and the screen asks the
 * server to send a dynamic password. On a 200 status it opens LoginDynamicVerifyActivity, passing
 * the returned password and username as extras. The base-class hooks share the setup:
 * loadViewLayout sets the layout and mContext, findViewById binds the views, setListener wires the
 * button to onClick, and processLogic loads preferences and the title bar. The title-bar back
 * arrow and the hardware back key both just close this screen.
 */
package com.bravino.android.ActiveMeeting7;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.lanrator.parser.DynamicLoginParser;
import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.view.TitleBarViewWhite;
import cn.com.lanrator.vo.DynamicLoginVo;
import cn.com.lanrator.vo.Request;

import com.gallelor.android.ActiveMeeting7.BaseActivity;
import com.gallelor.android.ActiveMeeting7.BaseApplication;

import java.util.TreeMap;

/**
 * 动态密码主界面
 */
public class LoginDynamicActivity extends BaseActivity{
	/**
	 * Intent extra key for the username from the server reply; LoginDynamicVerifyActivity reads it
	 * back with this same constant.
	 */
	public static final String DYNAMIC_FIND_USER = "dynamic.find.username" ;
	
	/**
	 * Intent extra key for the dynamic password from the server; the verify screen uses it as its
	 * starting verifycode.
	 */
	public static final String DYNAMIC_FIND_PASS = "dynamic.find.pass" ;
	private EditText dy_login_username;
	private EditText dy_login_pass;
	private Button dy_login_btn;
	private Button dy_login_getpass_btn;
	private String usernameEd;
	private String dynamicPass;
	private String userPass;
	private String username;
	private String passEd;
	private Context mContext;
	private TitleBarViewWhite mTitleBarView;
	private SharedPreferences sp;
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		//获取动态密码
		case R.id.imm_dy_login_btn: 
			// The text is trimmed, so a username of only spaces counts as empty and shows the
			// toast instead of sending a request.
			usernameEd = dy_login_username.getText().toString().trim();
			if(usernameEd != null && !"".equals(usernameEd)){
				getDynamicPass();
			}else{
				CommonUtil.showToast(mContext, getString(R.string.imm_dy_login_user_isnull), Toast.LENGTH_LONG);
			}
			
			break;
		}
	}

	@Override
	protected void findViewById() {
		dy_login_username = (EditText) findViewById(R.id.imm_dy_login_username);
		dy_login_btn = (Button) findViewById(R.id.imm_dy_login_btn);
		mTitleBarView = (TitleBarViewWhite) findViewById(R.id.imm_title_bar);
	}

	@Override
	protected void loadViewLayout() {
		this.mContext = this;
		setContentView(R.layout.imm_activity_login_dynamic);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);  //全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		BaseApplication.getInstance().addActivity(this);
	}

	@Override
	protected void processLogic() {
		// Uses mContext, which loadViewLayout sets, so that hook must have run before this one.
		sp = SpUtil.getSharePerference(mContext);
		initTitle();
	}
	private void initTitle(){
		mTitleBarView.setCommonTitle(View.VISIBLE);
		mTitleBarView.setTitleText(R.string.imm_dy_login_title);
		mTitleBarView.setTitleComeBack(View.VISIBLE);
		mTitleBarView.setComeBackOnclickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				comeBack();
			}
		});
	}

	private void comeBack(){
		finish();
	}
	@Override
	protected void setListener() {
		dy_login_btn.setOnClickListener(this);
	}

	/**
	 * @function 获取动态密码
	 */
	private void getDynamicPass(){
		//调用基类的获取数据的方法（与服务器交互的方法）
		Request req = new Request();
		req.context = LoginDynamicActivity.this;
		req.requestUrl = R.string.imm_api_method_user_send_dynamic_pass;
		req.jsonParser = new DynamicLoginParser();
		TreeMap<String, String> requestDataMap = new TreeMap<String, String>();
		// Only the typed username is sent; the callback below takes the username from the server
		// reply instead.
		requestDataMap.put("username", usernameEd);
		req.requestDataMap = requestDataMap;
		getDataFromServer(req, new DataCallback<DynamicLoginVo>() {

			@Override
			public void processData(DynamicLoginVo paramObject, boolean paramBoolean) {
				// A null result is dropped silently, with no toast.
				if(paramObject != null){
					int status = paramObject.status;
					String userPass = paramObject.userPass ;
					String dynamicPass = paramObject.dynamicPass ;
					String username = paramObject.username ;
					// Cleared before the status check, so a non-200 reply leaves no password from
					// an earlier success.
					LoginDynamicActivity.this.dynamicPass = "";
					// 200 opens the verify screen, 400 means the user was not found, and any other
					// status shows the generic failure toast.
					if(status == 200){
						 LoginDynamicActivity.this.dynamicPass = dynamicPass ;
						 LoginDynamicActivity.this.userPass = userPass ;
						 LoginDynamicActivity.this.username = username ;
						Intent intent = new Intent(mContext, LoginDynamicVerifyActivity.class);
						intent.putExtra(DYNAMIC_FIND_PASS, LoginDynamicActivity.this.dynamicPass) ;
						intent.putExtra(DYNAMIC_FIND_USER, LoginDynamicActivity.this.username) ;
						mContext.startActivity(intent);
					}else if(400 == status){
						CommonUtil.showToast(mContext, getString(R.string.imm_dy_login_user_iserror), Toast.LENGTH_LONG);
					}else{
						CommonUtil.showToast(mContext, getString(R.string.imm_get_data_from_fail), Toast.LENGTH_LONG);
					}
				}
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			comeBack();
		} 
		// Returns true for every back-key event, repeats included, so the default back handling
		// never runs. Only the first press (repeat count 0) closes the screen; other keys go to
		// the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
