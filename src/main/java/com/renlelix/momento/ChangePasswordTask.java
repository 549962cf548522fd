/*
 * Runs a password change off the UI thread and reports the outcome with dialogs. The constructor
 * prepares a progress dialog. onPreExecute shows it and relabels the activity's button.
 * doInBackground calls the activity's changePassword on a worker thread and keeps its status code
 * in a field. onPostExecute hands control to showResult, which restores the button and picks one
 * of three alerts. Each alert is stored in the activity's alertDialog field, which the listener
 * classes later dismiss through their task reference.
 */
package com.renlelix.momento;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

class ChangePasswordTask extends AsyncTask<Integer, Integer, Boolean>
{
    final ChangePasswordActivity activity;
    /**
     * Status code from activity.changePassword(); it is written on the worker thread and read in
     * showResult, which AsyncTask runs only after doInBackground has returned.
     */
    private int result;
    
    private ProgressDialog progressDialog;
    
    
    @Override
    protected Boolean doInBackground(Integer... params)
    {
        return changePassword(params);
    }
    
    @Override
    protected void onPostExecute(Boolean res)
    {
        showResult(res);
    }
    
    
    public ChangePasswordTask(ChangePasswordActivity activity)
    {
        this.activity = activity;
        
        progressDialog = new ProgressDialog(this.activity.context);
        progressDialog.setMessage("Changing pasword ...");
    }
    
    protected Boolean changePassword(Integer... params)
    {
        result = activity.changePassword();
        
        // The Boolean result is not used: showResult branches on the result field, so
        // onPostExecute always receives null here.
        return null;
    }
    
    
    @Override
    protected void onPreExecute()
    {
        progressDialog.show();
        activity.changePasswordButton.setText("Changing pasword ...");
    }
    
    
    
    protected void showResult(Boolean res)
    {
        activity.changePasswordButton.setText("Change password");
        
        if (progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        
        // Code 1 means success and 31 means a wrong old password; any other code falls through to
        // the generic error dialog.
        if (result == 1)
        {
            activity.alertDialog = new AlertDialog.Builder(activity.context).create();
            activity.alertDialog.setTitle("Success");
            activity.alertDialog.setMessage("Password changed successfully");
            activity.alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new ChangePasswordSuccessListener(this));
            activity.alertDialog.show();
        }
        else if (result == 31)
        {
            activity.alertDialog = new AlertDialog.Builder(activity.context).create();
            activity.alertDialog.setTitle("Wrong password");
            activity.alertDialog.setMessage("You have entered the old password incorrectly. Please try again");
            // Only this branch's listener leaves the activity open, so the user can retype the old
            // password.
            activity.alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new ChangePasswordWrongListener(this));
            activity.alertDialog.show();
        }
        else
        {
            activity.alertDialog = new AlertDialog.Builder(activity.context).create();
            activity.alertDialog.setTitle("Change Password Error");
            activity.alertDialog.setMessage("Sorry, an error has occurred while changing the password. You can try again later");
            activity.alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new ChangePasswordErrorListener(this));
            activity.alertDialog.show();
        }
    }
}
