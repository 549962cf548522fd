package com.renlelix.momento;

import android.content.ContentResolver;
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
        UserProfile m = new UserProfile();
        
        try
        {
            ContentResolver cu = activity.getContentResolver();
            cursor = cu.query(UsersProvider.CONTENT_URI, null, null, null, null);
            
            if (cursor.moveToFirst())
            {
                m.setName(cursor.getString(1));
                m.setPhone(cursor.getString(5));
                m.setEmail(cursor.getString(2));
                m.setUserType(cursor.getString(3));
                m.setCountry(cursor.getString(6));
                m.setStatus(new String(cipherHelper.decrypt(m.getName())));
                ((MainApplication)activity.getApplication()).setUser(m);
            }
            
            cursor.close();
        }
        catch (Exception e)
        {
            if (cursor != null) cursor.close();
        }
        
        return null;
    }
    
    protected void onLoaded(Boolean bool)
    {
        
    }
}
