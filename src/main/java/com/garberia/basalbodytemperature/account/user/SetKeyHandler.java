/*
 * Reports register and reset-password results for SetKeyActivity. A nonzero what dismisses the
 * loading dialog and shows a toast with the ErrorMessages text for the code and optional server
 * message. A what of 0 shows register_success or reset_password_success, as
 * activity.isRegistration decides, and posts SetKeyNavigateTask to run one second later.
 */
package com.garberia.basalbodytemperature.account.user;

import android.os.Handler;
import android.os.Message;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.error.ErrorMessages;
import com.garberia.util.toast.ToastUtil;

/**
 * 注册/重置密码结果处理
 * 
 * */

final class SetKeyHandler extends Handler
{
			final SetKeyActivity activity;
	
			SetKeyHandler(SetKeyActivity activity)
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
			ToastUtil.show(activity.context, ErrorMessages.getErrorMessage(
					activity.context, msg.what, err));
			return;
		}
		
		LoadingDialogManager.showTimedMessage((activity.isRegistration) ? R.string.register_success
				: R.string.reset_password_success);
		
		//1秒后进入下一个activity
		postDelayed(new SetKeyNavigateTask(this), 1000);
	}
}
