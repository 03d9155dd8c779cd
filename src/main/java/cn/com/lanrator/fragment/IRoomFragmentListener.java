package cn.com.lanrator.fragment;

/**
 * Implemented by the host activity so a fragment can set which bottom tab is highlighted
 * (1 create room, 2 contacts, 3 user settings, anything else join room).
 */
public interface IRoomFragmentListener {
	void setBarButtonView(int param);
}
