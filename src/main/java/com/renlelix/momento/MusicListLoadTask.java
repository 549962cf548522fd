/*
 * Fetches tracks from the server on a background thread behind a progress dialog, then appends
 * them to the activity's track list and refreshes its adapter. An empty fetch shows a "No more
 * music" toast instead.
 */
package com.renlelix.momento;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

class MusicListLoadTask extends AsyncTask<Integer, Void, Boolean>{
	private ProgressDialog progressDialog;
	final MusicActivity activity;
	List musicList = new ArrayList();
	
	public MusicListLoadTask(MusicActivity activity) {
		super();
		this.activity = activity;
		progressDialog = new ProgressDialog(activity.context);
	    progressDialog.setMessage("Loading...");
	}

	@Override
	protected Boolean doInBackground(Integer... query) {
		return loadMusic(query);
	}

	@Override
	protected void onPreExecute() {
		progressDialog.show();
	}
	
	@Override
    protected void onPostExecute(final Boolean success) {
		onMusicLoaded(success);
    }
	
	protected Boolean loadMusic(Integer... params){
		// fetchMusic must not return null, because onMusicLoaded reads the list's size.
		musicList = ServerApi.fetchMusic(activity.encryptor);
		return null;
	}
	
	protected void onMusicLoaded(Boolean success){
		if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
		
		if(musicList.size() > 0){
			// New tracks go after the ones already listed; none are replaced.
			activity.tracks.addAll(musicList);
			activity.musicAdapter.notifyDataSetChanged();
		} else{
			Toast.makeText(activity.context, "No more music", Toast.LENGTH_LONG).show();
		}
	}
}
