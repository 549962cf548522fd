/*
 * Forwards clicks on its view to the profile activity's handleProfileAction, so the decision about
 * what that action does stays inside the activity.
 */
package com.renlelix.momento;

import android.view.View;

class ProfileActionListener implements android.view.View.OnClickListener
{
    final ChangeProfileActivity activity;
    
    ProfileActionListener(ChangeProfileActivity activity)
    {
        this.activity = activity;
    }
    
    
    @Override
    public void onClick(View view)
    {
        activity.handleProfileAction();
    }
}
