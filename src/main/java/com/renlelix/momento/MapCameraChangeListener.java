/*
 * Camera listener for VideoMapActivity that clusters the markers again each time the camera moves.
 */
package com.renlelix.momento;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

/**
 * Clusters the markers again for the new zoom.
 */
class MapCameraChangeListener implements GoogleMap.OnCameraChangeListener {
	final VideoMapActivity activity;

	MapCameraChangeListener(VideoMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCameraChange(CameraPosition position) {
		// Nothing happens until the activity has built its markerCluster.
		if (activity.markerCluster != null)
			activity.markerCluster.cluster();
	}
}
