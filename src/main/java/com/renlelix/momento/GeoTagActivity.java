package com.renlelix.momento;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class GeoTagActivity extends SherlockFragmentActivity {
	
	private ActionBar actionBar;
	private ImageView doneButton;
	private TextView titleText;
	
	private MainApplication app;
	GoogleMap map;

		@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        setContentView(R.layout.geo_tag);
	        app = (MainApplication) getApplication();
	        
	        //Get a reference to the action bar
	        actionBar = getSupportActionBar();
	        actionBar.setDisplayShowTitleEnabled(false);
	        actionBar.setDisplayShowCustomEnabled(true);
	        actionBar.setHomeButtonEnabled(true);
	        actionBar.setDisplayShowHomeEnabled(false);
	        actionBar.setLogo(R.drawable.action_done);
	        
	        // Inflate a "Done" customized view for use as the Action Bar "Home" button.
	        View customView = getLayoutInflater().inflate(R.layout.custom_view_action_bar_edit, null);
	        
	        //Set a customized layout
	        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
	                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL | Gravity.LEFT);
	        // The custom view fills the bar, centred vertically and aligned left.
	        actionBar.setCustomView(customView, params);
	        
	        //Grab references to the done button and the title
	        doneButton = (ImageView) customView.findViewById(R.id.done_editing_link);
	        titleText = (TextView) customView.findViewById(R.id.actionbar_title);
	        titleText.setText("Geotag Video");
	        
	        //initialize the map now
	        // Getting status
	      int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
	       
	      // Showing status
	      if(status!= ConnectionResult.SUCCESS){ // Google Play Services are not available
	       
	          // On this path map stays null and the done button gets no listener. clearMap
	          // requires map to be set.
	          int requestCode = 10;
	          GooglePlayServicesUtil.getErrorDialog(status, this, requestCode).show();
	           
	      }else { // Google Play Services are available
	        try {
	        // Must run before CameraUpdateFactory and marker options are used, or the Maps API
	        // fails on those calls.
	        MapsInitializer.initialize(this);
	        map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(
	                R.id.tag_map_fragment)).getMap();
	        
	        map.getUiSettings().setMyLocationButtonEnabled(true);
	        
	        //Set the map to the last tagged location or default to current
	        //Camera settings
        	float zoom =  6.6f;
        	
        	// Set up the camera zoom.
    		CameraUpdate update = CameraUpdateFactory.zoomTo(zoom);
        	
        	//Get last updated location
    		CameraUpdate update2;
    		// Camera target order: first the location stored by PostCreateActivity, then the
    		// device's last known fix, then fixed coordinates.
    		if(PostCreateActivity.location != null){
    			//Store the options
    			MarkerOptions markerOptions = new MarkerOptions().position(PostCreateActivity.location).title(PostCreateActivity.videoTitle);
    			
    			//Add the last updated location
    			map.addMarker(markerOptions);
    			
    			update2 = CameraUpdateFactory.newLatLng(new LatLng(PostCreateActivity.location.latitude, PostCreateActivity.location.longitude));
    		}
    		else{
    			//Use the last known location of the device
        		LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        	    // With enabledOnly true, only an enabled provider is returned, and null when none
        	    // is enabled; hence the check on the next line.
        	    String provider = locationManager.getBestProvider(new Criteria(), true);
        	    // getLastKnownLocation returns null when the provider has no fix yet.
        	    Location myLocation = provider != null ? locationManager.getLastKnownLocation(provider) : null;
        	    
        		if(myLocation !=null){
        			update2 = CameraUpdateFactory.newLatLng(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
        		}
        		else{
        			// Used only when neither source gives a location.
        			update2 = CameraUpdateFactory.newLatLng(new LatLng(0.400000, 37.850000));//Default location
        			
        		}
    		}
    		
    		//Move camera to this location
        	map.moveCamera(update2);
        	
        	//Zoom to it now
        	map.animateCamera(update);
       
        	//add action listeners
        	map.setOnMapClickListener(new GeoTagMapClickListener(this));
            
           // Wired only after the map has been set up without error. Any exception above leaves
           // the done button with no listener.
           doneButton.setOnClickListener(new GeoTagSaveClickListener(this));
          }
	        catch (GooglePlayServicesNotAvailableException e) {
				// Google Play Services are not available on the device, so send a toast.
				Toast.makeText(this, "Google play services is not available", Toast.LENGTH_LONG)
						.show();
			} catch (Exception e) {
				// Since the default view will remain as map, do nothing
			}
	       
	      }
	    }
	    
	    //Remove all markers. Performed on mainthread
	    final void clearMap(){
	    	map.clear();
	    }
	    
	    //Sends the location of the current video to the server
	    final int resolveTag(){
	    	// Requires PostCreateActivity.location to be set. Each field is sent as
	    	// Double.toString text, e.g. 1.5 becomes "1.5". The server call's int result is
	    	// returned unchanged.
	    	return ServerApi.saveGeoTag(PostCreateActivity.videoId, Double.toString(PostCreateActivity.location.latitude), Double.toString(PostCreateActivity.location.longitude), app);
	    }
	    
	    @Override
		public boolean onCreateOptionsMenu(Menu menu) {
	        getSupportMenuInflater().inflate(R.menu.geo_tag_menu, menu);
	        // Returns true without asking super, so this menu is always shown.
	        return true;
	    }
	    
	    //Called when user selects an item on this toolbar
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Handle item selection
				switch (item.getItemId()) {
				case R.id.action_cancel:
					// Cancel closes the screen without calling resolveTag.
					finish();
					return true;
				default:
					return super.onOptionsItemSelected(item);
				}
		}

}
