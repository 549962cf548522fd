/*
 * Reads the feedback field when clicked, not when built, and passes its text untrimmed to
 * ProfileActivity.sendFeedbackEmail.
 */
package com.renlelix.momento;

import android.view.View;
import android.widget.EditText;

class EmailFeedbackClickListener implements View.OnClickListener{
	private final EditText comments;
	final ProfileActivity activity;

	EmailFeedbackClickListener(ProfileActivity activity, EditText comments) {
		this.activity = activity;
		this.comments = comments;
	}

	@Override
	public void onClick(View v) {
		activity.sendFeedbackEmail(comments.getText().toString());
	}
}
