package com.renlelix.momento;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Switches the action bar title between the activity's opened and closed titles as the drawer
 * moves.
 */
class ProfileDrawerToggle extends ActionBarDrawerToggle{
	final FriendProfileActivity activity;

	ProfileDrawerToggle(FriendProfileActivity activity, Activity hostActivity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes,
			int closeDrawerContentDescRes) {
		super(hostActivity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.activity = activity;
	}

	/**
	 * Runs once the drawer has fully closed, not while it slides.
	 */
	public void onDrawerClosed(View view) {
        activity.actionBar.setTitle(activity.closedTitle);
     }
	
	public void onDrawerOpened(View drawerView) {
	    activity.actionBar.setTitle(activity.openedTitle);
	}
	
}
