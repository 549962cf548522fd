/*
 * Closes the change-password screen after a failed change: pressing the dialog's button dismisses
 * the alert stored on the activity and then finishes that activity.
 */
package com.renlelix.momento;

import android.content.DialogInterface;

class ChangePasswordErrorListener implements DialogInterface.OnClickListener
{
    final ChangePasswordTask task;
    
    ChangePasswordErrorListener(ChangePasswordTask task)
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
