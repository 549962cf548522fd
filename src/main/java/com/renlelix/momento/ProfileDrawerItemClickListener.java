/*
 * Forwards the tapped drawer row's position to ProfileActivity.navigateTo; parent, view and id are
 * not consulted.
 */
package com.renlelix.momento;

import android.view.View;
import android.widget.AdapterView;

class ProfileDrawerItemClickListener implements AdapterView.OnItemClickListener{
	final ProfileActivity activity;

	ProfileDrawerItemClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.navigateTo(position);
	}
}
