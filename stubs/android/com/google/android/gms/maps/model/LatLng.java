// Stand-in for Google Play services maps' LatLng (b/c are the obfuscated names of latitude/longitude).
package com.google.android.gms.maps.model;

public final class LatLng {
	public final double latitude;
	public final double longitude;
	public final double b;
	public final double c;

	public LatLng(double latitude, double longitude) {
		this.latitude = this.b = latitude;
		this.longitude = this.c = longitude;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof LatLng && ((LatLng) o).latitude == latitude && ((LatLng) o).longitude == longitude;
	}

	@Override
	public int hashCode() {
		return Double.valueOf(latitude).hashCode() * 31 + Double.valueOf(longitude).hashCode();
	}
}
