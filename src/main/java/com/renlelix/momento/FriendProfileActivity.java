package com.renlelix.momento;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;

import com.renlelix.crypto.CipherHelper;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class FriendProfileActivity extends SherlockFragmentActivity {

	ActionBar actionBar;
	private CipherHelper encryptor;
	MainApplication app;
	private Context context;
	
	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private ActionBarDrawerToggle drawerToggle;
     
    private DrawerAdapter drawerAdapter;
 
    // nav drawer title
    CharSequence initialTitle;
    CharSequence currentTitle;
 
    // used to store the drawer link titles
    private String[] linkTitles;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        // Set before setupDrawer, which reads getTitle() as the initial drawer title.
	        setTitle("Profile");
	        
	        setContentView(R.layout.friend_profile);
	        app =  (MainApplication)getApplication();
	        context = this;
	        encryptor = new CipherHelper();
	        
	        //Grab the action bar
	        actionBar = getSupportActionBar();
	        actionBar.setHomeButtonEnabled(true);
	        actionBar.setDisplayShowHomeEnabled(true);
	        actionBar.setDisplayShowTitleEnabled(true);
	        // Both profile paging bounds return to zero on each creation.
	        ServerApi.firstFriendVideoId = ServerApi.lastFriendVideoId = 0;
	        
	        //set up the drawer
	        setupDrawer();
	        
	        if (savedInstanceState == null) {
	            // Only on first creation. Position 0 matches no case in selectDrawerItem, so no
	            // screen starts. It only checks item 0 and sets the title to linkTitles[0],
	            // replacing "Profile".
	            selectDrawerItem(0);
	        }
	}
	
	//SetUp the side drawer
		private void setupDrawer(){
			// Get the title
			currentTitle = initialTitle = getTitle();
			
			// load slide menu items - This is the sidebar items
	        linkTitles = getResources().getStringArray(R.array.links_array);
	 
	        // DrawerLayout - This is the drawer layout view
	        // Make sure the activity xml has the same id
	        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			
			// Once again Make sure the activity has the same ids
	        drawerList = (ListView) findViewById(R.id.left_drawer);
	 
	        // Set the drawer shadow
	        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
	        
	        // adding items to drawer
	        drawerAdapter = new DrawerAdapter(this, 2);
	        drawerList.setAdapter(drawerAdapter);
	 
	        // Setup the list view click listener
	        drawerList.setOnItemClickListener(new FriendProfileDrawerItemClickListener(this));
	        
	        // enabling action bar app icon and behaving it as toggle button
	        actionBar.setDisplayHomeAsUpEnabled(true);
	        actionBar.setHomeButtonEnabled(true);
	        
	        //Set the drawer toggle
	        drawerToggle = new ProfileDrawerToggle(this, this, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
			                
			// Set the drawer toggle as the DrawerListener
			drawerLayout.setDrawerListener(drawerToggle);
		}
		
		@Override
	    public boolean onCreateOptionsMenu(Menu menu) {
			getSupportMenuInflater().inflate(R.menu.profile, menu);
	        return super.onCreateOptionsMenu(menu);
	    }
		 
	    /* Called whenever we call invalidateOptionsMenu() */
	    @Override
	    public boolean onPrepareOptionsMenu(Menu menu) {
	        return super.onPrepareOptionsMenu(menu);
	    } 
	    
	    
	    @Override
		public boolean onOptionsItemSelected(MenuItem item) {
	 
	        /*
	         * The action bar home/up action should open or close the drawer.
	         */
	        if (item.getItemId() == android.R.id.home) {
	        	// After toggling the drawer, the home item still falls through to the switch and
	        	// reaches super in the default case.
	        	if (drawerLayout.isDrawerOpen(drawerList)){
	        		drawerLayout.closeDrawer(drawerList);
	            }
	            else {
	            	drawerLayout.openDrawer(drawerList);
	            }	        }
	 
	        // Handle action bar actions click
	        switch (item.getItemId()) {
	        case R.id.action_geotags:
	        	// Acts only when a friend id is known. userId and mode are static and are set
	        	// before the intent starts. True is returned either way, so the item counts as
	        	// handled.
	        	if(FriendListFragment.userId != 0){
	        		VideoMapActivity.userId = FriendListFragment.userId;
	        		VideoMapActivity.mode = "OTHER";
	        		Intent i = new Intent(this, VideoMapActivity.class);
	            	startActivity(i);
	        	}
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	        }
		}
	    
		/**
		 * Positions 1, 2 and 4 to 7 start another screen. Position 0, 3 or any other value only
		 * checks the item and sets the title. position must be below linkTitles.length or the
		 * title lookup throws.
		 */
		final void selectDrawerItem(int position) {
			// open the selected screen
			Intent i = null;
			switch (position) {
		        case 1:
		            i = new Intent(this, HomeActivity.class);
		            break;
		        case 2:
		            i = new Intent(this, ProfileActivity.class);
		            break;
		        case 4:
		        		i = new Intent(this, CreateActivity.class);
		        		break;
		        case 5:
		        		i = new Intent(this, FeaturedActivity.class);
		        		break;
		        case 6:
		        	i = new Intent(this, NotificationsActivity.class);
		        	break;
		        case 7:
		        		i = new Intent(this, SettingsActivity.class);
		        		break;
			}
			
			if(i != null) {
		        startActivity(i);
			}
				
		    // Highlight the selected item, update the title, and close the drawer
			drawerList.setItemChecked(position, true);
			setTitle(linkTitles[position]);
			drawerLayout.closeDrawer(drawerList);
		}
	 
	    @Override
		public void setTitle(CharSequence title) {
	        // Overridden so every title, including the one from onCreate, goes to the support
	        // action bar and is kept in currentTitle.
	        currentTitle = title;
	        getSupportActionBar().setTitle(currentTitle);
	    }
	 
	    /**
	     * When using the ActionBarDrawerToggle, you must call it during
	     * onPostCreate() and onConfigurationChanged()...
	     */
	 
		@Override
	    protected void onPostCreate(Bundle savedInstanceState) {
	        super.onPostCreate(savedInstanceState);
	        // Sync the toggle state after onRestoreInstanceState has occurred.
	        drawerToggle.syncState();
	    }
	 
	    @Override
		public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	        drawerToggle.onConfigurationChanged(newConfig);
	    }
	    
	    //Resume the activity
	    @Override
	    public void onResume(){
	    	super.onResume();
	    	
	    		//Load the user's data async if it is not loaded yet
	    	if(app.getUser() == null){
	    			// Only runs while the application has no user; with one loaded, resuming does
	    			// nothing.
	    			new LocalProfileLoadTask(this).execute();
	    	}
	    }
}
