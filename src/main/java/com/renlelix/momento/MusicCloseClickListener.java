package com.renlelix.momento;

import android.view.View;

class MusicCloseClickListener implements View.OnClickListener{

	final MusicActivity activity;

	MusicCloseClickListener(MusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Stops the player if it is playing, releases it, then closes the screen.
		if(activity.mediaPlayer.isPlaying()){
			activity.mediaPlayer.stop();
		}
		activity.mediaPlayer.release();
		
		activity.finish();
	}
}
