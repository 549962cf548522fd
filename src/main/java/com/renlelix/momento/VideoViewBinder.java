/*
 * Binds the image and date views of a local video row itself.
 */
package com.renlelix.momento;

import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.TextView;

import com.androidquery.AQuery;

/**
 * Shows the preview picture through the image loader and the date relative to now; the other
 * columns bind as text.
 */
class VideoViewBinder implements SimpleCursorAdapter.ViewBinder {
	final DatabaseVideosListFragment fragment;

	VideoViewBinder(DatabaseVideosListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		if (view.getId() == R.id.video_image) {
			// The column value is used as the image address; both true flags turn on AQuery's
			// memory and file caching, and the width is fragment.imageWidth with a fade-in.
			fragment.imageLoader.id(view).image(cursor.getString(columnIndex), true, true, fragment.imageWidth, 0, null, AQuery.FADE_IN);
			return true;
		}
		if (view.getId() == R.id.date) {
			((TextView) view).setText(AppUtils.getRelativeTime(cursor.getString(columnIndex)));
			return true;
		}
		// false tells SimpleCursorAdapter to bind this column as text itself.
		return false;
	}
}
