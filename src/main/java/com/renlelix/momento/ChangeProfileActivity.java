/*
 * Fills the form from the cached user, or starts LoadUserTask when none is cached, checks the
 * username and e-mail, and sends the update through ServerApi. The stored username is encrypted,
 * so showProfile decrypts it for display. On success updateProfile copies the application user's
 * name, e-mail and display name into the users provider.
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

/** Edits the signed-in user's username, display name and e-mail; UpdateProfileTask sends them. */
public class ChangeProfileActivity extends SherlockActivity {

	EditText displayNameInput, emailInput, nameInput;
	/**
	 * Working copy filled by showProfile with the display name and avatar.
	 */
	UserProfile profile;
	CipherHelper cipher;
	Button changeProfileButton;
	AlertDialog alertDialog;
	Context context;
	MainApplication app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_profile);

		app = (MainApplication) getApplication();
		context = this;
		cipher = new CipherHelper();
		profile = new UserProfile();
		getSupportActionBar().setTitle("Edit Profile");

		nameInput = (EditText) findViewById(R.id.profile_username);
		displayNameInput = (EditText) findViewById(R.id.profile_name);
		emailInput = (EditText) findViewById(R.id.profile_email);
		changeProfileButton = (Button) findViewById(R.id.change_profile_button);

		changeProfileButton.setOnClickListener(new SaveProfileStayListener(this));
		findViewById(R.id.save_profile_link).setOnClickListener(new SaveProfileListener(this));
		findViewById(R.id.change_password_link).setOnClickListener(new OpenPasswordListener(this));
		findViewById(R.id.cancel_profile_link).setOnClickListener(new ProfileActionListener(this));

		if (app.getUser() == null) {
			new LoadUserTask(this).execute();
		} else {
			showProfile();
		}
	}

	final void showProfile() {
		UserProfile user = app.getUser();
		// Returns early while no user is loaded, leaving the fields empty.
		if (user == null) {
			return;
		}
		profile.setDisplayName(user.getDisplayName());
		profile.setAvatar(user.getAvatar());
		// When the user has no decoded avatar but has an image file, the file is decoded at the
		// profile image width and height from resources.
		if (user.getAvatar() == null && user.getImageFile() != null)
			profile.setAvatar(AppUtils.decodeSampledBitmap(user.getImageFile(), getResources().getInteger(R.integer.profile_image_width),
					getResources().getInteger(R.integer.profile_image_height)));
		// The stored name is ciphertext; a value that is not valid Base64 ciphertext makes decrypt
		// throw.
		nameInput.setText(cipher.decrypt(user.getName()));
		displayNameInput.setText(user.getDisplayName());
		emailInput.setText(user.getEmail());
	}

	final boolean isInputValid() {
		String name = nameInput.getText().toString().trim();
		String email = emailInput.getText().toString().trim();

		// Both values are trimmed, so spaces alone count as empty; the display name may be left
		// blank.
		if (name.equals("") || email.equals("")) {
			Toast.makeText(context, "Please make sure you fill the username and e-mail", Toast.LENGTH_LONG).show();
			return false;
		}
		if (!AppUtils.isValidEmail(email)) {
			Toast.makeText(context, "Please enter a valid e-mail address", Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	/**
	 * Sends the profile; on 1 the cached user row takes the new values. Returns ServerApi's code.
	 */
	final int updateProfile() {
		// The username is read from the input untrimmed, while e-mail and display name come from
		// the profile object.
		int result = ServerApi.updateProfile(nameInput.getText().toString(), profile.getEmail(), profile.getDisplayName(), cipher, app);

		if (result == 1) {
			ContentValues values = new ContentValues();
			// Values come from the application user after the call, not from the form fields.
			values.put("username", app.getUser().getName());
			values.put("email", app.getUser().getEmail());
			values.put("name", app.getUser().getDisplayName());
			getContentResolver().update(UsersProvider.CONTENT_URI, values, null, null);
		}
		return result;
	}

	final void handleProfileAction() {
		finish();
	}
}
