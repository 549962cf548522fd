package com.renlelix.momento;

import android.database.Cursor;
import android.os.AsyncTask;

import com.renlelix.crypto.CipherHelper;
import com.renlelix.providers.UsersProvider;

/**
 * Reads the first row of the local users provider into a UserProfile for the application's user.
 */
class LocalProfileLoadTask extends AsyncTask<String, Void, Boolean>{
	final FriendProfileActivity activity;

	LocalProfileLoadTask(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... query) {
		return loadLocalUser(query);
	}

	@Override
	protected void onPreExecute() {
		
	}
	
	@Override
    protected void onPostExecute(final Boolean success) {
		onLocalUserLoaded(success);
    }
	
	protected Boolean loadLocalUser(String... query){
		CipherHelper encryptor = new CipherHelper();
		UserProfile profile = new UserProfile();
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(UsersProvider.CONTENT_URI, null, null, null, null);
			// Columns are read by position: 1 name, 2 email, 3 display name, 5 password, 6 image file. An
			// empty cursor leaves the user untouched.
			if (cursor.moveToFirst()) {
				profile.setName(cursor.getString(1));
				profile.setPassword(cursor.getString(5));
				profile.setEmail(cursor.getString(2));
				profile.setDisplayName(cursor.getString(3));
				profile.setImageFile(cursor.getString(6));
				// The status is not its own column; it comes from decrypting the stored name.
				profile.setStatus(encryptor.decrypt(profile.getName()));
				activity.app.setUser(profile);
			}
			cursor.close();
		} catch (Exception e) {
			if (cursor != null) cursor.close();
		}
		return null;
	}
	
	protected void onLocalUserLoaded(Boolean result){
		
	}
}
