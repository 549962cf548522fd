/*
 * Edits a video's title and caption, starting from either the current video or the pending values
 * kept on DatabaseVideosListFragment, as the static editMode decides. onCreate builds a custom
 * action bar whose done button gets a DoneEditVideoListener, fills in both fields and keeps the
 * soft keyboard hidden at first. saveVideo starts SaveVideoTask only when the static videoId is
 * nonzero. updateVideo writes a title and caption to the VideosProvider rows whose request
 * reference matches the id it is given. The menu's cancel item finishes without saving.
 */
package com.renlelix.momento;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelix.crypto.CipherHelper;
import com.renlelix.providers.VideosProvider;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

public class EditVideoActivity extends SherlockFragmentActivity {
	String titleText, captionText;
	 EditText titleField, captionField;
	 private TextView titleView;
	 private ImageView doneButton;
	 private ActionBar actionBar;
	 private MainApplication app;
	 /**
	  * A value of 1 fills the fields from CurrentVideo.video. Any other value fills them from the
	  * fragment's pending title and caption.
	  */
	 public static int editMode;
	 /**
	  * Zero means no video is set, and saveVideo then shows an error instead of saving.
	  */
	 public static long videoId = 0;
	 CipherHelper encryptor;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_video);
		app = (MainApplication)this.getApplication();
		encryptor = new CipherHelper();
		
		//Setup action bar
		actionBar = this.getSupportActionBar();
		
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
	    actionBar.setHomeButtonEnabled(true);
	    actionBar.setDisplayShowHomeEnabled(false);
	    actionBar.setLogo(R.drawable.action_done);
        LayoutInflater mInflater = getLayoutInflater();
       
        View v = mInflater.inflate(R.layout.custom_view_action_bar_edit, null);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, 
                LayoutParams.MATCH_PARENT,
                Gravity.CENTER_VERTICAL | Gravity.LEFT);
        actionBar.setCustomView(v,params);
        doneButton = (ImageView) v.findViewById(R.id.done_editing_link);
        titleView = (TextView) v.findViewById(R.id.actionbar_title);
        titleView.setText("Edit Momento Info");
        
        doneButton.setOnClickListener(new DoneEditVideoListener(this));
        
        titleField = (EditText) findViewById(R.id.edit_title);
        captionField = (EditText) findViewById(R.id.edit_caption);
        //Populate fields
        if(editMode == 1){
        	// The literal text "null" counts as a missing value, so a title stored as that string
        	// leaves the field empty.
        	if(CurrentVideo.video != null && CurrentVideo.video.getTitle() != null && !CurrentVideo.video.getTitle().equals("null")){
        		titleField.setText(CurrentVideo.video.getTitle());
        	}
        	
        	if(CurrentVideo.video != null && CurrentVideo.video.getCaption() != null && !CurrentVideo.video.getCaption().equals("null")){
	        	captionField.setText(CurrentVideo.video.getCaption());
	        }
        }else{
        	if(DatabaseVideosListFragment.pendingTitle != null && !DatabaseVideosListFragment.pendingTitle.equals("null")){
        		titleField.setText(DatabaseVideosListFragment.pendingTitle);
        	}
        	
        	if(DatabaseVideosListFragment.pendingCaption != null && !DatabaseVideosListFragment.pendingCaption.equals("null")){
	        	captionField.setText(DatabaseVideosListFragment.pendingCaption);
	        }
        }
       
       
        
        // The keyboard stays closed when the screen opens, even though text fields are present.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
      
	}
	
	final void saveVideo(){
		if(videoId != 0){
			new SaveVideoTask(this).execute();
		}else{
			Toast.makeText(this, "An error occurred", Toast.LENGTH_LONG).show();
		}
	}
	
	
	
	/**
	 * Returns 1 when the update call completes and 4 when it throws. For example, a provider
	 * exception is logged and gives 4. The number of rows changed is not checked, so the result is
	 * also 1 when no row matches.
	 */
	final int updateVideo(long videoId,String title,String caption){
		int result;
		try{
    		// Rows are matched by videoRequestRef, not by _id.
    		String where = "videoRequestRef" + "=" + videoId;
            final ContentResolver resolver = this.getContentResolver();
		    final ContentValues values = new ContentValues();
		    values.put("title", title);
		    values.put("caption", caption);
       		resolver.update(VideosProvider.CONTENT_URI,
		    values,                    // the columns to update
		    where,                      // the rows to select
		    null                      // no selection arguments
		    );
       		result = 1;
    	}catch(Exception e){
    		Log.e("APP ERROR>>>>", ">>>>>>>>>>>>>>>"+e);
    		result = 4;
    	}
		return result;
	}
	
	
	@Override
	  public boolean onCreateOptionsMenu(Menu menu) {
		    MenuInflater inflater = getSupportMenuInflater();
		    inflater.inflate(R.menu.geo_tag_menu, menu);
	 
		    return true;
	  }
	 
	@Override
	  public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch(item.getItemId()){
		case R.id.action_cancel:
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		    }
		return result;
	  }

	 
}
