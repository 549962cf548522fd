/*
 * Passes the tapped item's position straight to CreateActivity.onSlotClicked; the parent, view and
 * id are not consulted.
 */
package com.renlelix.momento;

import android.view.View;
import android.widget.AdapterView;

class ImageSlotClickListener implements AdapterView.OnItemClickListener {
	final CreateActivity activity;

	ImageSlotClickListener(CreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.onSlotClicked(position);
	}
}
