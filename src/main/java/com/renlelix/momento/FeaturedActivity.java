/*
 * Hosts the featured screen inside a navigation drawer and sends the user on to other screens.
 * onCreate builds the drawer list, its item listener and a drawer toggle, and those listeners are
 * handed this activity. navigateTo chooses a destination from the tapped position and from whether
 * the application currently holds a user. The action bar menu opens the share, feedback and create
 * actions, and the feedback dialog's listeners also receive this activity. onResume either
 * recreates the activity when the static restart flag is set, or starts a user-loading task when
 * the session has no user.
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
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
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
import com.actionbarsherlock.view.MenuItem;

public class FeaturedActivity extends SherlockFragmentActivity {
	// Global vars
	private Context context;
	private CipherHelper encryptor;
	private UserProfile userInfo;
	private Resources resources;
	/**
	 * Static, so it is shared by every instance; when onResume sees it set, it clears it and
	 * relaunches this activity from its own intent.
	 */
	public static boolean restartRequested = false;
	private static final String[] PROJECTION_COLUMNS = { "_id", "email", "name" };
	
 	MainApplication app;
    
    // Navigation drawer
 	ActionBar actionBar;
    CharSequence originalTitle;
    private String[] linkNames;
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    CharSequence title;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerAdapter drawerAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.featured);
		context = this;
		// The application object holds the session user that onResume and navigateTo check.
		app = (MainApplication) this.getApplication();
		resources = getResources();
		encryptor = new CipherHelper();
		userInfo = new UserProfile();
		// The action bar has to be stored before setupDrawer runs, because setupDrawer configures
		// its home button.
		actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        
        // Set up the navigation drawer
        setupDrawer();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Clearing the flag first stops the new instance from restarting again. The early return
		// keeps the old instance from also starting LoadUserTask.
		if (restartRequested) {
			restartRequested = false;
			Intent intent = getIntent();
		    // The zero transitions and the no-animation flag make the finish-and-restart happen
		    // without a visible animation.
		    overridePendingTransition(0, 0);
		    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		    finish();
		    startActivity(intent);
		    return;
		}
		if (app.getUser() == null) {
        	// No user in the session yet: run the startup task
       		new LoadUserTask(this).execute();
        }
		
	}
	
	// Set up the drawer
	private void setupDrawer() {
        // Both fields start from the activity's current title.
        originalTitle = title = getTitle();
        
        linkNames = getResources().getStringArray(R.array.links_array);
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        drawerList = (ListView)findViewById(R.id.left_drawer);
      
        // Set the drawer shadow
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        // Set the adapter for the menu list view
        drawerAdapter = new DrawerAdapter(this, 4);
        // The drawer list is filled by DrawerAdapter, and taps on it are passed to
        // DrawerItemClickListener.
        drawerList.setAdapter(drawerAdapter);
        
        // Set any triggers for an item being clicked
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
        
        // Set application icon to be clickable in action bar
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        
        // Enable ActionBar app icon to behave as action to toggle nav drawer
        drawerToggle = new FeaturedDrawerToggle(this, this, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
        // The toggle is registered as the drawer listener so it can follow the drawer opening and
        // closing.
        drawerLayout.setDrawerListener(drawerToggle);
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    getSupportMenuInflater().inflate(R.menu.main_menu, menu);
	    
	    // Show create icon
	    menu.findItem(R.id.action_create_video).setVisible(true);
	    
	    // The create item is forced visible here, after inflation and before the menu is returned.
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
   public boolean onPrepareOptionsMenu(Menu menu) {
       return super.onPrepareOptionsMenu(menu);
   }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home item is not a case in the switch below, so after toggling the drawer it reaches
		// the default branch and the superclass handler.
		if (item.getItemId() == android.R.id.home) {
            // Toggle the navigation drawer
            if (drawerLayout.isDrawerOpen(drawerList)) {
            	drawerLayout.closeDrawer(drawerList);
            } else {
            	drawerLayout.openDrawer(drawerList);
            }
        }
		 // Handle any other action bar items
	    switch (item.getItemId()) {
    		case R.id.action_share_app:
    			shareApp();
    			return true;
    		case R.id.action_feedback:
    			showFeedbackDialog();
    			return true;
    		case R.id.action_create_video:
    			Intent intent = new Intent(this, CreateActivity.class);
    			startActivity(intent);
    			return true;
    		default:
    	       return super.onOptionsItemSelected(item);
	    }
	}
	
	// Navigate to the selected page when the corresponding navigation item is tapped
	void navigateTo(int position) {
		Intent intent = null;
		// With a user, positions 0 to 6 map to screens. Position 4 leaves intent null, so nothing
		// starts, but the drawer still closes.
		if (app.getUser() != null) {
			switch (position) {
				case 0:
					intent = new Intent(this, HomeActivity.class);
					// Reordering an existing instance to the front is skipped when that screen's
					// static flag asks for a fresh instance.
					if (!HomeActivity.restartNeeded) {
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					}
					break;
				case 1:
					intent = new Intent(this, ProfileActivity.class);
					if (!ProfileActivity.imageChanged) {
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					}
					break;
				case 2:
					intent = new Intent(this, FindFriendsActivity.class);
					break;
				case 3:
					intent = new Intent(this, CreateActivity.class);
					break;
				case 4:
					break;
				case 5:
					intent = new Intent(this, NotificationsActivity.class);
					break;
				case 6:
					intent = new Intent(this, SettingsActivity.class);
					break;
			}
			if (intent != null) {
				startActivity(intent);
			}
		} else {
			// Without a user, positions 0 and 1 and every unlisted position (for example 2 or 5)
			// mark the app as logged in and open MainActivity. Positions 3 and 6 still open the
			// create and settings screens, and 4 does nothing.
			switch (position) {
				case 0:
					app.setLoggedIn(true);
					intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					break;
				case 1:
					app.setLoggedIn(true);
					intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					break;
				case 3: // The create button
					intent = new Intent(this, CreateActivity.class);
					startActivity(intent);
					break;
				case 4:
					break;
				case 6: // Settings
					intent = new Intent(this, SettingsActivity.class);
					startActivity(intent);
					break;
				default:
					app.setLoggedIn(true);
					intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					break;
			}
		}
		// Every path through navigateTo ends by closing the drawer, including positions that start
		// nothing.
		drawerLayout.closeDrawer(drawerList);
	}
	
	@Override
    public void setTitle(CharSequence newTitle) {
		// Storing the title keeps the title field in step with what the action bar shows.
		title = newTitle;
		getSupportActionBar().setTitle(title);
    }
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
	    super.onPostCreate(savedInstanceState);
	    // Sync the toggle state after onRestoreInstanceState has occurred
	    drawerToggle.syncState();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    // Forwarding the configuration change lets the toggle update its icon.
	    drawerToggle.onConfigurationChanged(newConfig);
	}
	
	@Override
    public void onBackPressed()
    {
		// Back does not finish this activity; it opens the home screen in a new task, so the
		// activity stays on its task stack.
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_HOME);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
    }
	
	
	/** Method to create the feedback pop up window */
	private void showFeedbackDialog () {
		// The dialog is already showing before its content view is set, so the layout replaces the
		// builder's empty content.
		AlertDialog dialog = new AlertDialog.Builder(this).show();
		View dialogView = getLayoutInflater().inflate(R.layout.dialog_send_feedback, null);
		EditText userComment = (EditText)dialogView.findViewById(R.id.send_feedback_user_comments);
		LinearLayout rate = (LinearLayout)dialogView.findViewById(R.id.send_feedback_rate);
		LinearLayout email = (LinearLayout)dialogView.findViewById(R.id.send_feedback_email);
		LinearLayout twitter = (LinearLayout)dialogView.findViewById(R.id.send_feedback_twitter);
		LinearLayout exit = (LinearLayout)dialogView.findViewById(R.id.link_exit);
		rate.setOnClickListener(new RateClickListener(this, userComment));
		email.setOnClickListener(new EmailClickListener(this, userComment));
		twitter.setOnClickListener(new TwitterClickListener(this, userComment));
		// Only the exit listener gets the dialog, which lets it dismiss the dialog. The other
		// three listeners get the comment field.
		exit.setOnClickListener(new ExitClickListener(this, dialog));
		dialog.setContentView(dialogView);
		// Clearing these window flags lets the comment EditText take focus and bring up the soft
		// keyboard.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		dialog.show();
	}
	
	private void shareApp() {
	    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
	    sharingIntent.setType("text/plain");
	    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Momento App");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Capture and share great moments with Momento, an amazing free Android app - http://share.example/app");
		// The chooser lets the user pick any app that accepts plain text.
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}
	
	/** Attempt to open the share screen and share a website on Twitter/FB */
	void shareText(String message) {
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
    	shareIntent.setType("text/plain");
    	// A fixed handle and link are appended to the caller's message before sharing.
    	message = message + "... " + "@sampleapp" + " - " + "http://share.example/app";
    	shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "hdhdd");
    	shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
    	startActivity(Intent.createChooser(shareIntent, "Share via"));
    }
	
	/** Sends an email, with a user message already written, to the app feedback e-mail address */
     final void sendFeedbackEmail(String userComment) {
    	 try {
 	    	// Open an email client
 	    	Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
 	 		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{ "feedback@app.example" });
 	 		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Momento App Feedback");
 	 		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, userComment);
 	 		// The message/rfc822 type limits the chooser to apps that handle email.
 	 		emailIntent.setType("message/rfc822");
 	 		startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
     	} catch (Exception e) {
 	    	Toast.makeText(this, "A problem occurred while trying invoke the email app", Toast.LENGTH_LONG).show();
 	    }
     }
     
     /** Opens the Google Play Store page of this app */
    final void openInPlayStore() {
 		Intent launch = new Intent(Intent.ACTION_VIEW);
 		// The store's own scheme is tried first. The https page is the fallback when no app
 		// handles that scheme, and a toast appears only if both fail.
 		launch.setData(Uri.parse("market://details?id=com.example.app"));
 		if (tryLaunch(launch) == false) {
 		launch.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.app"));
 		if (tryLaunch(launch) == false)
 			Toast.makeText(this, "Could not open Google Play Store", Toast.LENGTH_SHORT).show();
 		}
    }

    /**
     * Returns false only on ActivityNotFoundException; any other exception still propagates to the
     * caller.
     */
    private boolean tryLaunch(Intent launchIntent) {
 		try {
 			startActivity(launchIntent);
 			return true;
 		} catch (ActivityNotFoundException e) {
 			return false;
 		}
 	}
}
