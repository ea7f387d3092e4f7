package com.garberia.basalbodytemperature.measurement;

import com.garberia.util.config.Config;
import com.garberia.util.entiy.Peripheral;

/**
 * 当前连接的蓝牙设备
 */
final class PeripheralHolder {

	/**
	 * The peripheral chosen in the device list or connected directly, as kept by Config; null
	 * before any device was picked.
	 */
	static Peripheral getConnectedPeripheral() {
		Config config = Config.getInstance();
		return config == null ? null : config.getPeripheral();
	}
}
