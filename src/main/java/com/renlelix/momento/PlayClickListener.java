/*
 * Plays the static PostCreateActivity.videoUrl through the activity; the URL is read at click
 * time, not at construction.
 */
package com.renlelix.momento;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
	final PostCreateActivity activity;

	PlayClickListener(PostCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.playVideo(PostCreateActivity.videoUrl);
	}
}
