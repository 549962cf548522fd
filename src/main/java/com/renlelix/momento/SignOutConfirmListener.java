/*
 * Confirm handler of the sign-out dialog, run on the UI thread. It clears the cached row first,
 * then the in-memory user. setLoggedIn(true) sets the flag StartupTask reads to show the sign-in
 * and sign-up links once.
 */
package com.renlelix.momento;

import android.content.DialogInterface;
import android.content.Intent;

/** Signs out: clears the cached user row and the application's user, then shows MainActivity's links. */
class SignOutConfirmListener implements DialogInterface.OnClickListener {

	final ProfileActivity activity;

	SignOutConfirmListener(ProfileActivity profileActivity) {
		this.activity = profileActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteUsers();
		activity.app.setUser(null);
		activity.app.setLoggedIn(true);

		Intent intent = new Intent(activity, MainActivity.class);
		// CLEAR_TOP drops activities above an existing MainActivity, and finish closes this
		// profile screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
