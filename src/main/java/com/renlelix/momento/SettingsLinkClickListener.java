/*
 * Starts SettingsActivity from a click, with the fragment's host activity as the Intent's context
 * and the fragment itself doing the start.
 */
package com.renlelix.momento;

import android.content.Intent;
import android.view.View;

/**
 * Opens the settings screen from the profile header.
 */
class SettingsLinkClickListener implements View.OnClickListener {
	final ProfileListFragment fragment;

	SettingsLinkClickListener(ProfileListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), SettingsActivity.class));
	}
}
