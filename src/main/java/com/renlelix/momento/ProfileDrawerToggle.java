/*
 * Drawer toggle for two profile screens. One constructor keeps a FriendProfileActivity; the other
 * passes null to it and then stores a ProfileActivity. Opening and closing set the action bar
 * title, checking profileActivity first to pick which screen's titles to use.
 */
package com.renlelix.momento;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class ProfileDrawerToggle extends ActionBarDrawerToggle{
	final FriendProfileActivity activity;
	private ProfileActivity profileActivity;

	ProfileDrawerToggle(FriendProfileActivity activity, Activity hostActivity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes,
			int closeDrawerContentDescRes) {
		super(hostActivity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.activity = activity;
	}

	ProfileDrawerToggle(ProfileActivity activity, Activity hostActivity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes,
			int closeDrawerContentDescRes) {
		// Chains with a null friend screen, so on this path activity stays null and both callbacks
		// must go through profileActivity, which is set right after.
		this((FriendProfileActivity) null, hostActivity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.profileActivity = activity;
	}

	public void onDrawerClosed(View view) {
		if (profileActivity != null)
			profileActivity.actionBar.setTitle(profileActivity.currentTitle);
		else
        activity.actionBar.setTitle(activity.currentTitle);
     }
	
	public void onDrawerOpened(View drawerView) {
		// On open, the profile screen shows its drawerTitle, while the friend screen shows its
		// initialTitle.
		if (profileActivity != null)
			profileActivity.actionBar.setTitle(profileActivity.drawerTitle);
		else
	    activity.actionBar.setTitle(activity.initialTitle);
	}
	
}
