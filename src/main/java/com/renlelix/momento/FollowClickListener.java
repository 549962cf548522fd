/*
 * Reads the profile from FriendListFragment's static field at click time and picks the action from
 * its following flag, passing the profile id to FollowTask.
 */
package com.renlelix.momento;

import android.view.View;

/**
 * Follows the shown profile, or unfollows it when the user already follows it.
 */
class FollowClickListener implements View.OnClickListener {
	final FriendListFragment fragment;

	FollowClickListener(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		FriendProfile profile = FriendListFragment.profile;
		new FollowTask(fragment, profile.isFollowing() ? "UNFOLLOW" : "FOLLOW").execute(profile.getId());
	}
}
