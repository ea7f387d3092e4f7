package com.garberia.util.myactivity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

/**
 * Receives BLE scan results, which may arrive off the main thread, and posts each one to the UI
 * thread as a DeviceFoundTask; the signal strength is not passed on.
 */
final class LeScanListener
 implements BluetoothAdapter.LeScanCallback{
	
	LeScanListener(MyFragmentActivity myFragmentActivity)
	{
		this.activity =myFragmentActivity;
	}
	
	
    @Override
    public final void onLeScan(final BluetoothDevice device, final int rssi,final byte[] scanRecord) {
    	
    	Log.e("MyActivity", "onLeScan：："); 
    	activity.runOnUiThread(new DeviceFoundTask(this, device,scanRecord));
	
    }
    final MyFragmentActivity activity;
}
