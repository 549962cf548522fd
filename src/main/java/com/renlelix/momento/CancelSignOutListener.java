/*
 * Dismisses the dialog stored at construction, not the one passed to onClick, when the dialog
 * button it is attached to is clicked.
 */
package com.renlelix.momento;

import android.app.AlertDialog;
import android.content.DialogInterface;

class CancelSignOutListener implements DialogInterface.OnClickListener {

	final ProfileActivity activity;
	private final AlertDialog dialog;

	CancelSignOutListener(ProfileActivity profileActivity, AlertDialog alertDialog) {
		this.activity = profileActivity;
		this.dialog = alertDialog;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		dialog.dismiss();
	}
}
