/*
 * Passes the tapped drawer row's position unchanged to CreateActivity.selectDrawerItem; the row
 * view and id are not read.
 */
package com.renlelix.momento;

import android.view.View;
import android.widget.AdapterView;

class CreateDrawerItemClickListener implements AdapterView.OnItemClickListener {
	final CreateActivity activity;

	CreateDrawerItemClickListener(CreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectDrawerItem(position);
	}
}
