// Stand-in for Google Play services maps' MarkerOptions (a(String) is the obfuscated title(String)).
package com.google.android.gms.maps.model;

public final class MarkerOptions {
	LatLng position;
	String title;
	BitmapDescriptor icon;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions a(String title) {
		this.title = title;
		return this;
	}
}
