/*
 * Passes the field's current text, untrimmed, to DatabaseVideosActivity.shareMoment when clicked;
 * the text is read at click time, not when the listener is built.
 */
package com.renlelix.momento;

import android.view.View;
import android.widget.EditText;

class FeedbackTwitterListener implements View.OnClickListener{
	private final EditText comments;
	final DatabaseVideosActivity activity;

	FeedbackTwitterListener(DatabaseVideosActivity activity, EditText comments) {
		this.activity = activity;
		this.comments = comments;
	}

	@Override
	public void onClick(View v) {
		activity.shareMoment(comments.getText().toString());
	}
}
