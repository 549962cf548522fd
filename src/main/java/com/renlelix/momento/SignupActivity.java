/*
 * Collects sign-up input on the UI thread and signs up on a worker thread. validateInput copies
 * the fields into the String members that signUp then reads, so it must run first, as
 * SignupClickListener ensures. signUp chains three server calls and a local cache write, each run
 * only after the previous one returned 1.
 */
package com.renlelix.momento;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.renlelix.crypto.CipherHelper;
import com.renlelix.providers.UsersProvider;

import java.util.Date;

/** Sign-up screen: checks username and e-mail on the server, signs up and caches the new user. */
public class SignupActivity extends SherlockActivity {

	/**
	 * Filled by validateInput on the UI thread and read by signUp on SignupTask's thread.
	 */
	String username, name, email, password;
	EditText usernameField, nameField, emailField, passwordField;
	Button signupButton;
	AlertDialog alertDialog;
	Context context;
	private CipherHelper cipher;
	private MainApplication application;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup);

		application = (MainApplication) getApplication();
		context = this;
		cipher = new CipherHelper();
		getSupportActionBar().setTitle("Sign up");

		usernameField = (EditText) findViewById(R.id.signup_username);
		nameField = (EditText) findViewById(R.id.signup_name);
		emailField = (EditText) findViewById(R.id.signup_email);
		passwordField = (EditText) findViewById(R.id.signup_password);
		signupButton = (Button) findViewById(R.id.signup_button);

		signupButton.setOnClickListener(new SignupClickListener(this));
	}

	/**
	 * Copies the fields; all must be filled and the e-mail well formed.
	 */
	final boolean validateInput() {
		username = usernameField.getText().toString().trim();
		name = nameField.getText().toString().trim();
		email = emailField.getText().toString().trim();
		// Only the password is left untrimmed, so spaces in it count.
		password = passwordField.getText().toString();

		if (username.equals("") || name.equals("") || email.equals("") || password.equals("")) {
			Toast.makeText(context, "Please make sure you fill all the fields", Toast.LENGTH_LONG).show();
			return false;
		}
		if (!AppUtils.isValidEmail(email)) {
			Toast.makeText(context, "Please enter a valid e-mail address", Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	/**
	 * 1 signed up and cached, 21 username taken, 22 e-mail taken, else an error.
	 */
	final int signUp() {
		// Each step runs only on a 1, and the first other code is returned: a free username and a
		// taken e-mail give 22, and no sign-up request is sent.
		int result = ServerApi.checkUsername(username, cipher);

		if (result == 1) {
			result = ServerApi.checkEmail(email);
		}
		if (result == 1) {
			result = ServerApi.signUp(username, password, email, name, cipher, application);
		}
		if (result == 1) {
			// Reached after the server made the account, so a 4 from caching follows a successful
			// sign-up.
			result = cacheUserProfile();
		}
		return result;
	}

	private int cacheUserProfile() {
		try {
			ContentResolver cr = getContentResolver();
			// Every cached row is deleted first, so the table holds only the new user.
			cr.delete(UsersProvider.CONTENT_URI, null, null);

			ContentValues values = new ContentValues();
			// Values come from the user signedIn installed: the name as the server returned it and
			// the password in encrypted form.
			values.put("username", application.getUser().getName());
			values.put("email", application.getUser().getEmail());
			values.put("password", application.getUser().getPassword());
			values.put("name", application.getUser().getDisplayName());
			values.put("profileImageFile", "");
			// The device's medium date format is used, so the stored text varies with locale.
			values.put("date", DateFormat.getMediumDateFormat(this).format(new Date()));
			cr.insert(UsersProvider.CONTENT_URI, values);
			return 1;
		} catch (Exception ex) {
			// Any failure in the provider calls becomes the shared error code 4.
			return 4;
		}
	}
}
