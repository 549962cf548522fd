/*
 * Starts a settings save: SettingsLoadTask saves whenever it gets any argument, so the value 1
 * only marks saving.
 */
package com.renlelix.momento;

import android.view.View;

class SaveSettingsClickListener implements View.OnClickListener {

	final SettingsActivity activity;

	SaveSettingsClickListener(SettingsActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	@Override
	public void onClick(View v) {
		new SettingsLoadTask(activity).execute(1);
	}
}
