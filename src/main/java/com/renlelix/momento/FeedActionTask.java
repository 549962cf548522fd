/*
 * Runs one ServerApi.videoAction call off the UI thread and applies its effect on the UI thread
 * only when the call returns 1.
 */
package com.renlelix.momento;

import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Sends a feed row's action ("LIKE", "UNLIKE", "INAPPROPRIATE", "DELETE") and on success updates
 * the post and the list.
 */
class FeedActionTask extends AsyncTask<Void, Void, Integer> {
	final FeaturedAdapter adapter;
	final Post post;
	private String action;

	FeedActionTask(FeaturedAdapter adapter, Post post, String action) {
		this.adapter = adapter;
		this.post = post;
		this.action = action;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return ServerApi.videoAction(action, post.getId(), adapter.app);
	}

	@Override
	protected void onPostExecute(Integer result) {
		// Any result other than 1 leaves the post and the list untouched.
		if (result != 1) {
			Toast.makeText(adapter.context, "An error occurred", Toast.LENGTH_LONG).show();
			return;
		}
		if (action.equals("LIKE") || action.equals("UNLIKE")) {
			post.setLiked(action.equals("LIKE"));
			// The like count moves with the new state: a liked post with 4 likes given UNLIKE ends
			// with 3 and liked false.
			post.setLikes(post.getLikes() + (post.isLiked() ? 1 : -1));
		} else if (action.equals("INAPPROPRIATE")) {
			adapter.remove(post);
			Toast.makeText(adapter.context, "Marked as inappropriate", Toast.LENGTH_LONG).show();
		} else {
			// Reached by DELETE and by any action string not matched above; the user's video count
			// drops by one but never below zero.
			adapter.remove(post);
			if (adapter.app.getUser().getVideoCount() > 0) {
				adapter.app.getUser().setVideoCount(adapter.app.getUser().getVideoCount() - 1);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
