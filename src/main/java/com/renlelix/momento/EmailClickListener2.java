package com.renlelix.momento;

import android.view.View;
import android.widget.EditText;

class EmailClickListener2 implements View.OnClickListener{
	private final EditText comments;
	final NotificationsActivity activity;

	EmailClickListener2(NotificationsActivity activity, EditText comments) {
		this.activity = activity;
		this.comments = comments;
	}

	@Override
	public void onClick(View v) {
		activity.sendFeedbackEmail(comments.getText().toString());
	}
}
