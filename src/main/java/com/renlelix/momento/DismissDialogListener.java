/*
 * Dialog button handler that dismisses whichever dialog CreateActivity.currentDialog points to,
 * rather than the dialog passed to onClick.
 */
package com.renlelix.momento;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final CreateActivity activity;

	DismissDialogListener(CreateActivity createActivity) {
		super();
		activity = createActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
				//Close the dialog
				activity.currentDialog.dismiss();
			}
}
