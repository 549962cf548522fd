/*
 * Dialog button handler that opens SigninActivity from PostCreateActivity; the button that fired
 * is ignored, so any button using it opens sign-in.
 */
package com.renlelix.momento;

import android.content.DialogInterface;
import android.content.Intent;

class SignInClickListener implements DialogInterface.OnClickListener {
	final PostCreateActivity activity;

	SignInClickListener(PostCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(activity, SigninActivity.class));
	}
}
