/*
 * Opens the sign-in screen when the attached view is clicked, starting it from the main activity
 * with an explicit intent and no extras.
 */
package com.renlelix.momento;

import android.content.Intent;
import android.view.View;

class MainSigninClickListener implements View.OnClickListener{

	final MainActivity activity;

	MainSigninClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SigninActivity.class);
		activity.startActivity(intent);
		
	}
}
