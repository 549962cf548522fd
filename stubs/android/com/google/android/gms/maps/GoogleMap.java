// Stand-in for Google Play services' GoogleMap (obfuscated names as the app calls them): keeps markers,
// camera and listeners and draws nothing, since a map is a renderer.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public final List<Marker> markers = new ArrayList<Marker>();
	public j mapClickListener;
	public OnCameraChangeListener cameraChangeListener;
	public OnMarkerClickListener markerClickListener;
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public UiSettings c() {
		return uiSettings;
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public void a(CameraUpdate update) {
		camera = new CameraPosition(update.target != null ? update.target : camera.target,
				Float.isNaN(update.zoom) ? camera.zoom : update.zoom);
		if (cameraChangeListener != null)
			cameraChangeListener.onCameraChange(camera);
	}

	public void b(CameraUpdate update) {
		a(update);
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public Marker a(MarkerOptions options) {
		return addMarker(options);
	}

	public void b() {
		markers.clear();
	}

	public void a(j listener) {
		mapClickListener = listener;
	}

	public void a(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	public void a(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}
}
