/*
 * Background task that stores the fetched locations in activity.markers, then on the UI thread
 * either draws them or shows a failure toast.
 */
package com.renlelix.momento;

import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Fetches the geo-tagged momentos, those of one user when mode is "OTHER", then shows them.
 */
class MarkerLoadTask extends AsyncTask<Long, Void, Boolean> {
	final VideoMapActivity activity;

	MarkerLoadTask(VideoMapActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Long... params) {
		// VideoMapActivity.mode must be non-null here; any mode other than OTHER sends 0 as the
		// user id.
		long userId = VideoMapActivity.mode.equals("OTHER") ? VideoMapActivity.userId : 0;
		activity.markers = ServerApi.fetchLocations(userId, activity.app);
		// Success means only that the fetch gave a non-null result, so an empty one still counts.
		return activity.markers != null;
	}

	@Override
	protected void onPostExecute(Boolean success) {
		if (success)
			activity.showMarkers();
		else
			Toast.makeText(activity, "Could not load the geo-tagged momentos", Toast.LENGTH_LONG).show();
	}
}
