/*
 * Text watcher that copies the password field into activity.password after every edit, so the
 * activity holds the field's current text without reading the view.
 */
package com.renlelix.momento;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordWatcher implements TextWatcher {

	final SigninActivity activity;

	PasswordWatcher(SigninActivity signinActivity) {
		this.activity = signinActivity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void afterTextChanged(Editable s) {
		activity.password = s.toString();
	}
}
