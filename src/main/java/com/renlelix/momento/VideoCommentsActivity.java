/*
 * Everything here reads the shared static CurrentVideo.video, which must be set before the screen
 * opens. onCreate wires the add button and the list-item listener to this activity and starts a
 * SaveCommentTask in "FETCH" mode for the video's id; showComments redraws the list from the
 * video's in-memory comments and runs on every resume.
 */
package com.renlelix.momento;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import java.util.List;

/**
 * The comments of CurrentVideo.video: lists them, adds one, and on a tapped comment offers edit
 * and delete (own comments) or mark inappropriate.
 */
public class VideoCommentsActivity extends SherlockFragmentActivity {

	/**
	 * The comment EditCommentActivity edits.
	 */
	public static Comment selectedComment;
	private ActionBar actionBar;
	private ListView commentsList;
	EditText commentField;
	MainApplication app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_comments);
		app = (MainApplication) getApplication();

		actionBar = getSupportActionBar();
		actionBar.setTitle("Comments");
		actionBar.setDisplayHomeAsUpEnabled(true);

		commentsList = (ListView) findViewById(R.id.comments_list);
		commentField = (EditText) findViewById(R.id.comment_field);
		findViewById(R.id.comment_button).setOnClickListener(new AddCommentClickListener(this));
		commentsList.setOnItemClickListener(new CommentClickListener(this));

		// getId is called on CurrentVideo.video here, so a null video throws before any fetch
		// starts.
		new SaveCommentTask(this, "FETCH", CurrentVideo.video.getId()).execute();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Also shows the change after returning from EditCommentActivity.
		showComments();
	}

	final void showComments() {
		// Rebuilt from scratch on each call, one "userName: text" row per comment in list order;
		// an empty list shows no rows. The raw List is cast item by item, so it must hold only
		// Comment objects.
		List comments = CurrentVideo.video.getComments();
		String[] rows = new String[comments.size()];
		for (int i = 0; i < rows.length; i++) {
			Comment comment = (Comment) comments.get(i);
			rows[i] = comment.getUserName() + ": " + comment.getText();
		}
		commentsList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
