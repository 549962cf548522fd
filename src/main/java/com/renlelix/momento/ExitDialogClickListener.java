/*
 * Dismisses the dialog handed to its constructor when its view is clicked; the ProfileActivity
 * screen itself stays open.
 */
package com.renlelix.momento;

import android.app.AlertDialog;
import android.view.View;

class ExitDialogClickListener implements View.OnClickListener{
	private final AlertDialog dialog;
	final ProfileActivity activity;

	ExitDialogClickListener(ProfileActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
