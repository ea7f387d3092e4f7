/*
 * Timer task that checks the default Bluetooth adapter on each run; once the adapter is enabled it
 * notifies MainActivity with the owner handler's activity and cancels its own timer, so no further
 * checks run.
 */
package com.garberia.basalbodytemperature;

import android.bluetooth.BluetoothAdapter;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

final class BluetoothCheckTask extends TimerTask {
  final MainHandler owner;
  final Timer timer;

  BluetoothCheckTask(MainHandler owner, Timer timer) {
    this.owner = owner;
    this.timer = timer;
  }

  @Override
  public final void run() {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    if (adapter.isEnabled()) {
      MainActivity.onBluetoothEnabled(this.owner.activity);
      this.timer.cancel();
    } else if (!adapter.isEnabled()) {
      Log.v("tkz", "蓝牙不能用：：：");
    } else {
      Log.v("tkz", "蓝牙可用：：：：");
    }
  }
}
