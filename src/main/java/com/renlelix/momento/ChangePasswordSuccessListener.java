/*
 * Handles the OK button of the success dialog built by ChangePasswordTask by dismissing the
 * activity's current alert and finishing the activity, so the screen closes.
 */
package com.renlelix.momento;

import android.content.DialogInterface;

class ChangePasswordSuccessListener implements DialogInterface.OnClickListener
{
    final ChangePasswordTask task;
    
    ChangePasswordSuccessListener(ChangePasswordTask task)
    {
        this.task = task;
    }
    
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        task.activity.alertDialog.dismiss();
        task.activity.finish();
    }
}
