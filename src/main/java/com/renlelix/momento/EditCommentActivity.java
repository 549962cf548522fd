/*
 * Lets the user edit the text of VideoCommentsActivity.selectedComment. That comment has to be set
 * before this activity starts, because onCreate reads it directly. A custom action bar view
 * carries a done button with a DoneEditCommentListener, and the menu's cancel item finishes
 * without saving. saveComment starts SaveCommentTask in EDIT mode only when both the selected
 * comment's id and the static commentId are nonzero.
 */
package com.renlelix.momento;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelix.crypto.CipherHelper;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

public class EditCommentActivity extends SherlockFragmentActivity {
	String commentText;
	 EditText messageField;
	 private TextView titleView;
	 private ImageView doneButton;
	 /**
	  * It is static, so it can be set before launch. saveComment refuses to save while it is 0.
	  */
	 public static long commentId = 0;
	 private ActionBar actionBar;
	 CipherHelper encryptor;
	 MainApplication app;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_comment);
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
        titleView.setText("Edit Comment");
        
       doneButton.setOnClickListener(new DoneEditCommentListener(this));
        
        messageField = (EditText) this.findViewById(R.id.edit_message);
        // The field stays empty when the comment has no text.
        if(VideoCommentsActivity.selectedComment.getText() != null){
        	messageField.setText(VideoCommentsActivity.selectedComment.getText());
        }
        
      
	}
	
	final void saveComment(){
		// Both ids must be nonzero. For example, a selected comment with id 12 while commentId is
		// still 0 gives the error toast instead of a save.
		if(VideoCommentsActivity.selectedComment.getId() != 0 && commentId != 0){
			new SaveCommentTask(this,"EDIT",VideoCommentsActivity.selectedComment.getId()).execute();
		}else{
			Toast.makeText(this, "An error occurred", Toast.LENGTH_LONG).show();
		}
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
		// Only the cancel item from the shared menu is handled here. Anything else goes to the
		// superclass.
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
