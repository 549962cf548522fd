/*
 * Shows a map of geo-tagged videos. onCreate checks Google Play services, then centres the map on
 * the device's last known location or a fixed fallback and zooms out. It then registers camera and
 * marker listeners and starts a MarkerLoadTask. showMarkers hands the markers list to a
 * MarkerClusterManager with cluster click listeners bound to this activity. createMarkerBitmap
 * draws a count onto a marker icon.
 */
package com.renlelix.momento;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.List;

public class VideoMapActivity extends SherlockFragmentActivity {
    com.google.android.gms.maps.GoogleMap map;
    com.google.android.gms.maps.CameraUpdate cameraUpdate;
    MainApplication app;
    /**
     * This class never assigns it. It must hold the cluster items before showMarkers is called.
     */
    List markers;
    HashMap videoMarkers = new HashMap();
    private Bitmap geoTagIcon;
    private com.google.android.gms.maps.CameraUpdate zoomUpdate;
    private ActionBar actionBar;
    private float zoom = 0;
	String filter = "";
	HashMap markerMap = new HashMap();
	/**
	 * mode and userId are static, so a value set before this activity launches is shared by every
	 * instance.
	 */
	public static String mode = "THIS";
	com.renlelix.map.cluster.MarkerClusterManager markerCluster;
	public static long userId = 0;
	private MarkerLoadTask loadTask;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_map);
        app = (MainApplication)getApplication();
        
        actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayShowCustomEnabled(false);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);

		actionBar.setTitle("Geo-tagged Momentos");
		actionBar.setDisplayHomeAsUpEnabled(true);
		
        geoTagIcon = BitmapFactory.decodeResource(getResources(), R.drawable.geo_tag);
        
        // Getting status
        int status = com.google.android.gms.common.GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(getBaseContext());
 
        // Showing status
        if (status != ConnectionResult.SUCCESS) {
        Dialog dialog = com.google.android.gms.common.GooglePlayServicesUtil
                    .getErrorDialog(status, this,
                            10);
 
        dialog.show();
 
        } else {
            // google play services is available
            try {
                com.google.android.gms.maps.MapsInitializer.initialize(this);
            
                // Getting reference to SupportMapFragment of the layout
                SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.tag_map_fragment);
                // Getting Map for the SupportMapFragment
                map = fm.getMap();
        
                map.getUiSettings().setMyLocationButtonEnabled(true);
        
                // Zoom level 4 is applied after the camera is centred, which gives a wide view.
                zoomUpdate = com.google.android.gms.maps.CameraUpdateFactory.zoomTo(4.0F);
		
                // Default position used when no location is known
                LatLng userLocation = new LatLng(0.4, 37.85);
                cameraUpdate = com.google.android.gms.maps.CameraUpdateFactory.newLatLng(userLocation);
        
                // With enabledOnly set to true, getBestProvider considers only enabled providers
                // and may return null; in that case the fallback position stays.
                LocationManager locMan = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        
                String bestProvider = locMan.getBestProvider(new Criteria(), true);
                Location location = bestProvider != null ? locMan.getLastKnownLocation(bestProvider) : null;
        
                if (location != null) {
        	        double lat = location.getLatitude();
        	        double lon = location.getLongitude();
        	        userLocation = new LatLng(lat, lon);
        	        cameraUpdate = com.google.android.gms.maps.CameraUpdateFactory.newLatLng(userLocation);
                }
        
                // moveCamera centres the map at once, and animateCamera then animates only the
                // zoom.
                map.moveCamera(cameraUpdate);
		        map.animateCamera(zoomUpdate);
		
                // These listeners are registered before the marker load starts, so their callbacks
                // can arrive while markers are still loading.
                map.setOnCameraChangeListener(new MapCameraChangeListener(this));
                map.setOnMarkerClickListener(new MapMarkerClickListener(this));
        
                loadTask = new MarkerLoadTask(this);
        
                // The task starts with an empty Long array, so it receives no ids.
                loadTask.execute(new Long[0]);
            } catch (com.google.android.gms.common.GooglePlayServicesNotAvailableException e) {
                Toast.makeText(this, "Google play services is not available", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
            }
        }
      }
    
    final void showMarkers()
    {
    	// Each call builds a new manager on the current map and overwrites the field, so map must
    	// be non-null.
    	markerCluster = new com.renlelix.map.cluster.MarkerClusterManager(VideoMapActivity.this, map);
    	markerCluster.addItems(markers);
    	markerCluster.setOnClusterClickListener(new ClusterClickListener(this));
    	markerCluster.setOnClusterItemClickListener(new ClusterItemClickListener(this));
   }

	public final Bitmap createMarkerBitmap(String num, boolean normMarker) {
		Bitmap bitmap;
		// true selects the geo_tag icon and false selects geo_tag_3. num is drawn exactly as
		// given.
		if (normMarker)
			bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.geo_tag);
			else
			bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.geo_tag_3);

		// Decoded resources are immutable and a Canvas needs a mutable bitmap, so drawing happens
		// on a mutable ARGB_8888 copy.
		bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

		Canvas canvas = new Canvas(bitmap);

		Paint paint = new Paint();

		paint.setAntiAlias(true);

		paint.setTextAlign(Align.CENTER);

		paint.setTypeface(Typeface.DEFAULT_BOLD);

		paint.setColor(Color.WHITE);

		// The text is centred horizontally, and its baseline sits a third of the text size below
		// the middle. A 60 px tall icon with 24 px text, for example, gets a baseline at 30 + 8 =
		// 38.
		paint.setTextSize(getResources().getDimension(
				R.dimen.geo_tag_marker_text_size));

		// modify canvas

		canvas.drawText(String.valueOf(num), bitmap.getWidth() / 2, bitmap
				.getHeight() / 2 + paint.getTextSize() / 3, paint);

		return bitmap;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    // Home, which shows as the up arrow enabled in onCreate, simply closes this screen.
    switch (item.getItemId()) {
    case android.R.id.home:
        finish();
        return true;
        default:
        return super.onOptionsItemSelected(item);
    }
    }
    
}
