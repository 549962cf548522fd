// Stand-in for Google Play services maps' UiSettings.
package com.google.android.gms.maps;

public final class UiSettings {
	public boolean myLocationButton;

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButton = enabled;
	}
}
