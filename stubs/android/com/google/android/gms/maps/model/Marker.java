// Stand-in for Google Play services maps' Marker: the options of a marker kept by the stand-in GoogleMap,
// drawn nowhere.
package com.google.android.gms.maps.model;

public final class Marker {
	private final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public LatLng getPosition() {
		return options.position;
	}
}
