/*
 * Shows a vote as a list whose row 0 is the caption and whose later rows are options with a radio
 * button. Selections are written straight into the VoteData entries' isSelect flags. A click
 * updates those flags according to m_voteData.multiple and then redraws. Each bind sets the button
 * from isSelect, so the flags decide what is shown.
 */
package cn.com.lanrator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.R;

import java.util.HashMap;

public class VateListAdapter extends BaseAdapter {
    private Context activity = null;

    public HashMap<String, Boolean> states = new HashMap<String, Boolean>();
    /**
     * Held by reference, so selections made here are seen by anything else holding the same
     * VoteData.
     */
    ActiveMeeting7Activity.VoteData m_voteData = null;

    public VateListAdapter(Context context, ActiveMeeting7Activity.VoteData mVoteData) {
	activity = context;
	this.m_voteData = mVoteData;
    }

    @Override
    public int getCount() {
	// Counts entry 0 too, whose row shows the caption instead of its content.
	return m_voteData.mArrayVoteData.size();
    }

    @Override
    public Object getItem(int position) {
	return m_voteData.mArrayVoteData.get(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
	String str = m_voteData.mArrayVoteData.get(position).VoteDataContent;
	ViewHolder1 holder = null;
	if (null == convertView) {
	    holder = new ViewHolder1();
	    convertView = LayoutInflater.from(activity).inflate(R.layout.imm_vate_item, null);
	    holder.textView = (TextView) convertView.findViewById(R.id.stream_text_id);
	    holder.textView.setTextColor(activity.getResources().getColor(R.color.imm_blue));
	    holder.titleView = (TextView) convertView.findViewById(R.id.stream_title_id);
	    holder.rb_state = (RadioButton) convertView.findViewById(R.id.rb_light);
	    convertView.setTag(holder);
	} else {
	    holder = (ViewHolder1) convertView.getTag();
	}

	// Row 0 only shows the caption; its radio button and option text are hidden.
	if (position == 0) {
	    holder.rb_state.setVisibility(View.GONE);
	    holder.textView.setVisibility(View.GONE);
	    holder.titleView.setVisibility(View.VISIBLE);
	    holder.titleView.setText(m_voteData.caption);
	} else {
	    holder.titleView.setVisibility(View.GONE);
	    holder.rb_state.setVisibility(View.VISIBLE);
	    holder.textView.setVisibility(View.VISIBLE);

	    holder.textView.setText(str);
	    // A new listener is attached on each bind so it captures this row's position.
	    holder.rb_state.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
		    // With multiple 0 the loop sets isSelect true only at the clicked position and false
		    // everywhere else, index 0 included; the buttons are then redrawn from those flags.
		    if (m_voteData.multiple == 0) {// false只能选择一个
			for (int i = 0; i < m_voteData.mArrayVoteData.size(); i++) {
			    if (position == i) {
				((RadioButton) view).setChecked(true);
				m_voteData.mArrayVoteData.get(i).isSelect = true;
			    } else {
				m_voteData.mArrayVoteData.get(i).isSelect = false;
				((RadioButton) view).setChecked(false);
			    }
			}
		    } else {
			// Otherwise only the clicked entry is toggled: an entry with isSelect true becomes
			// false, and the reverse.
			for (int i = 0; i < m_voteData.mArrayVoteData.size(); i++) {
			    if (position == i) {
				if (m_voteData.mArrayVoteData.get(i).isSelect) {
				    ((RadioButton) view).setChecked(false);
				} else {
				    ((RadioButton) view).setChecked(true);
				}
				m_voteData.mArrayVoteData.get(i).isSelect = ((RadioButton) view).isChecked();
			    }
			}
		    }
		    VateListAdapter.this.notifyDataSetChanged();
		}
	    });
	    // Runs after the listener is set so a recycled button shows this entry's flag, not the
	    // previous row's.
	    holder.rb_state.setChecked(m_voteData.mArrayVoteData.get(position).isSelect);
	}
	return convertView;
    }

}
