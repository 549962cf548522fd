/*
 * Process-wide holder for the current user and a logged-in flag that activities read and set; the
 * user stays null until setUser is called. On low memory it drops AQuery's in-memory bitmap cache.
 */
package com.renlelix.momento;

import android.app.Application;
import android.support.v4.util.LongSparseArray;

import com.androidquery.callback.BitmapAjaxCallback;

public class MainApplication extends Application
{
	private boolean loggedIn;
	private UserProfile user;
    private LongSparseArray<String> videoCache;
	
	public MainApplication()
	{
		videoCache = new LongSparseArray<String>();
	}
	
	public void setUser(UserProfile currentUser)
	{
		user = currentUser;
	}
	
	public UserProfile getUser()
	{
		return user;
	}
	
	public void setLoggedIn(boolean status)
	{
		loggedIn = status;
	}
	
	public boolean getLoggedIn()
	{
		return loggedIn;
	}
	
	@Override
	public void onLowMemory()
	{
		BitmapAjaxCallback.clearCache();		
	}
}
