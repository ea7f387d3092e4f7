/*
 * Runnable that shows or hides the soft keyboard for a view, reaching InputMethodManager through
 * the view's context; show is fixed when the task is built.
 */
package com.garberia.basalbodytemperature.account.user;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SoftInputToggleTask implements Runnable
{
    final EnglishRegistActivity activity;
    final View anchorView;
    final boolean show;

    SoftInputToggleTask( EnglishRegistActivity registActivity, View view, boolean showInput )
    {
        activity = registActivity;
        anchorView = view;
        show = showInput;
    }

    @Override
    public final void run()
    {
        InputMethodManager inputMethodManager = (InputMethodManager)anchorView.getContext().getSystemService("input_method");
        if (show)
        {
            // toggleSoftInput flips the current keyboard state, so a keyboard already on screen
            // gets hidden.
            inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
            return;
        }
        // Hiding uses the view's window token, so the view must still be attached to a window.
        inputMethodManager.hideSoftInputFromWindow(anchorView.getWindowToken(), 0);
    }
}
