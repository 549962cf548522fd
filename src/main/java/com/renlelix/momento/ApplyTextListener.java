/*
 * Reads the EditText when clicked and passes the string to CreateActivity.applyText. An empty
 * field passes an empty string.
 */
package com.renlelix.momento;

import android.view.View;
import android.widget.EditText;

class ApplyTextListener implements android.view.View.OnClickListener {
	final CreateActivity activity;
	private final EditText input;

	ApplyTextListener(CreateActivity createActivity, EditText input) {
		super();
		activity = createActivity;
		this.input = input;
	}

	@Override
	public void onClick(View v) {
		String value = input.getText().toString();
        activity.applyText(value);
	}
}
