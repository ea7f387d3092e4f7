/*
 * Sends a what=7 message to activity.countdownHandler about once a second for as long as
 * activity.canResend stays true, blocking the thread that runs it.
 */
package com.garberia.basalbodytemperature.account.user;

/**
 * 验证码倒计时任务
 */
public final class CountdownRunnable implements Runnable {
    final UserLoginActivity activity;

    public CountdownRunnable(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // canResend is re-read each pass. Interrupts are swallowed by the catch, so clearing the
        // flag is the only way out of the loop.
        while (activity.canResend) {
            try {
                Thread.sleep(1000);
                // 每秒发送一次倒计时消息（what=7）
                UserLoginActivity.sendMessage(7, null, activity.countdownHandler);
            } catch (Exception e) {
                // 略过异常
            }
        }
    }
}
