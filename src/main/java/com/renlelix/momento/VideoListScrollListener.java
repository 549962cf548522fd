/*
 * Passes both scroll callbacks unchanged to VideosListFragment.scrollListener.
 */
package com.renlelix.momento;

import android.widget.AbsListView;

/**
 * Stands in the home list's place of the fragment's ScrollListener and hands it the scroll events;
 * paging there is the load-more helper's.
 */
class VideoListScrollListener implements AbsListView.OnScrollListener {
	final VideosListFragment fragment;

	VideoListScrollListener(VideosListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The field is read on every event rather than stored once, so a listener assigned later
		// is used; it must be non-null whenever the list scrolls.
		fragment.scrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		fragment.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
}
