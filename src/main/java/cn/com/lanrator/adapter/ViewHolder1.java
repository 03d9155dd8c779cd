package cn.com.lanrator.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Row views of VateListAdapter: option text, caption and the choice button.
 */
class ViewHolder1 {
	TextView textView;
	TextView titleView;
	RadioButton rb_state;
}
