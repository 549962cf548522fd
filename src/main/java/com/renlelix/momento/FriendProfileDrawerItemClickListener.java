/*
 * Holds the FriendProfileActivity it was built with, so each listener belongs to one screen
 * instance.
 */
package com.renlelix.momento;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards the tapped position to FriendProfileActivity.selectDrawerItem unchanged and ignores the row
 * id.
 */
class FriendProfileDrawerItemClickListener implements AdapterView.OnItemClickListener{
	final FriendProfileActivity activity;

	FriendProfileDrawerItemClickListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.selectDrawerItem(position);
    }
	
}
