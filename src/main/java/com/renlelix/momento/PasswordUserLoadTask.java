/*
 * Background task for ChangePasswordActivity that copies the first row of the users provider into
 * a new UserProfile and sets it as the application's user; onPostExecute then passes the
 * background result to onLoaded, an empty hook a subclass can override.
 */
package com.renlelix.momento;

import android.database.Cursor;
import android.os.AsyncTask;

import com.renlelix.crypto.CipherHelper;
import com.renlelix.providers.UsersProvider;

class PasswordUserLoadTask extends AsyncTask<String, Integer, Boolean>
{
    final ChangePasswordActivity activity;
    
    
    @Override
    protected Boolean doInBackground(String... params)
    {
        return loadUser(params);
    }
    
    @Override
    protected void onPostExecute(Boolean result)
    {
        onLoaded(result);
    }
    
    
    PasswordUserLoadTask(ChangePasswordActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    protected void onPreExecute()
    {
        
    }
    
    protected Boolean loadUser(String... params)
    {
        Cursor cursor = null;
        
        CipherHelper cipherHelper = new CipherHelper();
        UserProfile user = new UserProfile();
        
        try
        {
            // No projection or selection, so every column comes back; only the first row is used.
            cursor = activity.getContentResolver().query(UsersProvider.CONTENT_URI, null, null, null, null);
            
            if (cursor.moveToFirst())
            {
                // Columns are read by position: 1 name, 5 password, 2 email, 3 display name, 6
                // image file, so the provider must keep this order.
                user.setName(cursor.getString(1));
                user.setPassword(cursor.getString(5));
                user.setEmail(cursor.getString(2));
                user.setDisplayName(cursor.getString(3));
                user.setImageFile(cursor.getString(6));
                // The status is the decrypted form of the stored name.
                user.setStatus(cipherHelper.decrypt(user.getName()));
                ((MainApplication)activity.getApplication()).setUser(user);
            }
            
            cursor.close();
        }
        catch (Exception e)
        {
            // On any failure, a null cursor included, the user is left unset and a cursor that was
            // opened is closed.
            if (cursor != null) cursor.close();
        }
        
        return null;
    }
    
    /**
     * Runs on the UI thread with the background result; empty here, so a subclass overrides it to
     * react.
     */
    protected void onLoaded(Boolean bool)
    {
        
    }
}
