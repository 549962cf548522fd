/*
 * Sends a password reset request for the name typed in the sign-in screen's username field.
 */
package com.renlelix.momento;

import android.view.View;
import android.widget.Toast;

class ForgotPasswordClickListener implements View.OnClickListener {

	final SigninActivity activity;

	ForgotPasswordClickListener(SigninActivity signinActivity) {
		this.activity = signinActivity;
	}

	@Override
	public void onClick(View v) {
		String username = activity.usernameField.getText().toString().trim();

		// The name is trimmed first, so one made only of spaces counts as blank and gets the toast
		// instead of a request.
		if (username.equals("")) {
			Toast.makeText(activity.context, "Please enter your username, then tap the link again", Toast.LENGTH_LONG).show();
		} else {
			new ResetPasswordTask(activity).execute(username);
		}
	}
}
