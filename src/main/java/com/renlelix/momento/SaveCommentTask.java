/*
 * Comment task built from either the edit screen or the comments screen: the public constructors
 * capture the text, the background call sends action, id and text, and the UI step copies the
 * returned comments onto CurrentVideo.video and flags it for FeaturedAdapter before finishing or
 * refreshing the screen.
 */
package com.renlelix.momento;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Sends a comment request (see ServerApi.commentRequest) for the post or comment id. The post's
 * comments and count then take the server's, and the feed redraws the post.
 */
class SaveCommentTask extends AsyncTask<Void, Void, Post> {
	final Activity activity;
	private String action;
	private long id;
	private String text = "";

	SaveCommentTask(EditCommentActivity activity, String action, long id) {
		this((Activity) activity, action, id);
		// The edit screen sends its field's text whatever the action.
		text = activity.messageField.getText().toString();
	}

	SaveCommentTask(VideoCommentsActivity activity, String action, long id) {
		this((Activity) activity, action, id);
		// Only ADD reads the comment field; other actions from this screen send an empty text.
		if (action.equals("ADD")) {
			text = activity.commentField.getText().toString();
		}
	}

	/**
	 * Private, so every task comes from one of the two typed constructors, which the casts in
	 * onPostExecute rely on.
	 */
	private SaveCommentTask(Activity activity, String action, long id) {
		this.activity = activity;
		this.action = action;
		this.id = id;
	}

	@Override
	protected Post doInBackground(Void... params) {
		return ServerApi.commentRequest(action, id, text, (MainApplication) activity.getApplication());
	}

	@Override
	protected void onPostExecute(Post post) {
		if (post == null) {
			Toast.makeText(activity, "An error occurred", Toast.LENGTH_LONG).show();
			return;
		}
		// Only comments and count are copied, so CurrentVideo.video must be the post this comment
		// belongs to.
		CurrentVideo.video.setComments(post.getComments());
		CurrentVideo.video.setCommentCount(post.getCommentCount());
		FeaturedAdapter.changedItem = CurrentVideo.video;
		FeaturedAdapter.itemChanged = true;
		// The edit screen just closes; the steps below run only for VideoCommentsActivity.
		if (activity instanceof EditCommentActivity) {
			activity.finish();
			return;
		}
		// After an add the field is cleared, a report shows a toast, and every action ends by
		// redrawing the comments.
		if (action.equals("ADD")) {
			((VideoCommentsActivity) activity).commentField.setText("");
		} else if (action.equals("INAPPROPRIATE")) {
			Toast.makeText(activity, "Comment reported", Toast.LENGTH_LONG).show();
		}
		((VideoCommentsActivity) activity).showComments();
	}
}
