package com.renlelix.momento;

import android.view.View;
import android.widget.EditText;

class TwitterClickListener2 implements View.OnClickListener{
	private final EditText comments;
	final NotificationsActivity activity;

	TwitterClickListener2(NotificationsActivity activity, EditText comments) {
		this.activity = activity;
		this.comments = comments;
	}

	@Override
	public void onClick(View v) {
		activity.shareMoment(comments.getText().toString());
	}
}
