/*
 * Opens the lone marker's post video in any app that handles video URIs, showing a toast when none
 * can be started.
 */
package com.renlelix.momento;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.renlelix.map.cluster.MarkerClusterManager;

/**
 * Plays the momento a lone marker stands for.
 */
class ClusterItemClickListener implements MarkerClusterManager.OnClusterItemClickListener {
	final VideoMapActivity activity;

	ClusterItemClickListener(VideoMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onClusterItemClick(MarkerClusterManager.Item item) {
		// The item's data must be a Post, or this cast throws outside the try.
		Post post = (Post) item.data;
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(post.getVideo()), "video/*");
			activity.startActivity(intent);
		} catch (Exception ex) {
			// Any failure inside the try, including no app able to play the video, ends in this
			// toast.
			Toast.makeText(activity, "Could not play video", Toast.LENGTH_LONG).show();
		}
		return true;
	}
}
