/*
 * Each run checks the upload once: the video id is read on the calling thread, ServerApi is
 * queried on a new thread, and the answer is applied back on the UI thread, where the shared
 * isUploading flag changes.
 */
package com.renlelix.momento;

import android.widget.Toast;

/** Asks the server, off the main thread, whether the momento is ready. */
class TimeoutRunnable implements Runnable {
	final PostCreateActivity activity;

	TimeoutRunnable(PostCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final long videoId = PostCreateActivity.videoId;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final int status = ServerApi.checkVideoStatus(videoId, activity.app);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Only status 1 ends the wait; any other value keeps isUploading true and
						// shows the toast.
						PostCreateActivity.isUploading = status != 1;
						if (PostCreateActivity.isUploading)
							Toast.makeText(activity, "Your momento is still being processed", Toast.LENGTH_LONG).show();
					}
				});
			}
		}).start();
	}
}
