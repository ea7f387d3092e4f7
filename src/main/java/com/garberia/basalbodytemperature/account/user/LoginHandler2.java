/*
 * Receives login results for UserLoginActivity on the handler's looper. what 0 shows a timed
 * success message, worded for registration when activity.isRegistration is set, and posts
 * ShowLoginFormTask one second later. Any other what is treated as an error code.
 */
package com.garberia.basalbodytemperature.account.user;

import android.os.Handler;
import android.os.Message;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.error.ErrorMessages;
import com.garberia.util.toast.ToastUtil;

/**
 * 登录结果处理器
 */
final class LoginHandler2 extends Handler {
    final UserLoginActivity activity;
    
    LoginHandler2(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // 根据消息类型处理
        if (message.what == 0) {
            // 登录成功
            LoadingDialogManager.showTimedMessage(
                activity.isRegistration ? 
                    R.string.string_reg_login_success : 
                    R.string.string_login_success
            );
            
            // 延迟显示登录表单
            postDelayed(new ShowLoginFormTask(this), 1000);
        } else {
            // 登录失败
            LoadingDialogManager.dismissLoading();
            
            // msg.obj, if set, becomes the detail text. A message such as what 2000 with no obj
            // passes only the code and a null detail.
            String errorData = null;
            if (message.obj != null) {
                errorData = String.valueOf(message.obj);
            }
            
            // The code and detail go to ErrorMessages.getErrorMessage with the activity's context,
            // and the returned text is shown as a toast.
            String errorMsg = ErrorMessages.getErrorMessage(
                activity.context, 
                message.what, 
                errorData
            );
            
            ToastUtil.show(activity.context, errorMsg);
        }
    }
}
