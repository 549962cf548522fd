/*
 * Handles the OK button of the wrong-old-password dialog by dismissing the alert only, so the
 * change-password activity stays open for another attempt.
 */
package com.renlelix.momento;

import android.content.DialogInterface;

class ChangePasswordWrongListener implements DialogInterface.OnClickListener
{
    final ChangePasswordTask task;
    
    ChangePasswordWrongListener(ChangePasswordTask task)
    {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        task.activity.alertDialog.dismiss();
    }
}
