/*
 * Runnable whose run terminates the whole process with exit status 0.
 */
package com.garberia.basalbodytemperature;

final class SystemExitRunnable implements Runnable {
  final ExitConfirmListener listener;

  SystemExitRunnable(ExitConfirmListener listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    System.exit(0);
  }
}
