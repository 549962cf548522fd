/*
 * Rotates the editor's current image a quarter turn clockwise and shows it. Width and height swap,
 * so a 640x480 image becomes 480x640.
 */
package com.renlelix.momento;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

class RotateListener implements android.view.View.OnClickListener {
	final CreateActivity activity;
	private final ImageEditor editor;
	private final ImageView imageView;

	RotateListener(CreateActivity createActivity, ImageEditor editor, ImageView imageView) {
		super();
		activity = createActivity;
		this.editor = editor;
		this.imageView = imageView;
	}

	@Override
	public void onClick(View v) {
				// Rotate the image 90 degrees
				Bitmap bkgnd = editor.getImage();
				Matrix matrix = new Matrix();
				matrix.preRotate(90f);
				Bitmap rotBitmap = Bitmap.createBitmap(bkgnd, 0, 0,
						bkgnd.getWidth(), bkgnd.getHeight(), matrix, true);
				// Only the current image changes. The stored original stays as it was, and a later
				// filter click starts from that original.
				editor.setImage(rotBitmap);
				imageView.setImageBitmap(rotBitmap);
			}
}
