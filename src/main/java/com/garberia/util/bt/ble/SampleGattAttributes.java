package com.garberia.util.bt.ble;

/**
 * UUIDs of the thermometer's GATT profile. The data characteristic is read once and then sends its
 * frames as notifications; command frames are written to the write characteristic.
 */
public class SampleGattAttributes {
	// 体温计的服务
	public static String ServiceID = "0000fff0-0000-1000-8000-00805f9b34fb";
	// 读取/通知数据的特征值
	public static String GetCharacteristicID = "0000fff1-0000-1000-8000-00805f9b34fb";
	// 写入命令的特征值
	public static String SetCharacteristicID = "0000fff2-0000-1000-8000-00805f9b34fb";
	// 开启通知用的描述符
	public static String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
}
