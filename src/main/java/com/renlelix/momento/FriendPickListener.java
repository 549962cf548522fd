/*
 * Serves both ListView rows and AlertDialog items, routing dialog taps through onItemClick so both
 * paths open the profile the same way.
 */
package com.renlelix.momento;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * Opens the profile of the tapped person of a list of FriendProfile (search results, followers).
 */
class FriendPickListener implements AdapterView.OnItemClickListener, DialogInterface.OnClickListener {
	final Activity activity;
	private List friends;

	FriendPickListener(Activity activity, List friends) {
		this.activity = activity;
		this.friends = friends;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Both static fields are set before the activity starts, replacing whatever profile was
		// shown last.
		FriendListFragment.profile = (FriendProfile) friends.get(position);
		FriendListFragment.userId = FriendListFragment.profile.getId();
		activity.startActivity(new Intent(activity, FriendProfileActivity.class));
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// For setItems dialogs, which is the tapped item's index, so it doubles as the list
		// position; the null parent and view are never read.
		onItemClick(null, null, which, which);
	}
}
