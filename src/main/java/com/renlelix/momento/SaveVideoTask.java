/*
 * Runs a momento save off the UI thread and reports the outcome on the UI thread. Built with
 * PostCreateActivity, it writes a row through the content resolver from that activity's text and
 * PostCreateActivity's static video fields. Built with EditVideoActivity, it sends the new title
 * and caption for EditVideoActivity.videoId either to ServerApi or to the activity's local update,
 * chosen by the static editMode. Every path yields 1 on success, and onPostExecute treats any
 * other number as an error.
 */
package com.renlelix.momento;

import android.app.Activity;
import android.content.ContentValues;
import android.os.AsyncTask;
import android.widget.Toast;

import com.renlelix.providers.VideosProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Keeps a new momento in VideosProvider, or saves an edit: on the server (editMode 1) or in the local row. */
class SaveVideoTask extends AsyncTask<Long, Void, Integer> {
	final PostCreateActivity postActivity;
	final EditVideoActivity editActivity;

	SaveVideoTask(PostCreateActivity activity) {
		postActivity = activity;
		editActivity = null;
	}

	SaveVideoTask(EditVideoActivity activity) {
		postActivity = null;
		editActivity = activity;
	}

	@Override
	protected Integer doInBackground(Long... params) {
		// Exactly one activity field is set, by whichever constructor ran, so a null edit activity
		// means a new post.
		if (editActivity == null)
			return saveLocal();
		if (EditVideoActivity.editMode == 1)
			return ServerApi.editVideoInfo(EditVideoActivity.videoId, editActivity.titleText, editActivity.captionText,
					(MainApplication) editActivity.getApplication());
		return editActivity.updateVideo(EditVideoActivity.videoId, editActivity.titleText, editActivity.captionText);
	}

	/** A momento saved before (same request ref) has its row updated instead. */
	private int saveLocal() {
		ContentValues values = new ContentValues();
		values.put("title", postActivity.title);
		values.put("caption", postActivity.text);
		values.put("previewImage", PostCreateActivity.videoPreview == null ? "" : PostCreateActivity.videoPreview);
		values.put("filename", PostCreateActivity.videoFile == null ? "" : PostCreateActivity.videoFile);
		values.put("serverUrl", PostCreateActivity.videoUrl);
		// A fixed English locale keeps the stored time text the same whatever the device language.
		values.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
		String ref = Long.toString(PostCreateActivity.videoId);
		try {
			try {
				values.put("videoRequestRef", ref);
				postActivity.getContentResolver().insert(VideosProvider.CONTENT_URI, values);
			} catch (android.database.SQLException e) {
				// Reached only when insert throws SQLException; the same values, ref included,
				// replace the row carrying this ref.
				postActivity.getContentResolver().update(VideosProvider.CONTENT_URI, values, "videoRequestRef=?", new String[] { ref });
			}
			return 1;
		} catch (Exception e) {
			// Any other failure, including one from the update, becomes 4, the error code
			// ServerApi uses as well.
			return 4;
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		Activity activity = editActivity != null ? editActivity : postActivity;
		if (result != 1) {
			Toast.makeText(activity, "An error occurred while saving", Toast.LENGTH_LONG).show();
			return;
		}
		// Raised on every successful save, new or edited.
		DatabaseVideosListFragment.videosChanged = true;
		if (editActivity == null) {
			Toast.makeText(activity, "Momento saved", Toast.LENGTH_SHORT).show();
			return;
		}
		// Only a server edit touches the in-memory post: the new text is copied into
		// CurrentVideo.video, which is handed to FeaturedAdapter's static change fields.
		if (EditVideoActivity.editMode == 1 && CurrentVideo.video != null) {
			CurrentVideo.video.setTitle(editActivity.titleText);
			CurrentVideo.video.setCaption(editActivity.captionText);
			FeaturedAdapter.changedItem = CurrentVideo.video;
			FeaturedAdapter.itemChanged = true;
		}
		Toast.makeText(activity, "Momento info saved", Toast.LENGTH_SHORT).show();
		// Only the edit screen closes; the post screen stays open after its toast.
		editActivity.finish();
	}
}
