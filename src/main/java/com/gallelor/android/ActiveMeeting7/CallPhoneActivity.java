package com.gallelor.android.ActiveMeeting7;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.iactivetv.android.Natives.NativeFuncs;

/**
 * Has the meeting server call a phone number into the meeting. The attendees panel shows progress
 * until the server answers (CNTS_CALLPHONE and its failures).
 */
public class CallPhoneActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imm_activity_call_phone);
		final EditText number = (EditText) findViewById(R.id.imm_callphone_number);
		findViewById(R.id.imm_callphone_call).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = number.getText().toString().trim();
				if (phone.equals("")) {
					return;
				}
				Meeting_GridView_Dlg.showProgressDialog(ActiveMeeting7Activity.m_ActiveMeeting7Activity);
				NativeFuncs.nativeCallPhone(phone.getBytes());
				finish();
			}
		});
	}
}
