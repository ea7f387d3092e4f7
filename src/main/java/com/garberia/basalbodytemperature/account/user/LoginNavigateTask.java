/*
 * Runs one second after a successful login. It pushes the current activity onto ActivityStack and
 * saves the family through storeHelper. It then opens MainActivity when both isTimerRunning and
 * isFirstRun are true, and PerfectActivity otherwise.
 */
package com.garberia.basalbodytemperature.account.user;

import android.content.Intent;

import com.garberia.basalbodytemperature.MainActivity;
import com.garberia.util.myactivity.ActivityStack;

final class LoginNavigateTask implements Runnable {
    final LoginHandler handler;

    LoginNavigateTask(LoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        ActivityStack.push(handler.activity.currentActivity);

        // isTimerRunning holds the is_base_info flag that LoginTask read from the server reply.
        if (handler.activity.isTimerRunning && handler.activity.isFirstRun) {
            handler.activity.storeHelper.updateFamily(handler.activity.family);
            handler.activity.startActivity(new Intent(
                    handler.activity.context, MainActivity.class));
        } else {
            handler.activity.storeHelper.updateFamily(handler.activity.family);
            handler.activity.startActivity(new Intent(
                    handler.activity.context, PerfectActivity.class));
        }
    }
}
