/*
 * Starts SignupTask on click only when SignupActivity's input check passes, so signUp always works
 * on freshly copied fields.
 */
package com.renlelix.momento;

import android.view.View;

class SignupClickListener implements View.OnClickListener {

	final SignupActivity activity;

	SignupClickListener(SignupActivity signupActivity) {
		this.activity = signupActivity;
	}

	@Override
	public void onClick(View v) {
		if (activity.validateInput()) {
			new SignupTask(activity).execute();
		}
	}
}
