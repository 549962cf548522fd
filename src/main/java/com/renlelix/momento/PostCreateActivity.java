/*
 * Collects a title and caption for a recorded video before it is saved or shared, with a swipeable
 * image pager, a play button and an optional map location. The video's id, preview, title, URL and
 * file, the image list and the location are kept in static fields, so listener and task classes
 * outside this activity can read and change them. onCreate fills those statics from the launching
 * intent, builds the dialogs and wires the listeners. The save and publish tasks are started later
 * through the two restart methods. onResume arms a ten-second timeout and onPause cancels it.
 */
package com.renlelix.momento;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelix.crypto.CipherHelper;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class PostCreateActivity extends SherlockFragmentActivity {
	
	/**
	 * Both task instances are kept so the restart methods can check their status, because one
	 * AsyncTask instance can be executed only once.
	 */
	private PublishVideoTask publishTask;
	private SaveVideoTask saveTask;
	
	private ImageView playButton;
	
	/**
	 * These statics outlive any single activity instance in the process, so a value set by an
	 * earlier launch is still present when the activity is created again.
	 */
	public static String videoPreview;
	public static String videoUrl;	
	public static String videoTitle;	
	public static String videoFile;
	
	public static long videoId = 0;
	
	/**
	 * Its size at creation time sets the pager's page count.
	 */
	public static ArrayList images = new ArrayList();

	private ImagesPagerAdapter adapter;
	
	public static boolean isUploading = false;
	EditText titleInput;
	EditText captionInput;
	
	private LinearLayout doneLink;
	private LinearLayout cancelLink;
	private ActionBar actionBar;
	/**
	 * Static so listeners can show or clear the chosen location; clearMapState nulls all four
	 * fields together.
	 */
	public static LatLng location;
	public static RelativeLayout addToMapLayout;
	public static TextView addToMapText;
	public static ImageView addToMapCancel;
	
	CipherHelper helper;
	String title;
	String text = "";
	AlertDialog signInDialog;
	AlertDialog errorDialog;
	
	ViewPager imagesPager;
	Context context;
	MainApplication app;
	
	Handler handler = new Handler();
	/**
	 * Posted in onResume and removed in onPause, so it only fires if the activity stays in the
	 * foreground for the full delay.
	 */
	Runnable timeoutTask = new TimeoutRunnable(this); ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.post_create);
		
		app = (MainApplication)getApplication();
		context = this;
		this.helper = new CipherHelper ();
		
		
		actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setLogo(R.drawable.action_done);
		
		LayoutInflater inflater = getLayoutInflater();
		View v = inflater.inflate(R.layout.custom_view_action_bar_edit_video, null);
		
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL | Gravity.LEFT);

		actionBar.setCustomView(v, params);

		doneLink = ((LinearLayout)v.findViewById(R.id.done_editing_link));
		cancelLink = ((LinearLayout)v.findViewById(R.id.cancel_link));

		Bundle extras;

		try
		{
			extras = getIntent().getExtras();

			if ( extras != null)
			{
				// These locals shadow the static fields of the same names, which is why each
				// assignment below qualifies the static with the class name.
				long videoId = extras.getLong("VIDEOID", 0);
				String videoPreview = extras.getString("VIDEOPREVIEW");
				String videoTitle = extras.getString("VIDEOTITLE");
				String videoUrl = extras.getString("VIDEOURL");
				String videoFile = extras.getString("VIDEOFILE");
				
				// A static is filled only while it is still unset, so the first intent to supply a
				// value wins. For example, with videoId already 42, an intent carrying 57 leaves
				// it at 42.
				if ( PostCreateActivity.videoId == 0 && videoId != 0)
					PostCreateActivity.videoId = videoId;
				
				if ( PostCreateActivity.videoPreview == null && videoPreview != null)
					PostCreateActivity.videoPreview = videoPreview;
				
				if ( PostCreateActivity.videoTitle == null && videoTitle != null)
					PostCreateActivity.videoTitle = videoTitle;
				
				if ( PostCreateActivity.videoUrl == null && videoUrl != null)
					PostCreateActivity.videoUrl = videoUrl;
				
				if ( PostCreateActivity.videoFile== null && videoFile != null)
					PostCreateActivity.videoFile = videoFile;
			}
		}
		catch(Exception ex){};

		addToMapLayout = (RelativeLayout)findViewById(R.id.add_to_map_link);
		addToMapCancel = (ImageView)findViewById(R.id.add_to_map_cancel);
		addToMapText = (TextView)findViewById(R.id.add_to_map_text);
		
		titleInput = (EditText)findViewById(R.id.video_title);
		captionInput = (EditText)findViewById(R.id.video_caption);
		playButton = ((ImageView)findViewById(R.id.play_video));
		imagesPager = (ViewPager)findViewById(R.id.video_images_pager);
		
		
		adapter = new ImagesPagerAdapter(getSupportFragmentManager(), images.size());
		imagesPager.setAdapter(adapter);
		// Created in the PENDING state and not started here; restartSaveTask and
		// restartPublishTask run them on demand.
		publishTask = new PublishVideoTask(this);
		saveTask = new SaveVideoTask(this); 

		// The local title went out of scope with the if block above, so videoTitle here is the
		// static. The default title "My Momento" is not copied into the field, so the input stays
		// empty for the user to fill.
		if ( !PostCreateActivity.videoTitle.equals("") && !PostCreateActivity.videoTitle.equals("My Momento"))
		{
			titleInput.setText(videoTitle);
		}
		
		// Both dialogs are built once and only shown later by other code; their buttons delegate
		// to listener classes that hold this activity.
		signInDialog = new AlertDialog.Builder(context).create();
		signInDialog.setTitle("Please sign in first");
		signInDialog.setMessage("You have to be signed in to be able to share videos.");
		signInDialog.setButton(Dialog.BUTTON_POSITIVE, "Sign in", new SignInClickListener(this));
		signInDialog.setButton(Dialog.BUTTON_NEGATIVE, "Go Home", new GoHomeClickListener(this));

		errorDialog = new AlertDialog.Builder(context).create();
		errorDialog.setTitle("Error");
		errorDialog.setMessage("There was an error while sharing. Please try again");
		errorDialog.setButton(Dialog.BUTTON_POSITIVE, "OK", new ErrorOkClickListener(this));

		doneLink.setOnClickListener(new DoneClickListener(this));
		addToMapLayout.setOnClickListener(new AddToMapClickListener(this));
		cancelLink.setOnClickListener(new CancelClickListener(this));
		addToMapCancel.setOnClickListener(new AddToMapCancelClickListener(this));
		
		setupPlayButton();
		
		//Keep the keyboard hidden when the activity starts
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
	}


	private void setupPlayButton()
	{
		playButton.setOnClickListener(new PlayClickListener(this));
	}

	/**
	 * setDataAndType sets the same URI again together with a video MIME type, so the chooser
	 * offers video players. Any exception, such as no app to handle the intent, ends in a toast
	 * instead of a crash.
	 */
	final void playVideo(String url)
	{
		try
        {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
            intent.setDataAndType(Uri.parse(url),"video/*");
            startActivity(intent);
        } catch (Exception ex)
        {
            Toast.makeText(this, "Could not play video", Toast.LENGTH_LONG).show();
        }
	}

	/**
	 * Drops the location and the static view references together, so no stale views from this
	 * activity stay reachable through the statics.
	 */
	final void clearMapState()
	{
		location = null;
		addToMapLayout = null;
		addToMapText = null;
		addToMapCancel = null;
	}
	
	/**
	 * A FINISHED task is replaced by a new instance before it runs, and a PENDING one is simply
	 * started. A RUNNING task is left alone, so repeated calls never start a second save at the
	 * same time.
	 */
	final void restartSaveTask()
	{
		if ( saveTask.getStatus() == AsyncTask.Status.FINISHED )
		{
			saveTask = new SaveVideoTask(this);
			saveTask.execute();
		}
		else if ( saveTask.getStatus() == AsyncTask.Status.PENDING )
		{
			saveTask.execute();
		}
	}

	final void restartPublishTask()
	{
		if ( publishTask.getStatus() == AsyncTask.Status.FINISHED )
		{
			publishTask = new PublishVideoTask(this);
			publishTask.execute();
		}
		else if ( publishTask.getStatus() == AsyncTask.Status.PENDING )
		{
			publishTask.execute();
		}
	}
	
	/**
	 * Reads the title field, which must already hold a non-null string; only an exact empty string
	 * fails, so a title of spaces passes.
	 */
	final boolean validateTitle()
	{
		boolean valid = true;
		
		if ( title.equals(""))
		{
			valid = false;
		}
		
		if ( !valid )
			Toast.makeText(context, "Please enter the video title", Toast.LENGTH_LONG).show();
		
		return valid;
	}
	
	@Override
	public void onResume()
	{
		super.onResume ();
		
		// Starts a background load of the user only when the application holds none yet.
		if ( app.getUser() == null)
			 new LoadUserTask(this).execute();
		
		// The timeout fires after 10000 ms, that is ten seconds.
		handler.postDelayed(timeoutTask, 10000L);
	}
	
	@Override
	public void onPause()
	{
		super.onPause ();
		
		if(handler != null)
		{
			handler.removeCallbacks(timeoutTask);
		}
	}

	/**
	 * Back is ignored, so the done and cancel links in the action bar are the only ways to leave
	 * this screen.
	 */
	@Override
	public void onBackPressed()
	{
		//do nothing
	}
	
}
