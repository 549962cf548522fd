/*
 * Calls clearMapState on the post-creation screen, then finishes it.
 */
package com.renlelix.momento;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final PostCreateActivity activity;

	CancelClickListener(PostCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.clearMapState();
		activity.finish();
	}
}
