/*
 * Reuses SigninTask's flow and replaces only the authenticate step; whatever is passed as
 * params[0] is used as the token.
 */
package com.renlelix.momento;

/**
 * Signs in with the Facebook access token instead of the typed name and password.
 */
class FacebookHelper extends SigninTask {

	FacebookHelper(SigninActivity signinActivity) {
		super(signinActivity);
	}

	@Override
	protected int authenticate(String... params) {
		return activity.authenticateWithToken(params[0]);
	}
}
