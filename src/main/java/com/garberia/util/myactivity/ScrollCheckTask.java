/*
 * Timer task that calls calibrateDeviceTime on every run until the activity's responseReceived
 * flag is set. Once the flag is set, it cancels its timer, which ends the repeats.
 */
package com.garberia.util.myactivity;

import java.util.Timer;
import java.util.TimerTask;

final class ScrollCheckTask extends TimerTask {
  final MyFragmentActivity activity;
  final Timer timer;

  ScrollCheckTask(MyFragmentActivity activity, Timer timer) {
    super();
    this.activity = activity;
    this.timer = timer;
  }

  @Override
  public final void run() {
    if(this.activity.responseReceived) {
      this.timer.cancel();
    } else {
      this.activity.calibrateDeviceTime();
    }
  }
}
