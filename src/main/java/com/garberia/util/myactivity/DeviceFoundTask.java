/*
 * Handles one BLE scan result on the UI thread: it forwards named devices to
 * MyFragmentActivity.handleScanRecord, and for three specific device names it starts
 * MyFragmentActivity's delayed task while both the activity's popupDismissed and scanEnabled flags
 * are set.
 */
package com.garberia.util.myactivity;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

final class  DeviceFoundTask implements Runnable {

	DeviceFoundTask(LeScanListener scanCallback,BluetoothDevice device,byte[] scanRecord) {
	    this.scanCallback = scanCallback;
	    this.device = device;
	    this.scanRecord =scanRecord;
	  }

	  @Override
	  public final void run() {
		    String deviceName =device.getName();  
		    // Devices without a name are ignored and never reach handleScanRecord.
		    if (deviceName == null) {
		        Log.e("MyActivity","deviceName::是空的：：");	
		        return;
		    }else
		    {
		    	Log.e("MyActivity","deviceName::不为空：："+deviceName);	
		    	deviceName.trim(); 
		    }
		    MyFragmentActivity.handleScanRecord(this.scanCallback.activity, this.device, this.scanRecord);
		    if ((device.getName().equals("BLT_WT2")
		      || device.getName().equals("AL_WT2") || device.getName().equals("AL_WT1"))
		      && (scanCallback.activity.popupDismissed) && (scanCallback.activity.scanEnabled)) {
		    	System.err.println("我关闭了1");
		        // Clearing popupDismissed here keeps later matching results from scheduling the
		        // task again until the flag is set back to true.
		        scanCallback.activity.popupDismissed=false;
		        MyFragmentActivity.scheduleDelayedTask(scanCallback.activity);
		    }
	  }
	  final LeScanListener scanCallback;
	  final BluetoothDevice device;
	  final byte[] scanRecord;
}
