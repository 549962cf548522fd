/*
 * Launch screen: it wires the sign-in, sign-up and "maybe later" links to click listeners, starts
 * a StartupTask, and resets ServerApi's static timestamps. The StartupTask runs again on resume
 * once a previous run has finished. GCM registration IDs are cached in a preferences file named
 * after this class, together with the app versionCode and a one-week expiry. checkRegistration
 * reads that cache and either starts a fresh GCM registration or sends a changed ID to the server.
 * hasUser and loadVideos read rows from the user and video content providers and report success as
 * a boolean.
 */
package com.renlelix.momento;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.support.v4.util.LongSparseArray;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.androidquery.util.AQUtility;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.renlelix.crypto.CipherHelper;
import com.renlelix.providers.UsersProvider;
import com.renlelix.providers.VideosProvider;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;

import java.sql.Timestamp;
import java.util.concurrent.atomic.AtomicInteger;

public class MainActivity extends SherlockActivity {

	private ActionBar actionBar;
	Context context;
	private Resources resources;
	private CipherHelper encryptor;
	private AtomicInteger requestCounter = new AtomicInteger();
	String firstTimeOpen = "";
	/**
	 * Compared in checkRegistration with the locally cached GCM ID; onCreate loads it from
	 * PS_SERVER_GCM_REGID, and it is an empty string when that key is absent.
	 */
	private String serverRegId = ""; // tracks the last regID we sent to our server
	String registrationId;
	UserProfile userInfo;
	private SharedPreferences prefs, slidePrefs;
	SharedPreferences.Editor prefsEditor;
	GoogleCloudMessaging gcmClient;
	RelativeLayout signupLink, signinLink, maybeLaterLink;
    MainApplication app;
	
	/**
	 * Kept as a field so onResume can tell whether the last startup run is pending, running or
	 * finished.
	 */
	private StartupTask startupTask;
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        setContentView(R.layout.main);
        app = (MainApplication)getApplication();
        context = this;
        resources = getResources();
        encryptor = new CipherHelper();
        userInfo = new UserProfile();
        // prefs and slidePrefs both open the same preferences file, and prefsEditor edits that
        // file.
        prefs = getSharedPreferences("Renlelix_Pic_Slide_Prefs", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        
        slidePrefs = getSharedPreferences("Renlelix_Pic_Slide_Prefs", Context.MODE_PRIVATE);
        // Empty string when the key has never been written.
        firstTimeOpen = slidePrefs.getString("PS_FIRST_TIME_OPEN", "");
        serverRegId = slidePrefs.getString("PS_SERVER_GCM_REGID", "");
        
        actionBar = getSupportActionBar();
		//hide title and set custom view
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);
 		View customTitle = getLayoutInflater().inflate(R.layout.custom_app_title, null);
 		actionBar.setCustomView(customTitle, layoutParams);
 		
        signupLink = (RelativeLayout)findViewById(R.id.signup_link);
        signinLink = (RelativeLayout)findViewById(R.id.signin_link);
        maybeLaterLink = (RelativeLayout)findViewById(R.id.maybe_later_link);
        
        signinLink.setOnClickListener(new MainSigninClickListener(this));
        signupLink.setOnClickListener(new MainSignupClickListener(this));
        maybeLaterLink.setOnClickListener(new MainVideosClickListener(this));
        
        // An AsyncTask instance can run only once, which is why onResume builds a new one after
        // this one finishes.
        startupTask = new StartupTask(MainActivity.this);
        startupTask.execute();
        
        SessionCheckTask session = new SessionCheckTask(MainActivity.this);
        
