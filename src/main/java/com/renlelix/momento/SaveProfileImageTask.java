/*
 * Saves the profile picture in the background through ProfileActivity.updateProfileImage, with a
 * progress dialog around the call; a result of 1 marks the image changed and updates the static
 * profile image view, anything else shows an error toast.
 */
package com.renlelix.momento;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

class SaveProfileImageTask extends AsyncTask<Integer, Integer, Integer> {

	final ProfileActivity activity;
	private ProgressDialog progressDialog;

	SaveProfileImageTask(ProfileActivity profileActivity) {
		super();
		activity = profileActivity;
		progressDialog = new ProgressDialog(activity.context);
		progressDialog.setMessage("Saving picture...");
	}

	@Override
	protected void onPreExecute() {
		progressDialog.show();
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		return activity.updateProfileImage();
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// Only 1 counts as saved; any other value takes the error branch.
		if (result == 1) {
			ProfileActivity.imageChanged = true;
			// Skipped when no profile image view has been stored yet.
			if (ProfileListFragment.profileImage != null) {
				ProfileListFragment.profileImage.setImageBitmap(activity.profile.getAvatar());
			}
			Toast.makeText(activity.context, "Profile picture changed", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.context, "Sorry, the picture could not be saved. Please try again", Toast.LENGTH_LONG).show();
		}
	}
}
