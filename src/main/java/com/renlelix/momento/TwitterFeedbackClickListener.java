/*
 * On each tap reads the comments field's text and passes it to ProfileActivity.shareMessage;
 * holding the EditText rather than a string means later edits are included.
 */
package com.renlelix.momento;

import android.view.View;
import android.widget.EditText;

class TwitterFeedbackClickListener implements View.OnClickListener{
	private final EditText comments;
	final ProfileActivity activity;

	TwitterFeedbackClickListener(ProfileActivity activity, EditText comments) {
		this.activity = activity;
		this.comments = comments;
	}

	@Override
	public void onClick(View v) {
		activity.shareMessage(comments.getText().toString());
	}
}
