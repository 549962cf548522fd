/*
 * Starts a save only once a map point has been chosen into the shared static location; otherwise
 * asks the user to pick one with a long toast.
 */
package com.renlelix.momento;

import android.view.View;
import android.widget.Toast;

class GeoTagSaveClickListener implements View.OnClickListener{
	final GeoTagActivity activity;

	GeoTagSaveClickListener(GeoTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(PostCreateActivity.location != null){
			new GeoTagSaveTask(activity).execute();
		} else{
			Toast.makeText(activity, "Please choose a location", Toast.LENGTH_LONG).show();
		}
	}
}
