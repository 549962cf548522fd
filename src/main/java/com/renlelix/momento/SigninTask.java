/*
 * Signs in off the UI thread between a progress dialog and a result dialog. authenticate is a hook
 * subclasses can override; the default ignores params and calls the activity's credential sign-in.
 * Code 1 opens HomeActivity with CLEAR_TOP and closes the sign-in screen.
 */
package com.renlelix.momento;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;

class SigninTask extends AsyncTask<String, Integer, Integer> {

	final SigninActivity activity;

	SigninTask(SigninActivity signinActivity) {
		super();
		activity = signinActivity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog.setMessage("Signing in...");
		activity.progressDialog.show();
	}

	@Override
	protected Integer doInBackground(String... params) {
		return authenticate(params);
	}

	protected int authenticate(String... params) {
		return activity.authenticateWithCredentials();
	}

	@Override
	protected void onPostExecute(Integer result) {
		// Dismissed only if still showing, since the user may already have closed it.
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}

		if (result == 1) {
			Intent intent = new Intent(activity, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		} else {
			// 31 is the wrong-credentials code; every other non-1 code, 4 included, gets the
			// generic message.
			activity.alertDialog = new AlertDialog.Builder(activity.context).setTitle("Sign in failed")
					.setMessage(result == 31 ? "Wrong username or password. Please try again"
							: "Sorry, an error occurred while signing in. Please try again")
					.setPositiveButton("OK", null).create();
			activity.alertDialog.show();
		}
	}
}
