/*
 * Shows the signed-in user's profile screen with a navigation drawer, an action-bar options list
 * and an overflow menu for sharing, feedback, creating videos and the map. Choosing a new profile
 * picture runs a chain: an image picked in another activity returns through onActivityResult, a
 * CursorLoader turns its URI into a file path, and the image is decoded at reduced size into the
 * profile's avatar. SaveProfileImageTask then runs and calls updateProfileImage, which uploads the
 * avatar and stores a local copy. Drawer positions and list-navigation items lead to other
 * activities. Signing out is confirmed in a dialog before listeners act on it.
 */
package com.renlelix.momento;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.renlelix.crypto.CipherHelper;
import com.renlelix.providers.UsersProvider;
import com.renlelix.views.SquareImageView;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.OnNavigationListener;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;

public class ProfileActivity extends SherlockFragmentActivity implements LoaderCallbacks, OnNavigationListener {

	ActionBar actionBar;
	Context context;
	AlertDialog alertDialog;

	private ArrayList<String> navItems = new ArrayList<String>();
	private NavigationAdapter navAdapter;
	
	private CipherHelper helper;
	
	UserProfile profile;  
	private DrawerLayout drawerLayout;
	private ListView drawerList;
	CharSequence drawerTitle;
	CharSequence currentTitle;
	private String[] links;
	private ActionBarDrawerToggle drawerToggle;
	private DrawerAdapter drawerAdapter;
	private View titleView;
	private ActionBar.LayoutParams layoutParams;
	SquareImageView profileImage;
	public static boolean imageChanged = false;
	
	private Uri imageUri;

	MainApplication app;
	
	/**
	 * Only the file-path column is queried; handleImageCursor reads it from the first row.
	 */
	private static final String[] projection = new String[] 
	{
		MediaStore.Images.Media.DATA
	};

