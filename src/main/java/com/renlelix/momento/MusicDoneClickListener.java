package com.renlelix.momento;

import android.view.View;

class MusicDoneClickListener implements View.OnClickListener{

	final MusicActivity activity;

	MusicDoneClickListener(MusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Stores the chosen track URL on CreateActivity before closing. Playback is stopped if it
		// is running, and the player released.
		CreateActivity.selectedMusicUrl = activity.selectedMusicUrl;
		if(activity.mediaPlayer.isPlaying()){
			activity.mediaPlayer.stop();
		}
		activity.mediaPlayer.release();
		
		activity.finish();
	}
}
