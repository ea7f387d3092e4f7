/*
 * Timer task that clears the static popupShown flag; the GATT receiver schedules it one second
 * after raising the flag on a disconnect.
 */
package com.garberia.util.myactivity;

import java.util.TimerTask;

final class DelayedFlagResetTaskAlt extends TimerTask {

  final GattBroadcastReceiver receiver;

  DelayedFlagResetTaskAlt(GattBroadcastReceiver receiver) {
    super();
    this.receiver = receiver;
  }

  @Override
  public final void run() {
    MyFragmentActivity.popupShown = false;
  }
}
