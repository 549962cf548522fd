/*
 * Handles the OK button of the profile-updated dialog by copying the profile's avatar into
 * ProfileListFragment's static image view and then finishing the activity.
 */
package com.renlelix.momento;

import android.content.DialogInterface;

class UpdateSuccessListener implements DialogInterface.OnClickListener
{
    final UpdateProfileTask task;
    
    UpdateSuccessListener(UpdateProfileTask task)
    {
        this.task = task;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        try
        {
            // Any exception from fetching the avatar or setting the image is ignored, so the
            // activity still finishes.
            ProfileListFragment.profileImage.setImageBitmap(task.activity.profile.getAvatar());
        }
        catch (Exception e)
        {
            
        }
        
        task.activity.finish();
    }
}
