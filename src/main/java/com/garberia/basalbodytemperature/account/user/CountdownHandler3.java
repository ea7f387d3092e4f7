/*
 * Receives result codes for ChinaRegistActivity's code step: 0 for an accepted code, 7 for one
 * countdown tick, and anything else as an error. A 0 dismisses the loading dialog and posts
 * ShowCodeStepTask. A tick rewrites resendButton from activity.countdownSeconds. An error becomes
 * a toast.
 */
package com.garberia.basalbodytemperature.account.user;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.error.ErrorMessages;

final class CountdownHandler3 extends Handler {
	final ChinaRegistActivity activity;

	CountdownHandler3(ChinaRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			LoadingDialogManager.dismissLoading();
			Log.v("test", "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u8bc1\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u8bc1\u951f\u7f34\u7678\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			// Posting the switch to the password step defers it until this message has been
			// handled.
			post(new ShowCodeStepTask(this));
		} else if (msg.what == 7) {
			// At the first tick of a 60-second run, the button is disabled and made unfocusable so
			// it cannot be pressed again during the countdown.
			if (activity.countdownSeconds == 60) {
				activity.resendButton.setFocusable(false);
				activity.resendButton.setEnabled(false);
				activity.resendButton.setFocusableInTouchMode(false);
				activity.resendButton.requestFocus();
				activity.resendButton.requestFocusFromTouch();
			}

			// Traced from 60: the button shows the resend text with 60 and the value drops to 59,
			// and so on, until the tick showing 0 leaves -1 and calls stopCountdown. The branch
			// below runs only for a tick that arrives while the value is already negative.
			if (activity.countdownSeconds >= 0 && activity.countdownSeconds <= 60) {
				activity.resendButton.setTextColor(activity.getResources().getColor(R.color.D2));
				activity.resendButton.setText(activity.getResources().getString(R.string.d_resend) + activity.countdownSeconds
						+ activity.getResources().getString(R.string.d_second));
			} else if (activity.countdownSeconds < 0) {
				activity.resendButton.setFocusable(true);
				activity.resendButton.setFocusableInTouchMode(true);
				activity.resendButton.requestFocus();
				activity.resendButton.requestFocusFromTouch();
				activity.resendButton.setTextColor(activity.getResources().getColor(R.color.D1));
				activity.resendButton.setText(activity.getResources().getString(R.string.d_resend));
				activity.resendButton.setEnabled(true);
			}
			activity.countdownSeconds--;
			if (activity.countdownSeconds < 0) {
				activity.stopCountdown();
			}
		} else {
			LoadingDialogManager.dismissLoading();
			String message = null;
			if (msg.obj != null)
				message = msg.obj.toString();
			// getErrorMessage receives the code together with the server text, or null when the
			// message carried none.
			message = ErrorMessages.getErrorMessage(
					activity.context, msg.what, message);
			activity.showToast(message);
		}
	}
}
