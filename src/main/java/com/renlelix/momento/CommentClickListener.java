/*
 * Shows an options dialog for the tapped comment of the current video and acts on the choice. The
 * comment and options chosen in onItemClick are kept in fields, because the dialog's onClick
 * receives only an index into them.
 */
package com.renlelix.momento;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Offers edit and delete on the user's own comment, mark inappropriate on another's, and does the
 * one chosen.
 */
class CommentClickListener implements AdapterView.OnItemClickListener, DialogInterface.OnClickListener {
	final VideoCommentsActivity activity;
	private Comment comment;
	private String[] options;

	CommentClickListener(VideoCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		comment = (Comment) CurrentVideo.video.getComments().get(position);
		UserProfile user = activity.app.getUser();
		// Ownership means the comment's author name matches the user's display name; when signed
		// out, only marking inappropriate is offered.
		boolean own = user != null && comment.getUserName().equals(user.getDisplayName());
		options = own ? new String[]{"Edit", "Delete"} : new String[]{"Mark inappropriate"};
		new AlertDialog.Builder(activity).setItems(options, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (options[which].equals("Edit")) {
			// The comment and its id are shared through statics before the edit screen starts.
			VideoCommentsActivity.selectedComment = comment;
			EditCommentActivity.commentId = comment.getId();
			activity.startActivity(new Intent(activity, EditCommentActivity.class));
		} else {
			// Any option other than Edit or Delete is sent as INAPPROPRIATE.
			new SaveCommentTask(activity, options[which].equals("Delete") ? "DELETE" : "INAPPROPRIATE", comment.getId()).execute();
		}
	}
}
