/*
 * Shows the screen for a ringing alarm. onCreate, and onNewIntent when a later alarm reuses this
 * screen, loads the alarm named by the "id" extra and sets a title chosen by its ID. It then books
 * the alarm's next occurrence and starts sound, vibration, a call-state listener and a six-second
 * timeout. The stop button, the timeout task and an incoming call each end the ringing through
 * finish(), which releases the player, cancels the vibrator and timer, and unregisters the call
 * listener. Those helper classes read the package-visible fields mediaPlayer, vibrator and
 * vibrateMode directly, so the fields are state shared with them.
 */
package com.garberia.util.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.account.clock.alarmtask.AlarmSaveTask;
import com.garberia.util.dao2.AlarmClockDao;
import com.garberia.util.dao.AlarmClockDaoImpl;
import com.garberia.util.entiy.AlarmClockDTO;

import java.util.Timer;
import java.util.regex.Pattern;

/**
 * @ClassName: AlarmAlartActivity
 * @Description 闹钟响起的界面
 */
public class AlarmAlartActivity extends Activity {
    /**
     * Set by startVibration; finish() and onNewIntent cancel it whenever it is non-null.
     */
    Vibrator vibrator;
    MediaPlayer mediaPlayer;
    int vibrateMode;
    AlarmManager alarmManager;
    /**
     * The alarm that is ringing now. onNewIntent replaces it, and its ID picks both the title and
     * the rescheduling path.
     */
    AlarmClockDTO alarm;
    private int flag = 0;
    private TextView titleView;
    private TextView stopButton;
    private Bundle extras;
    private Context context;
    private AlarmClockDao alarmClockDao;
    /**
     * Holds the pending six-second timeout. onNewIntent cancels it before scheduling a new one, so
     * an older timeout cannot close the screen while a newer alarm is ringing.
     */
    private Timer timer;
    /**
     * The telephony listener registered last. It is kept so it can be unregistered before a
     * replacement is added, and again in finish().
     */
    private CallStateListener callStateListener;

    /**
     * 去掉字符串中的换行符、制表符头，中间、尾部的空格去掉。
     */
    private static String stripWhitespace(String paramString) {
        String result;

        if (paramString != null) {

            // The "\\s*" alternative also matches empty runs, which are replaced with nothing. The
            // net effect is that every whitespace character is removed, e.g. " a b\n" becomes
            // "ab".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            result = p.matcher(paramString).replaceAll("");
        } else {
            // A null title counts as empty, so the caller falls back to the default title.
            result = "";
        }

        return result;
    }

    @SuppressLint("SimpleDateFormat")
    private void updateTitle() {
        String title;

        // Both views are looked up here, so stopButton is non-null only after updateTitle has run.
        titleView = (TextView) findViewById(R.id.title);
        stopButton = (TextView) findViewById(R.id.stop);

        // IDs 1, 2 and 3 take fixed resource texts. For 2 and 3, getDays() is inserted between a
        // prefix and a suffix, e.g. prefix + "3" + suffix. Every other ID uses its own title.
        switch (alarm.getID()) {
            case 1:
                title = getString(R.string.alarm_clock_body_temperature_title);
                break;

            case 2:
                title = getString(R.string.Theovulation_day_alert_clock_text) + alarm.getDays() + getString(R.string.the_text);
                break;

            case 3:
                title = getString(R.string.Then_menstrual_alert_clock_text) + alarm.getDays() + getString(R.string.Then_menstrual_alert_clock_text_end);
                break;

            default:
                // A title that is blank or only whitespace falls back to the default resource
                // string.
                if ((alarm.getTitleString() == null) || (stripWhitespace(alarm.getTitleString()).equals(""))) {
                    title = getResources().getString(R.string.Recordofmyguts_smart_to_be_alert_clock_title);
                } else {
                    title = alarm.getTitleString();
                }

                break;
        }

        titleView.setText(title);
    }

    private void startVibration() {
        vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);

