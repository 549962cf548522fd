/*
 * Passes the position of a tapped drawer row to the home screen's selectDrawerItem; the view and
 * id arguments are not used.
 */
package com.renlelix.momento;

import android.view.View;
import android.widget.AdapterView;

class HomeDrawerItemClickListener implements AdapterView.OnItemClickListener{
	final HomeActivity activity;

	HomeDrawerItemClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.selectDrawerItem(position);
    }
}
