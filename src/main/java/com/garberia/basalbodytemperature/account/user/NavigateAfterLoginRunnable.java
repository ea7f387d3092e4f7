/*
 * Runs one second after a what 0 result in RegisterResultHandler. It pushes activity.activity onto
 * ActivityStack, saves activity.family through storeHelper, and starts MainActivity only when both
 * isFirstLogin and isActive are true, otherwise PerfectActivity.
 */
package com.garberia.basalbodytemperature.account.user;

import android.content.Intent;
import android.util.Log;

import com.garberia.basalbodytemperature.MainActivity;
import com.garberia.util.myactivity.ActivityStack;

/**
 * 登录后导航器
 */
final class NavigateAfterLoginRunnable implements Runnable {
    final RegisterResultHandler handler;
    
    NavigateAfterLoginRunnable(RegisterResultHandler handler) {
        this.handler = handler;
    }
    
    @Override
    public void run() {
        ActivityStack.push(handler.activity.activity);
        // family must be non-null here because toString() is called on it. LoginRequestTask sets
        // it in both branches of a successful reply.
        Log.e("看看同步下来的family的值", handler.activity.family.toString() + "");
        // 两个标志都为true--->主界面，否则跳转到完善资料页面
       if (handler.activity.isFirstLogin && handler.activity.isActive) {
            handler.activity.storeHelper.updateFamily(handler.activity.family);//保存用户基本信息
            handler.activity.startActivity(
                    new Intent(handler.activity.context, MainActivity.class));
        } else {
            handler.activity.storeHelper.updateFamily(handler.activity.family);//保存用户基本信息
            handler.activity.startActivity(
                    new Intent(handler.activity.context, PerfectActivity.class));
        }
    }
}
