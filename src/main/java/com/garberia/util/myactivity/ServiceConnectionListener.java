package com.garberia.util.myactivity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garberia.util.bt.ble.BluetoothLeService;

/**
 * Bridges the bound BluetoothLeService to MyFragmentActivity. On connect it stores the service,
 * finishes the activity if initialization fails, and then connects to deviceAddress. On disconnect
 * it closes and clears the stored service.
 */
final class ServiceConnectionListener
    implements ServiceConnection
{
	ServiceConnectionListener(MyFragmentActivity activity)
	  {
	    this.activity = activity;
	  }

	  @Override
	  public final void onServiceConnected(ComponentName componentName, IBinder service) {
	    // The cast needs the service to return its LocalBinder, which holds only for a service
	    // running in the same process.
	    activity.bluetoothLeService = ((BluetoothLeService.LocalBinder)service).getService();
	    if (!activity.bluetoothLeService.initialize()) {
	      activity.finish();
	    }
	    activity.bluetoothLeService.connect(activity.deviceAddress);
	  }

	  @Override
	  public final void onServiceDisconnected(ComponentName componentName) {
	    if (activity.bluetoothLeService != null) {
	      activity.bluetoothLeService.close();
	      activity.bluetoothLeService = null;
	    }
	  }
	  
	  final MyFragmentActivity activity;
 }
