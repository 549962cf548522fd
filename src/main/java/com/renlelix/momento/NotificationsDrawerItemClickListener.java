/*
 * Forwards the tapped drawer row's position to NotificationsActivity.navigateTo, which decides
 * what each position opens.
 */
package com.renlelix.momento;

import android.view.View;
import android.widget.AdapterView;

class NotificationsDrawerItemClickListener implements AdapterView.OnItemClickListener{
	final NotificationsActivity activity;

	NotificationsDrawerItemClickListener(NotificationsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.navigateTo(position);
	}
}
