/*
 * Posted by LoginHandler2 one second after a successful login. It shows the activity's mainLayout
 * and hides tertiaryLayout on that handler's looper.
 */
package com.garberia.basalbodytemperature.account.user;

import android.view.View;

/**
 * 显示登录表单任务
 */
final class ShowLoginFormTask implements Runnable {
    final LoginHandler2 handler;
    
    ShowLoginFormTask(LoginHandler2 handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // 显示主布局，隐藏第三布局
        handler.activity.mainLayout.setVisibility(View.VISIBLE);
        handler.activity.tertiaryLayout.setVisibility(View.GONE);
    }
}
