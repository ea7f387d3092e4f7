/*
 * Runs on the Timer's thread six seconds after the alarm screen starts ringing. It releases the
 * player, cancels the vibrator when vibrateMode is 1, and closes the screen through finish(),
 * which also stops the timer and the call listener.
 */
package com.garberia.util.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import java.util.TimerTask;

final class AlarmTimeoutTask extends TimerTask {

    final AlarmAlartActivity activity;

    AlarmTimeoutTask(AlarmAlartActivity paramAlarmAlartActivity) {
        activity = paramAlarmAlartActivity;
    }

    @Override
    public final void run() {
        Log.v("test", "###################### run()");
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.release();
        }
        if (activity.vibrateMode == 1) {
            activity.vibrator.cancel();
        }
        Log.v("test", "closeLoop");
        activity.finish();
    }
}
