package cn.com.lanrator.fragment;

/**
 * "Create room" tab for users without organisation verification: the same room list and create
 * entry as CreateOrgRoomListFragment.
 */
public class CreateRoomListFragment extends CreateOrgRoomListFragment {
}
