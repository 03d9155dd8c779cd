package com.gallelor.android.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.R;

import java.util.ArrayList;

import cn.com.lanrator.utils.AppMessage;

/**
 * Picks the video stream (size, bandwidth, codec) the meeting server combines for this client,
 * from ActiveMeeting7Activity.m_StreamIDclsList. The choice becomes m_nCurStreamID and goes to
 * the server through MessageStreamItem.
 */
public class Stream_Set_Dlg extends Dialog {
	public static int m_nCurStreamID = -1;

	private ListView mList;
	private final ArrayList<Integer> mIds = new ArrayList<Integer>();

	public Stream_Set_Dlg(ActiveMeeting7Activity context, int theme) {
		super(context, theme);
		mList = new ListView(context);
		mList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				m_nCurStreamID = mIds.get(position);
				ActiveMeeting7Activity.mHandler.sendMessage(AppMessage.GetMessage(ActiveMeeting7Activity.mHandler, AppMessage.MessageStreamItem));
				dismiss();
			}
		});
		setContentView(mList);
	}

	/** Fills the list from the activity's stream list. */
	public void SetData() {
		ArrayList<String> names = new ArrayList<String>();
		mIds.clear();
		if (ActiveMeeting7Activity.m_StreamIDclsList != null) {
			for (ActiveMeeting7Activity.StreamIDCls s : ActiveMeeting7Activity.m_StreamIDclsList) {
				mIds.add(s.m_StreamID);
				names.add(s.m_h265 + s.m_StreamWidth + "*" + s.m_StreamHeight + "  " + s.m_StreamnBandwidth + " kbps");
			}
		}
		mList.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, names));
		SetCurStream(m_nCurStreamID);
	}

	/** Marks the stream with this id as the current one. */
	public void SetCurStream(int streamId) {
		int pos = mIds.indexOf(streamId);
		if (pos >= 0) {
			mList.setItemChecked(pos, true);
		} else {
			mList.clearChoices();
		}
	}
}
