package cn.com.lanrator.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.lanrator.vo.OrgContact;

import com.bravino.android.ActiveMeeting7.InventOrgMeetingUserActivity;
import com.bravino.android.ActiveMeeting7.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The address book of OrgContactFatherFragment for inviting during a meeting: its child is
 * OrgConstactMeetingFragment (tag "OrgContactMeetingActivity"), which drives the title bar's title
 * and back control directly.
 */
public class OrgContactFatherMeetingFragment extends OrgContactFatherFragment {
	public TextView title;
	public View back;
	public List<OrgContact> callRecords = new ArrayList<OrgContact>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		title = (TextView) view.findViewById(R.id.imm_title_text);
		back = view.findViewById(R.id.imm_title_come_back);
		return view;
	}

	/** In the meeting the selection goes on to the invitation panel, which sends the invitations. */
	@Override
	protected void selectionDone() {
		Intent intent = new Intent(getActivity(), InventOrgMeetingUserActivity.class);
		intent.putExtra("imm.goto.create.org.room", (Serializable) checkRecordsMap);
		startActivity(intent);
		getActivity().finish();
	}

	@Override
	protected Fragment createChild() {
		return new OrgConstactMeetingFragment();
	}
}
