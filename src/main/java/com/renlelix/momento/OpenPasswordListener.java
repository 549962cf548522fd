/*
 * Opens ChangePasswordActivity from the profile editing screen when the attached view is clicked,
 * starting it with an explicit intent on top of the current activity.
 */
package com.renlelix.momento;

import android.content.Intent;
import android.view.View;

class OpenPasswordListener implements android.view.View.OnClickListener
{
    final ChangeProfileActivity activity;
    
    OpenPasswordListener(ChangeProfileActivity activity)
    {
        this.activity = activity;
    }
    
    
    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, ChangePasswordActivity.class);
        activity.startActivity(intent);
    }
}
