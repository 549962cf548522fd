package com.renlelix.momento;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.renlelix.crypto.CipherHelper;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class HomeActivity extends SherlockFragmentActivity{
	
	private ActionBar actionBar;
	private Context context;
	/**
	 * Static flags shared by all instances. onResume consumes restartNeeded, and onCreate clears
	 * resetFlag.
	 */
	public static boolean restartNeeded = false;
	public static String pendingShareText;
	/** Prefixed to comment photos when set; the server sends whole URLs, so it stays null. */
	public static String imageBaseUrl;
	public static boolean resetFlag = false;
	
	private static final String[] projection = new String[] {"_id", "email", "name"};
	private VideosListFragment videosFragment;
	MainApplication app;
	
	private Resources resources;
	private CipherHelper encryptor;
	private UserProfile userInfo;
	
	//Side drawer
	private DrawerLayout drawerLayout;
    ListView drawerList;
    private ActionBarDrawerToggle drawerToggle;
 
    // nav drawer title
    private CharSequence initialTitle;
    private CharSequence currentTitle;
    
    private DrawerAdapter drawerAdapter;
    
    // used to store the drawer link titles
    private String[] linkTitles;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        //Instantiate context and app
	        setContentView(R.layout.home);
	        context = this;
	        
	        app = (MainApplication) getApplication();
	        resources = getResources();
	        encryptor =  new CipherHelper();
	        
	        userInfo = new UserProfile();
	        resetFlag = false;
	        
	    	actionBar = getSupportActionBar();
	        actionBar.setHomeButtonEnabled(true);
	        actionBar.setDisplayShowHomeEnabled(true);
	        actionBar.setDisplayShowTitleEnabled(true);
	        actionBar.setTitle("Momentos");
	        
	        //Reset the paging state
	        ServerApi.firstVideoId = ServerApi.lastVideoId = 0;

	        //add the fragment to current container
	        FragmentManager fm = getSupportFragmentManager();
	        Fragment fragment = fm.findFragmentById(R.id.fragment);
	        // The fragment is only added when none exists. After recreation the FragmentManager
	        // restores it, and videosFragment is then left null.
	        if (fragment == null) {
	            fragment = videosFragment = new VideosListFragment();
	            fm.beginTransaction()
	              .add(R.id.fragment, fragment)
	              .commit();
	            }
	        
	        setupDrawer();
	        
	      //No connection, display an error toast
	        if(!isNetworkAvailable()){
	        	// Only a warning. The fragment and drawer are already set up, and loading is not
	        	// stopped.
	        	Toast.makeText(this, "Could not fetch momentos. Please check your internet connection", Toast.LENGTH_LONG).show();
	        }
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		// Cleared before finishing so the relaunched instance does not restart again. The same
		// intent is reused, and the pending transition and NO_ANIMATION flag hide the swap.
		if(restartNeeded){
			//Restart the activity without animation
			restartNeeded = false;
			Intent intent = getIntent();
			overridePendingTransition(0, 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			finish();

			startActivity(intent);
		}
				
		//Must load user again incase he just logged in
		if(app.getUser() == null){
			// Reloaded on each resume while no user is known, so a login on another screen is
			// picked up.
			new HomeUserLoadTask(this).execute();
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
        drawerAdapter = new DrawerAdapter(this, 0);
        drawerList.setAdapter(drawerAdapter);
 
        // Setup the list view click listener
        drawerList.setOnItemClickListener(new HomeDrawerItemClickListener(this));
        
        // enabling action bar app icon and behaving it as toggle button
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        
        //Set the drawer toggle
        drawerToggle = new HomeDrawerToggle(this, this, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
		                
		// Set the drawer toggle as the DrawerListener
		drawerLayout.setDrawerListener(drawerToggle);
	}
	 
	 //Basic options menu 
	   @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.home, menu);
        return super.onCreateOptionsMenu(menu);
    }
	    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	// Handled items return true, and only unmatched ids go to super. The home item toggles the
    	// drawer and then also reaches the default case.
    	boolean result = true;
        /*
         * The action bar home/up action should open or close the drawer.
         */
        if (item.getItemId() == android.R.id.home) {
        	if (drawerLayout.isDrawerOpen(drawerList)){
        		drawerLayout.closeDrawer(drawerList);
            }
            else {
            	drawerLayout.openDrawer(drawerList);
            }	
      }
 
        // Handle action bar actions click
        switch (item.getItemId()) {
        case R.id.action_share_app:
        	shareApp();
        	break;
        case R.id.action_feedback:
        	showFeedbackDialog();
        	break;
        case R.id.action_create_video:
        	startActivity(new Intent(this, CreateActivity.class));
        	break;
        case R.id.action_geotags:
        	//show videos on a maps
    			VideoMapActivity.mode = "STREAM";
    			startActivity(new Intent(this, VideoMapActivity.class));
    			break;
        default:
            result = super.onOptionsItemSelected(item);
        }
        
        return result;
	}
    
    /**
     * Logged in: positions 1 to 6 open a screen, and anything else checks the item and sets its
     * title. Logged out: 0 does nothing, 3, 4 and 6 open as usual, and any other position sets the
     * logged-in flag and opens MainActivity.
     */
    void selectDrawerItem(int position) {
    	//IF the user has logged in, open the selected screen
    	if(app.getUser() != null){
    		Intent i = null;
    		switch (position) {
    		case 1:
    			//Profile
    			i =  new Intent(this, ProfileActivity.class);
    			// REORDER_TO_FRONT brings an existing ProfileActivity forward instead of stacking
    			// a new one. It is skipped when imageChanged is set, so a fresh instance is
    			// created.
    			if(!ProfileActivity.imageChanged){
    				i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    			}
    			startActivity(i);
    			break;
    		case 2:
    			//find friends
    			i = new Intent(this, FindFriendsActivity.class);
    			startActivity(i);
    			break;
    		case 3:
    			//create
    			i = new Intent(this, CreateActivity.class);
    			startActivity(i);
    			break;
    		case 4:
    			//featured posts
    			 i = new Intent(this, FeaturedActivity.class);
    			 i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    			startActivity(i);
    			break;
    		case 5:
    			//activity
    			startActivity(new Intent(this, NotificationsActivity.class));
    			break;
    		case 6:
    			//to settings
    			startActivity(new Intent(this, SettingsActivity.class));
    			break;
    		default:
    			drawerList.setItemChecked(position, true);
    			// position must be below linkTitles.length, otherwise the lookup throws.
    			setTitle(linkTitles[position]);
    		}
    	}
    	
    	//if user hasnt logged in, the other tabs lead to the login screen
    	else{
    				switch (position) {
    				case 0:
    					//New posts - passive
    					break;
    				case 3:
    					//create
    					startActivity(new Intent(this, CreateActivity.class));
    					break;
    				case 4:
    					//featured posts
    					Intent i = new Intent(this, FeaturedActivity.class);
    					i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    					startActivity(i);
    					break;
    				case 6:
    					//to settings
    					startActivity(new Intent(this, SettingsActivity.class));
    					break;
    				default:
    					//login into app
    					app.setLoggedIn(true);
    					startActivity(new Intent(this, MainActivity.class));
    					break;
    				}
    		
    	}
	    // Close the drawer
		
		drawerLayout.closeDrawer(drawerList);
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
	 
	@Override
	public void onBackPressed() {
		//We are on home, go to the device home screen
		Intent i = new Intent(Intent.ACTION_MAIN);
		  // Back never finishes this activity. It starts the home screen in a new task, leaving
		  // this one in the background.
		  i.addCategory(Intent.CATEGORY_HOME);
		  i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		  startActivity(i);
	}
	
	//Custom dialog for sending feedback
    private void showFeedbackDialog(){
    	// show() comes before setContentView because an AlertDialog builds its own layout when
    	// first shown, and that layout would replace a view set earlier.
    	AlertDialog dialog = new AlertDialog.Builder(this).show();
    	View view = getLayoutInflater().inflate(R.layout.dialog_send_feedback, null);
	   	
    	final EditText comments = (EditText) view.findViewById(R.id.send_feedback_user_comments);
	   	LinearLayout rateUsButton = (LinearLayout) view.findViewById(R.id.send_feedback_rate);
	   	LinearLayout sendEmailButton = (LinearLayout) view.findViewById(R.id.send_feedback_email);
	   	LinearLayout sendTweetButton = (LinearLayout) view.findViewById(R.id.send_feedback_twitter);
	   	LinearLayout cancelButton = (LinearLayout) view.findViewById(R.id.link_exit);
	   	
	   	//Listeners to each of these buttons
	   	rateUsButton.setOnClickListener(new HomeRateClickListener(this, comments));
	   	sendEmailButton.setOnClickListener(new HomeEmailClickListener(this, comments));
	   	sendTweetButton.setOnClickListener(new HomeTwitterClickListener(this, comments));
	   	cancelButton.setOnClickListener(new DialogDismissClickListener(this, dialog));
	   	
	   	//Set the view and show
	   	dialog.setContentView(view);
	   	// An AlertDialog without its own text field sets these flags, which keep the soft keyboard
	   	// away from the EditText. Clearing them lets the keyboard open.
	   	dialog.getWindow().clearFlags(LayoutParams.FLAG_NOT_FOCUSABLE |
	   			LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	   	dialog.show();
    }
    
    //Intent.ACTION_SEND gets us access to share options
    private void shareApp(){
    	Intent sharingIntent = new Intent(Intent.ACTION_SEND); 
    	sharingIntent.setType("text/plain"); 
    	sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Momento App"); 
    	sharingIntent.putExtra(Intent.EXTRA_TEXT, "Capture and share great moments with Momento, an amazing free Android app - https://link.example/app"); 
    	// createChooser shows the picker every time rather than a remembered default.
    	startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
    
    //Share the given text with a hash tag and a link to the app
    void shareVideo(String title){
    	// The title gets "... " and then the app handle and link appended, e.g. "Sunset" becomes
    	// "Sunset... @exampleapp - " followed by the link.
    	Intent sharingIntent = new Intent(Intent.ACTION_SEND); 
    	sharingIntent.setType("text/plain"); 
    	
    	//Add hash tag to momento
    	title = title + "... " + "@exampleapp" + " - " + "https://link.example/app";
    	sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "hdhdd"); 
    	sharingIntent.putExtra(Intent.EXTRA_TEXT, title); 
    	startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
    
    //Send the feedback text by email
    final void sendFeedbackEmail(String text){ 
    	try{
    		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
    		// EXTRA_EMAIL takes a String array, so the address list must stay an array.
    		intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"feedback@mail.example"});
    		intent.putExtra(Intent.EXTRA_SUBJECT, "Momento App Feedback");
    		intent.putExtra(Intent.EXTRA_TEXT, text);
    		// The message/rfc822 type limits the chooser to apps that handle email.
    		intent.setType("message/rfc822");
    		startActivity(Intent.createChooser(intent, "Choose an Email client :"));
    	}catch(Exception e){
    		Toast.makeText(this, "A problem occurred while trying invoke the email app", Toast.LENGTH_LONG).show();
    	}
    }
    
    //Open the app's page in the Google Play Store, falling back to the web page
    final void rateApp(){
    	Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
    	playStoreIntent.setData(Uri.parse("market://details?id=com.example.momento"));
    	// The market: scheme is tried first. The same intent is then reused with the web address,
    	// and the toast appears only when both fail.
    	if (!startIntentSafely(playStoreIntent)) {
    		playStoreIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.momento"));
    		if (!startIntentSafely(playStoreIntent)) {
    			Toast.makeText(this,
    					"Could not open Google Play Store",
    					Toast.LENGTH_SHORT).show();
    		}
    	}
    }
    	
    	//Starts the intent, returns false if no activity can handle it
    	private boolean startIntentSafely(Intent intent) {
    		// Only ActivityNotFoundException is caught; any other failure from startActivity still
    		// propagates.
    		boolean success = true;
    		try {
    			startActivity(intent);
    		} catch (ActivityNotFoundException e) {
    			success = false;
    		}
    		return success;
    	}
    	
    	//Checks whether the device is connected to a network
    	public boolean isNetworkAvailable() {
    	    ConnectivityManager connectivityManager 
    	          = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
    	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    	    // getActiveNetworkInfo returns null when there is no default network, so both checks
    	    // are needed.
    	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    	}
}
