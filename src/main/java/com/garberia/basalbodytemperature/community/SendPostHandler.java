/*
 * Handles the send outcome for the post composer: code 0 is success, and any other code is an
 * error. An error is shown as a timed message built by ErrorMessages from the code and the
 * optional msg.obj text.
 */
package com.garberia.basalbodytemperature.community;

import android.os.Handler;
import android.os.Message;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.error.ErrorMessages;

final class SendPostHandler extends Handler {

	final SendPostActivity activity;
	
	SendPostHandler(SendPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0) {
			String errorMessage = null;
			if (msg.obj != null) {
				errorMessage = String.valueOf(msg.obj);
			}
			LoadingDialogManager.showTimedMessage(ErrorMessages.getErrorMessage(activity.context, msg.what, errorMessage));
			activity.setSubmitEnabled(true);
			activity.submitEnabled = false;
		} else {
			activity.setSubmitEnabled(activity.submitEnabled);
			activity.submitEnabled = true;
			LoadingDialogManager.showTimedMessage(R.string.dibutitle_send_success);
			// The finish waits 1500 ms, so the success message is on screen before the composer
			// closes; the runnable reaches the activity through this handler.
			postDelayed(new SendPostFinishRunnable(this), 1500);
		}
	}
}
