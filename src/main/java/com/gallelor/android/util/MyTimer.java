package com.gallelor.android.util;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the time spent in the meeting as HH:mm:ss, counted from its creation, refreshed once a
 * second while it is attached to a window.
 */
public class MyTimer extends TextView {
	private final long mStart = SystemClock.elapsedRealtime();

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			long s = (SystemClock.elapsedRealtime() - mStart) / 1000;
			setText(String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
			postDelayed(this, 1000);
		}
	};

	public MyTimer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTick.run();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		removeCallbacks(mTick);
		mTick.run();
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mTick);
		super.onDetachedFromWindow();
	}
}
