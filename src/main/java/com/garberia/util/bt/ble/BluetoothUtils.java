package com.garberia.util.bt.ble;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 蓝牙4.0支持检测
 */
public class BluetoothUtils {

	/**
	 * True when the phone has the BLE feature and a Bluetooth adapter.
	 */
	public static boolean checkBleIsAvaiable(Context context) {
		if (!context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			return false;
		}
		BluetoothManager manager = (BluetoothManager) context
				.getSystemService(Context.BLUETOOTH_SERVICE);
		return manager != null && manager.getAdapter() != null;
	}
}
