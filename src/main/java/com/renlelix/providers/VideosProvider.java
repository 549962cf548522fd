/*
 * Exposes the videos table through a content provider, structured the same way as UsersProvider. A
 * static UriMatcher gives code 1 to the collection URI and code 2 to videos/<number>. delete,
 * update and query use that code to limit work to one _id, and getType maps it to a MIME type.
 * onCreate opens the database file shared with UsersProvider through VideosDatabaseHelper and
 * keeps one writable handle for all calls. Every successful change notifies the ContentResolver so
 * registered cursors can refresh.
 */
package com.renlelix.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

public class VideosProvider extends ContentProvider {
	/**
	 * Base for the row URIs built by insert; it must use the same authority and path as the
	 * matcher entries below.
	 */
	public static final Uri CONTENT_URI = Uri
			.parse("content://com.example.picslide.VideosProvider/videos");

	/**
	 * The actual database
	 */
	private SQLiteDatabase database;

	/**
	 * A UriMatcher instance, which determines if a URI is for a single record
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);

	static {
		// Because # matches digits only, code 2 guarantees that path segment 1 is a numeric id.
		uriMatcher.addURI(
				"com.example.picslide.VideosProvider",
				"videos", 1);
		// Matches a single record by its ID.
		uriMatcher.addURI(
				"com.example.picslide.VideosProvider",
				"videos/#", 2);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count;
		switch (uriMatcher.match(uri)) {
		case 1:
			count = database.delete("videos", selection, selectionArgs);
			break;
		case 2:
			// Deletes a single record specified by ID, combined with the
			// selection if one is given.
			String id = uri.getPathSegments().get(1);
			// Example: videos/12 with the selection "title=?" deletes where _id=12 AND (title=?);
			// without a selection, only the _id test is used.
			count = database.delete(
					"videos",
					"_id="
							+ id
							+ (!TextUtils.isEmpty(selection) ? " AND ("
									+ selection + ")" : ""), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		String mimeType;
		switch (uriMatcher.match(uri)) {
		case 1:
			mimeType = "vnd.android.cursor.dir/vnd.pc_slide_example.Videos";
			break;
		case 2:
			mimeType = "vnd.android.cursor.item/vnd.pc_slide_example.Videos";
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		return mimeType;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Every URI inserts into videos, since uriMatcher is not consulted; a rowId of 0 or less,
		// including the -1 that insert returns on failure, ends in the SQLException below.
		long rowId = database.insert("videos", "videos", values);
		if (rowId > 0) {
			Uri rowUri = ContentUris.withAppendedId(CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(rowUri, null);
			return rowUri;
		}
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {
		Context context = getContext();

		// The file name and version match UsersProvider's, so both providers read the same tables,
		// created by whichever helper opened the file first.
		VideosDatabaseHelper videosDatabaseHelper = new VideosDatabaseHelper(context,
				"picslide_db.db", null,
				1);

		// Creates a writeable database or returns a cached instance
		database = videosDatabaseHelper.getWritableDatabase();
		return database != null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables("videos");
		// Only code 2 narrows by _id; code 1 and any unmatched URI read the whole table, subject
		// to the caller's selection.
		switch (uriMatcher.match(uri)) {
		case 2:
			qb.appendWhere("_id=" + uri.getPathSegments().get(1));
			break;
		default:
			break;
		}
		// If no sort order is specified use the default
		String orderBy;
		// A null or empty sortOrder falls back to ascending _id.
		if (TextUtils.isEmpty(sortOrder)) {
			orderBy = "_id";
		} else {
			// otherwise, use the sort order specified
			orderBy = sortOrder;
		}
		// Query from the database using the specified database
		Cursor c = qb.query(database, projection, selection, selectionArgs,
				null, null, orderBy);
		// Notify the context's ContentResolver if the cursor result set changes
		c.setNotificationUri(getContext().getContentResolver(), uri);
		// Return a cursor to the query result
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int count;
		// Same matching as delete: code 2 ANDs the id with any selection, and unknown URIs throw
		// before any update or notification.
		switch (uriMatcher.match(uri)) {
		case 1:
			count = database.update("videos", values, selection, selectionArgs);
			break;
		case 2:
			String id = uri.getPathSegments().get(1);
			count = database.update(
					"videos",
					values,
					"_id="
							+ id
							+ (!TextUtils.isEmpty(selection) ? " AND ("
									+ selection + ')' : ""), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
