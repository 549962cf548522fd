package com.renlelix.momento;

import android.app.AlertDialog;
import android.view.View;

class ExitClickListener2 implements View.OnClickListener{
	private final AlertDialog dialog;
	final NotificationsActivity activity;

	ExitClickListener2(NotificationsActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
