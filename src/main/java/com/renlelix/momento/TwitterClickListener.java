/*
 * Hands the comments field's current text to FeaturedActivity.shareText on each tap; the field is
 * read at click time, so the latest edit is what gets shared.
 */
package com.renlelix.momento;

import android.view.View;
import android.widget.EditText;

class TwitterClickListener implements View.OnClickListener{
	private final EditText comments;
	final FeaturedActivity activity;

	TwitterClickListener(FeaturedActivity activity, EditText comments) {
		this.activity = activity;
		this.comments = comments;
	}

	@Override
	public void onClick(View v) {
		activity.shareText(comments.getText().toString());
	}
}
