// Stand-in for Google Play services maps' UiSettings (a(boolean) is the obfuscated setMyLocationButtonEnabled).
package com.google.android.gms.maps;

public final class UiSettings {
	public boolean myLocationButton;

	public void a(boolean enabled) {
		myLocationButton = enabled;
	}
}
