/*
 * Inflates the bar layout into itself over a blue background and keeps three child views for the
 * setters and for subclasses: the back control, the title and the right-hand text. Each public
 * method only forwards to one of these children, so the methods may be called in any order after
 * construction.
 */
package cn.com.lanrator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravino.android.ActiveMeeting7.R;

/**
 * Screen title bar: back control (id imm_title_come_back, hidden until setTitleComeBack shows it),
 * title and an optional right-hand text menu. The int arguments of the visibility setters are View
 * visibilities.
 */
public class TitleBarView extends LinearLayout {
	/**
	 * Protected so subclasses such as TitleBarViewWhite can restyle the back control and the
	 * title.
	 */
	protected View mComeBack;
	protected TextView mTitle;
	private TextView mRightTextMenu;

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.color.imm_blue);
		LayoutInflater.from(context).inflate(R.layout.imm_title_bar_view, this);
		mComeBack = findViewById(R.id.imm_title_come_back);
		mTitle = (TextView) findViewById(R.id.imm_title_text);
		mRightTextMenu = (TextView) findViewById(R.id.imm_title_right_text);
	}

	public void setCommonTitle(int visibility) {
		mTitle.setVisibility(visibility);
	}

	public void setTitleText(int resId) {
		mTitle.setText(resId);
	}

	public void setTitleText(String text) {
		mTitle.setText(text);
	}

	public void setTitleComeBack(int visibility) {
		mComeBack.setVisibility(visibility);
	}

	public void setComeBackOnclickListener(View.OnClickListener listener) {
		mComeBack.setOnClickListener(listener);
	}

	public void setComeBackOnclickEnable(boolean enable) {
		mComeBack.setEnabled(enable);
	}

	public void setRightTextMenuVisibility(int visibility) {
		mRightTextMenu.setVisibility(visibility);
	}

	/**
	 * Sets the text and the listener together; visibility is separate, so
	 * setRightTextMenuVisibility controls whether the menu shows.
	 */
	public void setCenterRightTextMenuText(View.OnClickListener listener, String text) {
		mRightTextMenu.setText(text);
		mRightTextMenu.setOnClickListener(listener);
	}
}