	/**
	 * When another class sets this flag, the next back press finishes normally once and clears it;
	 * otherwise back only sends the task to the home screen.
	 */
	public static boolean exitRequested = false;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);

		//reset the stored video ids
		ServerApi.firstUserVideoId = 0;
		ServerApi.lastUserVideoId = 0;
		
		app = (MainApplication)this.getApplication();
		
		setContentView(R.layout.profile);
		profile = app.getUser();
		context = this;
		helper = new CipherHelper();
		
		// Cleared on each creation so a change from an earlier visit is not carried over.
		imageChanged = false;

		actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

		// Item 0 works as a header: onResume reselects it, and onNavigationItemSelected acts only
		// on positions 1 and 2.
		navItems.add("OPTIONS");
		navItems.add("Edit Profile");
		navItems.add("Sign out");
		navAdapter = new NavigationAdapter(this, context, navItems);
		actionBar.setListNavigationCallbacks(navAdapter, this);
		
		layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.LEFT);

		LayoutInflater inflater = getLayoutInflater();
		titleView = inflater.inflate(R.layout.custom_app_title, null);
     
		setupDrawer();
	}
	
	/**
	 * The local save runs only when the upload returns 1. Any other upload status is returned
	 * unchanged; after a successful upload the result is the local save's 1 or 4.
	 */
	final int updateProfileImage()
	{
		int status = 0;

		status = ServerApi.uploadProfileImage(profile.getAvatar(), profile.getName(), this.helper);
		
		if ( status == 1 )
		{
			status = saveProfileImageFile();
		}

		return status;
	}

	private int saveProfileImageFile()
	{
		int returnStatus = 1;
		
		// A generated unique id keeps each saved avatar in its own file, so an older picture is
		// not overwritten.
		String filename = AppUtils.generateUniqueId() + ".jpg";

		try
		{
			if ( profile.getAvatar() != null )
			{
				AppUtils.saveBitmap(profile.getAvatar(), filename);
				profile.setImageFile(filename);

				ContentResolver cr = getContentResolver();
				ContentValues values = new ContentValues();
	
				values.put("profileImageFile", filename);
	
				//update this user instead of adding another one
				cr.update(UsersProvider.CONTENT_URI, values, null, null);
			}
			else
			{
				// A null avatar is reported with the same status as an exception during the save.
				returnStatus = 4;
			}
		} 
		catch (Exception e) 
		{
			Log.i("ERRROR", "ERROR >>>>>>>>>>>>>>>>>>>>>." + e.getMessage());
			returnStatus = 4;
		}
		
		return returnStatus;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 1, the picture pick, is handled; a cancel and any other non-OK result
		// show the same error toast.
		switch ( requestCode )
		{
			case 1: //picture
				if ( resultCode == Activity.RESULT_OK)
				{
					imageUri = data.getData();
	
					// restartLoader, not initLoader, makes a second pick query again with the new
					// imageUri instead of delivering the previous cursor.
					getSupportLoaderManager().restartLoader(1, null, this);
				}
				else if (resultCode == Activity.RESULT_CANCELED)
				{
					Toast.makeText(this, "An error occurred", Toast.LENGTH_LONG).show();
				}
				else
				{
					Toast.makeText(this, "An error occurred", Toast.LENGTH_LONG).show();
				}
				break;
		}
	}

	/**
	 * Decodes in two passes. The first, with inJustDecodeBounds set, reads only the image size
	 * without allocating pixels; AppUtils turns that size and the width and height from resources
	 * into a sample size; the second pass decodes at that reduced size. The result is null if the
	 * file cannot be decoded.
	 */
	public Bitmap decodeScaledBitmap(String filePath)
	{
		int reqWidth = this.getResources().getInteger(R.integer.profile_image_width);
		int reqHeight = this.getResources().getInteger(R.integer.profile_image_height);

		Options options = new Options();
		options.inJustDecodeBounds = true;

		//decode bitmap with inJustDecodeBounds=true to check dimensions
		BitmapFactory.decodeFile(filePath, options);

		//calc sample size
		options.inSampleSize = AppUtils.calculateInSampleSize(options, reqWidth, reqHeight);

		//decode bitmap with inSampleSize set.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Resets the list to its header item so the next choice of Edit Profile or Sign out
		// registers as a selection.
		if ( actionBar != null )
			actionBar.setSelectedNavigationItem(0);
	}

	@Override
	public void onLoadFinished(Loader loader, Object cursor) 
	{
		handleImageCursor(loader, (Cursor)cursor);
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) 
	{
		// Relies on imageUri having been set in onActivityResult before the loader is restarted;
		// the id and args are not used.
		return new CursorLoader(ProfileActivity.this, imageUri, projection, null, null, null);
	}

	@Override
	public void onLoaderReset(Loader arg0) 
	{
	}

	/**
	 * The loader id tells which query finished, and only id 1, the picture, is handled. Without a
	 * cursor the URI's own path is used. A missing column throws, which the catch turns into a
	 * toast and a log entry.
	 */
	public void handleImageCursor(Loader loader, Cursor cursor)
	{
		String filePath = null;

		switch (loader.getId())
		{
			case 1:
				try
				{
					if (cursor != null)
					{
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						// Only the first row is read; a URI for one image yields one row.
						cursor.moveToFirst();
						filePath = cursor.getString(column_index);
					}
					else
					{
						filePath = imageUri.getPath();
					}

					if ( filePath != null)
					{
						profile.setAvatar(decodeScaledBitmap(filePath));

						if (profile.getAvatar() != null)
						{
						
							// Starts the upload-and-save chain only when decoding produced a
							// bitmap.
							new SaveProfileImageTask(this).execute();
						}
						else
						{
							Toast.makeText(getApplicationContext(), "Could not retrieve the selected image ", Toast.LENGTH_LONG).show();
						}
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Could not retrieve the selected image", Toast.LENGTH_LONG).show();
					}
				}
				catch (Exception ex)
				{
					Toast.makeText(getApplicationContext(), "Could not retrieve the selected image ", Toast.LENGTH_LONG).show();
					Log.e(ex.getClass().getName(), ex.getMessage(), ex);
				}
			break;
		}
	}

	private void setupDrawer()
	{
		// Both titles start as the activity title; setTitle later changes only currentTitle.
		currentTitle = drawerTitle = getTitle();
		links = getResources().getStringArray(R.array.links_array);

		drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
		drawerList = (ListView)findViewById(R.id.left_drawer);

		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

		drawerAdapter = new DrawerAdapter(this, 1);
		drawerList.setAdapter(drawerAdapter);
		drawerList.setOnItemClickListener(new ProfileDrawerItemClickListener(this));

		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		// The toggle ties the drawer to the action-bar home button; it must be registered as the
		// drawer listener to follow open and close events.
		drawerToggle = new ProfileDrawerToggle(this, this, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);

		drawerLayout.setDrawerListener(drawerToggle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		MenuInflater inflater = getSupportMenuInflater(); 
		inflater.inflate(R.menu.profile, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
	{
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Home toggles the drawer, then still falls into the switch below; its id matches no case,
		// so the result comes from the superclass.
		if (item.getItemId() == android.R.id.home)
		{
			if (drawerLayout.isDrawerOpen(drawerList))
			{
				drawerLayout.closeDrawer(drawerList);
			}
			else
			{
				drawerLayout.openDrawer(drawerList);
			}
		}

		boolean value = false;
		switch(item.getItemId())
		{
			case R.id.action_share_app:
				shareApp();
				value = true;
				break;

			case R.id.action_feedback:
				showFeedbackDialog();
				value = true;
				break;
			
			case R.id.action_create_video:
				startActivity(new Intent(this, CreateActivity.class));
				value = true;
				break;
			
			case R.id.action_geotags:
				startActivity(new Intent(this, VideoMapActivity.class));
				value = true;
			
			// This break ends the geotags case even though it stands apart from it.
			break;

			default:
				value = super.onOptionsItemSelected(item);
		}

		return value;
	}

	/**
	 * Maps drawer positions to activities. A signed-in user gets positions 0 and 2 to 6, and any
	 * other position starts nothing. Without a user, positions 3, 4 and 6 open their activities
	 * and every other position sets the logged-in flag and opens MainActivity. The drawer is
	 * closed on every path.
	 */
	void navigateTo(int position)
	{
		Intent intent = null;
		
		if ( app.getUser() != null )
		{
			switch(position)
			{
				case 0:
					intent = new Intent(this, HomeActivity.class);
					
					// Reordering brings an existing Home instance to the front; when
					// HomeActivity.restartNeeded is set the flag is left off, so the intent is
					// delivered without that reuse.
					if ( !HomeActivity.restartNeeded )
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					break;
				case 2:
					intent = new Intent(this, FindFriendsActivity.class);
					break;
				case 3:
					intent = new Intent(this, CreateActivity.class);
					break;
				case 4:
					intent = new Intent(this, FeaturedActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					break;
				case 5:
					intent = new Intent(this, NotificationsActivity.class);
					break;
				case 6:
					intent = new Intent(this, SettingsActivity.class);
					break;
				default :
					intent = null;
					break;
			}
			
			if ( intent != null )
	    		startActivity(intent);
		}
		else
		{
			switch(position)
			{
				case 3:
					startActivity(new Intent(this, CreateActivity.class));
				break;

				case 4:
					intent = new Intent(this, FeaturedActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

					startActivity(intent);
					break;

				case 6:
					startActivity(new Intent(this, SettingsActivity.class));
					break;
					
				default :
    				app.setLoggedIn(true);
    				intent = new Intent(this, MainActivity.class);
		    		startActivity(intent);
				break;
			}
		}
		
		drawerLayout.closeDrawer(drawerList);
	}

    /**
     * Stores the title before showing it so the drawer toggle callbacks can restore it.
     */
    @Override
	public void setTitle(CharSequence title)
	{
		currentTitle = title;
		getSupportActionBar().setTitle(currentTitle);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) 
	{
		super.onPostCreate(savedInstanceState);
		// Called after restoring state so the drawer indicator matches whether the drawer is open.
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId)
	{
		// Returning to item 0 after launching the editor lets the user choose Edit Profile again.
		// Sign out only shows a confirmation; the positive listener does the work. Every position
		// returns true.
		if (itemPosition == 1)
		{
			startActivity(new Intent(this, ChangeProfileActivity.class));
			actionBar.setSelectedNavigationItem(0);
		}
		else if ( itemPosition == 2 )
		{
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Sign out");
			alertDialog.setMessage("Are you sure you want to sign out");

			alertDialog.setButton(Dialog.BUTTON_POSITIVE, "Sign out", new SignOutConfirmListener(this));
			alertDialog.setButton(Dialog.BUTTON_NEGATIVE, "Cancel", new CancelSignOutListener(this, alertDialog));

			alertDialog.show();
		}

		return true;
	}


	/**
	 * Passes no selection and returns the number of rows the provider reports as deleted.
	 */
	final int deleteUsers()
	{
		return getContentResolver().delete(UsersProvider.CONTENT_URI, null, null);
	}
	
	@Override
	public void onBackPressed()
	{
		if ( exitRequested )
		{
			exitRequested = false;
			super.onBackPressed();
		}
		else
		{
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startMain);
		}
	}
	
    private void showFeedbackDialog()
	{
		// Builder.show() creates and displays the dialog at once, and setContentView then replaces
		// its content with the custom layout. Clearing the two focus flags lets the comment field
		// bring up the soft keyboard.
		AlertDialog dialog = new AlertDialog.Builder(this).show();
		
		View feedbackView = getLayoutInflater().inflate(R.layout.dialog_send_feedback, null);
		
		final EditText userComments = (EditText)feedbackView.findViewById(R.id.send_feedback_user_comments);
		LinearLayout rate = (LinearLayout)feedbackView.findViewById(R.id.send_feedback_rate);
		LinearLayout sendFeedback = (LinearLayout)feedbackView.findViewById(R.id.send_feedback_email);
		LinearLayout contactTwitter = (LinearLayout)feedbackView.findViewById(R.id.send_feedback_twitter);
		LinearLayout cancel = (LinearLayout)feedbackView.findViewById(R.id.link_exit);

		// Each listener gets the comment field so it reads the text at click time, not when the
		// dialog opens.
		rate.setOnClickListener(new RateClickListener(this, userComments));
		sendFeedback.setOnClickListener(new EmailFeedbackClickListener(this, userComments));
		contactTwitter.setOnClickListener(new TwitterFeedbackClickListener(this, userComments));
		cancel.setOnClickListener(new ExitDialogClickListener(this, dialog));
		
		dialog.setContentView(feedbackView);
		dialog.getWindow ().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		dialog.show();
	}

	private void shareApp()
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");

		String textToShare = "Capture and share great moments with Momento, an amazing free Android app - " +  "http://goo.gl/6Y2EXE";

		intent.putExtra(Intent.EXTRA_SUBJECT, "Momento App");
		intent.putExtra(Intent.EXTRA_TEXT,textToShare);
		startActivity(Intent.createChooser(intent, "Share via"));
	}

	final void shareMessage(String textToPost)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");

		// A fixed suffix is appended after the caller's text, so the shared message always ends
		// with it.
		textToPost += "... " + "@exampleapp" + " - " +  "http://goo.gl/6Y2EXE";

		intent.putExtra(Intent.EXTRA_SUBJECT, "hdhdd");
		intent.putExtra(Intent.EXTRA_TEXT,textToPost);
		startActivity(Intent.createChooser(intent, "Share via"));
	}

	final void sendFeedbackEmail(String feedback)
	{
		try
        {
            Intent feedbackEmail = new Intent(Intent.ACTION_SEND);
            feedbackEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{ "feedback@mail.example"});
            feedbackEmail.putExtra(Intent.EXTRA_SUBJECT, "Momento App Feedback");
            feedbackEmail.putExtra(Intent.EXTRA_TEXT, feedback);
            // The message/rfc822 type limits the chooser to apps that handle e-mail; any failure
            // to start it shows a toast.
            feedbackEmail.setType("message/rfc822");
            startActivity(Intent.createChooser(feedbackEmail, "Choose an Email client :"));
        } catch (Exception ex)
        {
            Toast.makeText(this, "A problem occurred while trying invoke the email app", Toast.LENGTH_LONG).show();
        }
	}
	
    /**
     * Tries the store app's market scheme first and the web store page second; a toast appears
     * only when neither intent finds a handler.
     */
    final void openPlayStore()
    {
    	Intent intent = new Intent(Intent.ACTION_VIEW);
    	 
    	intent.setData(Uri.parse("market://details?id=com.renlelix.momento"));
    	 
    	if (!tryStartActivity(intent)) 
    	{
        	//looks like Google Play application isn't installed
        	//let's try to open at least in the browser
        	intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.renlelix.momento"));
    	 
    		if (!tryStartActivity(intent)) 
    		{
    			Toast.makeText(this, "Could not open Google Play Store", Toast.LENGTH_SHORT).show();
    		}
    	}
    }
    
    /**
     * Turns only ActivityNotFoundException into false; any other exception from startActivity
     * still propagates.
     */
    private boolean tryStartActivity(Intent intent)
    {
    	try
    	{
    		startActivity(intent);
    		return true;
    	}
    	catch (ActivityNotFoundException e) 
    	{
    		return false;
    	}
    }
}
