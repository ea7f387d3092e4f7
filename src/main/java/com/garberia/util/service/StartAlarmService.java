/*
 * Handles a ring when the ringing screen is not shown. It loads the alarm by its "id" extra, posts
 * a notification whose text is chosen by ID, books the next occurrence, and then stops itself. All
 * the work happens in one pass of onStartCommand, and onBind returns null, so nothing binds to
 * this service. The notification ID is the alarm ID, so a new ring of the same alarm replaces its
 * earlier notification.
 */
package com.garberia.util.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.garberia.basalbodytemperature.MainActivity;
import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.account.clock.alarmtask.AlarmSaveTask;
import com.garberia.util.dao.AlarmClockDaoImpl;
import com.garberia.util.entiy.AlarmClockDTO;

public class StartAlarmService extends Service {
    /**
     * The ID of the notification channel created on Android 8.0 and later.
     */
    public static String CHANNEL_ID = "channel_5758";
    private NotificationManager notificationManager;
    private AlarmManager alarmManager;
    private AlarmClockDaoImpl alarmClockDao;

    @Override
    public IBinder onBind(Intent arg0) {

        return null;
    }

    @Override
    public void onCreate() {
        Log.v("test", "StartAlarmService::onCreate()");
    }

    @Override
    public void onDestroy() {
        Log.v("test", "StartAlarmService::onDestroy()");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v("test", "StartAlarmService::onStart()::" + intent.getIntExtra("id", 1));

        alarmClockDao = new AlarmClockDaoImpl(this);
        // A missing extra falls back to alarm 1.
        AlarmClockDTO callAlmarm = alarmClockDao.findAlarmClock(intent.getIntExtra("id", 1));
        String notifactionStr;
        if (callAlmarm.getID() == 1) {
            notifactionStr = getResources().getString(R.string.alarm_clock_body_temperature_title);
        } else if (callAlmarm.getID() == 2) {
            notifactionStr = getResources().getString(R.string.Theovulation_day_alert_clock_text) + callAlmarm.getDays() + getResources().getString(R.string.the_text);

        } else if (callAlmarm.getID() == 3) {
            notifactionStr = getResources().getString(R.string.Then_menstrual_alert_clock_text) + callAlmarm.getDays() + getResources().getString(R.string.Then_menstrual_alert_clock_text_end);
        } else {
            // Custom alarms show their stored title as it is, without the blank-title fallback the
            // ringing screen applies.
            notifactionStr = callAlmarm.getTitleString();
        }

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent it = new Intent(StartAlarmService.this, MainActivity.class);
        // Tapping the notification opens MainActivity. FLAG_ONE_SHOT allows this PendingIntent to
        // be sent once.
        PendingIntent pit = PendingIntent.getActivity(StartAlarmService.this, 0, it,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Notification notification = null;
        Log.v("test", "startNotification");
        // Android 8.0 and later require a channel. On those versions the notification builder here
        // sets no sound, lights or vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "123", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            channel.setSound(null, null);
            Notification.Builder builder = new Notification.Builder(this, CHANNEL_ID)
                    .setAutoCancel(true)
                    .setContentTitle(getString(R.string.verson_name))
                    .setContentText(notifactionStr)
                    .setContentIntent(pit)
                    .setSmallIcon(R.drawable.logo)
                    .setChannelId(CHANNEL_ID)
                    .setOnlyAlertOnce(true);
            notification = builder.build();
            // Using the alarm ID as the notification ID gives each alarm its own slot.
            notificationManager.notify(callAlmarm.getID(), notification);
        } else {
            // Older versions play the bundled ring tone through the notification, together with
            // the default lights and vibration.
            int notifcationIconId = R.drawable.logo;
            Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.clock_alarm_ring);

            Notification.Builder builder = new Notification.Builder(this).setAutoCancel(true).setContentTitle(getString(R.string.verson_name))
                    .setContentText(notifactionStr).setContentIntent(pit).setSmallIcon(notifcationIconId).setWhen(System.currentTimeMillis())
                    .setSound(soundUri).setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
            notification = builder.build();
            notificationManager.notify(callAlmarm.getID(), notification);
        }

        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        Intent intent1 = new Intent(this, AlarmReceiver.class);
        // Same PendingIntent (request code = alarm ID) and rescheduling split as in
        // AlarmAlartActivity.scheduleNext.
        intent1.putExtra("id", callAlmarm.getID());
        // The request code is the alarm ID, so cancel() inside AlarmScheduler replaces this
        // alarm's booked ring.
        PendingIntent pi = PendingIntent.getBroadcast(this, callAlmarm.getID(), intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Log.v("test", "setNext::am.cancel() id:" + callAlmarm.getID());
        if (callAlmarm.getID() > 3 && "-1".equals(callAlmarm.getDays())) {
            // A custom alarm without repeat days rings once; it is switched off instead.
            alarmClockDao.setAlarmOpen(callAlmarm.getID(), false);
        } else if (callAlmarm.getID() > 3) {
            // A repeating custom alarm is booked on its next listed weekday.
            AlarmScheduler.scheduleCustomAlarm(alarmManager, pi, callAlmarm);
        } else if ((callAlmarm.getID() == 1)) {
            // With isFirst false, the ID 1 alarm steps ahead by whole days from today.
            AlarmScheduler.scheduleSystemAlarm(alarmManager, pi, callAlmarm, false);
        } else {
            // A context is attached before AlarmSaveTask receives the alarm.
            callAlmarm.setContext(this);
            new AlarmSaveTask().execute(callAlmarm);
        }
        // The service stops itself once the notification is posted and the next ring is booked or
        // handed to AlarmSaveTask.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

}
