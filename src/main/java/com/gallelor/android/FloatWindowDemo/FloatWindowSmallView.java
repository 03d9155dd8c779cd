/*
 * Moves its own window by rewriting the WindowManager layout params passed to setParams, which
 * must be called before the first drag. The window's top-left follows the finger minus the offset
 * at which the press began inside the view, and a release close to the press point counts as a
 * tap.
 */
package com.gallelor.android.FloatWindowDemo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.R;

/**
 * The small floating window shown while the meeting is in the background: it shows the meeting
 * time in R.id.percent, can be dragged, and a tap brings the meeting back to the front.
 */
public class FloatWindowSmallView extends LinearLayout {
	/**
	 * Static, so callers see the root size of the view inflated most recently.
	 */
	public static int viewWidth;
	public static int viewHeight;

	private WindowManager windowManager;
	private WindowManager.LayoutParams mParams;
	private float xDownInScreen, yDownInScreen, xInView, yInView;

	public FloatWindowSmallView(Context context) {
		super(context);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.imm_float_window_small, this);
		View view = getChildAt(0);
		viewWidth = view.getLayoutParams().width;
		viewHeight = view.getLayoutParams().height;
	}

	public void setParams(WindowManager.LayoutParams params) {
		mParams = params;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xInView = event.getX();
			yInView = event.getY();
			xDownInScreen = event.getRawX();
			yDownInScreen = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Subtracting the in-view offset keeps the grabbed point under the finger: a press at
			// 20,30 inside the view and a move to 300,400 on screen put the window at 280,370.
			mParams.x = (int) (event.getRawX() - xInView);
			mParams.y = (int) (event.getRawY() - yInView);
			windowManager.updateViewLayout(this, mParams);
			break;
		case MotionEvent.ACTION_UP:
			// Moved less than 10 pixels: a tap.
			if (Math.abs(event.getRawX() - xDownInScreen) < 10 && Math.abs(event.getRawY() - yDownInScreen) < 10) {
				Intent intent = new Intent(getContext(), ActiveMeeting7Activity.class);
				// NEW_TASK is needed to start an activity from a context that is not an activity;
				// REORDER_TO_FRONT brings an existing instance forward instead of stacking a new
				// one.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				getContext().startActivity(intent);
			}
			break;
		}
		// Consumes every event so that the moves and the release keep arriving here.
		return true;
	}
}
