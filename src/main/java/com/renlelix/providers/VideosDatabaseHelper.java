/*
 * Creates and upgrades the schema behind VideosProvider in the database file it shares with
 * UsersProvider. onCreate runs only when the file does not yet exist. It therefore creates both
 * the videos and users tables, in the opposite order to UsersDatabaseHelper but with identical
 * columns. onUpgrade drops both tables and rebuilds them, losing all rows.
 */
package com.renlelix.providers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class VideosDatabaseHelper extends SQLiteOpenHelper {
	public VideosDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	// Called when no database exists in disk and the helper class needs
	// to create a new one.

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table videos "
				+ "(_id integer primary key autoincrement, "
				+ "title varchar(50) not null, "
				+ "previewImage varchar(255) not null, " 
				+ "filename varchar(255) not null,"
				+ "date varchar(50) not null, "
				+ "duration varchar(32), " 
				+ "caption varchar(255), "
				+ "videoRequestRef varchar(50) unique, "
				+ "serverUrl varchar(255), "
				+ "shareUrl varchar(255), "
				+ "payload varchar(255), "
				+ "localPayload varchar(255));");
		// These users columns must stay identical to UsersDatabaseHelper's, since either helper
		// may be the one that creates the shared file.
		db.execSQL("create table users "
				+ "(_id integer primary key autoincrement, "
				+ "username varchar(255) not null, " 
				+ "email varchar(150) not null, "
				+ "name varchar(60), "
				+ "otherName varchar(60), " 
				+ "password varchar(255), "
				+ "profileImageFile varchar(255), "
				+ "date varchar(50) not null, "
				+ "status integer default 2);");
	}

	// Called when there is a database version mismatch meaning that
	// the version of the database on disk needs to be upgraded to
	// the current version.
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Log the version upgrade.
		Log.w("VideosProvider", "Upgrading database from version " + oldVersion
				+ " to " + newVersion + ", which will destroy all old data");

		// Dropping users too keeps the rebuild consistent: onCreate recreates both tables, and its
		// create statements would fail if one still existed.
		db.execSQL("DROP TABLE IF EXISTS videos");
		db.execSQL("DROP TABLE IF EXISTS users");
		onCreate(db);
	}
}
