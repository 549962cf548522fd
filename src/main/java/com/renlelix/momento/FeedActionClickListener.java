/*
 * Built per row by FeaturedAdapter with that row's post; plays the video, starts a FeedActionTask
 * for like, report and delete, or opens the comments or edit screen after storing the post in
 * shared static fields.
 */
package com.renlelix.momento;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * The actions of a feed row, told apart by the clicked view's id.
 */
class FeedActionClickListener implements View.OnClickListener {
	final FeaturedAdapter adapter;
	final Post post;

	FeedActionClickListener(FeaturedAdapter adapter, Post post) {
		this.adapter = adapter;
		this.post = post;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.video_image) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(post.getVideo()), "video/*");
				adapter.context.startActivity(intent);
			} catch (Exception ex) {
				Toast.makeText(adapter.context, "Could not play video", Toast.LENGTH_LONG).show();
			}
		} else if (id == R.id.like_button) {
			// The action follows the current state: a liked post sends UNLIKE, an unliked one
			// LIKE.
			new FeedActionTask(adapter, post, post.isLiked() ? "UNLIKE" : "LIKE").execute();
		} else if (id == R.id.report_video) {
			new FeedActionTask(adapter, post, "INAPPROPRIATE").execute();
		} else if (id == R.id.delete_video) {
			new FeedActionTask(adapter, post, "DELETE").execute();
		} else if (id == R.id.comments_count) {
			// Stored before the screen starts, as the post travels by static field rather than in
			// the intent.
			CurrentVideo.video = post;
			adapter.context.startActivity(new Intent(adapter.context, VideoCommentsActivity.class));
		} else if (id == R.id.edit_video) {
			CurrentVideo.video = post;
			// editMode 1 and the post id are set alongside CurrentVideo before the edit screen
			// starts.
			EditVideoActivity.editMode = 1;
			EditVideoActivity.videoId = post.getId();
			adapter.context.startActivity(new Intent(adapter.context, EditVideoActivity.class));
		} else if (id == R.id.share_video) {
			// Shares the title unless it is missing or the text "null", in which case the caption
			// is shared instead.
			String text = post.getTitle() != null && !post.getTitle().equals("null") ? post.getTitle() : post.getCaption();
			// Each host screen has its own share method; any other context does nothing.
			if (adapter.context instanceof HomeActivity) {
				((HomeActivity) adapter.context).shareVideo(text);
			} else if (adapter.context instanceof FeaturedActivity) {
				((FeaturedActivity) adapter.context).shareText(text);
			} else if (adapter.context instanceof ProfileActivity) {
				((ProfileActivity) adapter.context).shareMessage(text);
			}
		}
	}
}
