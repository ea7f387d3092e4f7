/*
 * Handles forgot-password results on the handler's thread. A nonzero what dismisses the loading
 * dialog and shows a toast with the text ErrorMessages builds from the code and the optional
 * server message. A what of 0 shows the success message and, one second later, runs
 * ForgetPasswordNavigateTask to open the next screen.
 */
package com.garberia.basalbodytemperature.account.user;

import android.os.Handler;
import android.os.Message;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.error.ErrorMessages;

/**
 * 
 * 忘记密码请求结果处理
 * 
 * */

final class ForgetPasswordHandler extends Handler
		{
			final ForgetPasswordActivity activity;
	
			ForgetPasswordHandler(ForgetPasswordActivity activity)
	{
		this.activity = activity;
	}
	
			public final void handleMessage(Message msg)
	{
		if (msg.what != 0)
		{
						LoadingDialogManager.dismissLoading();
			
			String err = null;
			if (msg.obj != null)
				err = String.valueOf(msg.obj);
			String message = ErrorMessages.getErrorMessage(activity.context, msg.what, err);
			activity.showToast(message);
			return;
		}
		
		LoadingDialogManager.showTimedMessage(R.string.perfection_success);
		//1秒后进入下一个activity
		postDelayed(new ForgetPasswordNavigateTask(this), 1000);
	}
}
