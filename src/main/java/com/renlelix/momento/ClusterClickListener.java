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
		activity.map.a(CameraUpdateFactory.newLatLng(cluster.position));
		activity.map.b(CameraUpdateFactory.a(activity.map.getCameraPosition().zoom + 2));
		return true;
	}
}
