/*
 * Ties the home screen's drawer to the action bar toggle and marks the first drawer row as checked
 * each time the drawer opens. Closing the drawer adds nothing.
 */
package com.renlelix.momento;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class HomeDrawerToggle extends ActionBarDrawerToggle{
	final HomeActivity activity;

	HomeDrawerToggle(HomeActivity homeActivity, Activity hostActivity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(hostActivity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.activity = homeActivity;
	}

	public void onDrawerClosed(View view) {}

	public void onDrawerOpened(View drawerView) {
		// Row 0 is checked on every open, whichever row was chosen before.
		activity.drawerList.setItemChecked(0, true);
	}
}
