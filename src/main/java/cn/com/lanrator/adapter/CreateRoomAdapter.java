package cn.com.lanrator.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import cn.com.lanrator.vo.Room;

import java.util.List;

/**
 * Rows of the rooms the user created; the same rows as JoinRoomAdapter.
 */
public class CreateRoomAdapter extends JoinRoomAdapter {
	public CreateRoomAdapter(Context context, List<Room> roomList) {
		super(context, roomList);
	}

	public void setFragmentManager(FragmentManager fragmentManager) {
	}
}
