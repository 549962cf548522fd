/*
 * Reads title, caption and videoRequestRef from the cursor's current row once, at construction, so
 * the item keeps those values after the cursor moves on to another row.
 */
package com.renlelix.momento;

import android.database.Cursor;

/**
 * A row of the local videos table.
 */
class VideoItem {
	private final String title;
	private final String caption;
	private final String requestRef;

	VideoItem(Cursor cursor) {
		title = cursor.getString(cursor.getColumnIndex("title"));
		caption = cursor.getString(cursor.getColumnIndex("caption"));
		requestRef = cursor.getString(cursor.getColumnIndex("videoRequestRef"));
	}

	String getTitle() {
		return title;
	}

	String getCaption() {
		return caption;
	}

	String getRequestRef() {
		return requestRef;
	}
}
