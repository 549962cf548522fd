/*
 * Opens the videos screen when the attached view is clicked, starting it from the main activity
 * with an explicit intent and no extras.
 */
package com.renlelix.momento;

import android.content.Intent;
import android.view.View;

class MainVideosClickListener implements View.OnClickListener{

	final MainActivity activity;

	MainVideosClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, DatabaseVideosActivity.class);
		activity.startActivity(intent);
	}
	
}
