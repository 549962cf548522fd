/*
 * Closes the dialog it was built with when the view is clicked, leaving the featured screen behind
 * it as it was.
 */
package com.renlelix.momento;

import android.app.AlertDialog;
import android.view.View;

class ExitClickListener implements View.OnClickListener{
	private final AlertDialog dialog;
	final FeaturedActivity activity;

	ExitClickListener(FeaturedActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
