/*
 * Clears PostCreateActivity's static location and restores the add-to-map holder's background,
 * padding and label, hiding its cancel button again.
 */
package com.renlelix.momento;

import android.view.View;

/**
 * Drops the chosen location and puts the add-to-map views back as they were before tagging.
 */
class AddToMapCancelClickListener implements View.OnClickListener {
	final PostCreateActivity activity;

	AddToMapCancelClickListener(PostCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PostCreateActivity.location = null;
		// The same padding goes on all four sides, read from the geo-tag holder dimension.
		int padding = activity.getResources().getDimensionPixelSize(R.dimen.geo_tag_holder_padding);
		PostCreateActivity.addToMapLayout.setBackgroundResource(R.drawable.button_style);
		PostCreateActivity.addToMapLayout.setPadding(padding, padding, padding, padding);
		PostCreateActivity.addToMapText.setText("Add to map");
		PostCreateActivity.addToMapCancel.setVisibility(View.GONE);
	}
}