        // Each creation of this activity sets all of ServerApi's shared static timestamps back to
        // zero.
        ServerApi.lastRefreshTime = 0;
     	ServerApi.lastLoadTime = 0;
     	ServerApi.lastSyncTime = 0;
     	ServerApi.lastUpdateTime = 0;
     	ServerApi.lastCheckTime = 0;
     	ServerApi.lastFetchTime = 0;
     	ServerApi.lastPollTime = 0;
    }
	
	
	/**
	 * Three cases. With no valid cached ID (missing, saved under another versionCode, or past its
	 * expiry), GCM registration starts. A valid ID that differs from serverRegId is sent to the
	 * server. A valid ID equal to serverRegId needs no action. The GCM client is fetched in every
	 * case.
	 */
	final void checkRegistration()
	{
		registrationId = getRegistrationId(context);

		if (registrationId.length() == 0) {
			registerGcm();
		}
		else if (!registrationId.equals(serverRegId))
		{
			registerWithServer(registrationId);
		}
		
		gcmClient = GoogleCloudMessaging.getInstance(MainActivity.this);
	}
	
	/**
	 * Requires app.getUser() to be non-null, because getName() is called on it. The GCMRegistrar
	 * flag is set as soon as the task is queued, before its result is known.
	 */
	void registerWithServer(String regId)
	{
		ServerRegisterTask reg = new ServerRegisterTask(MainActivity.this, app.getUser().getName(), regId);
		reg.execute();
        
        GCMRegistrar.setRegisteredOnServer(context, true);
	}

	
	/**
	 * Reads only the first row, by column index (1 name, 2 email, 3 display name, 5 password, 6 image file), so
	 * a change in column order breaks the mapping. Any exception, including a null cursor, gives
	 * false.
	 */
	final boolean hasUser()
	{
		boolean userFound = false;
		
		try
		{
			Cursor userCursor = getContentResolver().query(UsersProvider.CONTENT_URI, null, null, null, null);

			if(userCursor.moveToFirst())
			{
				userInfo.setName(userCursor.getString(1));
				userInfo.setPassword(userCursor.getString(5));
				userInfo.setEmail(userCursor.getString(2));
				userInfo.setDisplayName(userCursor.getString(3));
				userInfo.setImageFile(userCursor.getString(6));
				// The status field receives the encrypted user name, not a plain status value.
				userInfo.setStatus(encryptor.encrypt(userInfo.getName()));
			
				userFound = true;
			}
		
			else
				userFound = false;
		
			userCursor.close();
		}
		
		catch(Exception e)
		{
			userFound = false;
		}

		return userFound;
	}
	
	
	/**
	 * Column 7 must hold a decimal number and column 3 a string. A null or non-numeric value
	 * throws, and the catch closes the cursor and returns false. Rows with the same id keep the
	 * last thumbnail URL. The map is local and goes out of scope when the method returns.
	 */
	final boolean loadVideos()
	{
		boolean videosLoaded = false;
		LongSparseArray<String> videos = new LongSparseArray<String>();
		
		Cursor videoCursor = null;
		try
		{
			videoCursor = getContentResolver().query(VideosProvider.CONTENT_URI, null, null, null, null);

			if(videoCursor.moveToFirst())
			{
				do
				{
					long videoId = Long.parseLong(videoCursor.getString(7).trim());
					String videoThumbnailUrl = videoCursor.getString(3).trim();
					videos.put(videoId, videoThumbnailUrl);
				}
				while(videoCursor.moveToNext());
				
				videosLoaded = true;
			}
			
			else
				videosLoaded = false;		
			
			videoCursor.close();
		}
			
		catch(Exception e)
		{
			videosLoaded = false;
			if (videoCursor != null) videoCursor.close();
		}				
		
		return videosLoaded;
	}
	
	
	@Override	
	public void onResume() {
        super.onResume();
        
        // A RUNNING task matches neither check, so no second run starts while one is in progress.
        // If the task from onCreate has already finished by the first onResume, a new run begins.
        if(startupTask != null)
        {
            if(startupTask.getStatus() == AsyncTask.Status.FINISHED)
            {
                startupTask = new StartupTask(MainActivity.this);
                startupTask.execute();
            }
            
            else if(startupTask.getStatus() == AsyncTask.Status.PENDING)
            {
                startupTask.execute();
            }
        }
    }
	
	/**
	 * Returns "" when the ID is missing, when the stored versionCode differs from the current one,
	 * or when the expiry has passed. The default Integer.MIN_VALUE never equals a real
	 * versionCode. checkRegistration treats "" as a signal to register again.
	 */
	private String getRegistrationId(Context context) {
		SharedPreferences prefs = getGcmPreferences(context);
		String registrationId = prefs.getString("Renlelix_Pic_Slide_regd_id", "");
		if (registrationId.length() == 0) {
			Log.v("GCMDemo", "Registration not found.");
			return "";
		}
		int registeredVersion = prefs.getInt("appVersion_Renlelix_Pic_Slide", Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion || isRegistrationExpired()) {
			Log.v("GCMDemo", "App version changed or registration expired.");
			return "";
		}
		return registrationId;
	}
	
	private SharedPreferences getGcmPreferences(Context context) {
		return getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
	}
	
	/**
	 * If the running app's own package is not found, the checked exception becomes an unchecked
	 * RuntimeException, so callers need no checked handling.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
			        .getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}
	
	/**
	 * A missing expiry defaults to -1, which any current time exceeds, so an ID stored without an
	 * expiry always counts as expired. Example: an ID saved at time T gets expiry T + 604800000
	 * ms, and one millisecond after that this returns true.
	 */
	private boolean isRegistrationExpired() {
		final SharedPreferences prefs = getGcmPreferences(context);
		long expirationTime = prefs.getLong("onServerExpirationTimeMs", -1);
		return System.currentTimeMillis() > expirationTime;
	}
	
	/**
	* Registers the application with GCM servers asynchronously.
	*/
	private void registerGcm() {
		
	   // Returns at once; the registration itself happens inside GcmRegisterTask.
	   new GcmRegisterTask(MainActivity.this).execute(null, null, null);
	}
	
	/**
	 * Saves the ID with the current versionCode and an expiry one week ahead.
	 * getRegistrationId rejects the ID once either the version changes or the expiry
	 * passes. commit() writes synchronously before returning.
	 */
	final void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getGcmPreferences(context);
		int appVersion = getAppVersion(context);
		Log.v("GCMDemo", "Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("Renlelix_Pic_Slide_regd_id", regId);
		editor.putInt("appVersion_Renlelix_Pic_Slide", appVersion);
		// registration expires after one week
		long expirationTime = System.currentTimeMillis() + DateUtils.WEEK_IN_MILLIS;
		
		Log.v("GCMDemo", "Setting registration expiry time to " + new Timestamp(expirationTime));
		editor.putLong("onServerExpirationTimeMs", expirationTime);
		
		editor.commit();
	} 
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// Only the task's root activity trims the AQuery file cache, so closing a screen stacked
		// above it does not start the cleanup. The trigger and target sizes come from integer
		// resources.
		if(isTaskRoot())
		{
			AQUtility.cleanCacheAsync(this, getResources().getInteger(R.integer.aquery_clear_cache_trigger_size),
					 getResources().getInteger(R.integer.aquery_clear_cache_target_size));
		}
	}
	
}
