/*
 * Builds the change-password form with its button disabled, attaches text watchers to the inputs,
 * and starts PasswordUserLoadTask when the application holds no user. validateFields checks the
 * three field strings, and changePassword sends them through ServerApi. Both read oldPassword,
 * newPassword and confirmPassword, which must be filled from the inputs before either runs;
 * validateFields throws if they are still null.
 */
package com.renlelix.momento;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.renlelix.crypto.CipherHelper;
import com.renlelix.providers.UsersProvider;

/**
 * Changes the signed-in user's password; on success the cached user row keeps the new one.
 */
public class ChangePasswordActivity extends SherlockActivity {

	String oldPassword, newPassword, confirmPassword, encodedOldPassword;
	EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
	Button changePasswordButton;
	AlertDialog alertDialog;
	CipherHelper encryptor;
	Context context;
	MainApplication app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);

		app = (MainApplication) getApplication();
		context = this;
		encryptor = new CipherHelper();
		getSupportActionBar().setTitle("Change Password");

		oldPasswordInput = (EditText) findViewById(R.id.old_password);
		newPasswordInput = (EditText) findViewById(R.id.new_password);
		confirmPasswordInput = (EditText) findViewById(R.id.confirm_password);
		changePasswordButton = (Button) findViewById(R.id.change_password_button);

		// ChangePasswordWatcher, added last, also checks the confirmation field.
		oldPasswordInput.addTextChangedListener(new ChangePasswordTextWatcher(this));
		newPasswordInput.addTextChangedListener(new ChangePasswordTextWatcher(this));
		oldPasswordInput.addTextChangedListener(new ChangePasswordWatcher(this));
		newPasswordInput.addTextChangedListener(new ChangePasswordWatcher(this));
		confirmPasswordInput.addTextChangedListener(new ChangePasswordWatcher(this));
		changePasswordButton.setOnClickListener(new ChangePasswordClickListener(this));
		// Starts disabled, so an empty form cannot be sent from the button.
		changePasswordButton.setEnabled(false);

		// Without a cached user, the user is loaded in the background; changePassword reads
		// app.getUser() on success and needs it by then.
		if (app.getUser() == null) {
			new PasswordUserLoadTask(this).execute();
		}
	}

	final boolean validateFields() {
		// Only exactly empty strings fail here, so spaces alone pass. For example, old "a", new
		// "b", confirm "c" passes this check and fails the match below with the second toast.
		if (oldPassword.equals("") || newPassword.equals("") || confirmPassword.equals("")) {
			Toast.makeText(context, "Please make sure you fill all the fields", Toast.LENGTH_LONG).show();
			return false;
		}
		if (!newPassword.equals(confirmPassword)) {
			Toast.makeText(context, "The new passwords do not match", Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	/**
	 * Returns ServerApi's code: 1 ok, 31 wrong old password, else an error.
	 */
	final int changePassword() {
		int result = ServerApi.changePassword(oldPassword, newPassword, encryptor, app);

		// On 1 the password is read back from the application user rather than from newPassword
		// and written through the users provider with no selection.
		if (result == 1) {
			ContentValues values = new ContentValues();
			values.put("password", app.getUser().getPassword());
			getContentResolver().update(UsersProvider.CONTENT_URI, values, null, null);
		}
		return result;
	}
}
