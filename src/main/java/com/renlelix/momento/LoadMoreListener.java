/*
 * Scroll listener that forces the fragment's loader to run again when the last row is visible,
 * guarded by the fragment's loadingMore flag and the static FriendListFragment.footerVisible.
 */
package com.renlelix.momento;

import android.widget.AbsListView;

/**
 * Asks a friend's profile loader for the next page once the list's end shows.
 */
class LoadMoreListener implements AbsListView.OnScrollListener {
	final FriendListFragment fragment;

	LoadMoreListener(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: first 10 plus 5 visible reaches 15 total and triggers; loadingMore stays true
		// until the fragment clears it, so repeated scroll events ask once.
		if (!fragment.loadingMore && FriendListFragment.footerVisible && firstVisibleItem + visibleItemCount >= totalItemCount) {
			fragment.loadingMore = true;
			fragment.loaderManager.getLoader(LoaderIds.INITIAL_LOADER).forceLoad();
		}
	}
}
