/*
 * Entry menu with join, register and login buttons. It skips itself when a user has logged in
 * before: processLogic reads userId from shared preferences and, if it is positive, opens
 * JoinRoomActivity and finishes. The join button also closes this screen, while register and login
 * leave it on the back stack. Exiting with the back key takes two presses within two seconds.
 */
package com.bravino.android.ActiveMeeting7;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.utils.SpUtil;

import com.gallelor.android.ActiveMeeting7.BaseActivity;
import com.gallelor.android.ActiveMeeting7.BaseApplication;

public class MainActivity extends BaseActivity {
	public static final String GOTOLOGIN_EXRTA = "go_to_login";
	public static final String GOTOREG_EXRTA = "go_to_reg";
	private Button btn_reg;
	private Button btn_join_meet;
	private Button btn_login;
	private RelativeLayout main_memu;
	private Context mContext;
	private SharedPreferences sp;
	private int userId;
	/**
	 * Time of the last back press that showed the exit toast. It is 0 until then, so the first
	 * press always shows the toast.
	 */
	private long mExitTime;
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		Intent i;
		switch (viewId) {
		case R.id.imm_btn_join_meet:
			i = new Intent(mContext, JoinRoomActivity.class);
			startActivity(i);
			finish();
			break;
		case R.id.imm_btn_reg:
			i = new Intent(mContext, RegisterActivity.class);
			startActivity(i);
			break;
		case R.id.imm_btn_login:
			i = new Intent(mContext, LoginActivity.class);
			startActivity(i);
			break;
		}
	}

	@Override
	protected void findViewById() {
		main_memu = (RelativeLayout) findViewById(R.id.imm_main_memu);
		btn_join_meet = (Button) findViewById(R.id.imm_btn_join_meet);
		btn_reg = (Button) findViewById(R.id.imm_btn_reg);
		btn_login = (Button) findViewById(R.id.imm_btn_login);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.imm_activity_main);
		this.mContext = this;
		BaseApplication.getInstance().addActivity(this);
	}

	@Override
	protected void processLogic() {
		sp = SpUtil.getSharePerference(mContext);
		userId = sp.getInt("userId", 0);
		// 0 is the default when no login has stored a userId; LoginDynamicVerifyActivity writes it
		// after a successful login.
		if(userId > 0){
			gotoJoinList();
		}
		// finish() does not return early, so initCopyright still runs even after gotoJoinList.
		initCopyright();
	}

	/**
	 * 如果用户登入过，直接进入参加会议的列表
	 */
	private void gotoJoinList(){
		Intent i = new Intent(mContext,JoinRoomActivity.class);
		startActivity(i);
		finish();
		
	}
	@Override
	protected void setListener() {
		btn_join_meet.setOnClickListener(this);
		btn_reg.setOnClickListener(this);
		btn_login.setOnClickListener(this);
	}

	/**
	 * 返回键实现,退出应用
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: a toast at t=10000 and a press at 11500 give 1500, which is within 2000, so
			// the app exits. A press at 12500 gives 2500, which shows the toast again and resets
			// the time.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, R.string.imm_exist_app_ts,
						Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
				// After finishing, this ends the whole process, not just this activity.
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void initCopyright(){
		TextView command_top_center = (TextView) findViewById(R.id.imm_copyright);
		String versionName = CommonUtil.getAppVersionName(context);
		command_top_center.setText(getString(R.string.imm_copyright) +versionName);
	}
}
