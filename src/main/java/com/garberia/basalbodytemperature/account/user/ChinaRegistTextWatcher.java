/*
 * Text watcher for ChinaRegistActivity. After each completed edit it hands the activity's password
 * and confirm-password fields to updateRegisterButton. The before and during callbacks do nothing.
 */
package com.garberia.basalbodytemperature.account.user;

import android.text.Editable;
import android.text.TextWatcher;

final class ChinaRegistTextWatcher implements TextWatcher
{
    final ChinaRegistActivity activity;

    ChinaRegistTextWatcher( ChinaRegistActivity registActivity )
    {
        activity = registActivity;
    }

    @Override
    public final void afterTextChanged( Editable editable )
    {
        // Both fields are read from the activity on each call, so the result is the same whichever
        // field raised the event.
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
