/*
 * Keeps at most one GATT client. connect opens it, disconnect drops the link, close releases it.
 * Its callbacks become broadcasts limited to this app's package: connected, disconnected, services
 * found, and data carrying the raw bytes. Reads, descriptor writes and command writes share one
 * FIFO list guarded by the object's lock. operationPending marks the single request the stack has
 * accepted, and each completion callback clears it and starts the next request. initialize must
 * succeed before connect, and writes only find a characteristic once service discovery has
 * finished.
 */
package com.garberia.util.bt.ble;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * 管理与蓝牙体温计的GATT连接和数据交互。
 * Bound by MyFragmentActivity; results go out as broadcasts the activity's GattBroadcastReceiver
 * listens for. Android runs one GATT operation at a time, so reads, descriptor writes and
 * command writes are queued and started one after the other as each completes.
 */
@SuppressLint("MissingPermission")
public class BluetoothLeService extends Service {
	private final static String TAG = "BluetoothLeService";

	public final static String ACTION_GATT_CONNECTED = "com.garberia.util.ble.ACTION_GATT_CONNECTED";
	public final static String ACTION_GATT_DISCONNECTED = "com.garberia.util.ble.ACTION_GATT_DISCONNECTED";
	public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.garberia.util.ble.ACTION_GATT_SERVICES_DISCOVERED";
	public final static String ACTION_DATA_AVAILABLE = "com.garberia.util.ble.ACTION_DATA_AVAILABLE";
	public final static String EXTRA_DATA_BYTE = "com.garberia.util.ble.EXTRA_DATA_BYTE";

	/**
	 * Values for connectionState, written by connect, close and onConnectionStateChange.
	 */
	private static final int STATE_DISCONNECTED = 0;
	private static final int STATE_CONNECTING = 1;
	private static final int STATE_CONNECTED = 2;

	/**
	 * Operation kinds; nextOperation treats any type other than read and descriptor as a
	 * characteristic write.
	 */
	private static final int OP_READ = 1;
	private static final int OP_WRITE = 2;
	private static final int OP_DESCRIPTOR = 3;

	private BluetoothManager bluetoothManager;
	private BluetoothAdapter bluetoothAdapter;
	private String bluetoothDeviceAddress;
	private BluetoothGatt bluetoothGatt;
	private int connectionState = STATE_DISCONNECTED;

	// 排队等待执行的GATT操作
	private final LinkedList<GattOperation> operations = new LinkedList<GattOperation>();
	/**
	 * True while the stack is working on an accepted request. It is read and written only under
	 * the object's lock, like operations.
	 */
	private boolean operationPending = false;

	private final IBinder binder = new LocalBinder();

	/** One queued GATT request. */
	private static final class GattOperation {
		/**
		 * Only the fields needed for the type are set: characteristic for read and write,
		 * descriptor for descriptor writes, value for both kinds of write.
		 */
		final int type;
		final BluetoothGattCharacteristic characteristic;
		final BluetoothGattDescriptor descriptor;
		final byte[] value;

