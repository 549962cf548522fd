// Stand-in for Google Play services maps' map-click listener (obfuscated name j, a(LatLng) is onMapClick).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public interface j {
	void a(LatLng latLng);
}
