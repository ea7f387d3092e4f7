/*
 * Simulates the thermometer end to end with Robolectric's Bluetooth shadows. A fake advertisement
 * starts MainActivity's scan and pick, and a shadow GATT serves one service with a notify
 * characteristic for frames in and a write characteristic for commands out. Each frame is
 * delivered as a characteristic change followed by a main-looper idle. Tests assert on the bytes
 * the app writes back, on views of the activity and its popups, and on rows TempDao reads for
 * Config's channel. Static state in MyFragmentActivity, MainActivity and GuideActivity is shared
 * between tests, so tearDown restores it.
 */
package com.garberia.basalbodytemperature.measurement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garberia.basalbodytemperature.GuideActivity;
import com.garberia.basalbodytemperature.MainActivity;
import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.home.support.CycleCalculator;
import com.garberia.util.bt.ble.BluetoothLeService;
import com.garberia.util.bt.ble.SampleGattAttributes;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.config.Config;
import com.garberia.util.dao.LocalStoreTest;
import com.garberia.util.dao.TempDao;
import com.garberia.util.myactivity.MyFragmentActivity;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * A simulated thermometer (Robolectric's Bluetooth shadows) advertising and sending frames to the
 * app's MainActivity, scan → BluetoothLeService → GattBroadcastReceiver → parser → Measurement tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ThermometerFlowTest {
	private static final String MAC = "00:11:22:33:44:55";

	private Application app;
	private BluetoothAdapter adapter;
	private MainActivity activity;
	private BluetoothGatt gatt;
	private BluetoothGattCharacteristic data;
	private BluetoothGattCharacteristic write;

	@Before
	public void setUp() throws Exception {
		// An empty database keeps saved temperatures and sync state from earlier tests out of each
		// result.
		LocalStoreTest.resetDatabase();
		app = RuntimeEnvironment.getApplication();
		// The feature flag and an enabled adapter let the app's Bluetooth checks pass.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		shadowOf(adapter).setEnabled(true);
		AppPrefs.setTemperatureUnit(app, 2);
		GuideActivity.fromGuide = true;
		// Binding is answered with a real service's binder, so bindService from the activity
		// reaches this instance.
		BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, BluetoothLeService.class), service.onBind(null));
	}

	@After
	public void tearDown() throws Exception {
		// Restores the static device state that the next test starts from.
		MyFragmentActivity.peripherals.clear();
		MyFragmentActivity.bleState = 1;
		MyFragmentActivity.batteryLevel = 4;
		MyFragmentActivity.syncInProgress = false;
		MainActivity.isTempPopupAllowed = true;
		GuideActivity.fromGuide = false;
	}

	@Test
	public void stableReadingIsShownAndSavedAsToday() throws Exception {
		connect();
		// After the status frame the app writes command 0x67. The count frame of 0 then leaves no
		// stored blocks to fetch.
		notifyFrame(status(now()));
		assertArrayEquals(new byte[] { (byte) 0xAA, 3, 0x67, 0, 0x67 }, lastWritten());
		notifyFrame(frame(0x16, 0, 0)); // nothing stored
		// The payload 0x4E, 0x0E reads little-endian as 0x0E4E = 3662 hundredths. Its checksum is
		// 5 + 0x11 + 4 + 0x4E + 0x0E = 118.
		notifyFrame(frame(0x11, 0x04, 0x4E, 0x0E)); // stable 36.62 °C
		// Battery 3 matches the status frame's 0xA3, which was sent earlier.
		assertEquals(3, MyFragmentActivity.batteryLevel);
		assertEquals("36.62", text(R.id.tv_temperature));
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.got_it).getVisibility());
		assertEquals(36.62f, todayTemp(), 0.001f);

		// A second stable reading the same day asks before replacing.
		popup.getContentView().findViewById(R.id.got_it).performClick();
		notifyFrame(frame(0x11, 0x00, 0x4E, 0x0E)); // not stable: 1005
		notifyFrame(frame(0x11, 0x04, 0x80, 0x0E)); // stable 37.12
		// 0x0E80 = 3712, or 37.12. With a value already saved today, the popup shows its confirm
		// button, and the stored 36.62 stays until that button is clicked.
		assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.confirm).getVisibility());
		assertEquals(36.62f, todayTemp(), 0.001f);
		popup.getContentView().findViewById(R.id.confirm).performClick();
		// The idle runs any work posted by the click before the value is read back.
		idle();
		assertEquals(37.12f, todayTemp(), 0.001f);
	}

	@Test
	public void badChecksumIsDroppedAndEscapedAaIsOneByte() throws Exception {
		connect();
		byte[] bad = frame(0x11, 0x00, 0x4E, 0x0E);
		// Incrementing the last byte breaks the checksum, so the frame is dropped and the display
		// keeps its placeholder.
		bad[bad.length - 1]++;
		notifyFrame(bad);
		assertEquals("--.--", text(R.id.tv_temperature));
		// 0x0EAA = 37.54 °C: the 0xAA byte travels as AA AA.
		notifyFrame(frame(0x11, 0x00, 0xAA, 0x0E));
		assertEquals("37.54", text(R.id.tv_temperature));
		// A frame whose last payload byte is 0xAA, split between its two AA bytes, waits for the rest.
		byte[] split = frame(0x11, 0x00, 0x0E, 0xAA);
		// The first six bytes are AA, LEN, CMD, 0x00, 0x0E and the first AA; the second part
		// brings the doubled AA and the checksum. 0xAA0E = 43534 shows as 435.34.
		notifyFrame(Arrays.copyOf(split, 6));
		notifyFrame(Arrays.copyOfRange(split, 6, split.length));
		assertEquals("435.34", text(R.id.tv_temperature));
	}

	@Test
	public void storedBlocksBecomeRowsOnTheirDays() throws Exception {
		connect();
		notifyFrame(status(now()));
		// A count of 2, little-endian, is answered with command 0x68 asking for block 0.
		notifyFrame(frame(0x16, 2, 0));
		assertArrayEquals(new byte[] { (byte) 0xAA, 5, 0x68, 0, 0, 0, 0x68 }, lastWritten());
		long day1 = daysAgo(3), day2 = daysAgo(2);
		// The 0x15 block header carries the block number, then the block's device time as four
		// little-endian bytes.
		notifyFrame(block(0, day1));
		// 37.06, saved; its bytes' signed sum is negative, the checksum still holds.
		notifyFrame(frame(0x14, 0x80, 0x80, 0, 0, 0x7A, 0x0E));
		// The data value 0x0E7A = 3706 saves 37.06 on day1. As signed bytes, 8 + 0x14 − 128 − 128
		// + 0x7A + 0x0E sums to −92, whose low byte 0xA4 equals the unsigned sum 420 & 0xFF. The
		// app then asks for block 1.
		assertArrayEquals(new byte[] { (byte) 0xAA, 5, 0x68, 0, 1, 0, 0x69 }, lastWritten());
		// 0x0E10 = 3600 would read 36.00. The day1 check below still expects 37.06, so only the
		// first data packet after a header counts.
		notifyFrame(frame(0x14, 0, 0, 0, 0, 0x10, 0x0E)); // later packet of the block: ignored
		notifyFrame(block(1, day2));
		notifyFrame(frame(0x14, 0, 0, 0, 0, 0x98, 0x0E)); // 37.36
		// With both announced blocks read, the command byte moves on to 0x6A.
		assertEquals(0x6A, lastWritten()[2]);
		assertEquals(37.06f, tempOn(day1), 0.001f);
		assertEquals(37.36f, tempOn(day2), 0.001f);
		// A finished sync stores its time under this preference key.
		assertNotNull(app.getSharedPreferences("garberia", 0).getString("equipment_synchronization_time", null));
	}

	@Test
	public void aCountOf200StoredBlocksStartsTheSync() throws Exception {
		connect();
		notifyFrame(status(now()));
		// 200 as a signed byte is −56, yet the count is still expected to start the block
		// requests.
		notifyFrame(frame(0x16, 200, 0)); // the count's low byte is above 127
		assertArrayEquals(new byte[] { (byte) 0xAA, 5, 0x68, 0, 0, 0, 0x68 }, lastWritten());
	}

	@Test
	public void aReconnectedThermometerSyncsAgain() throws Exception {
		connect();
		notifyFrame(status(now()));
		notifyFrame(frame(0x16, 0, 0));
		data.setValue((byte[]) null);
		shadowOf(gatt).notifyDisconnection(MAC);
		idle();
		// bleState 1 is the state the app returns to after the disconnect.
		assertEquals(1, MyFragmentActivity.bleState);
		advertise(MAC, "SN-0001");
		// The new advertisement repeats the pick. The first read is answered again as in connect,
		// and a fresh status frame must restart the 0x67 exchange.
		waitFor(() -> MyFragmentActivity.bleState == 3);
		shadowOf(gatt).getGattCallback().onCharacteristicRead(gatt, data, new byte[0], BluetoothGatt.GATT_SUCCESS);
		notifyFrame(status(now()));
		assertArrayEquals(new byte[] { (byte) 0xAA, 3, 0x67, 0, 0x67 }, lastWritten());
	}

	@Test
	public void deviceDetailsShowTheConnectedThermometer() throws Exception {
		connect();
		notifyFrame(status(now()));
		// rl_button starts DeviceDetailsActivity. Robolectric only records the intent, so the
		// activity is built from it here.
		activity.findViewById(R.id.rl_button).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(DeviceDetailsActivity.class.getName(), next.getComponent().getClassName());
		DeviceDetailsActivity details = Robolectric.buildActivity(DeviceDetailsActivity.class, next).setup().get();
		assertEquals("WT2", ((TextView) details.findViewById(R.id.tv_device_model_name)).getText().toString());
		assertEquals("SN-0001", ((TextView) details.findViewById(R.id.tv_device_serial)).getText().toString());
		// The serial SN-0001 comes from the advertisement, and version 2.5 from the status frame's
		// 0x25.
		assertEquals("2.5", ((TextView) details.findViewById(R.id.tv_device_version)).getText().toString());
	}

	@Test
	public void twoThermometersShowTheChooser() throws Exception {
		startActivity();
		// Two advertisements inside the 4 s pick window make the app offer a chooser instead of
		// connecting.
		advertise("00:11:22:33:44:56", "SN-A");
		advertise("00:11:22:33:44:57", "SN-B");
		waitFor(() -> activity.devicePopup != null);
		PopupWindow chooser = activity.devicePopup;
		assertTrue(chooser.isShowing());
		ListView list = (ListView) chooser.getContentView().findViewById(R.id.list_pop_device_to_connect);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(3, MyFragmentActivity.bleState);
		// Item 1 is the second device, SN-B. Picking it closes the popup and opens exactly one
		// GATT to that address.
		list.performItemClick(null, 1, 0);
		idle();
		assertFalse(chooser.isShowing());
		assertEquals("SN-B", Config.getInstance().getPeripheral().getPreipheralSN());
		assertEquals(1, shadowOf(adapter.getRemoteDevice("00:11:22:33:44:57")).getBluetoothGatts().size());
	}

	// ------------------------------------------------------------------ simulated thermometer

	private void startActivity() throws InterruptedException {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// BluetoothPollTask (this and earlier tests' activities) calls checkBluetoothOpen from its
		// timer within a second; let it pass, drop every scan, then start this activity's scan.
		Thread.sleep(1200);
		idle();
		// The callbacks are copied first, because stopping a scan removes its callback from the
		// collection being walked.
		for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
			adapter.stopLeScan(callback);
		}
		// Starts this activity's scan, which the advertisements below reach.
		activity.initBle();
	}

	private void advertise(String mac, String serial) {
		BluetoothDevice device = adapter.getRemoteDevice(mac);
		shadowOf(device).setName("BLT_WT2");
		// A 31-byte scan record carries the serial from offset 13. It is delivered to the first
		// registered scan callback, which after startActivity is this activity's.
		byte[] record = new byte[31];
		record[10] = 1;
		record[12] = 2;
		System.arraycopy(serial.getBytes(), 0, record, 13, serial.length());
		shadowOf(adapter).getLeScanCallbacks().iterator().next().onLeScan(device, -50, record);
	}

	/** One thermometer advertises; after the app's 4 s pick it connects and services are found. */
	private void connect() throws Exception {
		startActivity();
		advertise(MAC, "SN-0001");
		BluetoothDevice device = adapter.getRemoteDevice(MAC);
		waitFor(() -> !shadowOf(device).getBluetoothGatts().isEmpty());
		gatt = shadowOf(device).getBluetoothGatts().get(0);
		ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
		BluetoothGattService service = new BluetoothGattService(UUID.fromString(SampleGattAttributes.ServiceID),
				BluetoothGattService.SERVICE_TYPE_PRIMARY);
		data = new BluetoothGattCharacteristic(UUID.fromString(SampleGattAttributes.GetCharacteristicID),
				BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
				BluetoothGattCharacteristic.PERMISSION_READ);
		data.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG),
				BluetoothGattDescriptor.PERMISSION_WRITE));
		write = new BluetoothGattCharacteristic(UUID.fromString(SampleGattAttributes.SetCharacteristicID),
				BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
		service.addCharacteristic(data);
		service.addCharacteristic(write);
		shadowGatt.addDiscoverableService(service);
		shadowGatt.allowCharacteristicNotification(data);
		// The shadow reports the connection, and discovery then finds the service added above.
		shadowGatt.notifyConnection(MAC);
		idle();
		// The notification switch (CCCD write) waits in the queue until the first read answers.
		assertNull(shadowGatt.getLatestWrittenBytes());
		shadowGatt.getGattCallback().onCharacteristicRead(gatt, data, new byte[0], BluetoothGatt.GATT_SUCCESS);
		assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowGatt.getLatestWrittenBytes());
		assertEquals(MAC, Config.getInstance().getPeripheral().getPreipheralMAC());
	}

	private void notifyFrame(byte[] frame) {
		// setValue keeps the characteristic's value equal to the callback's bytes for any code
		// that reads it. The idle runs whatever the receiver posts.
		data.setValue(frame);
		shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, data, frame);
		idle();
	}

	private byte[] lastWritten() {
		return shadowOf(gatt).getLatestWrittenBytes();
	}

	/** AA LEN CMD payload CHK; LEN counts CMD..CHK, CHK = LEN+CMD+payload; payload 0xAA doubled. */
	private static byte[] frame(int cmd, int... payload) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// LEN is the payload count + 2, for CMD and CHK. Escaped AA bytes are written twice but
		// counted and summed once; for cmd 0x12 with 6 payload bytes, LEN is 8.
		int len = payload.length + 2, sum = len + cmd;
		out.write(0xAA);
		out.write(len);
		out.write(cmd);
		for (int b : payload) {
			out.write(b);
			if (b == 0xAA) {
				out.write(b);
			}
			sum += b;
		}
		// Only the low byte of the sum is sent.
		out.write(sum & 0xFF);
		return out.toByteArray();
	}

	/** Status: battery 3, firmware 2.5, device clock. */
	private static byte[] status(long seconds) {
		// Device seconds go out little-endian, low byte first.
		return frame(0x12, 0xA3, 0x25, (int) seconds & 0xFF, (int) (seconds >> 8) & 0xFF,
				(int) (seconds >> 16) & 0xFF, (int) (seconds >> 24) & 0xFF);
	}

	private static byte[] block(int number, long seconds) {
		return frame(0x15, number, 0, (int) seconds & 0xFF, (int) (seconds >> 8) & 0xFF,
				(int) (seconds >> 16) & 0xFF, (int) (seconds >> 24) & 0xFF, 4, 0);
	}

	private static long deviceEpoch() {
		Calendar c = Calendar.getInstance();
		c.clear();
		// c.clear() zeroes the milliseconds, so the base is exactly midnight 2000-01-01 in the
		// local zone, and device times count seconds from there.
		c.set(2000, Calendar.JANUARY, 1, 0, 0, 0);
		return c.getTimeInMillis();
	}

	private static long now() {
		return (System.currentTimeMillis() - deviceEpoch()) / 1000L;
	}

	private static long daysAgo(int days) {
		return now() - days * 86400L;
	}

	private float tempOn(long deviceSeconds) {
		// Converts device seconds back to the yyyyMMdd key the day's row is stored under. The
		// member used is Config's channel.
		String day = new SimpleDateFormat("yyyyMMdd").format(deviceEpoch() + deviceSeconds * 1000L);
		return new TempDao(app).getTempByTempId(day, Config.getInstance().getChannel()).getTemp();
	}

	private float todayTemp() {
		return new TempDao(app).getTempByTempId(CycleCalculator.getCurrentDate(),
				Config.getInstance().getChannel()).getTemp();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The app picks a device 4 s after the first advertisement (a Timer), so wait for its result. */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 150 times at 100 ms, 15 s in all, idling the looper each time so
		// timer-posted work runs. It fails if the condition never holds.
		for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
			idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
