/*
 * Adds click wiring to SimpleCursorAdapter's normal column binding.
 */
package com.renlelix.momento;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;

/**
 * Binds the local videos' rows and gives each row's edit and delete buttons its video.
 */
class VideoListAdapter extends SimpleCursorAdapter {

	VideoListAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to, int flags) {
		super(context, layout, cursor, from, to, flags);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		super.bindView(view, context, cursor);
		// A new listener per bind captures this row's values, because list views are reused for
		// other rows; the fragment comes from the static DatabaseVideosListFragment.instance,
		// which must already be set.
		VideoItemClickListener listener = new VideoItemClickListener(DatabaseVideosListFragment.instance, new VideoItem(cursor));
		view.findViewById(R.id.edit_video).setOnClickListener(listener);
		view.findViewById(R.id.delete_video).setOnClickListener(listener);
	}
}
