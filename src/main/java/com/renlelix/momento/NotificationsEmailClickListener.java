/*
 * Reads the EditText's text when clicked and passes it, untrimmed, to
 * NotificationsActivity.sendFeedbackEmail.
 */
package com.renlelix.momento;

import android.view.View;
import android.widget.EditText;

class NotificationsEmailClickListener implements View.OnClickListener{
	private final EditText comments;
	final NotificationsActivity activity;

	NotificationsEmailClickListener(NotificationsActivity activity, EditText comments) {
		this.activity = activity;
		this.comments = comments;
	}

	@Override
	public void onClick(View v) {
		activity.sendFeedbackEmail(comments.getText().toString());
	}
}
