/*
 * Handles PostCreateActivity's done button by copying the trimmed inputs into the activity, then
 * saving and maybe publishing through its tasks.
 */
package com.renlelix.momento;

import android.view.View;

/** Saves the momento on the phone and publishes it, or asks a signed-out user to sign in. */
class DoneClickListener implements View.OnClickListener {
	final PostCreateActivity activity;

	DoneClickListener(PostCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Set first, so the title check and the tasks that follow all work on the trimmed text.
		activity.title = activity.titleInput.getText().toString().trim();
		activity.text = activity.captionInput.getText().toString().trim();
		// An invalid title stops everything here: nothing is saved or published.
		if (!activity.validateTitle())
			return;
		activity.restartSaveTask();
		// The save has already started either way; only the publish waits on a signed-in user.
		if (activity.app.getUser() != null)
			activity.restartPublishTask();
		else
			activity.signInDialog.show();
	}
}
