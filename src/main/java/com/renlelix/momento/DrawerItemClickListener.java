/*
 * One listener class serves two screens: each constructor fills one activity field and leaves the
 * other null.
 */
package com.renlelix.momento;

import android.view.View;
import android.widget.AdapterView;

/** Drawer rows of the featured and local momentos screens: the position goes to the screen's navigation. */
class DrawerItemClickListener implements AdapterView.OnItemClickListener{
	private FeaturedActivity featuredActivity;
	private DatabaseVideosActivity videosActivity;

	DrawerItemClickListener(FeaturedActivity activity) {
		this.featuredActivity = activity;
	}

	DrawerItemClickListener(DatabaseVideosActivity activity) {
		this.videosActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The featured screen is used when set; otherwise the local momentos screen must have been
		// given, as the two constructors are the only way to build this.
		if (featuredActivity != null)
			featuredActivity.navigateTo(position);
		else
			videosActivity.selectDrawerItem(position);
	}
}
