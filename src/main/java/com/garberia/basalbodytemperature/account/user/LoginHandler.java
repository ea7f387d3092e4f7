/*
 * Turns login results into UI actions. Code 0 shows a timed loading message and starts navigation
 * after a delay. Code 500 focuses the verification-code field and opens the keyboard. Every other
 * code closes the loading dialog and shows an error toast.
 */
package com.garberia.basalbodytemperature.account.user;

import android.os.Handler;
import android.os.Message;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.error.ErrorMessages;

final class LoginHandler extends Handler {
    final UserLoginActivity activity;

    LoginHandler(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Login successful
                LoadingDialogManager.showTimedMessage(R.string.loading);
                // LoginNavigateTask reads family and isTimerRunning, which LoginTask sets before
                // it sends code 0.
                postDelayed(new LoginNavigateTask(this), 1000);
                break;

            case 500:
                // Request focus on code input field
                activity.codeEdit.requestFocus();
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                activity.inputMethodManager.showSoftInput(activity.codeEdit, 1);
                break;

            default:
                // Error handling
                LoadingDialogManager.dismissLoading();
                String errorMsg = null;
                if (msg.obj != null) {
                    errorMsg = String.valueOf(msg.obj);
                }
                String displayError = ErrorMessages.getErrorMessage(
                        activity.context, msg.what, errorMsg);
                activity.showToast(displayError);
                break;
        }
    }
}
