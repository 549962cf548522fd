/*
 * Starts a FetchFriendsTask with type "following", which also makes the resulting dialog's title
 * read Following.
 */
package com.renlelix.momento;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Lists the people the shown profile (a friend's, or the user's own) follows.
 */
class FollowingClickListener implements View.OnClickListener {
	final Fragment fragment;

	FollowingClickListener(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		new FetchFriendsTask(fragment, "following").execute();
	}
}
