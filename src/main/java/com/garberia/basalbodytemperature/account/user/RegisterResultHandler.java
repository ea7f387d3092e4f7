/*
 * Handles results for UserLoginActivity_new on its looper. what 0 shows a timed success message
 * and posts NavigateAfterLoginRunnable one second later, 500 focuses accountEdit and opens the
 * soft keyboard, and any other value is an error shown as a toast.
 */
package com.garberia.basalbodytemperature.account.user;

import android.os.Handler;
import android.os.Message;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.dialog.LoadingDialogManager;

/**
 * 登录结果处理器
 */
final class RegisterResultHandler extends Handler {
    final UserLoginActivity_new activity;
    
    RegisterResultHandler(UserLoginActivity_new activity) {
        this.activity = activity;
    }

   @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // 延迟1秒后跳转
                LoadingDialogManager.showTimedMessage(R.string.string_reg_success);
                postDelayed(new NavigateAfterLoginRunnable(this), 1000);

                break;
                
            case 500:
                // 请求焦点并显示键盘
                activity.accountEdit.requestFocus();
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                activity.inputManager.showSoftInput(activity.accountEdit, 1);

                break;
                
            default:
                LoadingDialogManager.dismissLoading();
                // The toast text is msg.obj as sent, not looked up by code. Only 109 is replaced
                // by a fixed English text, and with no obj the toast receives null.
                String errorData = message.obj != null ? String.valueOf(message.obj) : null;
                String errorMsg = message.what == 109
                        ? " Email is not verified"
                        : errorData;
                activity.showToast(errorMsg);

                break;
        }
    }
}
