/*
 * Sends the typed contacts to the server's invite method on a background thread, together with the
 * stored userId and the current room, then reports the outcome with a toast and closes. The send
 * button is disabled after one non-empty tap, so a second request is not sent while the first is
 * running.
 */
package com.gallelor.android.ActiveMeeting7;

import java.util.TreeMap;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.lanrator.parser.IntegerParser;
import cn.com.lanrator.utils.SOAServiceUtils;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.vo.Request;

/**
 * Invites people to the running meeting by their accounts, phone numbers or e-mail addresses,
 * typed comma-separated (the server's invite, attendees given as contacts).
 */
public class InviteActivityInput extends Activity {
	private EditText mEtContacts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imm_activity_invite_input);
		mEtContacts = (EditText) findViewById(R.id.imm_invite_input_contacts);
		findViewById(R.id.imm_invite_input_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String contacts = mEtContacts.getText().toString().trim();
				if (contacts.equals("")) {
					Toast.makeText(InviteActivityInput.this, R.string.imm_invite_input_empty, Toast.LENGTH_SHORT).show();
					return;
				}
				v.setEnabled(false);
				invite(contacts);
			}
		});
	}

	private void invite(String contacts) {
		final Request request = new Request();
		request.context = this;
		request.requestUrl = R.string.imm_api_method_invite;
		request.jsonParser = new IntegerParser();
		TreeMap<String, String> map = new TreeMap<String, String>();
		// A missing userId preference is sent as "0".
		map.put("userId", SpUtil.getSharePerference(this).getInt("userId", 0) + "");
		map.put("roomId", ActiveMeeting7Activity.m_roomid);
		map.put("attendees", contacts);
		request.requestDataMap = map;
		new Thread(new Runnable() {
			@Override
			public void run() {
				new SOAServiceUtils().getDataFromServer(request, new SOAServiceUtils.DataCallback<Integer>() {
					@Override
					public void processData(final Integer result, int status, String info) {
						// The callback runs on the worker thread, so the toast and finish are
						// posted to the UI thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Success means the parsed body is the integer 200; the status
								// argument is not consulted, and the screen closes either way.
								boolean ok = result != null && result == 200;
								Toast.makeText(InviteActivityInput.this, ok ? R.string.imm_opt_ok1 : R.string.imm_get_data_from_fail,
										Toast.LENGTH_SHORT).show();
								finish();
							}
						});
					}
				});
			}
		}).start();
	}
}
