package com.renlelix.momento;

import android.view.View;

class MusicCloseClickListener implements View.OnClickListener{

	final MusicActivity activity;

	MusicCloseClickListener(MusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Stops and releases the player only if it is playing, then closes the screen.
		if(activity.mediaPlayer.isPlaying()){
			activity.mediaPlayer.stop();
			activity.mediaPlayer.release();
		}
		
		activity.finish();
	}
}
