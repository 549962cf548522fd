/*
 * Keeps the feedback field HomeActivity gives it and forwards its text to that activity's
 * sendFeedbackEmail, reading the field only at click time.
 */
package com.renlelix.momento;

import android.view.View;
import android.widget.EditText;

class HomeEmailClickListener implements View.OnClickListener{
	private final EditText comments;
	final HomeActivity activity;

	HomeEmailClickListener(HomeActivity activity, EditText comments) {
		this.activity = activity;
		this.comments = comments;
	}

	/**
	 * Submits the field's current text as it stands. An empty field passes an empty string.
	 */
	@Override
	public void onClick(View v) {
		activity.sendFeedbackEmail(comments.getText().toString());
	}
}
