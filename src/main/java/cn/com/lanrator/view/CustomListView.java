/*
 * Adds a hidden text header to the swipe-menu list and follows touch events to track a pull from
 * the top. The start Y is taken only while the first row is visible. The header text changes once
 * the drag passes the threshold, and the listener fires on release. While mRefreshing is true no
 * pull is tracked, until onRefreshComplete clears it. Every event still reaches the superclass, so
 * scrolling and swipe menus keep working.
 */
package cn.com.lanrator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bravino.android.ActiveMeeting7.R;

/**
 * Swipe-menu list with pull-to-refresh: pulling down from the top further than the threshold and
 * releasing calls OnRefreshListener.onRefresh; onRefreshComplete hides the indicator again.
 */
public class CustomListView extends SwipeMenuListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/**
	 * Pull distance in dp; isPulledFar multiplies it by the display density, so on a density-2
	 * screen the drag must exceed 120 pixels.
	 */
	private static final int PULL_DP = 60;
	private OnRefreshListener mRefreshListener;
	private TextView mHeadText;
	private boolean mRefreshing;
	/**
	 * -1 means no pull is being tracked; any value at or above 0 is the Y where the pull started.
	 */
	private float mStartY = -1;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout head = new LinearLayout(context);
		mHeadText = new TextView(context);
		mHeadText.setGravity(Gravity.CENTER);
		mHeadText.setPadding(0, 20, 0, 20);
		mHeadText.setVisibility(View.GONE);
		head.addView(mHeadText, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Added as a non-selectable header, so it takes list position 0; the text inside starts
		// hidden.
		addHeaderView(head, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mRefreshListener = listener;
	}

	/**
	 * Load-more paging; every caller turns it off.
	 */
	public void setCanLoadMore(boolean canLoadMore) {
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		mHeadText.setVisibility(View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mRefreshListener != null && !mRefreshing) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mStartY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				// A drag that began lower down starts being tracked once the list scrolls back to
				// the first row.
				if (mStartY < 0 && getFirstVisiblePosition() == 0) {
					mStartY = ev.getY();
				}
				if (mStartY >= 0 && isPulledFar(ev)) {
					mHeadText.setText(R.string.imm_list_release_to_refresh);
					mHeadText.setVisibility(View.VISIBLE);
				}
				break;
			case MotionEvent.ACTION_UP:
				// A release past the threshold starts a refresh; the header stays visible with the
				// refreshing text until onRefreshComplete.
				if (mStartY >= 0 && isPulledFar(ev)) {
					mRefreshing = true;
					mHeadText.setText(R.string.imm_list_refreshing);
					mRefreshListener.onRefresh();
				} else {
					mHeadText.setVisibility(View.GONE);
				}
				mStartY = -1;
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private boolean isPulledFar(MotionEvent ev) {
		return ev.getY() - mStartY > PULL_DP * getResources().getDisplayMetrics().density;
	}
}
