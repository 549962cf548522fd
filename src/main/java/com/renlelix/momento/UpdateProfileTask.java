/*
 * Sends the profile changes made on ChangeProfileActivity off the UI thread and reports the
 * outcome. The constructor builds a progress dialog and stores showDialog. onPreExecute shows the
 * dialog when allowed and relabels the button. doInBackground calls activity.updateProfile() and
 * keeps its status code. showResult, reached through onPostExecute, restores the button, closes
 * the progress dialog and builds a success or error alert. The alert is always stored in the
 * activity's alertDialog field, but it is displayed only when showDialog is true.
 */
package com.renlelix.momento;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

class UpdateProfileTask extends AsyncTask<Integer, Integer, Boolean>
{
    final ChangeProfileActivity activity;
    
    private ProgressDialog progressDialog;
    
    private int result;
    /**
     * When false, neither the progress dialog nor the result alert is shown; SaveProfileListener
     * passes false because it finishes the activity right after starting the task.
     */
    private boolean showDialog = true;
    
    
    @Override
    protected Boolean doInBackground(Integer... params)
    {
        return changeProfile(params);
    }
    
    @Override
    protected void onPostExecute(Boolean res)
    {
        showResult(res);
    }
    
    
    
    public UpdateProfileTask(ChangeProfileActivity activity, boolean showDialog)
    {
        this.activity = activity;
        progressDialog = new ProgressDialog(this.activity.context);
        progressDialog.setMessage("Changing...");
        
        this.showDialog = showDialog;
    }
    
    protected Boolean changeProfile(Integer... params)
    {
        result = activity.updateProfile();
        
        // The return value is ignored; showResult reads the result field instead, so onPostExecute
        // always receives null.
        return null;
    }
    
    
    @Override
    protected void onPreExecute()
    {
        if (showDialog)
            progressDialog.show();
        activity.changeProfileButton.setText("Changing ...");
    }
    
    
    
    protected void showResult(Boolean res)
    {
        activity.changeProfileButton.setText("Change Profile");
        
        // The progress dialog is shown only when showDialog is set, so it is checked and dismissed
        // only under the same flag.
        if (showDialog)
        {
            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
        }
        
        
        if (result == 1)
        {
            // success
            activity.alertDialog = new AlertDialog.Builder(activity.context).create();
            activity.alertDialog.setTitle("Success");
            activity.alertDialog.setMessage("Profile updated successfully");
            activity.alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new UpdateSuccessListener(this));
            if (showDialog)
                activity.alertDialog.show();
        }
        else
        {
            String t = "";
            String m = "";
            
            // Codes 21 and 22 get specific titles and messages; any other code other than 1 gets
            // the generic error text.
            if (result == 21)
            {
                t = "Username already taken";
                m = "Please try again with a different username";
            }
            else if (result == 22)
            {
                t = "Email already taken";
                m = "Please try again with a different email";
            }
            else
            {
                t = "Error";
                m = "Sorry, an error occurred. Please try again";
            }
            
            activity.alertDialog = new AlertDialog.Builder(activity.context).create();
            activity.alertDialog.setTitle(t);
            activity.alertDialog.setMessage(m);
            activity.alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new UpdateErrorListener(this));
            if (showDialog)
                activity.alertDialog.show();
        }
    }
}
