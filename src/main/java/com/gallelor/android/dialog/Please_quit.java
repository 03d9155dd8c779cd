/*
 * Shows a name and a time, then counts down once a second through a Handler, rewriting the message
 * on each tick. When the count runs out or OK is tapped, quit stops the countdown, dismisses the
 * dialog and posts the exit message to the meeting activity's handler. mQuit makes that message go
 * only once, even if the timeout and a tap both happen.
 */
package com.gallelor.android.dialog;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.R;

import cn.com.lanrator.utils.AppMessage;

/**
 * Tells the user the account was used elsewhere and counts down the given seconds; then, or on
 * OK, the meeting is left (AppMessageCMD_exit).
 */
public class Please_quit extends Dialog implements View.OnClickListener {
	private TextView mMsg;
	private String mText;
	private int mLeft;
	private boolean mQuit = false;
	private final Handler mTimer = new Handler();

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			// With left = 3 the ticks show 3, 2 and 1, and the fourth tick, about three seconds
			// later, quits.
			if (mLeft <= 0) {
				quit();
				return;
			}
			mMsg.setText(mText + "\n" + getContext().getString(R.string.imm_please_quit_left, mLeft));
			mLeft--;
			mTimer.postDelayed(this, 1000);
		}
	};

	public Please_quit(ActiveMeeting7Activity context, int theme, String name, String lastTime, int left) {
		super(context, theme);
		setContentView(R.layout.imm_dialog_ask);
		mMsg = (TextView) findViewById(R.id.imm_ask_msg);
		mText = name + "\n" + lastTime;
		mLeft = left;
		findViewById(R.id.imm_ask_ok).setOnClickListener(this);
		findViewById(R.id.imm_ask_cancel).setVisibility(View.GONE);
		// The first tick runs at once, so the count shows before any delay; with left <= 0 the
		// exit message is sent while still constructing.
		mTick.run();
	}

	@Override
	public void onClick(View v) {
		quit();
	}

	private void quit() {
		// Removed before the mQuit check, so a tap that comes after the timeout still leaves no
		// tick pending.
		mTimer.removeCallbacks(mTick);
		if (mQuit) {
			return;
		}
		mQuit = true;
		dismiss();
		ActiveMeeting7Activity.mHandler.sendMessage(AppMessage.GetMessage(ActiveMeeting7Activity.mHandler, AppMessage.AppMessageCMD_exit));
	}
}
