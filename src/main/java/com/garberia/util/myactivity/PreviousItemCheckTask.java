package com.garberia.util.myactivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps resending currentBlock while it equals index + 1 and firstPacket holds, e.g. index 4
 * resends block 5; otherwise cancels the timer.
 */
final class PreviousItemCheckTask extends TimerTask {

  final int index;
  final Timer timer;
  final MyFragmentActivity activity;

  PreviousItemCheckTask(MyFragmentActivity activity, int index, Timer timer) {
    super();
    this.activity = activity;
    this.index = index;
    this.timer = timer;
  }

  @Override
  public final void run() {
    if(this.index == this.activity.currentBlock - 1 && this.activity.firstPacket) {
      this.activity.resendDataBlock(this.activity.currentBlock);
    } else {
      this.timer.cancel();
    }
  }
}
