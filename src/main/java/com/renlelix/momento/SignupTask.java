/*
 * Runs SignupActivity.signUp off the UI thread behind a progress dialog and turns its code into
 * navigation or an alert. Code 1 opens HomeActivity with CLEAR_TOP and closes the sign-up screen.
 */
package com.renlelix.momento;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

class SignupTask extends AsyncTask<Integer, Integer, Integer> {

	final SignupActivity activity;
	private ProgressDialog progressDialog;

	SignupTask(SignupActivity signupActivity) {
		super();
		activity = signupActivity;
		progressDialog = new ProgressDialog(activity.context);
		progressDialog.setMessage("Signing up...");
	}

	@Override
	protected void onPreExecute() {
		progressDialog.show();
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		return activity.signUp();
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		if (result == 1) {
			Intent intent = new Intent(activity, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
			return;
		}

		// These defaults cover 4 and any unknown code; only 21 and 22 get their own text.
		String title = "Sign up error";
		String message = "Sorry, an error occurred. Please try again";
		if (result == 21) {
			title = "Username already taken";
			message = "Please try again with a different username";
		} else if (result == 22) {
			title = "Email already taken";
			message = "Please try again with a different email";
		}
		activity.alertDialog = new AlertDialog.Builder(activity.context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).create();
		activity.alertDialog.show();
	}
}
