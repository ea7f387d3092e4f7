/*
 * Handler that turns a registration result for EnglishRegistActivity_new into feedback. Code 0
 * shows the success text and posts FinishActivityTask to run one second later; any other code
 * closes the loading dialog and shows an error built from the code and the optional text.
 */
package com.garberia.basalbodytemperature.account.user;

import android.os.Handler;
import android.os.Message;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.error.ErrorMessages;

final class RegistNewResultHandler
		extends Handler
{
	final EnglishRegistActivity_new activity;

	RegistNewResultHandler(EnglishRegistActivity_new registActivity)
	{
		activity = registActivity;
	}

	/**
	 * 注册返回的结果
	 * @param message 结果消息
	 */
	@Override
	public final void handleMessage(Message message)
	{
		if (message.what == 0) {
			LoadingDialogManager.showTimedMessage(R.string.login_success);
			// postDelayed runs the task on this handler's looper thread after 1000 ms, so the
			// success text stays up for that second first.
			postDelayed(new FinishActivityTask(this), 1000L);
		} else {
			LoadingDialogManager.dismissLoading();
			String str = null;
			// A null obj stays null rather than becoming the string "null" that String.valueOf
			// would give.
			if (message.obj != null) {
				str = String.valueOf(message.obj);
			}
			String msg = ErrorMessages.getErrorMessage(activity.context, message.what, str);
			activity.showToast(msg);
		}
	}
}
