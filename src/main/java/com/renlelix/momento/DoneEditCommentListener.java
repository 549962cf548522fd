/*
 * A click handler whose only job is to hand the click to EditCommentActivity.saveComment.
 */
package com.renlelix.momento;

import android.view.View;

/**
 * Saves the edited comment.
 */
class DoneEditCommentListener implements View.OnClickListener {
	final EditCommentActivity activity;

	DoneEditCommentListener(EditCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveComment();
	}
}
