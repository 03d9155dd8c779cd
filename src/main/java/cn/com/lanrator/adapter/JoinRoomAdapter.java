package cn.com.lanrator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.lanrator.vo.Room;

import com.bravino.android.ActiveMeeting7.R;

import java.util.List;

/**
 * Rows of rooms: name, then id and start time. It shows the caller's list itself, so the caller
 * changes the list and calls notifyDataSetChanged. The item id is the index in that list.
 */
public class JoinRoomAdapter extends BaseAdapter {
	private Context mContext;
	private List<Room> roomList;

	public JoinRoomAdapter(Context context, List<Room> roomList) {
		this.mContext = context;
		this.roomList = roomList;
	}

	@Override
	public int getCount() {
		return roomList.size();
	}

	@Override
	public Object getItem(int position) {
		return roomList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.imm_list_item_two_line, parent, false);
		}
		Room room = roomList.get(position);
		((TextView) convertView.findViewById(R.id.imm_item_title)).setText(room.roomName);
		((TextView) convertView.findViewById(R.id.imm_item_text)).setText(mContext.getString(
				R.string.imm_room_item_info, room.roomId, room.startTime == null ? "" : room.startTime));
		return convertView;
	}
}
