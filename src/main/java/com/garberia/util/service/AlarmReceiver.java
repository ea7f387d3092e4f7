/*
 * Receives every alarm broadcast. When a member is stored, it forwards the alarm's "id" to one of
 * two places. If this app's activity is on top and the screen is on, it goes to
 * AlarmAlartActivity; otherwise it goes to StartAlarmService, which posts a notification. Both
 * targets receive the same "id" and book the alarm's next occurrence themselves.
 */
package com.garberia.util.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.garberia.util.common.AppPrefs;

import java.util.Calendar;
import java.util.List;

/**
 * 所有闹钟，到点响起，接收广播的类。
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int memberID = AppPrefs.getMemberId(context);

        // With no stored member (-1) the broadcast is dropped, so neither target runs and the
        // alarm is not booked again.
        if (memberID != -1) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            Calendar cal = Calendar.getInstance();
            String str = cal.getTime().toLocaleString();
            Log.v("test", "AlarmReceiver   现在的时间是:" + str);

            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the top task is needed to tell whether this app is in front; the list is empty when
            // none of its tasks exists.
            List<RunningTaskInfo> rtis = am.getRunningTasks(1);

            // An empty task list gives null, which the check below treats as not in front.
            String cmpNameTemp = rtis.isEmpty() ? null : rtis.get(0).topActivity.getPackageName();

            boolean isAfterCut = false;
            // The app counts as in front only when the top task's package equals this app's
            // package.
            if (TextUtils.isEmpty(cmpNameTemp) || !cmpNameTemp.equals(context.getPackageName())) {
                isAfterCut = false;
            } else {
                isAfterCut = true;
            }

            // Both conditions are required. For example, when the app is on top but the screen is
            // off, the service path is taken.
            if (isAfterCut && pm.isScreenOn()) {
                Log.v("test", "app在前台：：" + intent.getExtras().getInt("id"));
                Intent fronterIntent = new Intent(context, AlarmAlartActivity.class);
                fronterIntent.putExtra("id", intent.getExtras().getInt("id"));
                // NEW_TASK is required to start an activity from a receiver's context.
                fronterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(fronterIntent);

            } else {
                Log.v("test", "app在后台：：");
                Intent i = new Intent();
                i.putExtra("id", intent.getExtras().getInt("id"));
                i.setPackage("com.garberia.util.service");
                i.setAction("com.garberia.util.service.StartAlarmService");
                // setClass makes the intent explicit, so StartAlarmService is the target whatever
                // package and action were set.
                i.setClass(context, StartAlarmService.class);
                context.startService(i);
            }

        }
    }

}
