/*
 * Handles the registration or set-password result for ChinaRegistActivity. Code 0 shows a timed
 * success message chosen by isRegistration and opens WelcomeActivity one second later through
 * OpenWelcomeTask. Any other code dismisses the loading dialog and shows an ErrorMessages text
 * through ToastUtil.
 */
package com.garberia.basalbodytemperature.account.user;

import android.os.Handler;
import android.os.Message;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.error.ErrorMessages;
import com.garberia.util.toast.ToastUtil;

final class ResultHandler extends Handler {
	final ChinaRegistActivity activity;

	ResultHandler(ChinaRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			LoadingDialogManager.showTimedMessage(activity.isRegistration?R.string.d_regist_sucess:R.string.d_setpassword_sucess);
			postDelayed(new OpenWelcomeTask(this), 1000);
		} else {
			LoadingDialogManager.dismissLoading();
			String message = null;
			if (msg.obj != null)
				message = msg.obj.toString();
			message = ErrorMessages.getErrorMessage(
					activity.context, msg.what, message);
			ToastUtil.show(activity.context, message);
		}
	}
}
