package com.gallelor.android.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The server's banner text. With a speed above 0 the text enters at the left width and scrolls
 * leftwards by that many pixels a frame, starting again when it has left the view; with speed 0
 * it stands still at the left width.
 */
public class MarqueeTextView extends TextView {
	private float mSpeed = 0;
	private float mLeft = 0;
	private float mX = 0;

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void SetTextLeftWidth(int left) {
		mLeft = left;
		mX = left;
		invalidate();
	}

	public void setTextSpeed(float speed) {
		mSpeed = speed;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		String text = getText().toString();
		getPaint().setColor(getCurrentTextColor());
		float y = getPaddingTop() - getPaint().ascent();
		canvas.drawText(text, mX, y, getPaint());
		if (mSpeed > 0) {
			mX -= mSpeed;
			if (mX < -getPaint().measureText(text)) {
				mX = mLeft;
			}
			postInvalidateDelayed(30);
		}
	}
}
