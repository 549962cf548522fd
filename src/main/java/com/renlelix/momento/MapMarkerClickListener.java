/*
 * Sends marker taps to the activity's markerCluster; returning false when no cluster exists lets
 * the map run its default marker handling.
 */
package com.renlelix.momento;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MapMarkerClickListener implements GoogleMap.OnMarkerClickListener {
	final VideoMapActivity activity;

	MapMarkerClickListener(VideoMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return activity.markerCluster != null && activity.markerCluster.onMarkerClick(marker);
	}
}
