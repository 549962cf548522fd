/*
 * Closes the AlertDialog given at construction when its view is tapped, leaving the activity
 * itself open.
 */
package com.renlelix.momento;

import android.app.AlertDialog;
import android.view.View;

class NotificationsExitClickListener implements View.OnClickListener{
	private final AlertDialog dialog;
	final NotificationsActivity activity;

	NotificationsExitClickListener(NotificationsActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
