/*
 * The constructor, run on the caller's thread, copies everything it needs from CreateActivity and
 * its static selections, so later edits on that screen don't change this request. doInBackground
 * sends the copies through ServerApi.generateMomento, and onPostExecute passes the reply on as
 * intent extras.
 */
package com.renlelix.momento;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONObject;

import java.util.ArrayList;

/** Has the server generate the momento and opens PostCreateActivity with what it made. */
class GenerateMomentoTask extends AsyncTask<Void, Void, JSONObject> {
	private ProgressDialog progressDialog;
	final CreateActivity activity;
	/**
	 * Kept parallel to pictures and captions: the same filled slots in the same order, handed on
	 * whole as PostCreateActivity.images.
	 */
	private ArrayList editors = new ArrayList();
	private ArrayList<Bitmap> pictures = new ArrayList<Bitmap>();
	private ArrayList<String> captions = new ArrayList<String>();
	private String title;
	private String music;
	private String transition;

	GenerateMomentoTask(CreateActivity activity) {
		super();
		this.activity = activity;
		// Only filled slots are sent, in slot order
		for (ImageEditor editor : activity.images) {
			// Slots A, empty, B give pictures and captions from A and B only, two entries each.
			if (editor != null) {
				editors.add(editor);
				pictures.add(editor.getImage());
				captions.add(editor.getCaption());
			}
		}
		title = activity.momentoTitle;
		// When no music is chosen, it is sent as an empty string rather than null.
		music = CreateActivity.selectedMusicUrl == null ? "" : CreateActivity.selectedMusicUrl;
		transition = CreateActivity.selectedTransition;
		// Created here, shown in onPreExecute and dismissed once the result is back, whatever it
		// is.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("Generating your momento...");
	}

	@Override
	protected void onPreExecute() {
		progressDialog.show();
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		return ServerApi.generateMomento(pictures, captions, title, music, transition, activity.app);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (result == null) {
			Toast.makeText(activity, "Could not generate your momento. Please try again", Toast.LENGTH_LONG).show();
			return;
		}
		try {
			// A new momento: PostCreateActivity only takes extras into fields still unset
			PostCreateActivity.videoId = 0;
			PostCreateActivity.videoPreview = PostCreateActivity.videoTitle = PostCreateActivity.videoUrl = PostCreateActivity.videoFile = null;
			PostCreateActivity.location = null;
			PostCreateActivity.images = editors;

			Intent intent = new Intent(activity, PostCreateActivity.class);
			// getLong and getString throw when a key is missing, landing in the catch; by then the
			// static fields above are already reset.
			intent.putExtra("VIDEOID", result.getLong("videoId"));
			intent.putExtra("VIDEOPREVIEW", result.getString("preview"));
			intent.putExtra("VIDEOTITLE", title);
			intent.putExtra("VIDEOURL", result.getString("videoUrl"));
			intent.putExtra("VIDEOFILE", result.getString("videoFile"));
			activity.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(activity, "Could not generate your momento. Please try again", Toast.LENGTH_LONG).show();
		}
	}
}
