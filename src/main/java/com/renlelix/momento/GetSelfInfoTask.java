package com.renlelix.momento;

import android.database.Cursor;
import android.os.AsyncTask;

import com.renlelix.crypto.CipherHelper;
import com.renlelix.providers.UsersProvider;

/**
 * Reads the signed-in user from the first row of the local users provider into the application.
 */
class GetSelfInfoTask extends AsyncTask<String, Void, Boolean> {
	final DatabaseVideosActivity activity;

	GetSelfInfoTask(DatabaseVideosActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		CipherHelper cipherHelper = new CipherHelper();
		UserProfile user = new UserProfile();
		try {
			Cursor cursor = activity.getContentResolver().query(UsersProvider.CONTENT_URI, null, null, null, null);
			if (cursor.moveToFirst()) {
				user.setName(cursor.getString(1));
				user.setPhone(cursor.getString(5));
				user.setEmail(cursor.getString(2));
				user.setUserType(cursor.getString(3));
				user.setCountry(cursor.getString(6));
				user.setStatus(new String(cipherHelper.decrypt(user.getName())));
				activity.app.setUser(user);
			}
			cursor.close();
		} catch (Exception e) {
		}
		return null;
	}
}
