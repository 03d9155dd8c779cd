package cn.com.lanrator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.lanrator.vo.OrgContact;

import com.bravino.android.ActiveMeeting7.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Rows of the contacts selected for a room (the entries of the caller's map, which it keeps). The
 * remove button drops a contact from that map. emptyView shows while the map is empty.
 */
public class CreateOrgUserListAdapter extends BaseAdapter {
	private Context mContext;
	private Map<Integer, OrgContact> checkRecordsMap;
	private List<Integer> idList = new ArrayList<Integer>();
	private LinearLayout emptyView;
	private int roomId;

	public CreateOrgUserListAdapter(Context context, Map<Integer, OrgContact> checkRecordsMap,
			LinearLayout emptyView, int roomId) {
		this.mContext = context;
		this.emptyView = emptyView;
		this.roomId = roomId;
		updateData(checkRecordsMap);
	}

	public void updateData(Map<Integer, OrgContact> checkRecordsMap) {
		this.checkRecordsMap = checkRecordsMap;
		idList.clear();
		idList.addAll(checkRecordsMap.keySet());
		emptyView.setVisibility(idList.isEmpty() ? View.VISIBLE : View.GONE);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return idList.size();
	}

	@Override
	public Object getItem(int position) {
		return checkRecordsMap.get(idList.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.imm_list_item_remove, parent, false);
		}
		final Integer id = idList.get(position);
		OrgContact contact = checkRecordsMap.get(id);
		((TextView) convertView.findViewById(R.id.imm_item_title)).setText(contact != null ? contact.nickname : String.valueOf(id));
		convertView.findViewById(R.id.imm_item_remove).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkRecordsMap.remove(id);
				updateData(checkRecordsMap);
			}
		});
		return convertView;
	}
}
