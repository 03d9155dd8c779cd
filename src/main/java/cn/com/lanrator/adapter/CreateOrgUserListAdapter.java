package cn.com.lanrator.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import cn.com.lanrator.vo.OrgContact;

import java.util.ArrayList;
import java.util.Map;

/**
 * Rows of the contacts selected for a room (the entries of the caller's map, which it keeps): the
 * invite list without members invited before.
 */
public class CreateOrgUserListAdapter extends CreateOrgInviteUserListAdapter {
	public CreateOrgUserListAdapter(Context context, Map<Integer, OrgContact> checkRecordsMap,
			LinearLayout emptyView, int roomId) {
		super(context, new ArrayList<OrgContact>(), checkRecordsMap, emptyView);
	}

	public void updateData(Map<Integer, OrgContact> checkRecordsMap) {
		this.checkRecordsMap = checkRecordsMap;
		refresh();
	}
}
