/*
 * Click handler that hands the current text of an EditText to HomeActivity.shareVideo; both the
 * activity and the field are fixed when the listener is built.
 */
package com.renlelix.momento;

import android.view.View;
import android.widget.EditText;

class HomeTwitterClickListener implements View.OnClickListener{
	private final EditText comments;
	final HomeActivity activity;

	HomeTwitterClickListener(HomeActivity activity, EditText comments) {
		this.activity = activity;
		this.comments = comments;
	}

	/**
	 * Runs HomeActivity.shareVideo with the field's text, untrimmed and read at click time.
	 */
	@Override
	public void onClick(View v) {
		activity.shareVideo(comments.getText().toString());
	}
}
