/*
 * A yes/no dialog built on the shared ask layout. Both buttons close it, and only OK changes the
 * protocol; cancel changes nothing.
 */
package com.gallelor.android.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.R;
import com.gallelor.android.domain.ConfigService;
import com.iactivetv.android.Natives.NativeFuncs;

/**
 * Offered when UDP loses many packets: yes switches receiving and sending to TCP (protocol 0),
 * keeps that in the settings and tells the engine.
 */
public class ChangeNetWorkDialog extends Dialog implements View.OnClickListener {
	private ActiveMeeting7Activity mActivity;

	public ChangeNetWorkDialog(ActiveMeeting7Activity context, int theme) {
		super(context, theme);
		mActivity = context;
		setContentView(R.layout.imm_dialog_ask);
		((TextView) findViewById(R.id.imm_ask_msg)).setText(R.string.imm_change_network_msg);
		findViewById(R.id.imm_ask_ok).setOnClickListener(this);
		findViewById(R.id.imm_ask_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imm_ask_ok) {
			// Both directions are set, saved and then applied, so the choice lasts after a restart
			// and takes effect at once; the saved config and the engine receive the same 0,0.
			mActivity.configEntity.protocol = 0;
			mActivity.configEntity.protocolsend = 0;
			ConfigService.SaveConfig(mActivity, mActivity.configEntity);
			NativeFuncs.nativeChangeProtocol(0, 0);
		}
		dismiss();
	}
}
