/*
 * On each map tap, clears the map, stores the tapped point in the shared static location on
 * PostCreateActivity, and adds a marker there titled with the current video title.
 */
package com.renlelix.momento;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

class GeoTagMapClickListener implements GoogleMap.OnMapClickListener {
	final GeoTagActivity activity;

	GeoTagMapClickListener(GeoTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapClick(LatLng latLng) {
		activity.clearMap();
		PostCreateActivity.location = latLng;
        activity.map.addMarker(new MarkerOptions().position(latLng).title(PostCreateActivity.videoTitle));
	}
}
