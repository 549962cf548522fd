/*
 * The OK button of the post screen's error dialog: it dismisses the dialog held in
 * PostCreateActivity.errorDialog and does nothing else.
 */
package com.renlelix.momento;

import android.content.DialogInterface;

class ErrorOkClickListener implements DialogInterface.OnClickListener {
	final PostCreateActivity activity;

	ErrorOkClickListener(PostCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.errorDialog.dismiss();
	}
}
