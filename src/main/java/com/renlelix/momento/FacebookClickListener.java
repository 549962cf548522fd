/*
 * Starts Facebook sign-in from the sign-in screen: with a session already open it signs in at
 * once, otherwise it opens one for reading and leaves the rest to the activity's status callback.
 */
package com.renlelix.momento;

import android.view.View;

import com.facebook.Session;

class FacebookClickListener implements View.OnClickListener {

	final SigninActivity activity;

	FacebookClickListener(SigninActivity signinActivity) {
		this.activity = signinActivity;
	}

	@Override
	public void onClick(View v) {
		Session session = Session.getActiveSession();

		if (session.isOpened()) {
			activity.signInWithFacebook();
		} else {
			session.openForRead(new Session.OpenRequest(activity).setCallback(activity.statusCallback));
		}
	}
}
