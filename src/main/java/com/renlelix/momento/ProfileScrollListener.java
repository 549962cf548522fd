/*
 * Scroll listener that forces the profile loader to run again when the last row is visible,
 * guarded by the fragment's loading flag and the static ProfileListFragment.showFooter.
 */
package com.renlelix.momento;

import android.widget.AbsListView;

/**
 * Asks the profile's loader for the next page once the list's end shows.
 */
class ProfileScrollListener implements AbsListView.OnScrollListener {
	final ProfileListFragment fragment;

	ProfileScrollListener(ProfileListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: first 20 plus 6 visible reaches 26 rows and triggers; loading stays true until
		// the fragment clears it, so one page is asked for.
		if (!fragment.loading && ProfileListFragment.showFooter && firstVisibleItem + visibleItemCount >= totalItemCount) {
			fragment.loading = true;
			fragment.loaderManager.getLoader(LoaderIds.INITIAL_LOADER).forceLoad();
		}
	}
}
