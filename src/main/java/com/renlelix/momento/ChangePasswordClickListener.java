/*
 * Handles the change-password button: it copies the three password inputs into fields of the
 * shared ChangePasswordActivity, and only when activity.validateFields() passes does it encrypt
 * the old password, encode it with CipherHelper into activity.encodedOldPassword and start a
 * ChangePasswordTask. The fields are set before validateFields runs, and encodedOldPassword is set
 * before the task is created.
 */
package com.renlelix.momento;

import android.view.View;
import android.widget.Toast;

import com.renlelix.crypto.CipherHelper;

class ChangePasswordClickListener implements View.OnClickListener {
	final ChangePasswordActivity activity;

	ChangePasswordClickListener(ChangePasswordActivity changepasswordActivity) {
		activity = changepasswordActivity;
	}

	public void onClick(View v) {
		activity.oldPassword = activity.oldPasswordInput.getText().toString().trim();
		activity.newPassword = activity.newPasswordInput.getText().toString().trim();
		// Unlike the other two inputs, the confirmation is stored untrimmed.
		activity.confirmPassword = activity.confirmPasswordInput.getText().toString();

		if (activity.validateFields()) {
			try {
				String encryptedOldPassword = activity.encryptor.encrypt(activity.oldPassword);
				activity.encodedOldPassword = CipherHelper.encode(encryptedOldPassword);

				new ChangePasswordTask(activity).execute();
			} catch (Exception e) {
				// An exception from encrypting, encoding or starting the task only shows this
				// toast; if it is thrown before execute, no task starts.
				Toast.makeText(activity.context, "Sorry an error occurred",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
