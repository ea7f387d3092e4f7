/*
 * Posts message 3 to the fragment's handler on each run. MeasurementFragment schedules it every 3
 * s after a 500 ms delay, and it runs on a Timer thread.
 */
package com.garberia.basalbodytemperature.measurement;

import android.os.Message;

import java.util.TimerTask;

final class StatusTimerTask extends TimerTask {

    StatusTimerTask(final MeasurementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Message message = Message.obtain();
        message.what = 3;
        this.fragment.handler.sendMessage(message);
    }

    final MeasurementFragment fragment;
}
