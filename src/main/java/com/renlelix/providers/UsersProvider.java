/*
 * Exposes the users table through a content provider. A static UriMatcher maps the collection URI
 * to code 1 and a users/<number> URI to code 2. delete, update and query use that code to decide
 * whether to restrict rows to one _id, and getType turns it into a MIME type. onCreate opens the
 * shared database file through UsersDatabaseHelper, and every other method works on that single
 * writable handle. Changes are announced to the ContentResolver, so cursors that query registered
 * on the same URI can refresh.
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

/**
 * Content provider for the users table.
 */
public class UsersProvider extends ContentProvider {
	/**
	 * Base for the row URIs returned by insert; its authority and path must match those registered
	 * with uriMatcher, or returned URIs would not be recognised by the other methods.
	 */
	public static final Uri CONTENT_URI = Uri
			.parse("content://com.example.picslide.UsersProvider/users");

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
		// The # wildcard matches only digits, so code 2 guarantees that path segment 1 is a
		// numeric id.
		uriMatcher.addURI(
				"com.example.picslide.UsersProvider",
				"users", 1);
		// Matches a single record by its ID.
		uriMatcher.addURI(
				"com.example.picslide.UsersProvider",
				"users/#", 2);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count;
		switch (uriMatcher.match(uri)) {
		case 1:
			// Deletes multiple records specified by the selection criteria
			count = database.delete("users", selection, selectionArgs);
			break;
		case 2:
			// Deletes a single record specified by ID, combined with the
			// selection if one is given.
			String id = uri.getPathSegments().get(1);
			// Example: users/7 with the selection "email=?" deletes where _id=7 AND (email=?); the
			// selectionArgs bind only the selection's placeholders.
			count = database.delete(
					"users",
					"_id="
							+ id
							+ (!TextUtils.isEmpty(selection) ? " AND ("
									+ selection + ")" : ""), selectionArgs);
			break;
		default:
			// Invalid values of URI or selection.
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}

		// Notifies the data source that the data has been changed
		getContext().getContentResolver().notifyChange(uri, null);

		// Returns the count of records deleted.
		return count;
	}

	@Override
	public String getType(Uri uri) {
		String mimeType;
		switch (uriMatcher.match(uri)) {
		case 1:
			// Directory of user records
			mimeType = "vnd.android.cursor.dir/vnd.pc_slide_example.Users";
			break;
		case 2:
			// Single user record
			mimeType = "vnd.android.cursor.item/vnd.pc_slide_example.Users";
			break;
		default:
			// Invalid URI
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		return mimeType;
	}

	/**
	 * Inserts into users for any URI without consulting uriMatcher; on success the new row's URI
	 * is built from CONTENT_URI, not from the caller's uri.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {

		// Inserts the row into the users table, returning the new row's ID value
		long rowId = database.insert("users", "users", values);

		// If the insert succeeded, the ID didn't equal -1.
		if (rowId > 0) {
			// Creates a URI with the content URI and the new row ID
			// appended to it.
			Uri rowUri = ContentUris.withAppendedId(CONTENT_URI, rowId);

			// Notifies the data source that the data has been changed
			getContext().getContentResolver().notifyChange(rowUri, null);

			// Returns the URI to the new record
			return rowUri;
		}

		// If the insert didn't succeed, then the rowID is <= 0. Throws an
		// exception.
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {
		Context context = getContext();

		// Both providers open the same file at version 1, so the table layout comes from whichever
		// helper creates the file first.
		UsersDatabaseHelper usersDatabaseHelper = new UsersDatabaseHelper(context,
				"picslide_db.db", null,
				1);

		// Creates a writeable database or returns a cached instance
		database = usersDatabaseHelper.getWritableDatabase();
		return database != null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables("users");
		// Only code 2 adds an _id filter; code 1 and unmatched URIs both query the whole table,
		// filtered by the selection alone.
		switch (uriMatcher.match(uri)) {
		case 2:
			qb.appendWhere("_id=" + uri.getPathSegments().get(1));
			break;
		default:
			break;
		}
		// If no sort order is specified use the default
		String orderBy;
		// isEmpty treats null and an empty string alike, so both fall back to ordering by _id.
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
		// Mirrors delete: code 2 ANDs the id with any selection, and unknown URIs throw before any
		// row is touched or any change is announced.
		switch (uriMatcher.match(uri)) {
		case 1:
			count = database.update("users", values, selection, selectionArgs);
			break;
		case 2:
			String id = uri.getPathSegments().get(1);
			count = database.update(
					"users",
					values,
					"_id="
							+ id
							+ (!TextUtils.isEmpty(selection) ? " AND ("
									+ selection + ')' : ""), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Notifies with the caller's URI even when count is zero.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
