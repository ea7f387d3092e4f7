/*
 * Base activity that finds Bluetooth LE thermometers, binds BluetoothLeService and exchanges
 * 0xAA-framed command and response packets with the device to show live temperatures and copy
 * stored readings into TempDao. Scan results go through handleScanRecord and parseSerialNumber
 * into addPeripheral, which fills the static peripherals list that showDevicePopup displays.
 * Notification bytes reach parseBuffer, which rebuilds packets and picks the next request from the
 * packet id and requestType: the first status packet leads to calibrateDeviceTime or
 * requestStorageStatus, the storage reply starts requestDataBlock, and each block's first data
 * packet asks for the next block or ends with sendSyncEnd. Progress is shared through static
 * fields such as bleState, measureState, batteryLevel and syncInProgress, and through messages
 * sent to handlers held by Config.
 */
package com.garberia.util.myactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.home.support.CycleCalculator;
import com.garberia.util.TaskRunner;
import com.garberia.util.adapter.PeripheralAdapter;
import com.garberia.util.bt.ble.BluetoothLeService;
import com.garberia.util.bt.ble.SampleGattAttributes;
import com.garberia.util.config.Config;
import com.garberia.util.dao.TempDao;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.common.DateUtil;
import com.garberia.util.common.StringUtils;
import com.garberia.util.entiy.Peripheral;
import com.garberia.util.entiy.TempDTO;
import com.garberia.util.thread.ThreadPoolManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Connection objects and protocol state are per instance, but the device list, battery level,
 * measuring state and sync flags are static, so every subclass instance sees the same values.
 */
@SuppressLint("NewApi")
public class MyFragmentActivity extends FragmentActivity {
	public Context appContext;
	protected Activity activity;
	public Config appConfig;
	protected Handler handler;
	protected BluetoothAdapter bluetoothAdapter;
	protected boolean scanEnabled = true;
	/**
	 * Set to 1 when BLE is torn down by disconnectBle or clearBleState, and to 4 when the SDK is
	 * below 18, the BLE feature is absent or no adapter exists.
	 */
	public static int bleState = 1;// 蓝牙状态
	/**
	 * Low nibble of byte 1 of the status packet (id 18), so it ranges from 0 to 15.
	 */
	public static int batteryLevel = 4;// 蓝牙设备的电量显示
	protected static List peripheralCache = new ArrayList();
	/**
	 * Holds Peripheral objects with one entry per serial number; addPeripheral appends under a
	 * lock on this list, disconnectBle and clearBleState empty it, and the popup adapter shows it
	 * directly.
	 */
	public static List peripherals = new ArrayList();
	/**
	 * Taken from the sum of bits 0 and 1 of byte 1 in a live packet (id 17): 0 while a reading is
	 * reported, 1 for one bit set, 2 for both bits set.
	 */
	public static int measureState = 0; // 体温计测量状态
	public static boolean popupShown = false;
	public boolean serviceBound = false; // bluetoothservice是否绑定
	public static int syncState = 0; // 数据同步状态
	public static boolean connecting = false;
	public static boolean scanning = false;
	private PeripheralAdapter peripheralAdapter;
	public LayoutInflater layoutInflater;
	/**
	 * Built from byte 2 of the status packet as its high and low nibbles joined by a dot, so 0x36
	 * gives "3.6".
	 */
	public static String lastTemperature = "";
	/**
	 * Set true by requestStorageStatus and cleared when the device reports zero blocks or
	 * sendSyncEnd runs.
	 */
	public static boolean syncInProgress = false;// 数据同步状态
	/**
	 * Static, so the 1003 message is sent once per stretch of balanced readings and is armed again
	 * by the next unbalanced reading.
	 */
	private static boolean balanceReached = false;
	BluetoothLeService bluetoothLeService;
	String deviceAddress;
	BluetoothGattCharacteristic notifyCharacteristic;
	protected boolean bindingStarted = false;
	boolean unused = false;
	/**
	 * Bytes gathered across notifications until a whole frame has arrived; parseBuffer empties it
	 * after each frame it handles.
	 */
	private List receivedBytes = new ArrayList();
	protected android.bluetooth.BluetoothAdapter.LeScanCallback leScanCallback = null;
	protected int selectedIndex = -1;
	public PopupWindow devicePopup = null;
	protected final int requestCode = 1111;
	/**
	 * Set false when the device popup opens and back to true by disconnectBle and clearBleState.
	 */
	public boolean popupDismissed = true;
	boolean firstBlock = true;
	int retryCount = 0;
	public boolean flagA = false;
	public boolean flagB = false;
	public boolean firstStatus = true; // 是否为接收到的第一个状态包
	public int requestType = 0;// 最近发送的请求类型：0,校准时间;1,请求数据块;2,重新请求数据块;3,结束发送数据;4,请求数据存储状态.
	/**
	 * Set false when a calibration command is written and true when its 0x03 response arrives.
	 */
	public boolean responseReceived = false;
	/**
	 * Block count reported by the storage packet (id 22); compared with currentBlock to decide
	 * whether to ask for another block.
	 */
	public int totalBlocks = 0;
	/**
	 * Index of the next block to request; each block start packet (id 21) increments it.
	 */
	public int currentBlock = 0;
	/**
	 * Reset by each block start packet so only the first data packet (id 20) of a block is stored.
	 */
	public boolean firstPacket = true;

	/**
	 * Created on the first data packet that needs it and reused afterwards.
	 */
	private TempDao tempDao = null;
	/**
	 * Date of the current block, set by its start packet and read by the data packet that follows
	 * it.
	 */
	private String measureDate;

