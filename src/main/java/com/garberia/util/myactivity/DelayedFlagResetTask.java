/*
 * Timer task that clears the static popupShown flag; the GATT receiver schedules it one second
 * after setting that flag.
 */
package com.garberia.util.myactivity;

import java.util.TimerTask;

final class DelayedFlagResetTask extends TimerTask {

  final GattBroadcastReceiver receiver;

  DelayedFlagResetTask(GattBroadcastReceiver receiver) {
    super();
    this.receiver = receiver;
  }

  @Override
  public final void run() {
    MyFragmentActivity.popupShown = false;
  }
}
