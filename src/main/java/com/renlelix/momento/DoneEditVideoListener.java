/*
 * On the edit screen's done button, copies the trimmed title and caption into EditVideoActivity
 * and only then calls saveVideo, so the save sees the fresh text.
 */
package com.renlelix.momento;

import android.view.View;

class DoneEditVideoListener implements View.OnClickListener {
	final EditVideoActivity activity;

	DoneEditVideoListener(EditVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.titleText = activity.titleField.getText().toString().trim();
		activity.captionText = activity.captionField.getText().toString().trim();
		activity.saveVideo();
	}
}
