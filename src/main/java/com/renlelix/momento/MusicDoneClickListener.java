package com.renlelix.momento;

import android.view.View;

class MusicDoneClickListener implements View.OnClickListener{

	final MusicActivity activity;

	MusicDoneClickListener(MusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Stores the chosen track URL on CreateActivity before closing. Playback is stopped and
		// released only if it is running.
		CreateActivity.selectedMusicUrl = activity.selectedMusicUrl;
		if(activity.mediaPlayer.isPlaying()){
			activity.mediaPlayer.stop();
			activity.mediaPlayer.release();
		}
		
		activity.finish();
	}
}
