/*
 * Reads the first row of the users content provider on a background thread, builds a UserProfile
 * from it and stores it on MainApplication. After that, if the task was started from
 * ChangeProfileActivity, it asks that screen to show the profile.
 */
package com.renlelix.momento;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;

import com.renlelix.crypto.CipherHelper;
import com.renlelix.providers.UsersProvider;

class LoadUserTask extends AsyncTask {

	final Activity activity;

	@Override
	protected Object doInBackground(Object... params) {
		return loadUser();
	}
	
    @Override
    protected void onPreExecute() {}
    
    @Override
    protected void onPostExecute(Object result) {
        handleResult((Boolean)result);
    }
	
	LoadUserTask(Activity activity) {
		super();
		this.activity = activity;
	}

    protected Boolean loadUser(String... params) {
    	UserProfile user = new UserProfile();
    	Cursor cursor = null;
        try {
        	// Column positions are fixed: 1 name, 2 email, 3 display name, 5 password, 6 image
        	// file. Columns 0 and 4 are not read.
        	cursor = activity.getContentResolver().query(UsersProvider.CONTENT_URI,null,null,null,null);
        	
        	// With no rows, the application's user is left unchanged.
        	if (cursor.moveToFirst()) {
        		user.setName(cursor.getString(1));
        		user.setPassword(cursor.getString(5));
                user.setEmail(cursor.getString(2));
                user.setDisplayName(cursor.getString(3));
                user.setImageFile(cursor.getString(6));
                // Status comes from decrypting the name and is stored on the user before saving.
                user.setStatus(new CipherHelper().decrypt(user.getName()));
              	
                ((MainApplication)activity.getApplication()).setUser(user);
        	}
        	cursor.close();
       } catch (Exception ex) {
    	   // Any failure lands here, including a null cursor. The cursor is closed if it exists,
    	   // and the user is stored only if every step before setUser succeeded.
    	   if (cursor != null) cursor.close();
       }
        // The result is always null, so the Boolean cast in onPostExecute passes null and
        // handleResult ignores it.
        return null;
    }
    
    protected void handleResult(Boolean result) {
    	if (activity instanceof ChangeProfileActivity)
    		((ChangeProfileActivity)activity).showProfile();
    }
}
