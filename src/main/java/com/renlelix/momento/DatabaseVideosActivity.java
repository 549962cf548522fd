/*
 * Hosts the local videos screen, with a navigation drawer on the left and an action bar menu for
 * feedback, sharing and creating a video. onCreate sets up the action bar and calls initDrawer,
 * which connects the drawer list to a DrawerAdapter, a DrawerItemClickListener and a
 * DatabaseVideosDrawerToggle. selectDrawerItem acts on drawer rows, and its choices depend on
 * whether the application holds a user. onPostCreate and onConfigurationChanged both use the
 * toggle, so initDrawer has to run in onCreate before either of them. The feedback dialog's
 * listeners get this activity, and rateApp moves from the store app to the web store page through
 * startIfResolvable.
 */
package com.renlelix.momento;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.renlelix.crypto.CipherHelper;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

public class DatabaseVideosActivity extends SherlockFragmentActivity {
	
	private ActionBar actionBar;
    private DrawerLayout drawerLayout;
    ListView drawerList;
    CharSequence title;
    private String[] linkTitles;
	CharSequence drawerTitle;
	private ActionBarDrawerToggle drawerToggle;
	private DrawerAdapter drawerAdapter;
	private Context context;
	/**
	 * The application object is cast once in onCreate. Its user and logged-in flag decide which
	 * drawer rows open screens.
	 */
	MainApplication app;
    private CipherHelper encryptor;
    private UserProfile userInfo;
    private Resources resources;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.list);
		 app = (MainApplication)this.getApplication();
		 context = this;
		 
		 actionBar = this.getSupportActionBar();
		 actionBar.setHomeButtonEnabled(true);
		 actionBar.setDisplayShowHomeEnabled(true);
		 actionBar.setDisplayShowTitleEnabled(true);
		 actionBar.setTitle("Local Momentos");
		 
		 resources = getResources();
		 encryptor = new CipherHelper();
		 userInfo = new UserProfile();
		 
		 //Init the left drawer
		 initDrawer();	 
	 }
    
    @Override
    public void onResume(){
    	super.onResume();
    	//Get user details if null
    	if(app.getUser() == null){
			new LoadUserTask(this).execute();
		}
    	 
    }
    
   

	private void initDrawer(){
		//Get Title
     	title = drawerTitle = getTitle();
		 
     	//Get link titles
     	linkTitles = getResources().getStringArray(R.array.links_array);
		 	
        
     	//Get drawer items
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        
        
        // Set the drawer shadow
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,GravityCompat.START);
     
       
        //Set the adapter for the list view
        drawerAdapter = new DrawerAdapter(this,0);
        drawerList.setAdapter(drawerAdapter);
	       
        
         // Set the list's click listener
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
	        
	
 	     // activate ActionBar app icon
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // The toggle is created after the home button is enabled and is registered as the drawer
        // listener, which lets it follow open and close events.
        drawerToggle = new DatabaseVideosDrawerToggle(this, this, drawerLayout,R.drawable.ic_drawer,R.string.drawer_open, R.string.drawer_close);
	        
        drawerLayout.setDrawerListener(drawerToggle);
	}
	
	 @Override
	  public boolean onCreateOptionsMenu(Menu menu) {
		    MenuInflater inflater = getSupportMenuInflater();
		    inflater.inflate(R.menu.home_local, menu);
		    return super.onCreateOptionsMenu(menu);
	  }
	 
	 @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
		 	boolean result = true;
		 	
	        // The action bar home/up action should open or close the drawer.
		 	if (item.getItemId() == android.R.id.home) {
		        if (drawerLayout.isDrawerOpen(drawerList)) {
		        	drawerLayout.closeDrawer(drawerList);
		        }else{
		        	drawerLayout.openDrawer(drawerList);
		        }
		    }
		 	
		 	// The home item also reaches this switch and falls to the default branch, so its
		 	// return value comes from the superclass.
		 	switch(item.getItemId()){
		 	case R.id.action_feedback:
				showFeedbackDialog();
				break;
			case R.id.action_share_app:
				shareApp();
				break;
			case R.id.action_create_video:
					Intent createIntent = new Intent(this, CreateActivity.class);
					this.startActivity(createIntent);
					break;
			default:
				result =  super.onOptionsItemSelected(item);
					break;
			}
			return result;
	 }
	
	
    

	/**
	 * With a user present, rows 1 to 6 each open a screen, and any other row, such as 0, is
	 * checked and its link title becomes the activity title. Without a user, rows 3, 4 and 6 still
	 * open their screens and row 0 does nothing. Every other row sets the logged-in flag and opens
	 * MainActivity. Every path ends by closing the drawer.
	 */
	void selectDrawerItem(int position) {
		//User logged in options
		if(app.getUser() != null){
			switch(position){
			case 1:
				Intent profileIntent = new Intent(this, ProfileActivity.class);
				// REORDER_TO_FRONT brings an existing instance of the activity forward instead of
				// stacking a new one.
				profileIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				this.startActivity(profileIntent);
				break;
			case 2:
				Intent communityIntent = new Intent(this, FindFriendsActivity.class);
				this.startActivity(communityIntent);
				break;
			case 3:
				Intent createIntent = new Intent(this, CreateActivity.class);
				this.startActivity(createIntent);
				break;
			case 4:
				Intent featuredIntent = new Intent(this, FeaturedActivity.class);
				featuredIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				this.startActivity(featuredIntent);
				break;
			case 5:
				Intent notifyIntent = new Intent(this, NotificationsActivity.class);
				this.startActivity(notifyIntent);
				break;
			case 6:
				Intent settingsIntent = new Intent(this, SettingsActivity.class);
				this.startActivity(settingsIntent);
				break;
			default:
				// Highlight the selected item, update the title, and close the drawer
		        drawerList.setItemChecked(position, true);
		        setTitle(linkTitles[position]);
				break;
			}
		}//User not logged in options
		else{
			switch(position){
			case 0:
				break;
			case 3:
				Intent createIntent = new Intent(this, CreateActivity.class);
				this.startActivity(createIntent);
				break;
			case 4:
				Intent featuredIntent = new Intent(this, FeaturedActivity.class);
				featuredIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				this.startActivity(featuredIntent);
				break;
			case 6:
				Intent settingsIntent = new Intent(this, SettingsActivity.class);
				this.startActivity(settingsIntent);
				break;
			default:
					// For example, row 1 with no user lands here, so the application is marked
					// logged in before MainActivity starts.
					app.setLoggedIn(true);
					Intent mainIntent = new Intent(this, MainActivity.class);
					this.startActivity(mainIntent);
				break;
			}
			
		}
        
        // Close the drawer
        drawerLayout.closeDrawer(drawerList);
    }
	
	@Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }
 
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        drawerToggle.onConfigurationChanged(newConfig);
    }
    
    @Override
	public void onBackPressed(){
		Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
	}
	
	private void showFeedbackDialog(){
		// The dialog is shown here to get the instance, and its content is replaced further down.
		// The exit listener receives this same instance.
		final AlertDialog dialog = new AlertDialog.Builder(this).show();
		 LayoutInflater inflater = this.getLayoutInflater();
		 View dialogView = inflater.inflate(R.layout.dialog_send_feedback, null);
		 final EditText textFeedback = (EditText) dialogView.findViewById(R.id.send_feedback_user_comments);
		 LinearLayout buttonRate = (LinearLayout) dialogView.findViewById(R.id.send_feedback_rate);
		 LinearLayout buttonEmail = (LinearLayout) dialogView.findViewById(R.id.send_feedback_email);
		 LinearLayout buttonTwitter = (LinearLayout) dialogView.findViewById(R.id.send_feedback_twitter);
		 LinearLayout buttonExit = (LinearLayout)dialogView.findViewById(R.id.link_exit);
		 
		 // The rate, email and Twitter listeners all receive the same feedback text field.
		 buttonRate.setOnClickListener(new FeedbackRateListener(this,textFeedback));
		 buttonEmail.setOnClickListener(new FeedbackEmailListener(this,textFeedback));
		 buttonTwitter.setOnClickListener(new FeedbackTwitterListener(this,textFeedback));
		 buttonExit.setOnClickListener(new FeedbackExitListener(this,dialog));
		 
		 
		 dialog.setContentView(dialogView);
		 // Clearing these two flags lets the EditText inside the dialog take focus and bring up
		 // the soft keyboard.
		 dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
		                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		 dialog.show();
	}
	
	private void shareApp(){
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Momento App");  
		shareIntent.putExtra(Intent.EXTRA_TEXT, "Capture and share great moments with Momento, an amazing free Android app - https://share.example/app");  
		startActivity(Intent.createChooser(shareIntent, "Share via"));
	}
	
	/**
	 * The share text is the given title, an ellipsis, a handle and the app link, offered through a
	 * chooser.
	 */
	void shareMoment(String title){
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		String message = title+"... "+ "@example_handle" + " - " + "https://share.example/app";
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "hdhdd");  
		shareIntent.putExtra(Intent.EXTRA_TEXT, message);
		startActivity(Intent.createChooser(shareIntent, "Share via"));
	}
	
	/**
	 * Any exception while building the intent or launching the chooser is caught and reported with
	 * a toast.
	 */
	final void sendFeedbackEmail(String comments){
		try{
			Intent i = new Intent(Intent.ACTION_SEND);
			final String feedbackEmailRecipient;
			final String feedbackEmailSubject;
				feedbackEmailRecipient = "feedback@mail.example";
				feedbackEmailSubject = "Momento App Feedback";
			i.putExtra(Intent.EXTRA_EMAIL  , new String[]{feedbackEmailRecipient});
			i.putExtra(Intent.EXTRA_SUBJECT, feedbackEmailSubject);
			i.putExtra(Intent.EXTRA_TEXT   , comments);
			// The rfc822 type limits the chooser to apps that handle email.
			i.setType("message/rfc822");
			startActivity(Intent.createChooser(i, "Choose an Email client :"));
	    }catch(Exception e){
	    	Toast.makeText(this,"A problem occurred while trying invoke the email app",Toast.LENGTH_LONG).show();
	    }
		
		
	}
	
	final void rateApp(){
		// The store app's market scheme is tried first, then the web store page. A toast appears
		// only when neither one can be opened.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.renlelix.momento"));
		if (!startIfResolvable(intent)) {
			// Market (Google play) app seems not installed, let's try to open a webbrowser
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.renlelix.momento"));
			if (!startIfResolvable(intent)) {
				// Well if this also fails, we have run out of options, there seems to be no way to rate the app.
				Toast.makeText(this, "Could not open Google Play Store", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Returns true once the activity starts and false when no app handles the intent. Other
	 * exceptions are not caught here.
	 */
	private boolean startIfResolvable(Intent intent) {
		try {
			startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			// resolvable activity could not be found
			return false;
		}
	}		
}
