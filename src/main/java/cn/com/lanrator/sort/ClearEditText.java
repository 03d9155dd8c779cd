/*
 * Keeps the clear mark in the right compound-drawable slot. A text watcher sets or removes it
 * after each edit, and onTouchEvent treats a finger lifted over that slot as a tap on the mark.
 */
package cn.com.lanrator.sort;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import cn.com.lanrator.view.TextWatchAdapter;

import com.bravino.android.ActiveMeeting7.R;

/**
 * Search field with a clear mark at its right end, shown while it holds text; a tap on the mark
 * empties the field.
 */
public class ClearEditText extends EditText {
	private Drawable mClearDrawable;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mClearDrawable = getResources().getDrawable(R.drawable.imm_search_clear);
		// Bounds must be set here, because setCompoundDrawables draws a drawable only at the
		// bounds it already has.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		addTextChangedListener(new TextWatchAdapter() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setClearIconVisible(s.length() > 0);
			}
		});
	}

	private void setClearIconVisible(boolean visible) {
		setCompoundDrawables(getCompoundDrawables()[0], null, visible ? mClearDrawable : null, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Slot 2 is the right drawable, which is non-null only while the mark shows. The hit zone
		// is the mark's width left of the right padding: width 300, padding 10 and mark 40 give x
		// > 250.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getPaddingRight() - mClearDrawable.getIntrinsicWidth()) {
			setText("");
		}
		return super.onTouchEvent(event);
	}
}
