/*
 * Passes the EditText's text, read when clicked and untrimmed, to
 * NotificationsActivity.shareMoment.
 */
package com.renlelix.momento;

import android.view.View;
import android.widget.EditText;

class NotificationsTwitterClickListener implements View.OnClickListener{
	private final EditText comments;
	final NotificationsActivity activity;

	NotificationsTwitterClickListener(NotificationsActivity activity, EditText comments) {
		this.activity = activity;
		this.comments = comments;
	}

	@Override
	public void onClick(View v) {
		activity.shareMoment(comments.getText().toString());
	}
}
