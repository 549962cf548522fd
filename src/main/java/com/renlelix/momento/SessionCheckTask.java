/*
 * Calls the activity's loadVideos on a background thread and keeps its boolean in loggedIn. An
 * exception leaves loggedIn at its previous value, which is false for a new task, and the Boolean
 * passed on is always null.
 */
package com.renlelix.momento;

import android.os.AsyncTask;

class SessionCheckTask extends AsyncTask<String, Void, Boolean>{
	private boolean loggedIn;
	final MainActivity activity;

	public SessionCheckTask(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... query) {
		return checkSession(query);
	}

	@Override
	protected void onPreExecute() {
		
	}
	
	@Override
    protected void onPostExecute(final Boolean result) {
		onSessionChecked(result);
    }
	
	protected Boolean checkSession(String... params){
		try {
			loggedIn = activity.loadVideos();
		} catch (Exception e) {
			
		}
		return null;
	}
	
	protected void onSessionChecked(Boolean result){
		
	}
}
