/*
 * Text watcher for EnglishRegistActivity. After each completed edit it calls updateRegisterButton
 * with the activity's password and confirm-password fields, ignoring the Editable it receives; the
 * other two callbacks are empty.
 */
package com.garberia.basalbodytemperature.account.user;

import android.text.Editable;
import android.text.TextWatcher;

final class EnglishRegistCodeWatcher implements TextWatcher
{
    final EnglishRegistActivity activity ;

    EnglishRegistCodeWatcher( EnglishRegistActivity registActivity )
    {
        activity = registActivity;
    }

    @Override
    public final void afterTextChanged( Editable editable )
    {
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
