/*
 * Drawer toggle that changes the action bar title as the navigation drawer moves:
 * CreateActivity.drawerTitle while it is open, CreateActivity.title once it closes.
 */
package com.renlelix.momento;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggleListener extends ActionBarDrawerToggle {

	final CreateActivity activity;
	
	DrawerToggleListener(CreateActivity createActivity, Activity host, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		// The host activity and resource ids go to ActionBarDrawerToggle, while CreateActivity
		// supplies the action bar and both titles.
		super(host, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
		activity = createActivity;
	}

	@Override
	public void onDrawerClosed(View view) {
		activity.actionBar.setTitle(activity.title);
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		activity.actionBar.setTitle(activity.drawerTitle);
	}
	
}
