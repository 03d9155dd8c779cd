package com.gallelor.android.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.R;

import cn.com.lanrator.utils.AppMessage;

/**
 * Asks whether to leave this meeting for the new one set by InputNewMeeting; yes posts message
 * Messagejoinnewmeeting, which stores the new meeting and leaves this one.
 */
public class NewMeetingDialog extends Dialog implements View.OnClickListener {
	public NewMeetingDialog(ActiveMeeting7Activity context, int theme) {
		super(context, theme);
		setContentView(R.layout.imm_dialog_ask);
		((TextView) findViewById(R.id.imm_ask_msg)).setText(R.string.imm_new_meeting_msg);
		findViewById(R.id.imm_ask_ok).setOnClickListener(this);
		findViewById(R.id.imm_ask_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imm_ask_ok) {
			ActiveMeeting7Activity.mHandler.sendMessage(AppMessage.GetMessage(ActiveMeeting7Activity.mHandler, AppMessage.Messagejoinnewmeeting));
		}
		dismiss();
	}
}
