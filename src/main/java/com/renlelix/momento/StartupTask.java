/*
 * Runs at MainActivity's start: a background check for a stored user, then routing on the UI
 * thread. The decision travels in the loggedIn field, not the Boolean result, which is always
 * null. The logged-in path installs the user, opens HomeActivity and starts the follow-up sync.
 * The other path branches on the first-open preference and the application's logged-in flag.
 */
package com.renlelix.momento;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

/**
 * Checks for a stored user and routes startup. A logged-in user goes home, a first open goes to
 * create, and otherwise the auth links or the video list are shown.
 */
class StartupTask extends AsyncTask<String, Void, Boolean>{

	private ProgressDialog progress;
	/**
	 * Written on the worker thread and read in onPostExecute; AsyncTask makes the value visible
	 * there.
	 */
	private boolean loggedIn;
	final MainActivity activity;

	public StartupTask(MainActivity activity) {
		super();
		this.activity = activity;
		this.progress = new ProgressDialog(activity.context);
	    progress.setMessage("Initializing");
	}

	@Override
	protected Boolean doInBackground(String... query) {
		return checkLoggedIn(query);
	}

	@Override
	protected void onPreExecute() {
		progress.show();
	}
	
	@Override
    protected void onPostExecute(final Boolean result) {
		onStartupChecked(result);
    }
	
	protected Boolean checkLoggedIn(String... params){
		try {
			// Any exception leaves loggedIn false, so startup takes the logged-out path.
			loggedIn = activity.hasUser();
		} catch (Exception e) {
			
		}
		// Always null; onStartupChecked ignores its argument and uses loggedIn.
		return null;
	}
	
	protected void onStartupChecked(Boolean result){
		if (progress.isShowing()) {
            progress.dismiss();
        }		
		if(loggedIn){
			// User info is set on the app before HomeActivity starts. Preference sync and the
			// registration check follow.
			activity.app.setUser(activity.userInfo);
			// MainActivity is finished on no path, so it stays beneath whichever screen is started
			// here.
			Intent intent = new Intent(activity, HomeActivity.class);
		    activity.startActivity(intent);
		    new PreferenceSyncTask(activity).execute();
		    activity.checkRegistration();
		}
		else {
			// An empty first-open value marks the first launch. The flag is stored before
			// CreateActivity opens, so that path runs once.
			if(activity.firstTimeOpen.equals("")){
	        	activity.prefsEditor.putString("PS_FIRST_TIME_OPEN", "PS_PAST_FIRST");
	        	activity.prefsEditor.commit();
	        	Intent intent = new Intent(activity, CreateActivity.class);
    			activity.startActivity(intent);
	        } else{
	        	// A pending setup is used up once: the flag is cleared, then the sign-in, sign-up
	        	// and later links appear.
	        	if(activity.app.getLoggedIn()){
		        	activity.app.setLoggedIn(false);
		        	activity.signinLink.setVisibility(View.VISIBLE);
					activity.signupLink.setVisibility(View.VISIBLE);
					activity.maybeLaterLink.setVisibility(View.VISIBLE);
		        }
	        	else{
		        	// With no pending flag, a returning guest goes straight to
		        	// DatabaseVideosActivity instead of seeing the links.
		        	Intent intent = new Intent(activity, DatabaseVideosActivity.class);
					activity.startActivity(intent);
		        }
	        }
		}
	}
}