        // With repeat index 1, the device waits 1000 ms first and then alternates 1000 ms on and
        // 1000 ms off until cancel() is called.
        long[] pattern = {1000L, 1000L, 1000L, 1000L};
        vibrator.vibrate(pattern, 1);
    }

    /**
     * 开启一个MediaPlayer对像并设置好音频，设置准备完成监听器。
     */
    private void startPlayback() {
        // A fresh player is created on each call; onNewIntent releases the previous one before
        // calling this.
        mediaPlayer = new MediaPlayer();
        // prepareAsync returns at once, and PlaybackPreparedListener starts the sound when
        // preparation completes.
        mediaPlayer.setOnPreparedListener(new PlaybackPreparedListener(this));
        try {
            Log.e("test", "创建MediaPlayer对象并设置Listener");

            // The alarm stream is set before the data source and prepare, so playback follows the
            // alarm volume.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);

            // The bundled tone is passed by descriptor, offset and length. The descriptor is
            // closed in finally, after setDataSource has returned.
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(R.raw.clock_alarm_ring);
            try {
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
            } finally {
                afd.close();
            }
            mediaPlayer.prepareAsync();

        } catch (Exception e) {
            // Any failure here is only logged, so the screen keeps ringing with vibration and no
            // sound.
            Log.e("test", "e::" + e.toString());
        }
    }

    /**
     * The timeout task runs on the Timer's own thread 6000 ms after this call, unless the timer is
     * cancelled first.
     */
    private void scheduleTimeout() {
        timer = new Timer();
        AlarmTimeoutTask alarmTask = new AlarmTimeoutTask(this);
        timer.schedule(alarmTask, 6000L);
    }

    /**
     * 开启一个监听器，当有电话来时结束闹钟。
     */
    private void listenCallState() {
        CallStateListener csl = new CallStateListener(this);
        TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The previous listener is unregistered first, so repeated calls from onNewIntent leave
        // one listener active.
        if (callStateListener != null) {
            tManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        }
        callStateListener = csl;
        // LISTEN_CALL_STATE routes call changes to CallStateListener, which closes the screen when
        // the phone rings.
        tManager.listen(csl, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void finish() {
        // Each resource is checked for null, so this single teardown path works however much of
        // the setup has run.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (timer != null) {
            timer.cancel();

            Log.v("test", "timer.cancel();");
        }
        // The listener is unregistered with LISTEN_NONE and cleared, so a later listenCallState
        // call does not touch a stale listener.
        if (callStateListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_NONE);
            callStateListener = null;
        }
        super.finish();
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

        // The no-title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alarm_alert);

        context = this;
        alarmClockDao = new AlarmClockDaoImpl(context);

        extras = getIntent().getExtras();
        // The intent must carry an "id" extra naming a stored alarm, because both values are
        // dereferenced directly.
        alarm = alarmClockDao.findAlarmClock(extras.getInt("id"));

        Log.v("test", "AlarmAlartActivity onCreate dto:" + alarm.toString());
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        updateTitle();
        // The next occurrence is booked before any sound starts, so it stays booked however the
        // ringing ends.
        scheduleNext();

        // stopButton is assigned inside updateTitle, which must therefore run before this line.
        stopButton.setOnClickListener(new AlarmStopClickListener(this));

        startPlayback();
        startVibration();
        listenCallState();
        scheduleTimeout();
    }

    /**
     * Sets the next occurrence of the alarm that is ringing: IDs above 3 follow the weekday list,
     * ID 1 follows the temperature rule, and IDs 2 and 3 go through AlarmSaveTask.
     */
    private void scheduleNext() {
        // The request code is the alarm ID, so this PendingIntent is the one built in
        // updateOrStartAlarm for the same alarm, and the scheduler's cancel() replaces it.
        Intent intent1 = new Intent(this, AlarmReceiver.class);
        intent1.putExtra("id", alarm.getID());
        PendingIntent pi = PendingIntent.getBroadcast(this, alarm.getID(), intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Log.v("test", "am.cancel() id:" + alarm.getID());

        if (alarm.getID() > 3 && "-1".equals(alarm.getDays())) {
            // A custom alarm without repeat days rings once; it is switched off instead.
            new AlarmClockDaoImpl(context).setAlarmOpen(alarm.getID(), false);
        } else if (alarm.getID() > 3) {
            // Repeating custom alarms move to their next listed weekday at the same time.
            AlarmScheduler.scheduleCustomAlarm(alarmManager, pi, alarm);
        } else if ((alarm.getID() == 1)) {
            // With isFirst false, the ID 1 alarm steps a fixed number of days ahead of today at
            // its set time.
            AlarmScheduler.scheduleSystemAlarm(alarmManager, pi, alarm, false);
        } else {
            // Every other ID of 3 or below gets a context attached before AlarmSaveTask receives
            // it.
            alarm.setContext(context);
            new AlarmSaveTask().execute(alarm);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d("test", "AlarmAlartActivity::onNewIntent");
        // The current ringing is stopped without finish(), so this screen carries on with the
        // alarm named by the new intent. listenCallState swaps the call listener further down.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        // The alarm that rings now is the one named by the new intent.
        extras = intent.getExtras();
        alarm = alarmClockDao.findAlarmClock(extras.getInt("id"));

        // The steps follow the same order as in onCreate: title, then rescheduling, then sound,
        // vibration, call listener and timeout.
        updateTitle();

        scheduleNext();

        startPlayback();
        startVibration();
        listenCallState();
        scheduleTimeout();

        super.onNewIntent(intent);

    }

}
