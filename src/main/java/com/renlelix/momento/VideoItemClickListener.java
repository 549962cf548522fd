/*
 * One listener serves both buttons of a row and branches on the clicked view's id; the edit path
 * hands its data to EditVideoActivity only through static fields, all set before the start.
 */
package com.renlelix.momento;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * A local row's edit button opens EditVideoActivity on the row; its delete button removes it.
 */
class VideoItemClickListener implements View.OnClickListener {
	final DatabaseVideosListFragment fragment;
	final VideoItem item;

	VideoItemClickListener(DatabaseVideosListFragment fragment, VideoItem item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.edit_video) {
			DatabaseVideosListFragment.pendingTitle = item.getTitle();
			DatabaseVideosListFragment.pendingCaption = item.getCaption();
			// requestRef must be numeric text, or parseLong throws and the screen never opens.
			EditVideoActivity.videoId = Long.parseLong(item.getRequestRef());
			EditVideoActivity.editMode = 2;
			fragment.startActivity(new Intent(fragment.getActivity(), EditVideoActivity.class));
		} else if (fragment.deleteVideo(item)) {
			fragment.reloadVideos();
		} else {
			Toast.makeText(fragment.getActivity(), "An error occurred", Toast.LENGTH_LONG).show();
		}
	}
}
