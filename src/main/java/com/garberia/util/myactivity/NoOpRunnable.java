/*
 * Runnable whose run does nothing; it holds only a reference to the activity.
 */
package com.garberia.util.myactivity;

final class NoOpRunnable implements Runnable {

  final MyFragmentActivity activity;

  NoOpRunnable(MyFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
  }
}
