/*
 * View click handler that dismisses the AlertDialog fixed at construction, whichever view
 * triggered the click.
 */
package com.renlelix.momento;

import android.app.AlertDialog;
import android.view.View;

class DismissListener implements android.view.View.OnClickListener {
	final CreateActivity activity;
	private final AlertDialog dialog;

	DismissListener(CreateActivity createActivity, AlertDialog dialog) {
		super();
		activity = createActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
