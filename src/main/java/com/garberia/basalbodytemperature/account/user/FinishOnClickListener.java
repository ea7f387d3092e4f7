/*
 * Click listener that closes the UserLoginActivity_new screen it was built with by calling
 * finish() on it.
 */
package com.garberia.basalbodytemperature.account.user;

import android.view.View;

/**
 * "关闭"按钮点击监听（关闭当前页面）
 */
final class FinishOnClickListener implements View.OnClickListener {
    final UserLoginActivity_new activity;
    
    FinishOnClickListener(UserLoginActivity_new activity) {
        this.activity = activity;
    }
    
     @Override
    public void onClick(View v) {
        activity.finish();

    }
}
