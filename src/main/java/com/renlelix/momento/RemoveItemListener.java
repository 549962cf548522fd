/*
 * Clears one slot of CreateActivity.images, refreshes the adapter and closes the dialog. The slot
 * becomes null instead of being removed, so the later items keep their positions.
 */
package com.renlelix.momento;

import android.app.AlertDialog;
import android.view.View;

class RemoveItemListener implements View.OnClickListener {
	final CreateActivity activity;
	private final AlertDialog dialog;
	private final int position;

	RemoveItemListener(CreateActivity createActivity, int listPosition, AlertDialog dialog) {
		super();
		activity = createActivity;
		this.dialog = dialog;
		position = listPosition;
	}

	@Override
	public void onClick(View v) {
		activity.images[position] = null;
		activity.imageAdapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
