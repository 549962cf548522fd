/*
 * Starts a SaveCommentTask with the "ADD" action for the post held in CurrentVideo.video when the
 * add-comment button is clicked.
 */
package com.renlelix.momento;

import android.view.View;

/**
 * Adds the typed comment to the post.
 */
class AddCommentClickListener implements View.OnClickListener {
	final VideoCommentsActivity activity;

	AddCommentClickListener(VideoCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new SaveCommentTask(activity, "ADD", CurrentVideo.video.getId()).execute();
	}
}
