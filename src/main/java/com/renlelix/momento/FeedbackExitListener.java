/*
 * Dismisses the dialog supplied at construction when clicked; the local momentos screen behind it
 * stays as it was.
 */
package com.renlelix.momento;

import android.app.AlertDialog;
import android.view.View;

class FeedbackExitListener implements View.OnClickListener{
	private final AlertDialog dialog;
	final DatabaseVideosActivity activity;

	FeedbackExitListener(DatabaseVideosActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
