/*
 * Handles results for ChinaRegistActivity_new's code request. Code 0 dismisses the loading dialog
 * and starts the countdown. Code 7 is one tick that rewrites sendCodeButton from
 * activity.countdownSeconds. Any other code becomes a toast text built by ErrorMessages.
 */
package com.garberia.basalbodytemperature.account.user;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.error.ErrorMessages;

final class NewCountdownHandler extends Handler {
	final ChinaRegistActivity_new activity;

	NewCountdownHandler(ChinaRegistActivity_new activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Log.v("test", "\u951f\u65a4\u62f7\u951f\u79f8\u7889\u62f7handler\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		// 如果获取验证码成功
		if (msg.what == 0) {
			Log.v("test", "ERRCODE_SUCEED::0");
			LoadingDialogManager.dismissLoading();
			activity.startCountdown();
		} else if (msg.what == 7) {
			// Only the value 60 disables sendCodeButton. Colour D5 is used both while counting and
			// when finished, so the text and re-enabling are the only visible change at the end.
			if (activity.countdownSeconds == 60) {
				activity.sendCodeButton.setEnabled(false);
			}
			if (activity.countdownSeconds >= 0 && activity.countdownSeconds <= 60) {
				activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.D5));
				activity.sendCodeButton.setText(activity.getResources().getString(R.string.d_resend) + activity.countdownSeconds
						+ activity.getResources().getString(R.string.d_second));
			} else if (activity.countdownSeconds < 0) {
				activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.D5));
				activity.sendCodeButton.setText(activity.getResources().getString(R.string.d_resend));
				activity.sendCodeButton.setEnabled(true);
			}
			// Each tick lowers the value by one, and stopCountdown runs once it drops below zero:
			// the tick that shows 0 leaves -1 and stops.
			activity.countdownSeconds--;
			if (activity.countdownSeconds < 0) {
				activity.stopCountdown();
			}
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
