/*
 * Shows or hides the soft keyboard for the given view when run, depending on the show flag fixed
 * at construction.
 */
package com.garberia.basalbodytemperature.account.user;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘切换任务
 */
final class SoftKeyboardToggleTask implements Runnable {
        final ChinaRegistActivity activity;
        final View view;
        final boolean show;

     SoftKeyboardToggleTask(ChinaRegistActivity activity, View view, boolean show) {
                this.activity = activity;
                this.view = view;
                this.show = show;
        }

         @Override
        public void run() {
            InputMethodManager inputManager = (InputMethodManager)
                    view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (show) {
                // toggleSoftInput flips the keyboard's current state instead of forcing it open,
                // so running with show=true while the keyboard is visible closes it.
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                // Hiding uses the view's window token, so it only has an effect while the view is
                // attached to a window.
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        
        }
}
