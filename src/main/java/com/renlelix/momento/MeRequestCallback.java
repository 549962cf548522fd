/*
 * Completes the Facebook sign-in: when the me request returns a user, a FacebookHelper is run with
 * the active session's access token; otherwise the progress dialog is closed and a toast reports
 * the failure.
 */
package com.renlelix.momento;

import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

class MeRequestCallback implements Request.GraphUserCallback {

	final SigninActivity activity;

	MeRequestCallback(SigninActivity signinActivity) {
		this.activity = signinActivity;
	}

	@Override
	public void onCompleted(GraphUser user, Response response) {
		if (user != null) {
			activity.facebookHelper = new FacebookHelper(activity);
			// The helper is kept on the activity so later steps can reach it.
			activity.facebookHelper.execute(Session.getActiveSession().getAccessToken());
		} else {
			activity.progressDialog.dismiss();
			Toast.makeText(activity.context, "Could not sign in with Facebook", Toast.LENGTH_LONG).show();
		}
	}
}
