/*
 * Shows a progress dialog, sends the video id, title, text and location to ServerApi.shareVideo
 * off the UI thread, then on success hands the returned post to both feeds, clears map state and
 * returns to HomeActivity; on a null result it shows the activity's error dialog and stays.
 */
package com.renlelix.momento;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

/** Shares the momento and puts the server's post on top of the home and profile feeds. */
class PublishVideoTask extends AsyncTask<Long, Void, Post> {
	private ProgressDialog progressDialog;
	final PostCreateActivity activity;

	PublishVideoTask(PostCreateActivity activity) {
		this.activity = activity;
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("Sharing...");
	}

	@Override
	protected void onPreExecute() {
		progressDialog.show();
	}

	@Override
	protected Post doInBackground(Long... params) {
		return ServerApi.shareVideo(PostCreateActivity.videoId, activity.title, activity.text, PostCreateActivity.location, activity.app);
	}

	@Override
	protected void onPostExecute(Post post) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (post == null) {
			activity.errorDialog.show();
			return;
		}
		// Both feeds get the same Post object, and each item is set together with its flag.
		VideosListFragment.pendingItem = post;
		VideosListFragment.hasPendingItem = true;
		ProfileListFragment.pendingItem = post;
		ProfileListFragment.hasPendingItem = true;
		activity.clearMapState();
		Toast.makeText(activity, "Momento shared", Toast.LENGTH_LONG).show();
		activity.startActivity(new Intent(activity, HomeActivity.class));
		// Finishing removes the create screen from the back stack, so Back from home does not
		// return to it.
		activity.finish();
	}
}
