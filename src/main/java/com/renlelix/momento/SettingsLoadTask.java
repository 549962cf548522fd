/*
 * Makes sure a user is loaded on a background thread, saves when asked, and then on the UI thread
 * stores the accepted flag locally and reports it.
 */
package com.renlelix.momento;

import android.os.AsyncTask;
import android.widget.Toast;

/** Loads the cached user if the application has none; with an argument it also saves the setting. */
class SettingsLoadTask extends AsyncTask<Integer, Integer, Integer> {

	final SettingsActivity activity;
	private boolean saving;

	SettingsLoadTask(SettingsActivity settingsActivity) {
		super();
		activity = settingsActivity;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		// Any argument counts, so execute(1) saves and execute() only loads; the field carries
		// this to onPostExecute.
		saving = params.length > 0;

		if (activity.application.getUser() == null) {
			new LoadUserTask(activity).loadUser();
		}

		if (saving && activity.application.getUser() != null) {
			return activity.saveSetting();
		}
		// Returns 4 both when only loading and when no user could be loaded; onPostExecute ignores
		// it unless saving.
		return 4;
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (!saving) {
			return;
		}

		if (result == 1) {
			// Written only after the server accepted the change, using the first notification
			// flag.
			activity.prefsEditor.putBoolean("PS_SETTING_SEND_NOTIFICATIONS", (Boolean) activity.notificationFlags.get(0));
			activity.prefsEditor.commit();
			Toast.makeText(activity.context, "Settings saved", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.context, "Sorry, the settings could not be saved. Please try again", Toast.LENGTH_LONG).show();
		}
	}
}
