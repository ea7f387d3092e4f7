/*
 * Handler that turns numeric message codes into BLE actions on the activity. Code 1111, which
 * PeriodicMessageTask posts, picks or connects a peripheral; 1112 calls initBle and 1114
 * disconnects. dispatchMessage is overridden and calls the superclass first, so any callback or
 * handleMessage logic runs before the switch.
 */
package com.garberia.util.myactivity;

import android.os.Handler;
import android.os.Message;

import com.garberia.basalbodytemperature.MainActivity;
import com.garberia.util.entiy.Peripheral;

final class MainMessageHandler extends Handler {

  final MyFragmentActivity activity;

  MainMessageHandler(MyFragmentActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void dispatchMessage(Message message) {
    super.dispatchMessage(message);
    switch (message.what) {
      case 1111:
        // Code 1111 does anything only when the adapter exists, is enabled and no service is
        // bound; otherwise it is ignored.
        if (this.activity.bluetoothAdapter != null && this.activity.bluetoothAdapter.isEnabled() && !this.activity.serviceBound) {
          // Two or more known peripherals: let the user pick one
          if (MyFragmentActivity.peripherals.size() > 2 || MyFragmentActivity.peripherals.size() == 2) {
            if (MainActivity.currentTab == 0) {
              MyFragmentActivity.bleState = 3;
              this.activity.showDevicePopup();
              return;
            }

            this.activity.initBle();
            return;
          }

          // Reached with zero or one peripheral; bleState becomes 3 even when the list is empty
          // and nothing connects.
          MyFragmentActivity.bleState = 3;
          if (MyFragmentActivity.peripherals.size() == 1) {
            Peripheral p = (Peripheral) MyFragmentActivity.peripherals.get(0);
            this.activity.appConfig.setPeripheral(p);
            // The address is kept on the activity before connectDevice is called with it.
            this.activity.deviceAddress = ((Peripheral) MyFragmentActivity.peripherals.get(0))
                .getPreipheralMAC();
            this.activity.appConfig.setPeripheral(p);
            this.activity.connectDevice(this.activity.deviceAddress);
            return;
          }
          break;
        }
        break;
      case 1112:
        this.activity.initBle();
        return;
      case 1114:
        this.activity.disconnectBle();
        break;
    }

  }
}
