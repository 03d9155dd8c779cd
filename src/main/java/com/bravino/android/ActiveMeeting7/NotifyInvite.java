/*
 * Settings screen for invitation notifications, with two rows that set ConfigEntity.agree_type to
 * 0 or 1. processLogic loads the config. Clicking a row only changes the in-memory entity and
 * refreshes the check icons and tip text through setImgIcon. ConfigService.SaveConfig writes the
 * config back only when the user leaves through the title-bar back arrow or the back key.
 */
package com.bravino.android.ActiveMeeting7;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanrator.view.TitleBarView;

import com.gallelor.android.ActiveMeeting7.BaseActivity;
import com.gallelor.android.ActiveMeeting7.BaseApplication;
import com.gallelor.android.domain.ConfigEntity;
import com.gallelor.android.domain.ConfigService;

/**
 * 接受通知设置
 */
public class NotifyInvite extends BaseActivity {

	RelativeLayout notify_only_layout;
	RelativeLayout notify_select_layout;
	ImageView notify_only_img;
	ImageView notify_select_img;
	TextView notify_tip;
	
	private TitleBarView mTitleBarView;
	
	/**
	 * Null until processLogic loads it, so onClick and both save paths depend on that hook having
	 * run.
	 */
	private ConfigEntity configEntity;

	@Override
	public void onClick(View v) {
		int resId = v.getId();
		switch (resId) {
		case R.id.imm_notify_only_layout:
			configEntity.agree_type = 0;
			setImgIcon(configEntity.agree_type);
			break;

		case R.id.notify_select_layout:
			configEntity.agree_type = 1;
			setImgIcon(configEntity.agree_type);
			break;
		}
	}

	@Override
	protected void findViewById() {
		mTitleBarView = (TitleBarView) findViewById(R.id.imm_title_bar);
		notify_only_layout = (RelativeLayout) findViewById(R.id.imm_notify_only_layout);
		notify_select_layout = (RelativeLayout) findViewById(R.id.notify_select_layout);
		notify_only_img = (ImageView) findViewById(R.id.imm_notify_only_img);
		notify_select_img = (ImageView) findViewById(R.id.imm_notify_select_img);
		notify_tip = (TextView) findViewById(R.id.imm_notify_tip);
		// initTitle needs mTitleBarView, which is assigned at the top of this method.
		initTitle();

	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.imm_activity_notify_invite);
		BaseApplication.getInstance().addActivity(this);
	}

	@Override
	protected void processLogic() {
		configEntity = ConfigService.LoadConfig(context);
		// Shows the stored choice on entry; the image and tip views must already be bound.
		setImgIcon(configEntity.agree_type);
	}

	@Override
	protected void setListener() {
		notify_only_layout.setOnClickListener(this);
		notify_select_layout.setOnClickListener(this);
	}

	private void initTitle() {
		mTitleBarView.setCommonTitle(View.VISIBLE);
		mTitleBarView.setTitleText(R.string.imm_setting_notify_title);
		mTitleBarView.setTitleComeBack(View.VISIBLE);
		mTitleBarView.setComeBackOnclickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// In this class the config is saved only here and in onKeyDown.
						ConfigService.SaveConfig(context, configEntity);
						finish();
					}
				});
	}

	private void setImgIcon(int iValue) {
		// Only 0 selects the first row; any other value, not just 1, shows the second row and its
		// tip.
		if (iValue == 0) {
			notify_only_img.setVisibility(View.VISIBLE);
			notify_select_img.setVisibility(View.GONE);
			notify_tip.setText(R.string.imm_setting_notify_only_tip);
		} else {
			notify_only_img.setVisibility(View.GONE);
			notify_select_img.setVisibility(View.VISIBLE);
			notify_tip.setText(R.string.imm_setting_notify_select_tip);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ConfigService.SaveConfig(context, configEntity);
			finish();
			// Returning true stops the default back handling from running after the save and
			// finish.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
