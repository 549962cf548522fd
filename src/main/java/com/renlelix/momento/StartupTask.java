package com.renlelix.momento;

import android.database.Cursor;
import android.os.AsyncTask;

import com.renlelix.crypto.CipherHelper;
import com.renlelix.providers.UsersProvider;

/**
 * Loads the first local user row into the application's user for FeaturedActivity.
 */
class StartupTask extends AsyncTask<String, Void, Boolean>{
	final FeaturedActivity activity;

	StartupTask(FeaturedActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... query) {
		return loadLocalUser(query);
	}

	protected Boolean loadLocalUser(String... query){
		CipherHelper encryptor = new CipherHelper();
		UserProfile profile = new UserProfile();
		try {
			Cursor cursor = activity.getContentResolver().query(UsersProvider.CONTENT_URI, null, null, null, null);
			if (cursor.moveToFirst()) {
				profile.setName(cursor.getString(1));
				profile.setPhone(cursor.getString(5));
				profile.setEmail(cursor.getString(2));
				profile.setUserType(cursor.getString(3));
				profile.setCountry(cursor.getString(6));
				profile.setStatus(new String(encryptor.decrypt(profile.getName())));
				activity.app.setUser(profile);
			}
			cursor.close();
		} catch (Exception e) {
			
		}
		return null;
	}
}
