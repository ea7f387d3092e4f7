/*
 * Handles messages for the verification screen on the handler's looper. what 0 means the code was
 * accepted and posts OpenSetKeyRunnable, which starts SetKeyActivity. what 7 is one countdown tick
 * for the resend button, and every other value is an error code shown as a toast. The tick state
 * is activity.countdownSeconds, which this handler decrements, ending the countdown through
 * VerificationActivity.stopCountdown once the value drops below zero.
 */
package com.garberia.basalbodytemperature.account.user;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.error.ErrorMessages;

/**
 * 倒计时处理器
 */
final class CountdownHandler2 extends Handler {
    final VerificationActivity activity;

    CountdownHandler2(VerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // 成功（验证成功）
                LoadingDialogManager.dismissLoading();
                Log.v("test", "短信验证码验证成功：：");
                // Posting rather than running inline lets this message finish before the next
                // activity is started.
                post(new OpenSetKeyRunnable(this));
                break;
                
            case 7: // 倒计时
                // At exactly 60, the first tick, the button is disabled so no resend is possible
                // while the countdown runs.
                if (activity.countdownSeconds == 60) {
                    // 设置按钮不可点击
                    activity.resendButton.setFocusable(false);
                    activity.resendButton.setEnabled(false);
                    activity.resendButton.setFocusableInTouchMode(false);
                    activity.resendButton.requestFocus();
                    activity.resendButton.requestFocusFromTouch();
                }
                
                // Values from 0 to 60 show the remaining seconds, values below zero restore the
                // plain resend label and re-enable the button, and values above 60 leave the text
                // alone. For 42, the label is the resend string, then "42", then the longtime
                // string.
                if (activity.countdownSeconds < 0 || activity.countdownSeconds > 60) {
                    if (activity.countdownSeconds < 0) {
                        // 重新获取验证码按钮颜色变化
                        activity.resendButton.setFocusable(true);
                        activity.resendButton.setFocusableInTouchMode(true);
                        activity.resendButton.requestFocus();
                        activity.resendButton.requestFocusFromTouch();
                        activity.resendButton.setTextColor(activity.getResources().getColor(R.color.resend_enabled));
                        activity.resendButton.setText(activity.getResources().getString(R.string.string_verification_resend));
                        activity.resendButton.setEnabled(true);
                    }
                } else {
                    // 设置倒计时文本
                    activity.resendButton.setTextColor(activity.getResources().getColor(R.color.resend_disabled));
                    activity.resendButton.setText(
                        activity.getResources().getString(R.string.string_verification_resend) + 
                        activity.countdownSeconds + 
                        activity.getResources().getString(R.string.string_verification_longtime)
                    );
                }
                
                // The decrement follows the text update, so a start of 60 displays 60 down to 0
                // over 61 ticks. The tick showing 0 leaves -1 and stops the countdown. The
                // re-enable branch runs on a tick that finds the value already negative.
                activity.countdownSeconds--;
                if (activity.countdownSeconds < 0) {
                    // 取消倒计时
                    VerificationActivity.stopCountdown(activity);
                }
                break;
                
            // Any what other than 0 and 7 is an error code. msg.obj, when present, becomes text
            // and goes with the code to ErrorMessages.getErrorMessage to build the toast.
            default:
                LoadingDialogManager.dismissLoading();
                String errorData = null;
                if (msg.obj != null) {
                    errorData = String.valueOf(msg.obj);
                }
                String errorMsg = ErrorMessages.getErrorMessage(activity.context, msg.what, errorData);
                 activity.showToast(errorMsg);

                break;
        }
    }
}
