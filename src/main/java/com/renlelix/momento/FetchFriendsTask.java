/*
 * The fragment's class picks the source in doInBackground, and onPostExecute turns the
 * FriendProfile list into names whose order matches the list handed to FriendPickListener, so a
 * tapped index finds its profile.
 */
package com.renlelix.momento;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.renlelix.crypto.CipherHelper;

import java.util.List;

/**
 * Fetches the followers or followings of a friend's profile (FriendListFragment) or of the user's
 * own (ProfileListFragment) and lists them in a dialog; a tap opens that person's profile.
 */
class FetchFriendsTask extends AsyncTask<Void, Void, List> {
	final Fragment fragment;
	private String type;

	FetchFriendsTask(Fragment fragment, String type) {
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	protected List doInBackground(Void... params) {
		// A friend's list is fetched for the profile held in FriendListFragment's static field.
		if (fragment instanceof FriendListFragment) {
			return ((FriendListFragment) fragment).fetchFriends(new Long[]{FriendListFragment.profile.getId()}, type);
		}
		return ServerApi.getFriends("", new CipherHelper(), type, (MainApplication) fragment.getActivity().getApplication());
	}

	@Override
	protected void onPostExecute(List friends) {
		// No activity means the fragment was detached while the request ran, so there is nowhere
		// to show a toast or dialog.
		if (fragment.getActivity() == null) {
			return;
		}
		if (friends == null) {
			Toast.makeText(fragment.getActivity(), "Could not fetch the list", Toast.LENGTH_LONG).show();
			return;
		}
		String[] names = new String[friends.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ((FriendProfile) friends.get(i)).getName();
		}
		// The message is set only for an empty list; otherwise it is null and the dialog shows the
		// names.
		new AlertDialog.Builder(fragment.getActivity())
			.setTitle(type.equals("following") ? "Following" : "Followers")
			.setMessage(names.length == 0 ? "Nobody yet" : null)
			.setItems(names, new FriendPickListener(fragment.getActivity(), friends))
			.setNegativeButton("Close", null)
			.show();
	}
}
