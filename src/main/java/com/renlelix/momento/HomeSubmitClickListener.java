package com.renlelix.momento;

import android.view.View;
import android.widget.EditText;

class HomeSubmitClickListener implements View.OnClickListener{
	private final EditText queryText;
	final HomeActivity activity;

	HomeSubmitClickListener(HomeActivity activity1, EditText queryText) {
		this.activity = activity1;
		this.queryText = queryText;
	}

	/**
	 * Submits the field's current text as it stands. An empty field passes an empty string.
	 */
	@Override
	public void onClick(View v) {
		final String queryString = queryText.getText().toString();
		activity.sendFeedbackEmail(queryString);
	}
}
