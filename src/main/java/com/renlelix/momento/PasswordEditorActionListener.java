/*
 * Keyboard action listener that treats Done or Go as a tap on the sign-in button, so both paths
 * run the same click code.
 */
package com.renlelix.momento;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PasswordEditorActionListener implements TextView.OnEditorActionListener {

	final SigninActivity activity;

	PasswordEditorActionListener(SigninActivity signinActivity) {
		this.activity = signinActivity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
			activity.signinButton.performClick();
			// Returning true consumes the action; other actions return false and keep their
			// default handling.
			return true;
		}
		return false;
	}
}
