/*
 * Keeps whichever activity its constructor was given and calls that activity's store method on
 * click; each constructor sets exactly one of the two activity fields.
 */
package com.renlelix.momento;

import android.view.View;
import android.widget.EditText;

/**
 * The feedback dialog's rate button on the featured and profile screens: opens the app's store page.
 */
class RateClickListener implements View.OnClickListener{
	private final EditText comments;
	private FeaturedActivity featuredActivity;
	private ProfileActivity profileActivity;

	RateClickListener(FeaturedActivity activity, EditText comments) {
		this.featuredActivity = activity;
		this.comments = comments;
	}

	RateClickListener(ProfileActivity activity, EditText comments) {
		this.profileActivity = activity;
		this.comments = comments;
	}

	@Override
	public void onClick(View v) {
		// The featured activity is tried first; otherwise the profile activity must have been
		// given.
		if (featuredActivity != null)
			featuredActivity.openInPlayStore();
		else
			profileActivity.openPlayStore();
	}
}
