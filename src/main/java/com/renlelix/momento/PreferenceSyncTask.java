/*
 * Sends the app's preferences to the server on a background thread. The Boolean result is true
 * only when syncPrefs returns 1, so 0 or 4 give false; onSyncComplete does nothing with it.
 */
package com.renlelix.momento;

import android.os.AsyncTask;

class PreferenceSyncTask extends AsyncTask<Integer, Void, Boolean>{
	
	final MainActivity activity;
	private int result;
	
	public PreferenceSyncTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Integer... query) {
		return syncPreferences(query);
	}

	@Override
	protected void onPreExecute() {}
	
	@Override
    protected void onPostExecute(final Boolean result) {
		onSyncComplete(result);
    }
	
	protected Boolean syncPreferences(Integer... params){
		result = ServerApi.syncPrefs(activity.app);
		return result == 1;
	}
	
	protected void onSyncComplete(Boolean result){
		
	}
}
