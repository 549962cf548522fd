/*
 * Groups map items into clusters using a distance that depends on zoom, draws one marker per
 * cluster and routes marker clicks to the two listeners. addItems appends items and reclusters,
 * and cluster rebuilds from every item each time, clearing the map and the marker-to-cluster map
 * before adding new markers. onMarkerClick looks the marker up in that map, so it handles only
 * markers from the latest cluster call.
 */
package com.renlelix.map.cluster;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.renlelix.momento.VideoMapActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Groups items close together at the map's zoom into one marker showing their count. */
public class MarkerClusterManager {

	public interface OnClusterClickListener {
		boolean onClusterClick(Cluster cluster);
	}

	public interface OnClusterItemClickListener {
		boolean onClusterItemClick(Item item);
	}

	/**
	 * A point on the map and the object it stands for.
	 */
	public static class Item {
		public final LatLng position;
		public final Object data;

		public Item(LatLng position, Object data) {
			this.position = position;
			this.data = data;
		}
	}

	public static class Cluster {
		public final LatLng position;
		public final List<Item> items = new ArrayList<Item>();

		Cluster(LatLng position) {
			this.position = position;
		}
	}

	private final VideoMapActivity activity;
	private final GoogleMap map;
	private final List<Item> items = new ArrayList<Item>();
	/**
	 * Filled only by cluster, mapping each drawn marker to the cluster it shows.
	 */
	private final HashMap<Marker, Cluster> clusters = new HashMap<Marker, Cluster>();
	private OnClusterClickListener clusterClickListener;
	private OnClusterItemClickListener itemClickListener;

	public MarkerClusterManager(VideoMapActivity activity, GoogleMap map) {
		this.activity = activity;
		this.map = map;
	}

	/**
	 * Items are never removed; a null list still reclusters what is already held.
	 */
	public void addItems(List newItems) {
		if (newItems != null)
			items.addAll(newItems);
		cluster();
	}

	public void setOnClusterClickListener(OnClusterClickListener listener) {
		clusterClickListener = listener;
	}

	public void setOnClusterItemClickListener(OnClusterItemClickListener listener) {
		itemClickListener = listener;
	}

	/** Redraws the markers; items within about 50 screen pixels join the first cluster that takes them. */
	public void cluster() {
		// Span halves with each zoom level: zoom 10 gives 70/1024, about 0.068 degrees, and zoom
		// 11 about 0.034.
		double span = 70.0 / Math.pow(2, map.getCameraPosition().zoom);
		List<Cluster> found = new ArrayList<Cluster>();
		for (Item item : items) {
			Cluster target = null;
			for (Cluster c : found) {
				// Distance is measured on each axis from the position of the item that opened the
				// cluster, which never moves, so the grouping depends on item order.
				if (Math.abs(c.position.latitude - item.position.latitude) < span
						&& Math.abs(c.position.longitude - item.position.longitude) < span) {
					target = c;
					break;
				}
			}
			if (target == null) {
				target = new Cluster(item.position);
				found.add(target);
			}
			target.items.add(item);
		}
		// Clearing the whole map also removes any other markers or shapes on it.
		map.clear();
		clusters.clear();
		for (Cluster c : found) {
			// Lone items get an empty label; groups show their count, such as "3".
			boolean single = c.items.size() == 1;
			MarkerOptions options = new MarkerOptions().position(c.position)
					.icon(BitmapDescriptorFactory.fromBitmap(activity.createMarkerBitmap(single ? "" : String.valueOf(c.items.size()), single)));
			clusters.put(map.addMarker(options), c);
		}
	}

	/**
	 * Hands a click on one of this manager's markers to the cluster or item listener.
	 */
	public boolean onMarkerClick(Marker marker) {
		Cluster c = clusters.get(marker);
		if (c == null)
			return false;
		// Returns false when the needed listener is not set, otherwise whatever the listener
		// returns.
		if (c.items.size() > 1)
			return clusterClickListener != null && clusterClickListener.onClusterClick(c);
		return itemClickListener != null && itemClickListener.onClusterItemClick(c.items.get(0));
	}
}
