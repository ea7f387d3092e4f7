/*
 * Handles the result of the code-check step for ChinaRegistActivity_new. Code 0 dismisses the
 * loading dialog and posts OpenPasswordTask, which opens the password screen. Every other code
 * dismisses the dialog and shows a toast that ErrorMessages builds from the code and any server
 * text in msg.obj.
 */
package com.garberia.basalbodytemperature.account.user;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.error.ErrorMessages;

final class NewResultHandler extends Handler {
	final ChinaRegistActivity_new activity;

	NewResultHandler(ChinaRegistActivity_new activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			LoadingDialogManager.dismissLoading();
			Log.v("test", "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u8bc1\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u8bc1\u951f\u7f34\u7678\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			post(new OpenPasswordTask(this));
		} else {
			int what = msg.what;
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
