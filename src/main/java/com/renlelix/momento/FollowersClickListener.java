/*
 * Starts a FetchFriendsTask of type "followers"; the task looks at the fragment's class to choose
 * whose list to fetch.
 */
package com.renlelix.momento;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Lists the followers of the shown profile (a friend's, or the user's own).
 */
class FollowersClickListener implements View.OnClickListener {
	final Fragment fragment;

	FollowersClickListener(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		new FetchFriendsTask(fragment, "followers").execute();
	}
}
