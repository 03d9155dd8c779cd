/*
 * Lists an existing room's members as removable rows, invited members first and newly selected
 * ones after them, in a single position space. Invited rows come from a private copy that shrinks
 * only through updateHasInviteData; new rows are the keys of the shared checkRecordsMap,
 * snapshotted into newIdList. Every change ends in refresh, which rebuilds that snapshot, toggles
 * emptyView and redraws.
 */
package cn.com.lanrator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.lanrator.vo.OrgContact;

import com.bravino.android.ActiveMeeting7.CreateOrgRoomUserListActivity;
import com.bravino.android.ActiveMeeting7.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Rows of an existing room's members: first those already invited (premUserList; remove asks the
 * server through CreateOrgRoomUserListActivity.deleteHasInviteUser, which then calls
 * updateHasInviteData), then those newly selected (checkRecordsMap; remove drops them from the map).
 * emptyView shows while there are no rows.
 */
public class CreateOrgInviteUserListAdapter extends BaseAdapter {
	private Context mContext;
	private List<OrgContact> premList;
	protected Map<Integer, OrgContact> checkRecordsMap;
	private List<Integer> newIdList = new ArrayList<Integer>();
	private LinearLayout emptyView;

	public CreateOrgInviteUserListAdapter(Context context, List<OrgContact> premUserList,
			Map<Integer, OrgContact> checkRecordsMap, LinearLayout emptyView) {
		this.mContext = context;
		// The list is copied, so removing rows never changes the caller's list.
		this.premList = new ArrayList<OrgContact>(premUserList);
		this.checkRecordsMap = checkRecordsMap;
		this.emptyView = emptyView;
		refresh();
	}

	/**
	 * Drops the rows at the given positions of the invited list, which the server has removed.
	 */
	public void updateHasInviteData(List<Integer> removedPositions, List<OrgContact> premUserList) {
		List<Integer> positions = new ArrayList<Integer>(removedPositions);
		// Positions are removed from highest to lowest so earlier removals do not shift later
		// ones: with rows A B C D and positions 1 and 3, removing 3 then 1 leaves A C, while the
		// other order would remove B and then fail to find position 3.
		Collections.sort(positions, Collections.reverseOrder());
		for (int pos : positions) {
			// Positions past the end, for example ones already removed, are skipped.
			if (pos < premList.size()) {
				premList.remove(pos);
			}
		}
		refresh();
	}

	protected void refresh() {
		newIdList.clear();
		// The snapshot follows the map's iteration order, and refresh must run after any map
		// change or positions point at stale ids.
		newIdList.addAll(checkRecordsMap.keySet());
		emptyView.setVisibility(getCount() == 0 ? View.VISIBLE : View.GONE);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return premList.size() + newIdList.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions past the invited rows index newIdList: with 2 invited rows, position 3 is
		// newIdList entry 1.
		return position < premList.size() ? premList.get(position)
				: checkRecordsMap.get(newIdList.get(position - premList.size()));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.imm_list_item_remove, parent, false);
		}
		final OrgContact contact = (OrgContact) getItem(position);
		// A null newId marks an invited row.
		final Integer newId = position < premList.size() ? null : newIdList.get(position - premList.size());
		((TextView) convertView.findViewById(R.id.imm_item_title)).setText(contact != null ? contact.nickname : String.valueOf(newId));
		convertView.findViewById(R.id.imm_item_remove).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An invited row's position is also its index in premList, since invited rows come
				// first.
				if (newId == null) {
					((CreateOrgRoomUserListActivity) mContext).deleteHasInviteUser(
							Collections.singletonList(position), Collections.singletonList(contact.id));
				} else {
					checkRecordsMap.remove(newId);
					refresh();
				}
			}
		});
		return convertView;
	}
}
