/*
 * Moves ChinaRegistActivity from the phone step to the code step when code 0 arrives, and
 * otherwise shows an error toast. On success it records the entered number, shows it with the
 * region prefix, swaps phoneLayout for emailLayout, focuses verifyCodeEdit and starts the resend
 * countdown.
 */
package com.garberia.basalbodytemperature.account.user;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.error.ErrorMessages;

final class RegistStepHandler extends Handler {
	final ChinaRegistActivity activity;

	RegistStepHandler(ChinaRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Log.v("test", "\u951f\u65a4\u62f7\u951f\u79f8\u7889\u62f7handler\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		if (msg.what == 0) {
			Log.v("test", "ERRCODE_SUCEED::0");
			LoadingDialogManager.dismissLoading();
			// 如果获取验证码成功
			activity.phoneNumber  = activity.phoneEdit.getText().toString();
			// With regionCode 86 and number 12345, the hint reads "+86 12345".
			activity.hintText.setText("+" + activity.regionCode + " "
					+ activity.phoneNumber);
			activity.phone = activity.phoneNumber;
			activity.phoneLayout.setVisibility(View.GONE);
			activity.emailLayout.setVisibility(View.VISIBLE);
			// Focus and the soft keyboard go to verifyCodeEdit before the countdown starts.
			activity.verifyCodeEdit.setFocusable(true);
			activity.verifyCodeEdit.requestFocus();
			activity.inputMethodManager.showSoftInput(activity.verifyCodeEdit,
					InputMethodManager.SHOW_IMPLICIT);
			activity.startCountdown();
		} else {
			LoadingDialogManager.dismissLoading();
			String message = null;
			if (msg.obj != null)
				message = msg.obj.toString();
			message = ErrorMessages.getErrorMessage(
					activity.context, msg.what, message);
			activity.showToast(message);
		}
	}
}
