package com.serenegiant.common;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for the USB camera library's base activity: an Activity that runs queued tasks on a
 * worker thread.
 */
public class BaseActivity1 extends Activity {
	private HandlerThread mWorkerThread;
	private Handler mWorkerHandler;

	/** Runs the task on the worker thread after delayMillis. */
	protected synchronized void queueEvent(Runnable task, long delayMillis) {
		if (mWorkerHandler == null) {
			mWorkerThread = new HandlerThread("BaseActivity1");
			mWorkerThread.start();
			mWorkerHandler = new Handler(mWorkerThread.getLooper());
		}
		mWorkerHandler.postDelayed(task, delayMillis);
	}

	@Override
	protected void onDestroy() {
		synchronized (this) {
			if (mWorkerThread != null)
				mWorkerThread.quitSafely();
			mWorkerThread = null;
			mWorkerHandler = null;
		}
		super.onDestroy();
	}
}
