/*
 * Timer task that polls until all three of the fragment's grid adapters exist. It then posts
 * message 203 to the fragment's handler and cancels refreshTimer, so the polling stops after the
 * first success.
 */
package com.garberia.basalbodytemperature.home;

import android.os.Message;

import java.util.TimerTask;

final class DataReadyTimerTask extends TimerTask {
    final HomeFragment fragment;

    DataReadyTimerTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.fragment.firstGridAdapter == null || this.fragment.secondGridAdapter == null || this.fragment.thirdGridAdapter == null) {
            return;
        }
        Message message = new Message();
        message.what = 203;
        this.fragment.handler.sendMessage(message);
        this.fragment.refreshTimer.cancel();
    }
}
