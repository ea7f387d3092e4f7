/*
 * Timer task that posts message 1111 to the activity's bleHandler, so the handling runs on that
 * handler's looper thread instead of the timer thread.
 */
package com.garberia.util.myactivity;

import android.os.Message;

import java.util.TimerTask;

final class PeriodicMessageTask extends TimerTask {
  final MyFragmentActivity activity;

  PeriodicMessageTask(MyFragmentActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void run() {
    Message message = new Message();
    message.what = 1111;
    this.activity.bleHandler.sendMessage(message);
  }
}
