/*
 * Background task: loadUser reads the first row of the users provider into a UserProfile and sets
 * it on activity.app, reporting whether a row was found; onPostExecute then shows the latest
 * fragment only when a row was loaded and showFragment was true.
 */
package com.renlelix.momento;

import android.database.Cursor;
import android.os.AsyncTask;

import com.renlelix.crypto.CipherHelper;
import com.renlelix.providers.UsersProvider;

/**
 * Loads the cached user into the application and, when asked to, shows the notifications.
 */
class NotificationsUserLoadTask extends AsyncTask<String, Void, Boolean> {
	final NotificationsActivity activity;
	private boolean showFragment;

	NotificationsUserLoadTask(NotificationsActivity activity, boolean showFragment) {
		this.activity = activity;
		this.showFragment = showFragment;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return loadUser(params);
	}

	@Override
	protected void onPostExecute(Boolean loaded) {
		if (loaded && showFragment) {
			activity.showLatestFragment();
		}
	}

	protected Boolean loadUser(String... params) {
		boolean loaded = false;
		UserProfile user = new UserProfile();
		Cursor cursor = null;
		try {
			// Null projection and selection return every column of every row; only the first row
			// is read.
			cursor = activity.getContentResolver().query(UsersProvider.CONTENT_URI, null, null, null, null);
			if (cursor.moveToFirst()) {
				// Columns are read by position, so the provider must keep indexes 1, 2, 3, 5 and 6
				// in this order.
				user.setName(cursor.getString(1));
				user.setPassword(cursor.getString(5));
				user.setEmail(cursor.getString(2));
				user.setDisplayName(cursor.getString(3));
				user.setImageFile(cursor.getString(6));
				// The status is the decrypted form of the name read from column 1.
				user.setStatus(new CipherHelper().decrypt(user.getName()));
				activity.app.setUser(user);
				loaded = true;
			}
			cursor.close();
		} catch (Exception e) {
			// Any failure, a null cursor included, leaves loaded false and still closes a cursor
			// that was opened.
			if (cursor != null) cursor.close();
		}
		return loaded;
	}
}
