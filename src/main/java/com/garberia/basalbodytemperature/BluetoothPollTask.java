/*
 * Polls the Bluetooth adapter on each timer tick; once it is enabled, it hands off to
 * MainActivity.checkBluetoothOpen and cancels the shared timer, so the check runs just once.
 */
package com.garberia.basalbodytemperature;

import android.bluetooth.BluetoothAdapter;

import java.util.Timer;
import java.util.TimerTask;

final class BluetoothPollTask extends TimerTask {
  final MainActivity mainActivity;
  final Timer timer;

  BluetoothPollTask(final MainActivity activity, final Timer timer) {
      super();
      this.mainActivity = activity;
      this.timer = timer;
  }

  @Override
  public final void run() {
      if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
          this.mainActivity.checkBluetoothOpen();
          this.timer.cancel();
      }
  }
}
