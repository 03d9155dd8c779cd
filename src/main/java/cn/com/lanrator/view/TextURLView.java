/*
 * Adds the underline flag to the view's existing paint flags and makes the view its own click
 * listener. A click starts an ACTION_VIEW intent for the URL held in the imm_text_url_link string
 * resource.
 */
package cn.com.lanrator.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bravino.android.ActiveMeeting7.R;

/**
 * Underlined link text (the terms of use); a tap opens their page.
 */
public class TextURLView extends TextView implements View.OnClickListener {

	public TextURLView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getContext().getString(R.string.imm_text_url_link))));
	}
}
