/*
 * Saves the edited profile while keeping the screen open. It fills the activity's profile from the
 * trimmed, validated inputs, encrypting the name first. It then starts an UpdateProfileTask with
 * dialogs enabled, so the user sees the progress and the outcome.
 */
package com.renlelix.momento;

import android.view.View;

import com.renlelix.crypto.CipherHelper;

class SaveProfileStayListener implements View.OnClickListener
{
    final ChangeProfileActivity activity;
    
    SaveProfileStayListener(ChangeProfileActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View arg0)
    {
        if (activity.isInputValid())
        {
            String displayName = activity.displayNameInput.getText().toString().trim();
            String email = activity.emailInput.getText().toString().trim();
            String name = activity.nameInput.getText().toString().trim();
            
            String encryptedName = "";
            
            try
            {
                // Unlike SaveProfileListener, a failure here does not stop the save: the profile's
                // name is still overwritten with encryptedName's initial value.
                encryptedName = CipherHelper.encode(activity.cipher.encrypt(name));
            }
            catch (Exception e)
            {
                
            }
            
            activity.profile.setName(encryptedName);
            activity.profile.setEmail(email);
            
            if (!displayName.equals(""))
                activity.profile.setDisplayName(displayName);
            // Passing true makes the task show its progress and result dialogs; the activity
            // closes only when the success dialog's OK is pressed.
            new UpdateProfileTask(activity, true).execute();
        }
    }
}
