/*
 * Handles UI messages for the verification-code step. Code 0 closes the loading dialog and posts
 * SwitchViewTask, code 7 is one countdown tick, and any other code is shown as a toast through
 * ErrorMessages. Each tick first renders activity.countdownSeconds on resendCodeButton and then
 * decrements it.
 */
package com.garberia.basalbodytemperature.account.user;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.error.ErrorMessages;

final class CountdownHandler extends Handler {
    final UserLoginActivity activity;

    CountdownHandler(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            // Verification code valid
            LoadingDialogManager.dismissLoading();
            Log.v("test", "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u8bc1\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u8bc1\u951f\u7f34\u7678\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            // SwitchViewTask is posted to this handler, so the layout change runs after the
            // current message has finished.
            post(new SwitchViewTask(this));
        } else if (msg.what == 7) {
            // Start or update countdown
            if (activity.countdownSeconds == 60) {
                // On the first tick, when the counter is 60, the button is disabled and loses
                // focus, so it cannot be pressed during the countdown.
                activity.resendCodeButton.setFocusable(false);
                activity.resendCodeButton.setEnabled(false);
                activity.resendCodeButton.setFocusableInTouchMode(false);
                activity.resendCodeButton.requestFocus();
                activity.resendCodeButton.requestFocusFromTouch();
            }

            // From 60 down to 0 the text is the cd string, then the number, then the second
            // string, all in grey. For example, a counter of 42 shows cd, 42, second. A value
            // above 60 changes nothing here but is still decremented.
            if (activity.countdownSeconds >= 0 && activity.countdownSeconds <= 60) {
                activity.resendCodeButton.setTextColor(
                        activity.getResources().getColor(R.color.grey));
                activity.resendCodeButton.setText(
                        activity.getResources().getString(R.string.cd)
                                + activity.countdownSeconds
                                + activity.getResources().getString(R.string.second));
            } else if (activity.countdownSeconds < 0) {
                // This runs on the tick after 0 is shown. The button becomes focusable again,
                // turns green, shows only the cd text and is enabled.
                activity.resendCodeButton.setFocusable(true);
                activity.resendCodeButton.setFocusableInTouchMode(true);
                activity.resendCodeButton.requestFocus();
                activity.resendCodeButton.requestFocusFromTouch();
                activity.resendCodeButton.setTextColor(
                        activity.getResources().getColor(R.color.s_color_green));
                activity.resendCodeButton.setText(
                        activity.getResources().getString(R.string.cd));
                activity.resendCodeButton.setEnabled(true);
            }

            // The decrement comes after display. The tick that shows 0 drives the counter to -1
            // and clears canResend.
            activity.countdownSeconds--;

            if (activity.countdownSeconds < 0) {
                activity.canResend = false;
            }
        } else {
            // Error
            LoadingDialogManager.dismissLoading();
            String errorMsg = null;
            if (msg.obj != null) {
                // String.valueOf takes any object in obj, such as a server msg string. A null obj
                // stays null, so ErrorMessages gets only the code.
                errorMsg = String.valueOf(msg.obj);
            }
            String displayError = ErrorMessages.getErrorMessage(
                    activity.context, msg.what, errorMsg);
            activity.showToast(displayError);
        }
    }
}
