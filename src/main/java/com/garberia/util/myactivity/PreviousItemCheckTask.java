package com.garberia.util.myactivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Resends block index while currentBlock still equals index + 1 and firstPacket holds (the block's
 * first data packet never came); otherwise cancels the timer.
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
      this.activity.resendDataBlock(this.index);
    } else {
      this.timer.cancel();
    }
  }
}