	/**
	 * Each listener gets this activity so its callbacks can act on this instance's fields and
	 * methods.
	 */
	private final ServiceConnection serviceConnection = new ServiceConnectionListener(
			this);
	private final BroadcastReceiver stateReceiver = new BluetoothStateReceiver(
			this);

	private final BroadcastReceiver gattReceiver = new GattBroadcastReceiver(
			this);

	public Handler bleHandler = new MainMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appConfig = (Config) this.getApplicationContext();
		this.activity = this;
		this.appContext = this;
		IntentFilter stateFilter = new IntentFilter();
		stateFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
		stateFilter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
		this.appContext.registerReceiver(this.stateReceiver, stateFilter);
		appConfig = (Config) this.getApplicationContext();
		this.layoutInflater = LayoutInflater.from(this.appContext);
	}

	// 设备发现后存储到蓝牙列表中
	final void addPeripheral(BluetoothDevice device, int model,
			String serialNum, float version) {
		// Builds a Peripheral from a scan result; a new entry is added only if no listed device
		// has the same serial number.
		Peripheral p = new Peripheral();
		p.setBluetooth(device.getName());
		p.setPreipheralMAC(device.getAddress());
		// Model 1 maps to WT1 and 2 to WT2; any other value leaves the model unset.
		if (model == 1) {
			p.setModel("WT1");
		} else if (model == 2) {
			p.setModel("WT2");
		}
		p.setPreipheralSN(serialNum.toString());// 序列号
		// The language resource picks Chinese display strings when it equals "1" and English ones
		// otherwise.
		if (this.appContext.getResources().getString(R.string.language)
				.equals("1")) {
			p.setName("智能体温计");
			p.setBrand("晨光");
		} else {
			p.setName("Smart thermometer");
			p.setBrand("Dawnlight");
		}
		p.setManufacturer(getString(R.string.factory));
		p.setIsActivation(0);
		p.setProtocolVer(version);
		p.setRemark("");
		// 检查本机是否已经有这个设备
		boolean found = false;
		// The list is static and shared by all instances, so both the check and the add happen
		// under its lock.
		synchronized (peripherals) {
			int count = peripherals.size();
			if (count == 0) {
				peripherals.add(p);

				if (peripheralAdapter != null) {
					peripheralAdapter.notifyDataSetChanged();
				}
			} else {
				// Matching uses the serial number, not the MAC address, so a device that shows up
				// again under a new address is still treated as known.
				for (int i = 0; i < peripherals.size(); i++) {
					// 根据序列号来判断是否是同一个设备
					Peripheral peripheral = (Peripheral) peripherals.get(i);
					if (peripheral.getPreipheralSN().equals(
							serialNum.toString())) {
						// 如果找到了
						found = true;
					}
				}

				// 如果没找到
				if (!found) {
					peripherals.add(p);

					if (peripheralAdapter != null) {
						peripheralAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	// 解析蓝牙的序列号--处理扫描到的设备数据
	final void parseSerialNumber(BluetoothDevice device, String rawSerial) {
		// rawSerial is a hex string with two characters per byte; from the fifth byte on, each
		// byte becomes one character until a zero byte or the end of the string.
		String serial = "";
		for (int count = 4; count * 2 < rawSerial.length(); count++) {
			int start = count * 2;
			int end = start + 2;
			// Clamps the last pair when the string has an odd length, so the substring call stays
			// in range.
			if (end > rawSerial.length())
				end = rawSerial.length();
			long dataLong = StringUtils.parseHexLong(rawSerial.substring(
					start, end));
			int data = Integer.valueOf(String.valueOf(dataLong)).intValue();
			char dataChar = (char) data;
			if (dataChar == 0)
				break;
			serial = serial + dataChar;
		}

		// Version comes from the second byte and model type from the fourth byte of rawSerial,
		// read as unsigned hex.
		float version = (float) StringUtils.parseHexLong(rawSerial.substring(2,
				4));
		int type = (int) StringUtils.parseHexLong(rawSerial.substring(6, 8));
		addPeripheral(device, type, serial, version);// 增加到设备列表的集合中
	}

	// 处理扫描到的设备及其广播数据
	static void handleScanRecord(MyFragmentActivity activity,
			BluetoothDevice device, byte[] scanRecord) {
		// Two advertising layouts are handled, chosen by device name; any other name is logged and
		// ignored.
		Log.e("搜索到的设备信息", "物理地址: " + device.getAddress() + ", uuid: "
				+ device.getUuids() + ", 设备名: " + device.getName());
		if (scanRecord.length > 0) {
			Log.e("接收数据scanRecord的16进制表示",
					StringUtils.toHexString(scanRecord));
		}
		if (device.getName().equals("BLT_WT2")) {
			StringBuilder serial = new StringBuilder();
			// For this name the serial is the ASCII bytes from offset 13 up to the first zero, the
			// model is byte 12 and the version is byte 10 widened to float.
			for (int i = 13; i < scanRecord.length && scanRecord[i] != 0; i++) {
				serial.append((char) scanRecord[i]);
			}
			activity.addPeripheral(device, scanRecord[12], serial.toString(),
					scanRecord[10]);
			return;
		}
		if (device.getName().equals("AL_WT1")
				|| device.getName().equals("AL_WT2")) {
			String hex = StringUtils.toHexString(scanRecord);
			// Needs more than 96 hex characters, i.e. more than 48 record bytes; characters 64 to
			// 95 are record bytes 32 to 47, which parseSerialNumber decodes.
			if (hex != null && hex.length() > 96) {
				String rawSerial = hex.substring(64, 96);
				Log.e("接收数据的前面的32有效的序列号是：", rawSerial);
				activity.parseSerialNumber(device, rawSerial);
			}
		}
	}

	// 查找数据特征值，读取并开启通知
	static void displayGattServices(MyFragmentActivity activity,
			List gattServices) {
		// Acts on the first characteristic whose UUID matches GetCharacteristicID and returns
		// after it, skipping any others.
		if (gattServices == null)
			return;
		for (BluetoothGattService gattService : (List<BluetoothGattService>) gattServices) {
			for (BluetoothGattCharacteristic characteristic : gattService
					.getCharacteristics()) {
				if (!characteristic.getUuid().toString()
						.equals(SampleGattAttributes.GetCharacteristicID))
					continue;
				int properties = characteristic.getProperties();
				// Bit 2 is PROPERTY_READ: notifications on any stored characteristic are switched
				// off before the read is issued.
				if ((properties & 2) > 0) {
					if (activity.notifyCharacteristic != null) {
						activity.bluetoothLeService.setCharacteristicNotification(
								activity.notifyCharacteristic, false);
						activity.notifyCharacteristic = null;
					} else {
						Log.e("MyActivity",
								"PROPERTY_READ::mNotifyCharacteristic==null");
					}
					activity.bluetoothLeService.readCharacteristic(characteristic);
				}
				// Bit 0x10 is PROPERTY_NOTIFY: the characteristic is stored and notifications are
				// enabled so data arrives through the GATT receiver.
				if ((properties & 0x10) > 0) {
					activity.notifyCharacteristic = characteristic;
					activity.bluetoothLeService.setCharacteristicNotification(
							characteristic, true);
					if (activity.notifyCharacteristic == null) {
						Log.e("MyActivity",
								"PROPERTY_NOTIFY::mNotifyCharacteristic==null");
						return;
					}
					Log.e("MyActivity",
							"PROPERTY_NOTIFY::mNotifyCharacteristic!=null");
				}
				return;
			}
		}
	}

	static void handleReceivedData(MyFragmentActivity activity, byte[] data) {
		activity.parseBuffer(data);
	}

	// 解析蓝牙返回的数据
	private void parseBuffer(byte[] data) {
		// The lock on the activity keeps notifications arriving close together from changing
		// receivedBytes at the same time.
		synchronized (MyFragmentActivity.this) {
			if (data == null)
				return;
			// Frame layout: 0xAA, a length byte L, L-1 payload bytes in which a payload 0xAA is
			// sent doubled, then a checksum equal to L plus the payload bytes, mod 256.
			List receivedBytesTemp = new ArrayList();
			for (int i = 0; i < data.length; i++) {
				receivedBytesTemp.add(Byte.valueOf(data[i]));
			}
			receivedBytes.addAll(receivedBytesTemp);
			int receivedLength = receivedBytes.size();
			for (int i = 0; i < receivedBytes.size(); i++) {
				// A frame start is an 0xAA that is not the last byte and is not followed by
				// another 0xAA, since a doubled 0xAA is an escaped data byte.
				if (!((Byte) receivedBytes.get(i)).equals(Byte.valueOf("-86"))
						|| i >= receivedLength - 1 || ((Byte) receivedBytes.get(i + 1)).equals(Byte.valueOf("-86")))
					continue;
				int dataLength = ((Byte) receivedBytes.get(i + 1)).byteValue();
				// If the frame is longer than the buffered bytes, the method returns and keeps the
				// buffer so the next notification can complete it.
				if (i + 1 + dataLength > receivedLength) {
					return;
				}

				// 校验和从长度字节开始累加
				int realCheckLength = dataLength;
				int dataCheckSum = dataLength;
				// Sums the payload and widens the frame by one for each doubled 0xAA; for AA 03 12
				// 05 1A the sum is 3 + 0x12 + 0x05 = 0x1A, which matches the last byte.
				for (int count = 0; (count < dataCheckSum - 1)
						&& (i + 1 + dataCheckSum < receivedLength); count++) {
					// 连续的两个0xAA表示一个数据字节0xAA
					if (((Byte) receivedBytes.get(i + count + 2)).byteValue() == -86) {
						if (((Byte) receivedBytes.get(i + count + 3)).byteValue() != -86) {
							Log.e("MyActivity", "数据异常,数据中存在不连续的0xAA");
							return;
						}
						count++;
						dataCheckSum++;
					}

					realCheckLength += ((Byte) receivedBytes.get(i + count + 2)).byteValue();
				}

				// The checksum byte has not arrived yet, so the buffer is kept for more data.
				if (i + 1 + dataCheckSum > receivedLength)
					return;
				byte dataCheckCode = 0;
				try {
					dataCheckCode = ((Byte) receivedBytes
							.get(i + 1 + dataCheckSum)).byteValue();
				} catch (Exception localException1) {
				}
				// realCheckLength is summed from signed bytes and dataCheckCode is a signed byte,
				// so only their low eight bits are compared. On a mismatch the scan moves on to
				// the next 0xAA.
				if (((dataCheckCode - realCheckLength) & 0xFF) != 0)
					continue;
				// 去除转义的0xAA后重新组包
				List bytesTwo = new ArrayList();
				// Copies the payload and skips the second byte of each doubled 0xAA, so bytesTwo
				// holds the unescaped payload with the packet id at index 0.
				for (int count2 = 0; count2 < dataCheckSum - 1; count2++) {
					bytesTwo.add(receivedBytes.get(i + count2 + 2));
					if (((Byte) receivedBytes.get(i + count2 + 2))
							.byteValue() == -86
							&& ((Byte) receivedBytes.get(i + count2 + 3))
									.byteValue() == -86) {
						count2++;
					}
				}
				// An empty payload leaves cmd at 0, which falls to the default branch and
				// continues the scan.
				byte cmd = 0;
				try {
					cmd = ((Byte) bytesTwo.get(0)).byteValue();
				} catch (Exception localException2) {
				}
				// Branches that end with break empty the buffer below; the 0x03 response and
				// unknown ids continue the scan with the buffer intact.
				switch (cmd) {
				case 1:
				case 2:
					break;

				// 蓝牙响应数据包：只有个包头，其他的没有数据的。
				case 3:
					Log.e("MyActivity",
							"ID：：0x03：：蓝牙响应数据包：：只有个包头，其他的没有数据的");
					// Only the response to a time calibration (requestType 0) leads to another
					// request; the others are just logged.
					switch (requestType) {
					case 0:
						// 校准时间的响应包，接着请求数据存储状态
						requestStorageStatus();
						responseReceived = true;
						break;
					case 1:
						Log.e("test", " 接收到请求发送数据的响应包::" + "响应包：：");
						break;
					case 3:
						Log.e("test", " 接收到结束发送数据的响应包::" + "响应包：：");
						break;
					case 2:
						Log.e("test", "接收到请求重发数据的响应包::" + "响应包：：");
						break;
					case 4:
						Log.e("test", "请求设备的数据存储总量::" + "响应包：：");
						break;
					}
					continue;
				// 体温实时数据包
				case 17:
					// Byte 1 holds status bits; bits 0 and 1 both clear means this packet carries
					// a temperature.
					if (((byte) (((Byte) bytesTwo.get(1)).byteValue() >> 0 & 1) + (byte) (((Byte) bytesTwo
							.get(1)).byteValue() >> 1 & 1)) == 0) {
						measureState = 0;
						// Temperature is bytes 2 (low) and 3 (high), unsigned, in hundredths: 0x42
						// and 0x0E give 3650, sent as 36.5.
						int text = ((Byte) bytesTwo.get(3)).byteValue();
						int text1 = ((Byte) bytesTwo.get(2)).byteValue();
						if (text < 0) {
							text += 256;
						}
						if (text1 < 0) {
							text1 += 256;
						}
						int targetTemperature2 = text * 256 + text1;
						Message msg2 = new Message();
						msg2.obj = (Object) (targetTemperature2 * 0.01);
						Log.e("test", "bytesTwo.get(1)::" + bytesTwo.get(1));
						Log.e("MyActivity", "msg.obj::" + msg2.obj);

						// Bits 2 and 3 of byte 1 give balance: neither set sends 1005, one set
						// sends 1003 the first time and 1005 after that.
						if (((byte) (((Byte) bytesTwo.get(1)).byteValue() >> 2 & 1) + (byte) (((Byte) bytesTwo
								.get(1)).byteValue() >> 3 & 1)) == 0) {
							Log.e("MyActivity", "没有达到平衡：：");
							msg2.what = 1005;
							balanceReached = false;
						} else if (((byte) (((Byte) bytesTwo.get(1)).byteValue() >> 2 & 1) + (byte) (((Byte) bytesTwo
								.get(1)).byteValue() >> 3 & 1)) == 1) {
							Log.e("MyActivity", "已经达到平衡：：");
							if (!balanceReached) {
								msg2.what = 1003;
								balanceReached = true;
							} else {
								msg2.what = 1005;
							}
						}
						// Live readings and states go to Config's alternate handler, not to this
						// activity's handlers.
						this.appConfig.getAlternateHandler()
								.sendMessage(msg2);
					} else if (((byte) (((Byte) bytesTwo.get(1)).byteValue() >> 0 & 1) + (byte) (((Byte) bytesTwo
							.get(1)).byteValue() >> 1 & 1)) == 1) {
						measureState = 1;
						Message msg2 = new Message();
						msg2.what = 1004;

						this.appConfig.getAlternateHandler()
								.sendMessage(msg2);
					} else if (((byte) (((Byte) bytesTwo.get(1)).byteValue() >> 0 & 1) + (byte) (((Byte) bytesTwo
							.get(1)).byteValue() >> 1 & 1)) == 2) {
						measureState = 2;
					}
					break;
				case 18:
					Log.e("test", "接收到蓝牙的状态包：：");
					// Only the first status packet after firstStatus is set checks the device
					// clock and starts the sync sequence; later ones only update battery and
					// lastTemperature.
					if (firstStatus == true) {
						firstStatus = false;
						int time0 = 0;
						int time1 = 0;
						int time2 = 0;
						int time3 = 0;
						if (((Byte) bytesTwo.get(3)).byteValue() < 0) {
							time0 = ((Byte) bytesTwo.get(3)).byteValue() + 256;
						} else {
							time0 = ((Byte) bytesTwo.get(3)).byteValue();
						}
						if (((Byte) bytesTwo.get(4)).byteValue() < 0) {
							time1 = ((Byte) bytesTwo.get(4)).byteValue() + 256;
						} else {
							time1 = ((Byte) bytesTwo.get(4)).byteValue();
						}
						if (((Byte) bytesTwo.get(5)).byteValue() < 0) {
							time2 = ((Byte) bytesTwo.get(5)).byteValue() + 256;
						} else {
							time2 = ((Byte) bytesTwo.get(5)).byteValue();
						}
						if (((Byte) bytesTwo.get(6)).byteValue() < 0) {
							time3 = ((Byte) bytesTwo.get(6)).byteValue() + 256;
						} else {
							time3 = ((Byte) bytesTwo.get(6)).byteValue();
						}
						// Bytes 3 to 6 form the device time, least significant byte first.
						int timebig = time3 * 256 * 256 * 256 + time2 * 256 * 256 + time1
								* 256 + time0;
						long timeend = CycleCalculator.getTimeDifference(timebig);
						// If CycleCalculator reports an absolute difference above 60, the clock is
						// set first and the storage request follows the calibration response;
						// otherwise storage status is requested at once.
						if (Math.abs(timeend) > 60) {
							calibrateDeviceTime();

						} else {
							requestStorageStatus();

						}

					}
					// Byte 1 is made unsigned before taking its low nibble: 0xA3 reads as -93,
					// becomes 163, and 163 % 16 gives level 3.
					if (((Byte) bytesTwo.get(1)).byteValue() < 0) {
						batteryLevel = (((Byte) bytesTwo.get(1)).byteValue() + 256) % 16;
					} else {
						batteryLevel = ((Byte) bytesTwo.get(1)).byteValue() % 16;
					}
					Log.v("dev", "蓝牙的状态包中显示电量为几级：：" + batteryLevel);
					byte text2 = (Byte) bytesTwo.get(2);
					lastTemperature = (Integer.toString(text2 / 16) + "." + Integer
							.toString(text2 % 16));
					break;
				// 数据包状态包
				case 21:
					// Block start packet: the block number is in bytes 1 and 2, the packet count
					// in bytes 7 and 8, and the block time in bytes 3 to 6.
					firstPacket = true;
					Log.e("test", "同步数据开始状态包：：");
					Log.e("test", "开始状态包：：该数据块的编号：："
							+ (((Byte) bytesTwo.get(1)).byteValue() + ((Byte) bytesTwo
									.get(2)).byteValue() * 256));
					Log.e("test", "开始状态包：：该数据块的数据包总量：："
							+ (((Byte) bytesTwo.get(7)).byteValue() + ((Byte) bytesTwo
									.get(8)).byteValue() * 256));
					int[] timeAll = new int[4];
					timeAll[0] = ((Byte) bytesTwo.get(3)).byteValue();
					timeAll[1] = ((Byte) bytesTwo.get(4)).byteValue();
					timeAll[2] = ((Byte) bytesTwo.get(5)).byteValue();
					timeAll[3] = ((Byte) bytesTwo.get(6)).byteValue();
					measureDate = CycleCalculator.toDateString(timeAll);
					Log.e("test", "开始状态包：：该数据库的时间：：" + measureDate);
					// The check task receives the block index from before the increment and runs
					// once after 15000 ms on its own Timer.
					int lastBlock = currentBlock;
					final Timer timer3 = new Timer();
					timer3.schedule(new PreviousItemCheckTask(this, lastBlock, timer3),
							15000);
					currentBlock++;
					break;
				// 数据包
				case 20:
					Log.e("IsFirstPack", firstPacket + "");
					// Only the first data packet of each block is used; later ones break out,
					// which still empties the buffer.
					if (firstPacket == true) {
						firstPacket = false;
					} else {
						break;
					}
					// First reading of the block, bytes 5 (low) and 6 (high), unsigned, in
					// hundredths of a degree.
					int low = ((Byte) bytesTwo.get(5)).byteValue();
					int high = ((Byte) bytesTwo.get(6)).byteValue();
					if (low < 0) {
						low += 256;
					}
					if (high < 0) {
						high += 256;
					}
					int temp = low + high * 256;// 体温
					float temperature = (float) (temp * 0.01);
					Log.e("test", "第1个数据的温度：：" + temperature);
					String tempId = CycleCalculator.toTempId(measureDate);
					if (tempDao == null) {
						tempDao = new TempDao(appContext);
					}
					TempDTO dto = tempDao.getTempByTempId(tempId,
							this.appConfig.getChannel());
					// 没有可用的记录时保存该数据块第1个数据的温度
					if (dto.getMeasureDate() == null
							|| !(dto.getTemp() > 10)
							|| !CycleCalculator.isSamePeriod(dto.getMeasureDate(),
									measureDate)) {
						dto.setTemp(temperature);
						dto.setMeasureDate(measureDate);
						tempDao.saveTemp(dto);
					}

					// The next block is requested as soon as the current block's first packet
					// arrives; after the last block the end command is sent.
					if (currentBlock < totalBlocks) {
						// 继续请求下一个数据块
						requestDataBlock(currentBlock);
					} else {
						// 数据同步完成后初始化开关
						Log.e("test", "设备的数据同步完毕：：：可以发送：：结束数据发送了：：");
						sendSyncEnd();
					}
					break;
				// 数据块包
				case 22:
					// Bytes 1 and 2 give the block count, unsigned and least significant byte
					// first, so 0x05 0x00 means 5 blocks.
					int dataCount = (((Byte) bytesTwo.get(1)).byteValue() & 0xFF)
							+ (((Byte) bytesTwo.get(2)).byteValue() & 0xFF) * 256;

					Log.e("test", "ID：：0x16 体温计数据存储包:数据块一共有多少个::"
							+ dataCount);
					if (dataCount > 0) {
						totalBlocks = dataCount;
						// Requests start from the current value of currentBlock, which this branch
						// does not reset.
						requestDataBlock(currentBlock);
					} else {
						totalBlocks = 0;
						MyFragmentActivity.syncInProgress = false;
						// 数据同步完成后初始化开关
						Log.e("test", "需要同步的数据为0：：");
						// 同步数据后记录下同步时间
						AppPrefs.setSyncTime(appContext,
								DateUtil.formatNow("yyyy-MM-dd HH:mm"));
					}
					break;
				default:
					continue;
				}

				// Emptying the buffer after a handled packet also ends the loop, since its size is
				// now zero.
				receivedBytes.clear();
			}
		}
	}

	// 发送结束发送数据的命令
	private void sendSyncEnd() {
		// End command AA 04 6A 00 00 with a checksum summed from the command byte on, giving 106.
		List receivedBytesend = new ArrayList();
		receivedBytesend.add((byte) -86);
		receivedBytesend.add((byte) 4);
		receivedBytesend.add((byte) 106);
		receivedBytesend.add((byte) 0);
		receivedBytesend.add((byte) 0);
		int dataCheckSum = 0;
		for (int j = 2; j < receivedBytesend.size(); j++) {
			dataCheckSum += ((Byte) receivedBytesend.get(j)).byteValue();
		}
		receivedBytesend.add((byte) dataCheckSum);
		Log.e("test", "发送命令请求结束发送数据。::" + 0);
		if (bluetoothLeService != null) {
			bluetoothLeService.writeCharacteristic(CycleCalculator
					.toByteArray(receivedBytesend));// 发送结束指令
		}
		// requestType, the sync flag, the saved sync time and the what 0 message are updated even
		// when no service is bound and nothing was written.
		requestType = 3;
		// 数据同步完成后初始化开关
		MyFragmentActivity.syncInProgress = false;
		// 同步数据后记录下同步时间
		AppPrefs.setSyncTime(appContext,
				DateUtil.formatNow("yyyy-MM-dd HH:mm"));
		Message mss5 = new Message();
		mss5.what = 0;
		appConfig.sendMainMessage(mss5);

	}

	static int resetRetryCount(MyFragmentActivity activity) {
		activity.retryCount = 0;
		return 0;
	}

	// 4秒后执行延时任务
	static void scheduleDelayedTask(MyFragmentActivity activity) {
		// Each call makes its own Timer, whose thread runs PeriodicMessageTask once after 4000 ms.
		new Timer().schedule(new PeriodicMessageTask(activity), 4000L);
	}

	// 校准设备时间
	final void calibrateDeviceTime() {
		Log.e("MyActivity", "发送命令校准设备时间。。。::");
		// Calibration frame: 0xAA, length 8, command 107, 0, four bytes from getCurrentTimeBytes,
		// 0, then a checksum summed over every earlier byte, header and length included.
		List receivedBytestime = new ArrayList();
		int[] times = CycleCalculator.getCurrentTimeBytes();
		receivedBytestime.add((byte) -86);
		receivedBytestime.add((byte) 8);
		receivedBytestime.add((byte) 107);
		receivedBytestime.add((byte) 0);
		receivedBytestime.add((byte) times[0]);
		receivedBytestime.add((byte) times[1]);
		receivedBytestime.add((byte) times[2]);
		receivedBytestime.add((byte) times[3]);
		receivedBytestime.add((byte) 0);
		int taalSum = 0;
		for (int i = 0; i < receivedBytestime.size(); i++) {
			taalSum += ((Byte) receivedBytestime.get(i)).byteValue();
		}
		receivedBytestime.add((byte) taalSum);
		if (bluetoothLeService != null) {
			bluetoothLeService.writeCharacteristic(CycleCalculator
					.toByteArray(receivedBytestime));// 发送校准时间的指令
			// State and timer are set only when the command was actually written; the 0x03 reply
			// with requestType 0 then leads to requestStorageStatus.
			requestType = 0;
			responseReceived = false;
			// 启动超时器，等待响应包的接收
			final Timer timer0 = new Timer();
			// ScrollCheckTask runs once after 3000 ms and receives its Timer.
			timer0.schedule(new ScrollCheckTask(this, timer0), 3000);
		}
	}

	// 请求体温计的数据存储状态
	private void requestStorageStatus() {
		Log.e("MyActivity", "发送命令获取体温计数据存储状态::");
		// The sync flag and requestType are set before writing, so they change even when no
		// service is bound.
		syncInProgress = true;
		requestType = 4;
		// Fixed frame AA 03 67 00 67; the last byte is the command plus the zero byte.
		List receivedBytesGetStackState = new ArrayList();
		receivedBytesGetStackState.add((byte) -86);
		receivedBytesGetStackState.add((byte) 3);
		receivedBytesGetStackState.add((byte) 103);
		receivedBytesGetStackState.add((byte) 0);
		receivedBytesGetStackState.add((byte) 103);
		Log.e("test", "发送命令获取体温计数据存储状态::");
		if (bluetoothLeService != null) {
			bluetoothLeService.writeCharacteristic(CycleCalculator
					.toByteArray(receivedBytesGetStackState));// 发送获取状态指令
		}
	}

	private void initLeScanCallback() {
		Log.e("MyActivity", "setLeScanCallback：：是否能正常链接的关键");
		// A new listener is created on each call; scanLeDevice(true) passes this field to
		// startLeScan, so it must be set first, as initBle and reinitBle do.
		this.leScanCallback = new LeScanListener(this);
	}

	private static int getSdkVersion() {
		int ver = 0;
		try {
			ver = Build.VERSION.SDK_INT;
		} catch (NumberFormatException localNumberFormatException) {
		}
		return ver;
	}

	// 初始化线程池并交给Config
	protected void waitForConfig() {
		// The manager is passed to Config even if initialize throws, since the exception is only
		// printed.
		ThreadPoolManager manager = new ThreadPoolManager();
		try {
			ThreadPoolManager.initialize();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		this.appConfig.setCallback(manager);
	}

	public final void resendDataBlock(int dataBlockNum) {
		// Resend frame: 0xAA, length 7, command 105, two block id bytes from toBlockIdBytes, three
		// zeros, and a checksum summed from the command byte on.
		List receivedBytesRePost = new ArrayList();
		receivedBytesRePost.add((byte) -86);
		receivedBytesRePost.add((byte) 7);
		receivedBytesRePost.add((byte) 105);
		int[] dataBlockId = CycleCalculator.toBlockIdBytes(dataBlockNum);
		receivedBytesRePost.add((byte) dataBlockId[0]);
		receivedBytesRePost.add((byte) dataBlockId[1]);
		receivedBytesRePost.add((byte) 0);
		receivedBytesRePost.add((byte) 0);
		receivedBytesRePost.add((byte) 0);
		int lastSum = 0;
		for (int i = 2; i < receivedBytesRePost.size(); i++) {
			lastSum += ((Byte) receivedBytesRePost.get(i)).byteValue();
		}
		receivedBytesRePost.add((byte) lastSum);
		Log.e("test", "发送命令重新请求发送数据块num的数据包。::" + dataBlockNum);
		if (bluetoothLeService != null) {
			bluetoothLeService.writeCharacteristic(CycleCalculator
					.toByteArray(receivedBytesRePost));// 发送重新请求数据块的指令
		}
		requestType = 2;
	}

	protected final void connectDevice(String address) {
		// Scanning is stopped before a connection is attempted.
		if (this.scanEnabled) {
			scanLeDevice(false);
		}
		// Nothing happens when already bound. serviceBound holds the result of bindService, which
		// reports whether binding started, not whether the service is connected.
		if (!this.serviceBound) {
			bindingStarted = true;
			Intent gattServiceIntent = new Intent(this,
					BluetoothLeService.class);
			this.serviceBound = this.appContext.bindService(gattServiceIntent,
					serviceConnection, Context.BIND_AUTO_CREATE);
			Log.e("MyActivity", "isSer::" + this.serviceBound);

			// gattReceiver is registered only here, when a bind is attempted; disconnectBle
			// unregisters it only while serviceBound is true.
			IntentFilter gattFilter = new IntentFilter();
			gattFilter.addAction("com.garberia.util.ble.ACTION_GATT_CONNECTED");
			gattFilter.addAction("com.garberia.util.ble.ACTION_GATT_DISCONNECTED");
			gattFilter.addAction("com.garberia.util.ble.ACTION_GATT_SERVICES_DISCOVERED");
			gattFilter.addAction("com.garberia.util.ble.ACTION_DATA_AVAILABLE");
			this.appContext.registerReceiver(gattReceiver, gattFilter);

			// bindService delivers the service asynchronously, so connect runs here only if
			// bluetoothLeService still holds an earlier reference.
			if (this.bluetoothLeService != null) {
				bluetoothLeService.connect(address);
			}
		}
	}

	/**
	 * Starts or stops scanning with leScanCallback and keeps scanEnabled in step; with no adapter,
	 * an enable call fetches it from the system first.
	 */
	public final void scanLeDevice(boolean enable) {
		Log.e("MyActivity", "scanLeDevice::搜索设备::");
		String str;
		if (this.bluetoothAdapter != null) {
			if (enable) {
				Log.e("MyActivity",
						"mBluetoothAdapter.startLeScan(mLeScanCallback)::"
								+ this.bluetoothAdapter
										.startLeScan(this.leScanCallback));
				this.scanEnabled = true;
				str = "scanLeDevice::开始startLeScan::";
			} else {
				// Stopping needs the callback that started the scan, so a null callback skips the
				// stop call.
				if (this.leScanCallback != null) {
					this.bluetoothAdapter.stopLeScan(this.leScanCallback);
				}
				this.scanEnabled = false;
				str = "scanLeDevice::停止startLeScan::";
			}
		} else {
			if (enable) {
				this.bluetoothAdapter = ((BluetoothManager) getSystemService("bluetooth"))
						.getAdapter();
				Log.e("MyActivity",
						"mBluetoothAdapter.startLeScan(mLeScanCallback)::"
								+ this.bluetoothAdapter
										.startLeScan(this.leScanCallback));
				this.scanEnabled = true;
			}
			str = "scanLeDevice::搜索设备::mBluetoothAdapter为空：：";
		}
		Log.e("MyActivity", str);
	}

	/**
	 * Empty here; subclasses can override it.
	 */
	protected void onBleReady() {

	}

	// 请求发送数据块
	public final void requestDataBlock(int currentBlock2) {
		// Request frame: 0xAA, length 5, command 104, 0, two block id bytes, and a checksum from
		// the command byte on; for id bytes 3 and 0 it is 104+0+3+0 = 107.
		List receivedBytesRequest = new ArrayList();
		receivedBytesRequest.add((byte) -86);
		receivedBytesRequest.add((byte) 5);
		receivedBytesRequest.add((byte) 104);
		receivedBytesRequest.add((byte) 0);
		int[] currentBlockId = CycleCalculator.toBlockIdBytes(currentBlock2);
		receivedBytesRequest.add((byte) currentBlockId[0]);
		receivedBytesRequest.add((byte) currentBlockId[1]);
		int lastSum = 0;
		for (int i = 2; i < receivedBytesRequest.size(); i++) {
			lastSum += ((Byte) receivedBytesRequest.get(i)).byteValue();
		}
		receivedBytesRequest.add((byte) lastSum);
		Log.e("test", "发送命令获取体温计存储的数据块::" + currentBlock2);
		if (bluetoothLeService != null) {
			bluetoothLeService.writeCharacteristic(CycleCalculator
					.toByteArray(receivedBytesRequest));// 发送请求数据块的指令
			// Only when the command was written: requestType becomes 1 and CurrentItemCheckTask
			// runs once after 5000 ms with the requested block number.
			requestType = 1;
			Log.e("MyActivity", "发送命令请求数据块::");
			final Timer timer3 = new Timer();
			timer3.schedule(new CurrentItemCheckTask(this, currentBlock2,
					timer3), 5000);
		}
	}

	public final void startCallbackTask() {
		Runnable runnable = new NoOpRunnable(this);
		TaskRunner.execute(runnable);
	}

	public final void disconnectBle() {
		// BLE APIs need SDK 18; below that, nothing is torn down and bleState becomes 4.
		if (getSdkVersion() >= 18) {
			peripherals.clear();
			Log.e("test", serviceBound + "");
			// Receiver and binding are released only if the service was bound, then the reference
			// is dropped so later writes are skipped.
			if (serviceBound) {
				if (this.gattReceiver != null) {
					this.appContext.unregisterReceiver(gattReceiver);
				}
				if (serviceConnection != null) {
					this.appContext.unbindService(serviceConnection);
				}
				this.bluetoothLeService = null;
				this.serviceBound = false;
			}
			scanLeDevice(false);
			bleState = 1;
			System.err.println("我开了1");
			this.popupDismissed = true;
		} else {
			bleState = 4;
		}
	}

	/**
	 * Same teardown as disconnectBle but without unregistering gattReceiver, which reinitBle
	 * relies on.
	 */
	protected final void clearBleState() {
		if (getSdkVersion() >= 18) {
			scanLeDevice(false);
			peripherals.clear();
			System.err.println("我开了2");

			this.popupDismissed = true;
			bleState = 1;
			if (this.serviceBound) {
				if (this.serviceConnection != null) {
					this.appContext.unbindService(serviceConnection);
					Log.e("MyActivity", "First::clearBTbyFlag::unbindService");
				}
				this.bluetoothLeService = null;
				this.serviceBound = false;
			}

		} else {
			bleState = 4;
		}
	}

	@Override
	public void finish() {
		// Unregisters the stateReceiver that onCreate registered.
		super.finish();
		Log.e("dev", "关闭：：");
		if (this.stateReceiver != null) {
			this.appContext.unregisterReceiver(stateReceiver);
		}

	}

	public final void initBle() {
		Log.e("MyActivity", "initBLE()::");
		// Tears down any earlier connection and the device list before checking for BLE support
		// and scanning again.
		this.disconnectBle();
		if (!getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")) {
			bleState = 4;
			return;
		}
		this.bluetoothAdapter = ((BluetoothManager) getSystemService("bluetooth"))
				.getAdapter();
		if (this.bluetoothAdapter == null) {
			bleState = 4;
			return;
		}
		initLeScanCallback();
		scanLeDevice(true);
	}

	protected final void reinitBle() {
		// Uses clearBleState, so gattReceiver stays registered while the scan restarts.
		clearBleState();
		if (!getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")) {
			bleState = 4;
			return;
		}
		this.bluetoothAdapter = ((BluetoothManager) getSystemService("bluetooth"))
				.getAdapter();
		if (this.bluetoothAdapter == null) {
			bleState = 4;
			return;
		}
		initLeScanCallback();
		scanLeDevice(true);
	}

	public final void showDevicePopup() {
		// Marks the popup open; disconnectBle and clearBleState set the flag back.
		this.popupDismissed = false;
		// 加载布局文件
		View view = layoutInflater
				.inflate(R.layout.pop_device_list_ble, null);
		// 选择蓝牙设备
		this.devicePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		this.devicePopup.setBackgroundDrawable(new BitmapDrawable());
		// The anchor view is looked up in the activity layout, so a subclass layout must contain
		// RelativeLayoutRoot.
		this.devicePopup
				.showAtLocation(
						(View) findViewById(com.garberia.basalbodytemperature.R.id.RelativeLayoutRoot),
						Gravity.CENTER, 0, 0);

		ListView listView = (ListView) view
				.findViewById(com.garberia.basalbodytemperature.R.id.list_pop_device_to_connect);

		RelativeLayout close = (RelativeLayout) view
				.findViewById(com.garberia.basalbodytemperature.R.id.relative_checkVersion_close);

		// The adapter wraps the shared peripherals list itself, so devices that addPeripheral
		// appends later appear after its notifyDataSetChanged.
		this.peripheralAdapter = new PeripheralAdapter(this, peripherals);

		listView.setAdapter(this.peripheralAdapter);

		listView.setOnItemClickListener(new DeviceSelectListener(this));

		close.setOnClickListener(new DismissPopupListener(this));

		this.devicePopup.setOnDismissListener(new PopupDismissListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("MyActivity", "onDestroy::断开连接：：：");
		// Unbinds the service and stops scanning when the activity is destroyed.
		disconnectBle();
		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics session for this screen; onResume starts it again.
		MobclickAgent.onPause(this); // 或者onPageEnd("")
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 或者onPageStart("")
	}

}
