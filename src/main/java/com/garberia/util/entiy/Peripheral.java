/*
 * Serializable holder for one thermometer's details, filled field by field through the setters.
 * Only the MAC address, model, serial number, name and remark can be read back through getters;
 * toString prints every field, so it is the only place the remaining ones appear.
 */
package com.garberia.util.entiy;

import java.io.Serializable;

/**
 * 蓝牙体温计设备信息，由扫描到的广播数据填入
 */
public class Peripheral implements Serializable {
	/**
	 * Fixed at 1, so saved or passed instances stay readable only while the field set is
	 * compatible with what wrote them.
	 */
	private static final long serialVersionUID = 1L;
	private String Bluetooth;// 蓝牙名称
	private String PreipheralMAC;// 物理地址
	private String Model;// 型号 WT1/WT2
	private String PreipheralSN;// 序列号
	private String Name;
	private String Brand;
	private String Manufacturer;
	private int IsActivation;
	private float ProtocolVer;// 协议版本
	private String Remark;

	public String getPreipheralMAC() {
		return PreipheralMAC;
	}

	public String getModel() {
		return Model;
	}

	public String getPreipheralSN() {
		return PreipheralSN;
	}

	public String getName() {
		return Name;
	}

	public String getRemark() {
		return Remark;
	}

	public void setBluetooth(String bluetooth) {
		Bluetooth = bluetooth;
	}

	public void setPreipheralMAC(String preipheralMAC) {
		PreipheralMAC = preipheralMAC;
	}

	public void setModel(String model) {
		Model = model;
	}

	public void setPreipheralSN(String preipheralSN) {
		PreipheralSN = preipheralSN;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setBrand(String brand) {
		Brand = brand;
	}

	public void setManufacturer(String manufacturer) {
		Manufacturer = manufacturer;
	}

	public void setIsActivation(int isActivation) {
		IsActivation = isActivation;
	}

	public void setProtocolVer(float protocolVer) {
		ProtocolVer = protocolVer;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	/**
	 * Every field is printed, including Bluetooth, Brand, Manufacturer, IsActivation and
	 * ProtocolVer, which have no getter.
	 */
	@Override
	public String toString() {
		return "Peripheral [Bluetooth=" + Bluetooth + ", PreipheralMAC="
				+ PreipheralMAC + ", Model=" + Model + ", PreipheralSN="
				+ PreipheralSN + ", Name=" + Name + ", Brand=" + Brand
				+ ", Manufacturer=" + Manufacturer + ", IsActivation="
				+ IsActivation + ", ProtocolVer=" + ProtocolVer + ", Remark="
				+ Remark + "]";
	}
}
