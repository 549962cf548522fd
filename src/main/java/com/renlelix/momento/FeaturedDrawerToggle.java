/*
 * Keeps FeaturedActivity's action bar title in step with its drawer: originalTitle while the
 * drawer is open, the screen's current title after it closes, both read from the activity at each
 * event.
 */
package com.renlelix.momento;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class FeaturedDrawerToggle extends ActionBarDrawerToggle{
	final FeaturedActivity activity;

	FeaturedDrawerToggle(FeaturedActivity activity, Activity hostActivity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(hostActivity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.activity = activity;
	}

	@Override
	public void onDrawerClosed(View view) {
		activity.actionBar.setTitle(activity.title);
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		activity.actionBar.setTitle(activity.originalTitle);
	}
}
