/*
 * Opens GeoTagActivity from the post-creation screen when the add-to-map control is clicked.
 */
package com.renlelix.momento;

import android.content.Intent;
import android.view.View;

class AddToMapClickListener implements View.OnClickListener {
	final PostCreateActivity activity;

	AddToMapClickListener(PostCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, GeoTagActivity.class));
	}
}
