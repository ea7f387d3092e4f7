/*
 * Timer task that re-requests the activity's current data block for as long as currentBlock still
 * equals the index it was created with. It cancels its own timer once the activity has moved to
 * another block.
 */
package com.garberia.util.myactivity;

import java.util.Timer;
import java.util.TimerTask;

final class CurrentItemCheckTask extends TimerTask {
  final int index;
  final Timer timer;
  final MyFragmentActivity activity;

  CurrentItemCheckTask(MyFragmentActivity activity, int index, Timer timer) {
    super();
    this.activity = activity;
    this.index = index;
    this.timer = timer;
  }

  @Override
  public final void run() {
    if(this.index == this.activity.currentBlock) {
      this.activity.requestDataBlock(this.activity.currentBlock);
    } else {
      // Cancelling the Timer stops this task and every other task scheduled on that same timer.
      this.timer.cancel();
    }
  }
}
