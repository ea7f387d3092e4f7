/*
 * Translates GATT broadcasts from the BLE service into activity state. A connect sets bleState to
 * 3 and resets sync bookkeeping to block 0. A disconnect, unless connecting is set, posts message
 * 4 to the alternate handler, raises popupShown for a second and drops bleState to 1. On the
 * non-flagB path it also clears the peripheral list and calls initBle. Service discovery passes
 * the service list to displayGattServices, and incoming data sets bleState to 2 and hands the byte
 * payload to handleReceivedData. scanning and connecting are cleared on every disconnect.
 */
package com.garberia.util.myactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import java.util.Timer;

final class GattBroadcastReceiver extends BroadcastReceiver {

  final MyFragmentActivity activity;

  GattBroadcastReceiver(MyFragmentActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    byte[] data;
    if("com.garberia.util.ble.ACTION_GATT_CONNECTED".equals(action)) {
      Log.e("MyActivity", "BroadcastReceiver::ACTION_GATT_CONNECTED");
      MyFragmentActivity.bleState = 3;
      this.activity.firstBlock = false;
      this.activity.unused = true;
      // A new connection starts its sync from the first status packet and block 0.
      this.activity.firstStatus = true;
      this.activity.currentBlock = 0;
      this.activity.totalBlocks = 0;
      MyFragmentActivity.syncInProgress = false;
    } else if("com.garberia.util.ble.ACTION_GATT_DISCONNECTED".equals(action)) {
      Log.e("MyActivity", "BroadcastReceiver::ACTION_GATT_DISCONNECTED");
      // While connecting is set, a disconnect skips the popup and the restart; only the two flags
      // below are cleared.
      if(!MyFragmentActivity.connecting) {
        Message message;
        if(this.activity.flagB) {
          message = new Message();
          message.what = 4;
          MyFragmentActivity.popupShown = true;
          (new Timer()).schedule(new DelayedFlagResetTask(this), 1000L);
          this.activity.appConfig.getAlternateHandler().sendMessage(message);
          this.activity.unused = false;
          MyFragmentActivity.bleState = 1;
        } else {
          // With a scan running, no popup or callback task is started; only the state falls back
          // to 1.
          if(!MyFragmentActivity.scanning) {
            message = new Message();
            message.what = 4;
            MyFragmentActivity.popupShown = true;
            (new Timer()).schedule(new DelayedFlagResetTaskAlt(this), 1000L);
            this.activity.appConfig.getAlternateHandler().sendMessage(message);
            this.activity.unused = false;
            MyFragmentActivity.bleState = 1;
            this.activity.firstBlock = true;
            this.activity.startCallbackTask();
          } else {
            this.activity.unused = false;
            MyFragmentActivity.bleState = 1;
          }

          // Both non-flagB paths empty the cached peripheral list before calling initBle.
          MyFragmentActivity.peripherals.clear();
          this.activity.initBle();
        }
      }

      MyFragmentActivity.scanning = false;
      MyFragmentActivity.connecting = false;
    } else if("com.garberia.util.ble.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
      MyFragmentActivity.displayGattServices(this.activity, this.activity.bluetoothLeService.getSupportedGattServices());
    } else if("com.garberia.util.ble.ACTION_DATA_AVAILABLE".equals(action)) {
      // bleState 2 marks incoming data, and firstBlock is cleared before the payload is processed.
      MyFragmentActivity.bleState = 2;
      this.activity.firstBlock = false;
      data = intent.getExtras().getByteArray("com.garberia.util.ble.EXTRA_DATA_BYTE");
      MyFragmentActivity.handleReceivedData(this.activity, data);
    }

  }
}
