/*
 * Opens the system image picker over external storage images, started from the fragment's activity
 * so the result reaches the activity rather than the fragment.
 */
package com.renlelix.momento;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Picks a new avatar; ProfileActivity.onActivityResult handles request 1.
 */
class ProfileImageClickListener implements View.OnClickListener {
	final ProfileListFragment fragment;

	ProfileImageClickListener(ProfileListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// Request code 1 must match the check in ProfileActivity.onActivityResult.
		fragment.getActivity().startActivityForResult(intent, 1);
	}
}
