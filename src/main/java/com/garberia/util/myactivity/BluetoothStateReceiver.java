/*
 * Reacts to Bluetooth A2DP connection-state and adapter state-change broadcasts by counting them
 * on the activity and steering its BLE setup. Both actions run the same steps. They first dismiss
 * any open device popup. On the first counted event they stop the scan and start the callback
 * task. On the fourth event, while no service is bound and bleState is 1, they reinitialise BLE
 * and reset the counter. The counter lives on the activity, so both actions add to one shared
 * count.
 */
package com.garberia.util.myactivity;

import android.bluetooth.BluetoothA2dp;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BluetoothStateReceiver extends BroadcastReceiver {
  final MyFragmentActivity activity;

  BluetoothStateReceiver(MyFragmentActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
      // Events of either action add to the same retryCount, so one A2DP change followed by three
      // adapter changes reaches the fourth-event branch; events two and three only dismiss the
      // popup.
      this.activity.retryCount += 1;
      if(this.activity.devicePopup != null && this.activity.devicePopup.isShowing()) {
        this.activity.devicePopup.dismiss();
      }

      // On the fourth state change while still disconnected, restart the connection
      if(!this.activity.serviceBound && MyFragmentActivity.bleState == 1 && this.activity.retryCount == 4) {
        this.activity.flagB = false;
        this.activity.flagA = true;
        this.activity.reinitBle();
        MyFragmentActivity.resetRetryCount(this.activity);
      } else if(this.activity.retryCount == 1) {
        // The first event stops scanning, sets firstBlock and flagB, starts the callback task and
        // clears the BLE state.
        this.activity.scanLeDevice(false);
        this.activity.firstBlock = true;
        this.activity.startCallbackTask();
        this.activity.flagB = true;
        this.activity.clearBleState();
      }
    } else if("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
      // Same sequence as the A2DP branch above, driven by the adapter's state-change action
      // string.
      this.activity.retryCount += 1;
      if(this.activity.devicePopup != null && this.activity.devicePopup.isShowing()) {
        this.activity.devicePopup.dismiss();
      }

      if(!this.activity.serviceBound && MyFragmentActivity.bleState == 1 && this.activity.retryCount == 4) {
        this.activity.flagB = false;
        this.activity.flagA = true;
        this.activity.reinitBle();
        MyFragmentActivity.resetRetryCount(this.activity);
      } else if(this.activity.retryCount == 1) {
        this.activity.scanLeDevice(false);
        this.activity.firstBlock = true;
        this.activity.startCallbackTask();
        this.activity.flagB = true;
        this.activity.clearBleState();
      }
    }

  }
}
