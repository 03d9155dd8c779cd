package com.gallelor.android.util;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;

/**
 * Positions of the meeting screen's views, computed from the screen size. Every method returns a
 * new object, since each one is handed to a view of its own. Areas are given by their top-left
 * corner (margins) and size.
 */
public class LayoutParamSet {
	/** width and height of the video area; SetHeightTop takes the bottom bar off the height */
	public int width;
	public int height;
	/** width of a small video window at the bottom */
	public int width_video;
	private int mScreenHeight;
	private int mBarHeight;
	private int mSmallHeight;

	public LayoutParamSet(int w, int h, ActiveMeeting7Activity activity) {
		width = w;
		height = h;
		mScreenHeight = h;
		mBarHeight = h / 5;
		width_video = w / 4;
		mSmallHeight = width_video * 3 / 4;
	}

	/** Keeps the video area above the bottom bar. */
	public void SetHeightTop() {
		height = mScreenHeight - mBarHeight;
	}

	private FrameLayout.LayoutParams fp(int left, int top, int w, int h) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h, Gravity.LEFT | Gravity.TOP);
		lp.leftMargin = left;
		lp.topMargin = top;
		return lp;
	}

	private FrameLayout.LayoutParams text(int left, int top) {
		return fp(left, top, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	}

	/** The area (cx, cy, cw, ch) of the server's layout model, scaled into w x h at the offsets. */
	public FrameLayout.LayoutParams GetRelative_position(int cx, int cy, int cw, int ch, int w, int h, int wOff, int hOff) {
		int mw = ActiveMeeting7Activity.nMouldWidth;
		int mh = ActiveMeeting7Activity.nMouldHeight;
		if (mw <= 0 || mh <= 0 || cw <= 0 || ch <= 0) {
			return fp(wOff, hOff, w, h);
		}
		return fp(wOff + cx * w / mw, hOff + cy * h / mh, cw * w / mw, ch * h / mh);
	}

	/** [0] the whole area, [1]..[3] the small windows at the bottom, [4] the small window at the bottom right */
	public FrameLayout.LayoutParams[] fpm_GetLayoutLeft() {
		return new FrameLayout.LayoutParams[] { fpm_myvideo(), fpm_left_botton_left_video(),
				fpm_left_botton_center(), fpm_left_botton_right(), fpm_right_botton_center() };
	}

	public FrameLayout.LayoutParams fpm_MyVideoBmp(int left, int top, int w, int h) {
		return fp(left, top, w, h);
	}

	public FrameLayout.LayoutParams fpm_text_paomadeng(int top) {
		return fp(0, top, width, FrameLayout.LayoutParams.WRAP_CONTENT);
	}

	public LinearLayout.LayoutParams lpm_match_parent() {
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	}

	public FrameLayout.LayoutParams fpm_match_parent() {
		return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	}

	/** hides a view: one pixel in the corner */
	public FrameLayout.LayoutParams fpm_minEncVideo() {
		return fp(0, 0, 1, 1);
	}

	public FrameLayout.LayoutParams fpm_myvideo() {
		return fp(0, 0, width, height);
	}

	public FrameLayout.LayoutParams fpm_EwbScr() {
		return fp(0, 0, width, height);
	}

	public FrameLayout.LayoutParams fpm_zhuliuLayout() {
		return fp(0, 0, width, height);
	}

	public FrameLayout.LayoutParams fpm_myDshare() {
		return fp(0, 0, width, height);
	}

	public FrameLayout.LayoutParams fpm_top() {
		return fp(0, 0, width, height);
	}

	public FrameLayout.LayoutParams fpm_menu_layout() {
		return fp(0, mScreenHeight - mBarHeight, width, mBarHeight);
	}

	public FrameLayout.LayoutParams fpm_menuhengping() {
		return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	}

	public FrameLayout.LayoutParams fpm_twolay_left() {
		return fp(0, 0, width / 2, height);
	}

	public FrameLayout.LayoutParams fpm_twolay_right() {
		return fp(width / 2, 0, width / 2, height);
	}

	public FrameLayout.LayoutParams fpm_threelay_top_left() {
		return fp(0, 0, width / 2, height / 2);
	}

	public FrameLayout.LayoutParams fpm_threelay_top_right() {
		return fp(width / 2, 0, width / 2, height / 2);
	}

	public FrameLayout.LayoutParams fpm_threelay_bottom() {
		return fp(width / 4, height / 2, width / 2, height / 2);
	}

	public FrameLayout.LayoutParams fpm_threelay_left_top() {
		return fp(0, 0, width / 2, height / 2);
	}

	public FrameLayout.LayoutParams fpm_threelay_left_bottom() {
		return fp(0, height / 2, width / 2, height / 2);
	}

	public FrameLayout.LayoutParams fpm_threelay_right() {
		return fp(width / 2, 0, width / 2, height);
	}

	public FrameLayout.LayoutParams fpm_Four_surfaceEwbclose1() {
		return fp(0, 0, width / 2, height / 2);
	}

	public FrameLayout.LayoutParams fpm_Four_surfaceEwbclose2() {
		return fp(width / 2, 0, width / 2, height / 2);
	}

	public FrameLayout.LayoutParams fpm_Four_surfaceEwbclose3() {
		return fp(0, height / 2, width / 2, height / 2);
	}

	public FrameLayout.LayoutParams fpm_Four_surfaceEwbclose4() {
		return fp(width / 2, height / 2, width / 2, height / 2);
	}

	public FrameLayout.LayoutParams fpm_left_botton_left_video() {
		return fp(0, height - mSmallHeight, width_video, mSmallHeight);
	}

	public FrameLayout.LayoutParams fpm_left_botton_center() {
		return fp(width_video, height - mSmallHeight, width_video, mSmallHeight);
	}

	public FrameLayout.LayoutParams fpm_left_botton_right() {
		return fp(width_video * 2, height - mSmallHeight, width_video, mSmallHeight);
	}

	public FrameLayout.LayoutParams fpm_right_botton_center() {
		return fp(width - width_video, height - mSmallHeight, width_video, mSmallHeight);
	}

	/** the other party's video beside a shared screen */
	public FrameLayout.LayoutParams fpm_mainVideoDshare() {
		return fpm_right_botton_center();
	}

	/** the own video beside a shared screen */
	public FrameLayout.LayoutParams fpm_myVideoDshare() {
		return fpm_left_botton_left_video();
	}

	public FrameLayout.LayoutParams fpm_moving_video() {
		return fp(width - width_video, 0, width_video, mSmallHeight);
	}

	/** the one-line chat bar at the bottom left */
	public FrameLayout.LayoutParams fpm_left_botton_left() {
		return fp(0, height - mBarHeight / 2, width / 2, FrameLayout.LayoutParams.WRAP_CONTENT);
	}

	/** the chat and notepad panel on the right */
	public FrameLayout.LayoutParams fpm_lay_chatText() {
		return fp(width / 2, 0, width / 2, height);
	}

	public FrameLayout.LayoutParams fpm_lay_lost_pack_send() {
		return text(width / 3, 0);
	}

	public FrameLayout.LayoutParams fpm_lay_lost_pack_rcv() {
		return text(width / 3, mBarHeight / 3);
	}

	public FrameLayout.LayoutParams fpm_meetingtime() {
		return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.RIGHT | Gravity.TOP);
	}

	public FrameLayout.LayoutParams fpm_m_playclose_layout() {
		return text(8, 8);
	}

	public FrameLayout.LayoutParams fpm_callquit() {
		return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.RIGHT | Gravity.BOTTOM);
	}

	public FrameLayout.LayoutParams fpm_OrientationBtn() {
		return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.BOTTOM);
	}

	public FrameLayout.LayoutParams fpm_adminmode() {
		return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
	}

	/** labels of the video cells: 1 whole area, 2..4 the small windows */
	public FrameLayout.LayoutParams fpm_VideoText1() {
		return text(0, 0);
	}

	public FrameLayout.LayoutParams fpm_VideoText2() {
		return text(0, height - mSmallHeight);
	}

	public FrameLayout.LayoutParams fpm_VideoText3() {
		return text(width_video, height - mSmallHeight);
	}

	public FrameLayout.LayoutParams fpm_VideoText4() {
		return text(width_video * 2, height - mSmallHeight);
	}

	/** labels of the two-video layout */
	public FrameLayout.LayoutParams fpm_VideoText2_1() {
		return text(0, 0);
	}

	public FrameLayout.LayoutParams fpm_VideoText2_2() {
		return text(width / 2, 0);
	}

	/** labels of the three-video layout */
	public FrameLayout.LayoutParams fpm_VideoText3_1() {
		return text(0, 0);
	}

	public FrameLayout.LayoutParams fpm_VideoText3_2() {
		return text(width / 2, 0);
	}

	public FrameLayout.LayoutParams fpm_VideoText3_3() {
		return text(width / 4, height / 2);
	}

	/** labels of the four-video layout */
	public FrameLayout.LayoutParams fpm_VideoText4_1_1() {
		return text(0, 0);
	}

	public FrameLayout.LayoutParams fpm_VideoText4_1_2() {
		return text(width / 2, 0);
	}

	public FrameLayout.LayoutParams fpm_VideoText4_1_3() {
		return text(0, height / 2);
	}

	public FrameLayout.LayoutParams fpm_VideoText4_1_4() {
		return text(width / 2, height / 2);
	}
}
