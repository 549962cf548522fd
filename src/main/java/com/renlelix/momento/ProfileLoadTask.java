/*
 * Loads, on a background thread, the profile for the static userId on behalf of the signed-in
 * user's name, and stores it in a static field on FriendListFragment. When it arrives, the
 * fragment builds its list; a null profile shows a toast and closes the host activity.
 */
package com.renlelix.momento;

import android.os.AsyncTask;
import android.widget.Toast;

class ProfileLoadTask extends AsyncTask<Long, Void, Boolean>{
	
	final FriendListFragment fragment;
	
	public ProfileLoadTask(FriendListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	protected Boolean doInBackground(Long... query) {
		return fetchProfile(query);
	}

	@Override
	protected void onPreExecute() {}
	
	@Override
    protected void onPostExecute(final Boolean success){
		onProfileFetched(success);
	}
	
	protected Boolean fetchProfile(Long... params){
		FriendListFragment.profile = ServerApi.loadProfile(fragment.app.getUser().getName(), FriendListFragment.userId);
		return null;
	}
	
	protected void onProfileFetched(Boolean success){
		if(FriendListFragment.profile != null){
			fragment.setupList();
		} else{
			Toast.makeText(fragment.context, "Could not fetch user profile", Toast.LENGTH_LONG).show();
			fragment.getActivity().finish();
		}
	}
}
