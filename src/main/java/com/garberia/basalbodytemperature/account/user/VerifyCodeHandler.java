/*
 * Handles the result of a verification-code request. Code 0 shows the address_commit_ok timed
 * message and posts ShowVerifyPanelTask after one second. Any other code closes the loading dialog
 * and shows a toast with the ErrorMessages text for the code and the optional obj.
 */
package com.garberia.basalbodytemperature.account.user;

import android.os.Handler;
import android.os.Message;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.error.ErrorMessages;

final class VerifyCodeHandler extends Handler {
    final UserLoginActivity activity;

    VerifyCodeHandler(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            LoadingDialogManager.showTimedMessage(R.string.address_commit_ok);
            postDelayed(new ShowVerifyPanelTask(this), 1000);
        } else {
            LoadingDialogManager.dismissLoading();
            String errorMsg = null;
            if (msg.obj != null) {
                errorMsg = String.valueOf(msg.obj);
            }
            String displayError = ErrorMessages.getErrorMessage(
                    activity.context, msg.what, errorMsg);
            activity.showToast(displayError);
        }
    }
}
