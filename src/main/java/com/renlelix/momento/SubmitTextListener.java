/*
 * Calls CreateActivity.submitText when clicked without reading any text itself, so the activity
 * decides what to submit.
 */
package com.renlelix.momento;

import android.view.View;
import android.widget.EditText;

class SubmitTextListener implements android.view.View.OnClickListener {
	final CreateActivity activity;
	private final EditText input;

	SubmitTextListener(CreateActivity createActivity, EditText input) {
		super();
		activity = createActivity;
		this.input = input;
	}

	@Override
	public void onClick(View v) {
		activity.submitText();
	}
}
