/*
 * TextWatcher bound to one EnglishRegistActivity. Only afterTextChanged acts: it reads the field
 * from the activity at call time rather than using the Editable passed in, and the other two
 * callbacks are empty.
 */
package com.garberia.basalbodytemperature.account.user;

import android.text.Editable;
import android.text.TextWatcher;

final class EnglishRegistInputWatcher implements TextWatcher
{
    final EnglishRegistActivity activity;

    EnglishRegistInputWatcher( EnglishRegistActivity registActivity )
    {
        activity = registActivity;
    }

    @Override
    public final void afterTextChanged( Editable editable )
    {
        // Re-validates only emailEdit after every edit; the other fields have their own
        // watchers.
        activity.processingData(activity.emailEdit);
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
