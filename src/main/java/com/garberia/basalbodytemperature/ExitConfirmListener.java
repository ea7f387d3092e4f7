/*
 * Exit confirmation handler: it closes the dialog, disconnects BLE, sets the static exiting flag,
 * queues a process exit 500 ms later on the activity's BLE handler, then finishes the activity.
 */
package com.garberia.basalbodytemperature;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
  final MainActivity activity;

  ExitConfirmListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    this.activity.disconnectBle();
    MainActivity.isExiting = true;

    this.activity.bleHandler.postDelayed(new SystemExitRunnable(this), 500L);

    this.activity.finish();
  }
}
