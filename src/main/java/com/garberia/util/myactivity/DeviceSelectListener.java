package com.garberia.util.myactivity;

import android.view.View;
import android.widget.AdapterView;

import com.garberia.util.entiy.Peripheral;

/**
 * Connects to the peripheral the user taps in the device list: the tapped row index picks the
 * entry from MyFragmentActivity.peripherals, which is stored in appConfig and whose MAC becomes
 * deviceAddress before connectDevice runs and the device popup is dismissed.
 */
final class DeviceSelectListener  implements AdapterView.OnItemClickListener{
	
	DeviceSelectListener(MyFragmentActivity myfragmentactivity)
	{
		this.activity = myfragmentactivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i,
	                        long l) {
	    Peripheral peripheral = (Peripheral)MyFragmentActivity.peripherals.get(i);
	    activity.appConfig.setPeripheral(peripheral);
	    activity.deviceAddress = peripheral.getPreipheralMAC();
	    activity.connectDevice(peripheral.getPreipheralMAC());
	    activity.appConfig.setPeripheral(peripheral);
	    activity.devicePopup.dismiss();
	    
	  }

	  final MyFragmentActivity  activity;
}
