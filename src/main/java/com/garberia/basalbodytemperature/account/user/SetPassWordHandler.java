/*
 * Routes SetPassWordActivity results by what. 0 shows register_success or reset_password_success,
 * as isRegistration decides, then runs SetPassWordNavigateTask one second later. 20150105 also
 * shows register_success but always leads to the login screen through
 * SetPassWordLoginNavigateTask. Any other code dismisses the loading dialog and shows a toast with
 * the ErrorMessages text for the code and optional server message.
 */
package com.garberia.basalbodytemperature.account.user;

import android.os.Handler;
import android.os.Message;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.error.ErrorMessages;
import com.garberia.util.toast.ToastUtil;

final class SetPassWordHandler extends Handler
{
			final SetPassWordActivity activity;
	
			SetPassWordHandler(SetPassWordActivity activity)
	{
		this.activity = activity;
	}
	
			public final void handleMessage(Message msg)
	{
		if (msg.what == 0)
		{
						if (activity.isRegistration)
				LoadingDialogManager.showTimedMessage(R.string.register_success);
			else
				LoadingDialogManager.showTimedMessage(R.string.reset_password_success);
			
			//1秒后进入下一个activity
			postDelayed(new SetPassWordNavigateTask(this), 1000);
		}
		else if(msg.what == 20150105)
		{
					LoadingDialogManager.showTimedMessage(R.string.register_success);
			
			//1秒后进入登录页面
			postDelayed(new SetPassWordLoginNavigateTask(this), 1000);
		}else
		{
						LoadingDialogManager.dismissLoading();
			       String err = null;
			       if (msg.obj != null)
				   err = String.valueOf(msg.obj);
			       ToastUtil.show(activity.context, ErrorMessages.getErrorMessage(
					activity.context, msg.what, err));
		}
	}
}
