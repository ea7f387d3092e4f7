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
        // Sound stops first, then the screen closes; finish() also releases the player and
        // vibrator. The next occurrence set in onCreate stays.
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
