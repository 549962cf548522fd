/*
 * Saves the edits for one slot of CreateActivity.images: an optional new caption from the
 * EditText, plus the editor's image and caption. It then refreshes the list and closes the dialog.
 */
package com.renlelix.momento;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

class SaveNameListener implements View.OnClickListener {
	final CreateActivity activity;
	private final EditText input;
	private final ImageEditor editor;
	private final int position;
	private final AlertDialog dialog;

	SaveNameListener(CreateActivity createActivity, EditText input, ImageEditor editor, int listPosition, AlertDialog dialog) {
		super();
		activity = createActivity;
		this.input = input;
		this.editor = editor;
		position = listPosition;
		this.dialog = dialog;

	}

	@Override
	public void onClick(View v) {
		String value = input.getText().toString();
		// An empty field keeps the editor's existing caption instead of clearing it.
		if (!value.equals("")) {
			editor.setCaption(value);
		}
		// The slot at position must be non-null here.
		activity.images[position].setImage(editor.getImage());
		activity.images[position].setCaption(editor.getCaption());
		activity.imageAdapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
