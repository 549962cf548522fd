/*
 * Resets a password on the server: the activity's shared progress dialog shows during the call,
 * then an alert reports the outcome and is kept in activity.alertDialog.
 */
package com.renlelix.momento;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.renlelix.crypto.CipherHelper;

class ResetPasswordTask extends AsyncTask<String, Integer, Integer> {

	final SigninActivity activity;

	ResetPasswordTask(SigninActivity signinActivity) {
		super();
		activity = signinActivity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog.setMessage("Resetting password...");
		activity.progressDialog.show();
	}

	@Override
	protected Integer doInBackground(String... params) {
		// Sends params[0] as given, so execute must be called with at least one argument.
		return ServerApi.resetPassword(params[0], new CipherHelper());
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}

		// Only a result of 1 counts as success; any other value shows the error text.
		activity.alertDialog = new AlertDialog.Builder(activity.context).setTitle("Reset password")
				.setMessage(result == 1 ? "A new password has been sent to your e-mail address"
						: "Sorry, the password could not be reset. Please check the username and try again")
				.setPositiveButton("OK", null).create();
		activity.alertDialog.show();
	}
}
