package com.renlelix.momento;

import android.database.Cursor;
import android.os.AsyncTask;

import com.renlelix.providers.UsersProvider;

class LoadUserTask extends AsyncTask {

	final ChangeProfileActivity activity;

	@Override
	protected Object doInBackground(Object... params) {
		return loadUser((String[])params);
	}
	
    @Override
    protected void onPreExecute() {}
    
    @Override
    protected void onPostExecute(Object result) {
        handleResult((Boolean)result);
    }
	
	LoadUserTask(ChangeProfileActivity changeProfileactivity) {
		super();
		activity = changeProfileactivity;
	}

    protected Boolean loadUser(String... params) {
    	User user = new User();
        try {
        	// Only the first row is read. Columns are taken by index, so they depend on the
        	// provider's column order.
        	Cursor cursor = activity.getContentResolver().query(UsersProvider.CONTENT_URI,null,null,null,null);
        	
        	if (cursor.moveToFirst()) {
        		user.setName(cursor.getString(1));
        		user.setPhone(cursor.getString(5));
                user.setEmail(cursor.getString(2));
                user.setUserType(cursor.getString(3));
                user.setCountry(cursor.getString(6));
                // Status comes from decoding the name with activity.codec and is stored on the
                // user before saving.
                user.setStatus(new String(activity.codec.decode(user.getName())));
              	
                activity.userService.saveUser(user);
        	}
        	cursor.close();
       } catch (Exception ex) {
    	   
       }
        // Always returns null, so handleResult receives null.
        return null;
    }
    
    protected void handleResult(Boolean result) {
    }
}
