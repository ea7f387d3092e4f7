/*
 * Text watcher for EnglishRegistActivity that, once an edit completes, passes the password and
 * confirm-password fields to updateRegisterButton.
 */
package com.garberia.basalbodytemperature.account.user;

import android.text.Editable;
import android.text.TextWatcher;

final class EnglishRegistPhoneWatcher implements TextWatcher
{
    final EnglishRegistActivity activity ;

    EnglishRegistPhoneWatcher( EnglishRegistActivity registActivity )
    {
        activity = registActivity;
    }

    @Override
    public final void afterTextChanged( Editable editable )
    {
        // The fields come from the activity, not from the edited text, so the call is the same for
        // any field.
        activity.updateRegisterButton(activity.passwordEdit, activity.confirmPasswordEdit);
    }

    @Override
    public final void beforeTextChanged( CharSequence text, int start, int count, int after )
    {
    }

    @Override
    public final void onTextChanged( CharSequence text, int start, int before, int count )
    {
    }
}
