/*
 * Closes the AlertDialog it was built with when the view it is attached to is clicked.
 */
package com.renlelix.momento;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener{
	private final AlertDialog dialog;
	final HomeActivity activity;

	DialogDismissClickListener(HomeActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
