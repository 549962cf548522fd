/*
 * Every session status change, failed or not, calls signInWithFacebook; neither the state nor the
 * exception is checked here.
 */
package com.renlelix.momento;

import com.facebook.Session;
import com.facebook.SessionState;

class FacebookSessionCallback implements Session.StatusCallback {

	final SigninActivity activity;

	FacebookSessionCallback(SigninActivity signinActivity) {
		this.activity = signinActivity;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		activity.signInWithFacebook();
	}
}
