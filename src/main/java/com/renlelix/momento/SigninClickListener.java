/*
 * Starts SigninTask on click only when SigninActivity's input check passes; a failed check starts
 * nothing.
 */
package com.renlelix.momento;

import android.view.View;

class SigninClickListener implements View.OnClickListener {

	final SigninActivity activity;

	SigninClickListener(SigninActivity signinActivity) {
		this.activity = signinActivity;
	}

	@Override
	public void onClick(View v) {
		if (activity.validateInput()) {
			new SigninTask(activity).execute();
		}
	}
}
