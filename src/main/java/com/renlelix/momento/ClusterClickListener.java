/*
 * Handles a click on a multi-item cluster by centring the map on the cluster's position and
 * animating the zoom up two levels, which cuts the clustering span to a quarter.
 */
package com.renlelix.momento;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.renlelix.map.cluster.MarkerClusterManager;

/**
 * Centres the map on the cluster and zooms in two steps, so its markers spread apart.
 */
class ClusterClickListener implements MarkerClusterManager.OnClusterClickListener {
	final VideoMapActivity activity;

	ClusterClickListener(VideoMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onClusterClick(MarkerClusterManager.Cluster cluster) {
		activity.map.moveCamera(CameraUpdateFactory.newLatLng(cluster.position));
		activity.map.animateCamera(CameraUpdateFactory.zoomTo(activity.map.getCameraPosition().zoom + 2));
		// Returning true marks the click as handled.
		return true;
	}
}
