/*
 * Clears the map state, opens HomeActivity and finishes this screen, so Back from home does not
 * return to the post screen.
 */
package com.renlelix.momento;

import android.content.DialogInterface;
import android.content.Intent;

class GoHomeClickListener implements DialogInterface.OnClickListener {
	final PostCreateActivity activity;

	GoHomeClickListener(PostCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.clearMapState();
		activity.startActivity(new Intent(activity, HomeActivity.class));
		activity.finish();
	}
}
