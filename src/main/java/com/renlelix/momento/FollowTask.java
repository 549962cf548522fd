/*
 * Sends a follow or unfollow request for the given user ids on a background thread through the
 * fragment, then sets the fragment's follow button from the returned list. While the request runs,
 * the button shows a pending label and style.
 */
package com.renlelix.momento;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

class FollowTask extends AsyncTask<Long, Void, Boolean>{
	/**
	 * Replaced by whatever sendFollow returns; it must not be null by onPostExecute, because its
	 * size is read there.
	 */
	private List followers = new ArrayList();
	final FriendListFragment fragment;
	private String action;
	
	public FollowTask(FriendListFragment fragment, String action) {
		this.fragment = fragment;
		this.action = action;
	}

	@Override
	protected Boolean doInBackground(Long... query) {
		return sendFollowRequest(query);
	}

	@Override
	protected void onPreExecute() {
		fragment.followButton.setText("Sending...");
		fragment.followButton.setBackgroundResource(R.drawable.button_pending_style);
	}
	
	@Override
    protected void onPostExecute(final Boolean success){
		updateFollowButton(success);
	}
	
	protected Boolean sendFollowRequest(Long... userIds){
		followers = fragment.sendFollow(userIds, action);
		return null;
	}
	
	protected void updateFollowButton(Boolean success){
		// An empty list resets the button to Follow for either action. A non-empty list for FOLLOW
		// raises the cached user's following count by one, so 4 becomes 5; for any other action it
		// shows Follow.
		if(this.followers.size() > 0){
			if(this.action.equals("FOLLOW")){
				fragment.followButton.setText("Following");
				fragment.followButton.setBackgroundResource(R.drawable.button_selected_style);
				fragment.app.getUser().setFollowingCount(fragment.app.getUser().getFollowingCount() + 1);
			} else{
				fragment.followButton.setText("Follow");
				fragment.followButton.setBackgroundResource(R.drawable.button_style);
			}
		} else{
			fragment.followButton.setText("Follow");
			fragment.followButton.setBackgroundResource(R.drawable.button_style);
		}
	}
}
