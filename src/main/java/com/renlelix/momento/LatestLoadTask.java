/*
 * Fetches notices through ServerApi.fetchNotifications off the UI thread using fragment.app, which
 * must be set first, then hands the list back to the fragment.
 */
package com.renlelix.momento;

import android.os.AsyncTask;

import java.util.List;

/**
 * Fetches the user's notifications for LatestFragment.
 */
class LatestLoadTask extends AsyncTask<Void, Void, List> {
	final LatestFragment fragment;

	LatestLoadTask(LatestFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected List doInBackground(Void... params) {
		return ServerApi.fetchNotifications(fragment.app);
	}

	@Override
	protected void onPostExecute(List notices) {
		fragment.showNotifications(notices);
	}
}
