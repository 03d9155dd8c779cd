/*
 * The parent constructor runs first, so the layout and mTitle already exist; then the blue
 * background is replaced with white and the title takes the imm_black colour.
 */
package cn.com.lanrator.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.bravino.android.ActiveMeeting7.R;

/**
 * TitleBarView in white with dark text.
 */
public class TitleBarViewWhite extends TitleBarView {

	public TitleBarViewWhite(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.WHITE);
		mTitle.setTextColor(getResources().getColor(R.color.imm_black));
	}
}