		GattOperation(int type, BluetoothGattCharacteristic characteristic,
				BluetoothGattDescriptor descriptor, byte[] value) {
			this.type = type;
			this.characteristic = characteristic;
			this.descriptor = descriptor;
			this.value = value;
		}
	}

	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			// The connected broadcast goes out before discovery starts; services are announced
			// later, from onServicesDiscovered.
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				connectionState = STATE_CONNECTED;
				broadcastUpdate(ACTION_GATT_CONNECTED);
				Log.i(TAG, "Connected to GATT server.");
				// 连接后查找服务
				Log.i(TAG, "Attempting to start service discovery:" + gatt.discoverServices());
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				connectionState = STATE_DISCONNECTED;
				// The queue is emptied so operationPending is not left set by a request whose
				// completion callback may never arrive.
				clearOperations();
				Log.i(TAG, "Disconnected from GATT server.");
				broadcastUpdate(ACTION_GATT_DISCONNECTED);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			// A failed discovery is only logged, so no broadcast follows and listeners keep
			// waiting.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
			} else {
				Log.w(TAG, "onServicesDiscovered received: " + status);
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic.getValue());
			}
			// Called whatever the status, so a failed read does not stall the queue.
			operationDone();
		}

		// Newer platform releases call this overload with the value passed in, older ones the one
		// above; both are handled the same way.
		@Override
		public void onCharacteristicRead(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, byte[] value, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcastUpdate(ACTION_DATA_AVAILABLE, value);
			}
			operationDone();
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic) {
			// Notifications are not replies to queued requests, so they leave the queue alone.
			broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic.getValue());
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, byte[] value) {
			broadcastUpdate(ACTION_DATA_AVAILABLE, value);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {
			// The write status is ignored; only the queue advances.
			operationDone();
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt,
				BluetoothGattDescriptor descriptor, int status) {
			operationDone();
		}
	};

	private void broadcastUpdate(final String action) {
		final Intent intent = new Intent(action);
		// setPackage restricts delivery to receivers in this app.
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}

	private void broadcastUpdate(final String action, byte[] data) {
		// Null or empty payloads are dropped, so every data broadcast carries at least one byte.
		if (data == null || data.length == 0) {
			return;
		}
		final Intent intent = new Intent(action);
		intent.setPackage(getPackageName());
		intent.putExtra(EXTRA_DATA_BYTE, data);
		sendBroadcast(intent);
	}

	public class LocalBinder extends Binder {
		public BluetoothLeService getService() {
			return BluetoothLeService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// 解绑时释放GATT连接
		disconnect();
		close();
		return super.onUnbind(intent);
	}

	/**
	 * 初始化蓝牙适配器
	 *
	 * @return false when the phone has no Bluetooth adapter.
	 */
	public boolean initialize() {
		if (bluetoothManager == null) {
			// The manager is cached, but the adapter is fetched again on every call.
			bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager == null) {
				Log.e(TAG, "Unable to initialize BluetoothManager.");
				return false;
			}
		}
		bluetoothAdapter = bluetoothManager.getAdapter();
		if (bluetoothAdapter == null) {
			Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
			return false;
		}
		return true;
	}

	/**
	 * 连接设备，结果通过广播返回
	 */
	public boolean connect(final String address) {
		if (bluetoothAdapter == null || address == null) {
			Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
			return false;
		}
		// 之前连接过的设备，直接重连
		if (address.equals(bluetoothDeviceAddress) && bluetoothGatt != null) {
			Log.d(TAG, "Trying to use an existing bluetoothGatt for connection.");
			if (bluetoothGatt.connect()) {
				connectionState = STATE_CONNECTING;
				return true;
			}
			return false;
		}
		final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
		if (device == null) {
			Log.w(TAG, "Device not found.  Unable to connect.");
			return false;
		}
		// Pending requests are dropped and the old client is closed, so nothing queued for the
		// previous device runs on the new one.
		clearOperations();
		if (bluetoothGatt != null) {
			bluetoothGatt.close();
		}
		// autoConnect false makes a direct connection attempt to this device.
		bluetoothGatt = device.connectGatt(this, false, gattCallback);
		Log.d(TAG, "Trying to create a new connection.");
		// The address is stored so a later connect to the same device takes the reuse path above.
		bluetoothDeviceAddress = address;
		connectionState = STATE_CONNECTING;
		return true;
	}

	public void disconnect() {
		if (bluetoothAdapter == null || bluetoothGatt == null) {
			return;
		}
		// The client object is kept; connectionState changes only when the disconnect callback
		// arrives.
		bluetoothGatt.disconnect();
	}

	public void close() {
		if (bluetoothGatt == null) {
			return;
		}
		clearOperations();
		bluetoothGatt.close();
		bluetoothGatt = null;
		bluetoothDeviceAddress = null;
		connectionState = STATE_DISCONNECTED;
	}

	public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
		enqueue(new GattOperation(OP_READ, characteristic, null, null));
	}

	/**
	 * 开启或关闭特征值的通知，开启时同时写入描述符0x2902
	 */
	public void setCharacteristicNotification(
			BluetoothGattCharacteristic characteristic, boolean enabled) {
		if (bluetoothAdapter == null || bluetoothGatt == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			return;
		}
		// Notifications are switched on locally first. The descriptor write that tells the device
		// is queued, and it is skipped when the characteristic has no 0x2902 descriptor.
		bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID
				.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
		if (descriptor != null) {
			enqueue(new GattOperation(OP_DESCRIPTOR, null, descriptor,
					enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
							: BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE));
		}
	}

	/**
	 * 向体温计发送一条命令帧
	 */
	public void writeCharacteristic(byte[] frame) {
		if (bluetoothAdapter == null || bluetoothGatt == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			return;
		}
		// Both lookups return null until services have been discovered, and the write is then
		// dropped with a log line.
		BluetoothGattCharacteristic characteristic = findCharacteristic(SampleGattAttributes.SetCharacteristicID);
		if (characteristic == null) {
			// 没有单独的写特征值时写到数据特征值上
			characteristic = findCharacteristic(SampleGattAttributes.GetCharacteristicID);
		}
		if (characteristic == null) {
			Log.w(TAG, "write characteristic not found");
			return;
		}
		enqueue(new GattOperation(OP_WRITE, characteristic, null, frame));
	}

	/**
	 * 获取设备支持的服务，在ACTION_GATT_SERVICES_DISCOVERED之后调用
	 */
	public List<BluetoothGattService> getSupportedGattServices() {
		// Null when there is no client, for example before connect or after close.
		if (bluetoothGatt == null)
			return null;
		return bluetoothGatt.getServices();
	}

	private BluetoothGattCharacteristic findCharacteristic(String uuid) {
		List<BluetoothGattService> services = getSupportedGattServices();
		if (services == null) {
			return null;
		}
		for (BluetoothGattService service : services) {
			BluetoothGattCharacteristic characteristic = service
					.getCharacteristic(UUID.fromString(uuid));
			if (characteristic != null) {
				return characteristic;
			}
		}
		return null;
	}

	private synchronized void enqueue(GattOperation operation) {
		operations.add(operation);
		// When a request is in flight, its completion callback starts this one later.
		if (!operationPending) {
			nextOperation();
		}
	}

	private synchronized void operationDone() {
		operationPending = false;
		nextOperation();
	}

	private synchronized void clearOperations() {
		operations.clear();
		operationPending = false;
	}

	/**
	 * Starts queued operations until one is accepted by the stack; its callback then starts the
	 * next one.
	 */
	@SuppressWarnings("deprecation")
	private synchronized void nextOperation() {
		// Loops so that a request the stack refuses does not block the ones after it.
		while (!operationPending && !operations.isEmpty()) {
			GattOperation operation = operations.removeFirst();
			// The client was closed, so the rest of the queue is discarded.
			if (bluetoothGatt == null) {
				operations.clear();
				return;
			}
			// Set before the call. operationDone waits on this lock, so it always clears the flag
			// after this request has been started.
			operationPending = true;
			boolean started;
			switch (operation.type) {
			case OP_READ:
				started = bluetoothGatt.readCharacteristic(operation.characteristic);
				break;
			case OP_DESCRIPTOR:
				// The value is set only when the request runs, so two queued writes to the same
				// characteristic each send their own bytes.
				operation.descriptor.setValue(operation.value);
				started = bluetoothGatt.writeDescriptor(operation.descriptor);
				break;
			default:
				operation.characteristic.setValue(operation.value);
				started = bluetoothGatt.writeCharacteristic(operation.characteristic);
				break;
			}
			if (!started) {
				// 操作未能开始，继续下一个
				Log.w(TAG, "GATT operation " + operation.type + " not started");
				// A refused request is dropped, not retried, and the loop moves on to the next
				// one.
				operationPending = false;
			}
		}
	}
}
