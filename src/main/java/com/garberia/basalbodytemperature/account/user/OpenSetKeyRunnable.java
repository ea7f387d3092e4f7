/*
 * Starts SetKeyActivity from the verification screen held by the CountdownHandler2. It passes
 * IsRegistration, phonenum and verifyCode in a Bundle, then swaps the default transition for a
 * slide animation.
 */
package com.garberia.basalbodytemperature.account.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.garberia.basalbodytemperature.R;

/**
 * 打开密码设置任务
 */
final class OpenSetKeyRunnable implements Runnable {
    final CountdownHandler2 handler;

    OpenSetKeyRunnable(CountdownHandler2 handler) {
        this.handler = handler;
    }
    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setClass(handler.activity, SetKeyActivity.class);
        Bundle bundle = new Bundle();
        Log.v("test", "注册SetKeyActivity功：：");
        bundle.putBoolean("IsRegistration", handler.activity.isRegistration);
        bundle.putString("phonenum", handler.activity.phone);
        // verifyCode comes from activity.inputCode at the moment this runs, the same field
        // CheckForgotCodeTask sends to the server.
        bundle.putString("verifyCode", handler.activity.inputCode);
        intent.putExtras(bundle);
        handler.activity.startActivity(intent);
        // overridePendingTransition has to follow startActivity for the animation to apply to this
        // launch.
        handler.activity.overridePendingTransition(R.anim.translate_right_in, R.anim.translate_very_left_out);
    }
}
