/*
 * Records the scroll state the list last reported in a public field that starts at idle, so other
 * code can check whether the list is moving; scroll positions are ignored.
 */
package com.renlelix.listeners;

import android.widget.AbsListView;

/**
 * Keeps the list's last scroll state.
 */
public class ScrollListener implements AbsListView.OnScrollListener {

	public int scrollState = SCROLL_STATE_IDLE;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
