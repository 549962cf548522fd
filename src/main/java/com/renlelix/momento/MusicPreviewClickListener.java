/*
 * Plays the row's track as a preview through the activity reached via the adapter, resetting the
 * shared media player first.
 */
package com.renlelix.momento;

import android.view.View;

class MusicPreviewClickListener implements View.OnClickListener {
	final MusicListAdapter adapter;
	private final MusicItem item;

	MusicPreviewClickListener(MusicListAdapter adapter, MusicItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The player takes a new source only after a reset
		adapter.activity.mediaPlayer.reset();
		adapter.activity.playTrack(item.getUrl());
	}
}
