/*
 * Re-checks after every edit whether all three password fields hold text, and enables the
 * change-password button only then.
 */
package com.renlelix.momento;

import android.text.Editable;
import android.text.TextWatcher;

class ChangePasswordWatcher implements TextWatcher
{
    final ChangePasswordActivity activity;
    
    ChangePasswordWatcher(ChangePasswordActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        
    }
    
    @Override
    public void afterTextChanged(Editable s)
    {
        // Text is compared untrimmed, so a field holding only spaces counts as filled; for example
        // old "a", new "b" and an empty confirm field disable the button, while typing any
        // character into confirm enables it.
        if (activity.oldPasswordInput.getText().toString().equals("") || activity.newPasswordInput.getText().toString().equals("") || activity.confirmPasswordInput.getText().toString().equals(""))
        {
            activity.changePasswordButton.setEnabled(false);
        }
        else
        {
            activity.changePasswordButton.setEnabled(true);
        }
    }
}
