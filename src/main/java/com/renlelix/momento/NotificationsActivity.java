/*
 * Notifications screen with a left navigation drawer. On create it shows LatestFragment in the
 * holder when the application already has a user; otherwise it starts NotificationsUserLoadTask,
 * and onResume starts that task again while the user is still missing. Drawer clicks reach
 * navigateTo, which opens other screens depending on whether a user is present. The action bar
 * offers sharing the app, a feedback dialog and video creation. A public static restartPending
 * flag makes the next onResume relaunch this activity without animation.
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
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renlelix.crypto.CipherHelper;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class NotificationsActivity extends SherlockFragmentActivity {

	ActionBar actionBar;
	private UserProfile userInfo;
	private CipherHelper encryptor;
	private static final String[] userColumns = {"_id", "email", "name"};
	MainApplication app;
	private Resources resources;
	private Context context;
	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private DrawerAdapter drawerAdapter;
	private ActionBarDrawerToggle drawerToggle;
	CharSequence defaultTitle;
	CharSequence currentTitle;
	private RelativeLayout fragmentHolder;
	/**
	 * Static, so any code can request the restart while this activity is in the background;
	 * onResume clears it before acting on it.
	 */
	public static boolean restartPending = false;
	private String[] linkTitles;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notifications);
		
		context = this;
		resources = getResources();
		encryptor = new CipherHelper();
		userInfo = new UserProfile();
		app = (MainApplication)getApplication();
		
		actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		
		actionBar.setTitle("Notifications");
 		actionBar.setDisplayShowTitleEnabled(true);
 		
 		fragmentHolder = (RelativeLayout)findViewById(R.id.latest_fragment_holder);
 		
		// Without a user in memory, NotificationsUserLoadTask runs instead of showing the fragment. onResume
		// starts the same task with false.
		if(app.getUser() != null)
			showLatestFragment();
            
        else
        {
            NotificationsUserLoadTask luTask = new NotificationsUserLoadTask(this, true);
            luTask.execute();

        }
        
        setupDrawer();
        
	}
	
	final void showLatestFragment()
	{
		FragmentManager fm = getSupportFragmentManager();
		LatestFragment lf = new LatestFragment();
        
        // replace removes whatever fragment the holder already has, so repeated calls leave one
        // LatestFragment instead of stacking them.
        fm.beginTransaction().replace(R.id.latest_fragment_holder, lf).commit();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
        if(restartPending)
        {
            // Cleared before the restart so the new instance does not restart again.
            restartPending = false;
            
            Intent intent = getIntent();
            // Together with FLAG_ACTIVITY_NO_ANIMATION, this makes the finish-and-restart look
            // like an in-place refresh. The same Intent, with its extras, starts the new instance.
            overridePendingTransition(0, 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            startActivity(intent);
        }

        // Runs on every resume, including straight after a restart, until a user is held in
        // memory.
        if(app.getUser() == null)
        {
            NotificationsUserLoadTask luTask = new NotificationsUserLoadTask(this, false);
            luTask.execute();
        }
    }
	
	private void setupDrawer()
	{
		// Both titles start from the activity's own title; setTitle later changes only
		// currentTitle.
		defaultTitle = currentTitle = getTitle();
		linkTitles = getResources().getStringArray(R.array.links_array);
			
		drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
	    drawerList = (ListView)findViewById(R.id.left_drawer);
	    drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		drawerAdapter = new DrawerAdapter(this, 5);
		drawerList.setAdapter(drawerAdapter);
	    drawerList.setOnItemClickListener(new NotificationsDrawerItemClickListener(this));
	    actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		// The toggle also becomes the drawer listener on the next line, so open and close events
		// reach it and keep the home indicator in step.
		drawerToggle = new DrawerToggle(this, this, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
		drawerLayout.setDrawerListener(drawerToggle);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	  // Inflate the menu; this adds items to the action bar if it is present.
	  getSupportMenuInflater().inflate(R.menu.main_menu, menu);
	  MenuItem action = menu.findItem(R.id.action_create_video);
	  action.setVisible(true);
	  return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
	  return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Up/Home button toggles the drawer
		if (item.getItemId() == android.R.id.home) {
			if(drawerLayout.isDrawerOpen(drawerList))
        	{
        		drawerLayout.closeDrawer(drawerList);
        	}
        	else
        	{
        		drawerLayout.openDrawer(drawerList);
        	}
	      }
		
		// The home id, after the drawer toggle above, also reaches this switch, hits default and
		// returns the superclass result.
		switch (item.getItemId()) {
			
		case R.id.action_share_app:
			
			shareApp();
			break;
			
		case R.id.action_feedback:
			
			showFeedbackDialog();
			break;			
			
		case R.id.action_create_video:
			
			Intent i2 = new Intent(NotificationsActivity.this, CreateActivity.class);
			startActivity(i2);
			break;
			
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}
	
	/**
	 * With no user in memory, index 3 opens create, 4 brings FeaturedActivity to the front, 6
	 * opens settings and 5 does nothing. Every other index (0, 1, 2 or any other value) sets the
	 * logged-in flag and opens MainActivity; for example, selecting 1 leads to MainActivity
	 * instead of the profile. With a user, each index maps to its own screen. The drawer closes in
	 * every case.
	 */
	void navigateTo(int selected)
	{
		if(app.getUser() == null)
		{
			switch(selected)
			{
				case 3:
					Intent i = new Intent(NotificationsActivity.this, CreateActivity.class);
					startActivity(i);
					break;

				case 5:
					break;

				case 6:
					Intent i6 = new Intent(NotificationsActivity.this, SettingsActivity.class);
					startActivity(i6);
					break;
					
				case 4:
                    Intent i4 = new Intent(this, FeaturedActivity.class);
                    i4.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(i4);
                    break;
					
				default: 
					app.setLoggedIn(true);
					Intent i0 = new Intent(NotificationsActivity.this, MainActivity.class);
					startActivity(i0);
					
			}
		}
		           
		else
		{
			Intent i = null;
			switch(selected)
			{
			
				case 0:
					
					i = new Intent(this, HomeActivity.class);
					// A pending home restart, or a changed profile image for case 1, skips
					// REORDER_TO_FRONT, so a new instance is created instead of raising the old
					// one.
					if(!HomeActivity.restartNeeded) i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					break;
					
				case 1:
					
					i = new Intent(this, ProfileActivity.class);
					if(!ProfileActivity.imageChanged) i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					break;
					
				case 2:
					
					i = new Intent(this, FindFriendsActivity.class);
					break;
					
				case 3:
					
					i = new Intent(this, CreateActivity.class);
					break;
					
				case 4:
                    
					i = new Intent(this, FeaturedActivity.class);
                    break;
					
				// Index 5 leaves i null, so nothing is started.
				case 5:
					
					break;
					
				case 6:
					
					i = new Intent(this, SettingsActivity.class);
					break;
			}
			
			if(i != null) startActivity(i);
		}
		
		drawerLayout.closeDrawer(drawerList);
	}
	
	@Override
	public void setTitle(CharSequence title) {
	  // Keeps currentTitle in step with what the action bar shows.
	  currentTitle = title;
	  getSupportActionBar().setTitle(currentTitle);
	}
	
	@Override 
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Runs after the restored instance state has been applied, so the drawer indicator matches
		// whether the drawer was left open.
		drawerToggle.syncState();
	}
	
	@Override	
    public void onConfigurationChanged(Configuration newConfig)
    {
         super.onConfigurationChanged(newConfig);
         drawerToggle.onConfigurationChanged(newConfig);
    }
	
	/**
	 * Back goes to the home screen instead of finishing, so this activity stays in its task.
	 */
	@Override
	public void onBackPressed() {
	    Intent intent = new Intent(Intent.ACTION_MAIN);
	    intent.addCategory(Intent.CATEGORY_HOME);
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    startActivity(intent);
	}
	
	private void showFeedbackDialog()
	{
		// The builder's show() creates and displays an empty dialog at once. setContentView below
		// swaps in the custom layout, and the later show() call runs on the dialog that is already
		// visible.
		AlertDialog dialog = new AlertDialog.Builder(this)
		.show();

		LayoutInflater inflater = getLayoutInflater();
		View v = inflater.inflate(R.layout.dialog_send_feedback, null);

		EditText userComments = (EditText)v.findViewById(R.id.send_feedback_user_comments);
		LinearLayout link_rate = (LinearLayout) v.findViewById(R.id.send_feedback_rate);
		LinearLayout link_email = (LinearLayout) v.findViewById(R.id.send_feedback_email);
		LinearLayout link_twitter = (LinearLayout) v.findViewById(R.id.send_feedback_twitter);
		
		LinearLayout close_link = (LinearLayout) v.findViewById(R.id.link_exit);

		// Each listener gets the comment field, so it reads the text present at the moment of the
		// click; the exit listener gets the dialog so it can close it.
		link_rate.setOnClickListener(new NotificationsRateClickListener(this, userComments));
		link_email.setOnClickListener(new NotificationsEmailClickListener(this, userComments));
		link_twitter.setOnClickListener(new NotificationsTwitterClickListener(this, userComments));
		close_link.setOnClickListener(new NotificationsExitClickListener(this, dialog));

		dialog.setContentView(v);
		// allow the soft keyboard for the comment field
		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.show();
	}
	
	private void shareApp()
	{
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "Capture and share great moments with Momento, an amazing free Android app" +" - "+"http://goo.gl/6Y2EXE";
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Momento App");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}
	
	/**
	 * The message is followed by a fixed handle and link; the chooser lets the user pick any app
	 * that accepts plain text.
	 */
	void shareMoment(String message)
	{
		
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = message +"... "+"@sampleapp"+" - "+"http://goo.gl/6Y2EXE";
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "hdhdd");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
	
	}
	
	final void sendFeedbackEmail(String userMessage)
	{
		try
		{
			Intent i = new Intent(Intent.ACTION_SEND);
			i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
			i.putExtra(Intent.EXTRA_SUBJECT, "Momento App Feedback");
			i.putExtra(Intent.EXTRA_TEXT, userMessage);
			// message/rfc822 limits the chooser to apps that handle email.
			i.setType("message/rfc822");
			startActivity(Intent.createChooser(i, "Choose an Email client :"));
		}

		catch(Exception e)
		{
			// Any exception while building or starting the chooser shows a long toast instead of
			// propagating.
			Toast.makeText(this, "A problem occurred while trying invoke the email app", Toast.LENGTH_LONG).show();
		}

	}
	
	
	/**
	 * Tries the store's market: scheme first. If no app handles it, the same Intent is retried
	 * with the web URL, and a toast appears only when both attempts fail.
	 */
	final void openPlayStore()
	{
		Intent rateIntent = new Intent(Intent.ACTION_VIEW);

		rateIntent.setData(Uri.parse("market://details?id=com.renlelix.momento"));
		boolean marketFound = tryStartActivity(rateIntent);

		if (!marketFound)
		{
			rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.renlelix.momento"));
			if (!tryStartActivity(rateIntent))
			{
				Toast.makeText(this, "Could not open Google Play Store", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Only ActivityNotFoundException is caught; true means some activity accepted the Intent.
	 */
	private boolean tryStartActivity(Intent intent)
	{
		boolean activityFound = false;
		try
		{
			startActivity(intent);
			activityFound = true;
		} catch (ActivityNotFoundException e)
		{
		}
		return activityFound;
	}
			
}
