/*
 * Keeps the change-password button enabled only while both the old and new password fields hold
 * text. The check runs again after each edit to any field this watcher is attached to.
 */
package com.renlelix.momento;

import android.text.Editable;
import android.text.TextWatcher;

class ChangePasswordTextWatcher implements TextWatcher{
	final ChangePasswordActivity activity;

	ChangePasswordTextWatcher(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void afterTextChanged(Editable s) {
		// A field holding only spaces counts as filled, since the check compares against the empty
		// string and does not trim.
		if(activity.oldPasswordInput.getText().toString().equals("") || activity.newPasswordInput.getText().toString().equals("")){
			activity.changePasswordButton.setEnabled(false);
		} else{
			activity.changePasswordButton.setEnabled(true);
		}
	}
}
