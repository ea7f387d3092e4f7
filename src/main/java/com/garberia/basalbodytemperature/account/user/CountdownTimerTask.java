/*
 * Each timer tick calls activity.sendMessage with code 500 and no object. It runs on the Timer's
 * own thread, not the UI thread.
 */
package com.garberia.basalbodytemperature.account.user;

import java.util.TimerTask;

// TimerTask for countdown
final class CountdownTimerTask extends TimerTask {
    final UserLoginActivity activity;

    CountdownTimerTask(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.sendMessage(500, null);
    }
}
