package cn.com.lanrator.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.com.lanrator.view.TitleBarView;

import com.bravino.android.ActiveMeeting7.R;

/**
 * Contacts tab for a user without organisation verification: the address book belongs to
 * organisation accounts, so it only says so.
 */
public class ConstactFatherFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.imm_fragment_constact_father, container, false);
		TitleBarView titleBarView = (TitleBarView) view.findViewById(R.id.imm_title_bar);
		titleBarView.setCommonTitle(View.VISIBLE);
		titleBarView.setTitleText(R.string.imm_constact_title);
		titleBarView.setTitleComeBack(View.GONE);
		return view;
	}
}
