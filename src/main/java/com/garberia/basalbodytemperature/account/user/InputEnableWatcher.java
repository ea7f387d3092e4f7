/*
 * Keeps the submit button of EnglishRegistActivity_new in step with its email field. After each
 * edit it enables the button with white text when the trimmed email is non-empty; otherwise it
 * disables the button and uses the white_English color.
 */
package com.garberia.basalbodytemperature.account.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.garberia.basalbodytemperature.R;

final class InputEnableWatcher
        implements TextWatcher
{
    final EnglishRegistActivity_new activity;

    InputEnableWatcher( EnglishRegistActivity_new registActivity )
    {
        activity = registActivity;
    }

    @Override
    public final void afterTextChanged( Editable editable )
    {
        String s = activity.emailInput.getText().toString().trim();
        // Input is trimmed first, so "   " has length 0 and leaves the button disabled.
        if (s.length() > 0) {
            activity.submitButton.setEnabled(true);
            activity.submitButton.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            activity.submitButton.setEnabled(false);
            activity.submitButton.setTextColor(activity.getResources().getColor(R.color.white_English));
        }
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
