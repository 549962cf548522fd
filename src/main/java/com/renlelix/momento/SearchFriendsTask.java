/*
 * Runs a friend search off the UI thread with only the first query string, then hands the list to
 * the activity; showFriends gets null when the request failed.
 */
package com.renlelix.momento;

import android.os.AsyncTask;

import java.util.List;

/**
 * Asks the server for the people whose name holds the query.
 */
class SearchFriendsTask extends AsyncTask<String, Void, List> {
	final FindFriendsActivity activity;

	SearchFriendsTask(FindFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List doInBackground(String... query) {
		return ServerApi.searchFriends(query[0], activity.app);
	}

	@Override
	protected void onPostExecute(List friends) {
		activity.showFriends(friends);
	}
}
