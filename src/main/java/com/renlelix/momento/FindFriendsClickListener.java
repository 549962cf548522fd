/*
 * Reads the field at click time, trimmed; an empty query is not checked here and goes to
 * SearchFriendsTask as an empty string.
 */
package com.renlelix.momento;

import android.view.View;

/**
 * Searches for the text in the search field.
 */
class FindFriendsClickListener implements View.OnClickListener {
	final FindFriendsActivity activity;

	FindFriendsClickListener(FindFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new SearchFriendsTask(activity).execute(activity.searchField.getText().toString().trim());
	}
}
