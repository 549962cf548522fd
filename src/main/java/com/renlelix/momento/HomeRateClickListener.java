/*
 * Forwards a click on its view to HomeActivity.rateApp; the activity is fixed when the listener is
 * built, and the view clicked is not consulted.
 */
package com.renlelix.momento;

import android.view.View;
import android.widget.EditText;

class HomeRateClickListener implements View.OnClickListener{
	private final EditText comments;
	final HomeActivity activity;

	HomeRateClickListener(HomeActivity activity, EditText comments) {
		this.activity = activity;
		this.comments = comments;
	}

	@Override
	public void onClick(View v) {
		activity.rateApp();
	}
}
