package com.garberia.util.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;
import android.view.View;

/**
 * @ClassName: AlarmStopClickListener
 * @Description 停止按钮的点击监听器。
 */
final class AlarmStopClickListener implements View.OnClickListener {
    final AlarmAlartActivity activity;

    AlarmStopClickListener(AlarmAlartActivity paramAlarmAlartActivity) {
        activity = paramAlarmAlartActivity;
    }

    @Override
    public final void onClick(View paramView) {
        // Sound stops first, then any alarm matching this PendingIntent is cancelled, then the
        // screen closes; finish() also releases the player and vibrator.
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.release();
        }
        if (activity.vibrateMode == 1) {
            activity.vibrator.cancel();
        }
        Log.v("test", "closeLoop");
        Intent i = new Intent(activity, AlarmReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(activity, 0, i, (int) activity.alarm.getID());
        Log.v("test", "am.cancel() id:" + activity.alarm.getID());
        // cancel() also drops an alarm already scheduled for the next occurrence, since it uses
        // the matching PendingIntent.
        activity.alarmManager.cancel(pi);
        activity.finish();
    }
}
