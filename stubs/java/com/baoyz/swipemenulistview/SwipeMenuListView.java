// Stand-in for the SwipeMenuListView library's list: a long press on a row offers the SwipeMenu
// items the creator builds in a dialog and reports the chosen one to the OnMenuItemClickListener.
package com.baoyz.swipemenulistview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {
	public static final int DIRECTION_LEFT = 1;

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				int row = position - getHeaderViewsCount();
				if (mMenuCreator == null || row < 0 || row >= getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
					return false;
				}
				showMenu(row);
				return true;
			}
		});
	}

	private void showMenu(final int row) {
		final SwipeMenu menu = new SwipeMenu(getContext());
		mMenuCreator.create(menu);
		String[] titles = new String[menu.getMenuItems().size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = menu.getMenuItems().get(i).getTitle();
		}
		new AlertDialog.Builder(getContext()).setItems(titles, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (mOnMenuItemClickListener != null) {
					// The listener's boolean result is ignored in this stub; in the library, a
					// false result closes the row's menu once the item is handled.
					mOnMenuItemClickListener.onMenuItemClick(row, menu, which);
				}
			}
		}).show();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	/**
	 * The direction is ignored in this stub, which offers the menu in a dialog on a long press;
	 * the library instead reveals the menu when a row is swiped in the set direction.
	 */
	public void setSwipeDirection(int direction) {
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
		mOnMenuItemClickListener = onMenuItemClickListener;
	}

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}
}
