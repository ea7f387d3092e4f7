/*
 * Computes an alarm's next ring time and books it through AlarmManager.set as a one-shot
 * RTC_WAKEUP alarm for the given PendingIntent. Each scheduling method first cancels that
 * PendingIntent, so booking again replaces the previous time. A new time is booked only when
 * getisOpen() is 0. updateOrStartAlarm builds the PendingIntent and sends IDs above 3 to the
 * weekday path and the rest to the built-in path with isFirst true. The ringing screen and the
 * service call these paths directly with isFirst false.
 */
package com.garberia.util.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.garberia.util.entiy.AlarmClockDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/*
 * 用AlarmManager设置闹钟的工具类
 */
public final class AlarmScheduler {

    /**
     * Each piece is trimmed and parsed as an Integer, and a non-numeric piece throws
     * NumberFormatException. For example, {"7", " 30"} gives [7, 30].
     */
    public static ArrayList parseIntList(String[] paramArray) {
        ArrayList localArrayList = new ArrayList();
        for (int i = 0; i < paramArray.length; i++) {
            localArrayList.add(Integer.valueOf(paramArray[i].trim()));
        }
        return localArrayList;
    }

    /**
     * 更新用户自定义闹钟
     *
     * @param pendingIntent 发往AlarmReceiver的Intent对像
     */
    public static void scheduleCustomAlarm(AlarmManager am, PendingIntent pendingIntent, AlarmClockDTO dto) {

        Log.v("test", "用户自定义闹钟更新或者关闭闹钟：：：");

        // The cancel runs first in every case, so an alarm whose getisOpen() is not 0 ends with no
        // pending ring.
        am.cancel(pendingIntent);
        Log.v("test", "dto::" + dto.toString());

        if (dto.getisOpen() == 0) {

            String str = dto.getDays();
            String time = dto.getTime();
            // "-1" (no repeat day chosen) rings the next time the clock reaches the time.
            if (str.equals("-1")) {
                str = "0,1,2,3,4,5,6";
            }

            String[] t0 = str.split(",");
            String[] t1 = time.split(":");

            ArrayList days = parseIntList(t0);

            ArrayList times = parseIntList(t1);

            Calendar calendar = Calendar.getInstance();
            // The time is expected as "H:m". Today's date gets that hour and minute with seconds
            // set to 5, and the milliseconds keep their current value.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), (Integer) times.get(0), (Integer) times.get(1), 5);

            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting one gives 0 to 6,
            // matching the "0,1,2,3,4,5,6" list above.
            int i = calendar.get(Calendar.DAY_OF_WEEK);
            i -= 1;
            // 当天是否在提醒日期里面
            Log.d("test", "今天是周" + i);
            // Today is used only when it is listed and its ring time is still ahead. Otherwise the
            // search below picks a later day.
            if (days.contains(i)) {

                // 当天
                if (calendar.getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
                    Log.d("test", "今天的提醒闹钟：：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime()));
                    am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                    return;
                }

            }
            // 不是今天
            int nextdays = -1;

            // The first listed day greater than today is taken. Setting j to 7 stops the scan for
            // lists of up to seven days, so days are expected in ascending order.
            for (int j = 0; j < days.size(); j++) {
                if ((Integer) days.get(j) > i) {
                    nextdays = (Integer) days.get(j);
                    j = 7;
                }
            }

            // When no listed day falls later this week, the scan wraps to the first listed day.
            if (nextdays == -1) {
                nextdays = (Integer) days.get(0);
            }
            Log.v("test", "nextdays::" + nextdays);
            // Example: today is i=5 and days are "1,3". No day exceeds 5, so nextdays=1, which
            // becomes 8, and the alarm lands 3 days ahead. With days "5" and today's time passed,
            // 5 becomes 12, which is 7 days ahead.
            if (i >= nextdays) {
                nextdays += 7;
            }
            Log.v("test", "be::" + (nextdays - i));

            // calendar still holds today's date at the ring time, so adding the difference lands
            // on the chosen weekday at that time.
            calendar.add(calendar.DATE, nextdays - i);

            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            Log.d("test", "不是今天的提醒闹钟：：是" + (nextdays - i) + "天后的闹钟：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime()));

        } else {
            Log.d("test", "闹钟已关闭：：");
        }
    }

    /**
     * ID 1 is booked from its time plus a day step. IDs 2 and 3 are booked at the exact
     * getmCalendar() instant. Any other ID, or a 2 or 3 with a null calendar, is only cancelled.
     */
    public static void scheduleSystemAlarm(AlarmManager am, PendingIntent pendingIntent, AlarmClockDTO dto, boolean isFirst) {

        Log.v("test", "系统自带闹钟更新或者关闭闹钟：：：为了避免闹钟会重复响起，关闭闹钟或者更新闹钟的时候先把该闹钟取消掉。");

        am.cancel(pendingIntent);
        Log.v("test", "dto::" + dto.toString());

        if (dto.getisOpen() == 0) {

            Log.d("test", "闹钟即将开启：：");
            String timeStr = dto.getTime();
            String[] time = timeStr.split(":");
            ArrayList times = parseIntList(time);
            Calendar calendar = Calendar.getInstance();
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), (Integer) times.get(0), (Integer) times.get(1), 5);
            if (dto.getID() == 1) {

                // A getDays() value of "1" makes each step below one day longer than any other
                // value does.
                boolean isDaily = dto.getDays().equals("1");
                if (isFirst) {// 打开闹钟
                    // 当天
                    if (calendar.getTimeInMillis() >= Calendar.getInstance().getTimeInMillis()) {

                        // With isFirst true and today's time still ahead, the alarm rings tomorrow
                        // for "1" and today otherwise. Once today's time has passed, the steps are
                        // 2 days and 1 day.
                        if (isDaily) {
                            calendar.add(calendar.DATE, 1);
                        } else {
                            calendar.add(calendar.DATE, 0);
                        }

                    } else {
                        if (isDaily) {
                            calendar.add(calendar.DATE, 2);
                        } else {
                            calendar.add(calendar.DATE, 1);
                        }
                    }
                } else {
                    // When the alarm is being rebooked after it rang, the step counts from today.
                    // For example, a 07:00 ring on Monday books Wednesday for "1" and Tuesday
                    // otherwise.
                    if (isDaily) {
                        calendar.add(calendar.DATE, 2);
                    } else {
                        calendar.add(calendar.DATE, 1);
                    }
                }

                am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

                Log.v("AlarmTimerUtil", "测量体温的闹铃提醒：：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime()));
                return;

            } else if (dto.getID() == 3) {
                // A null calendar leaves this alarm cancelled with nothing booked.
                if ((dto.getmCalendar() != null) && (dto.getisOpen() == 0)) {
                    am.set(AlarmManager.RTC_WAKEUP, dto.getmCalendar().getTimeInMillis(), pendingIntent);
                    Log.e("tkz", "系统自带闹钟：：预测月经开始闹钟：：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(dto.getmCalendar().getTime()));
                    return;
                }
            } else if (dto.getID() == 2) {
                if ((dto.getmCalendar() != null) && (dto.getisOpen() == 0)) {
                    am.set(AlarmManager.RTC_WAKEUP, dto.getmCalendar().getTimeInMillis(), pendingIntent);
                    Log.e("tkz", "系统自带闹钟：：排卵日闹钟：：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(dto.getmCalendar().getTime()));
                    return;
                }
            }

        } else {
            Log.d("test", "闹钟已关闭：：");
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static void updateOrStartAlarm(Context context, AlarmClockDTO alarm) {

        Log.v("test", "Adapter updateOrStartAlarm:" + alarm.toString());
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("id", alarm.getID());
        // The request code is the alarm ID and FLAG_UPDATE_CURRENT is set, so later calls for the
        // same ID match this PendingIntent and can cancel it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarm.getID(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (alarm.getID() > 3) {
            Toast.makeText(context, "updateOrStartAlarm", Toast.LENGTH_SHORT);
            Log.d("test", "用户自定义闹钟：：：");
            scheduleCustomAlarm(am, pendingIntent, alarm);
        } else {
            // With isFirst true, the ID 1 alarm may still ring today when its time has not passed
            // yet.
            scheduleSystemAlarm(am, pendingIntent, alarm, true);
            Log.d("test", "系统自带闹钟：：：");
        }
    }
}
