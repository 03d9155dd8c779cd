/*
 * Builds its content in code with no layout file: a centred ProgressBar followed by a label with
 * the loading string, in LinearLayout's default horizontal orientation.
 */
package cn.com.lanrator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravino.android.ActiveMeeting7.R;

/**
 * "Loading" indicator; AsyncTaskBase shows it while a task runs.
 */
public class LoadingView extends LinearLayout {

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(R.string.imm_loading_text);
		addView(text);
	}
}
