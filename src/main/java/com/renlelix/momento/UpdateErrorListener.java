/*
 * Handles the OK button of a failed profile update by dismissing the alert, so the profile screen
 * stays open for another try.
 */
package com.renlelix.momento;

import android.content.DialogInterface;

class UpdateErrorListener implements DialogInterface.OnClickListener
{
    final UpdateProfileTask task;
    
    UpdateErrorListener(UpdateProfileTask task)
    {
        this.task = task;
    }
    
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        task.activity.alertDialog.dismiss();
    }
}
