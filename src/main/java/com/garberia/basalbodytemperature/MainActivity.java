/*
 * Hosts five tab fragments in a CustomViewPager, handles tab clicks, and shows a temperature popup
 * that saves the reading through TempDao either at once or after the user confirms. onCreate
 * drives setup in order: waitForConfig picks guest or member handling and loads today's record,
 * onBleReady installs MainHandler, then the fragments and adapter are built and a timer polls each
 * second until Bluetooth is on. checkBluetoothOpen and onBluetoothEnabled share pendingRestart
 * with the serviceBound, bleState and popupDismissed flags to decide when initBle runs. The static
 * currentTab and isExiting outlive single instances and are reset on a real exit in finish.
 */
package com.garberia.basalbodytemperature;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberia.basalbodytemperature.account.AccountFragment;
import com.garberia.basalbodytemperature.community.CommunityFragment;
import com.garberia.basalbodytemperature.home.HomeFragment;
import com.garberia.basalbodytemperature.home.support.CycleCalculator;
import com.garberia.basalbodytemperature.measurement.MeasurementFragment;
import com.garberia.basalbodytemperature.temperature.TemperatureFragment;
import com.garberia.util.adapter.MyFragmentPagerAdapter;
import com.garberia.util.bt.ble.BluetoothUtils;
import com.garberia.util.common.MonthNames;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.common.DateUtil;
import com.garberia.util.dao.AlarmClockDaoImpl;
import com.garberia.util.dao.TempDao;
import com.garberia.util.dialog.DialogBuilder;
import com.garberia.util.entiy.AlarmClockDTO;
import com.garberia.util.entiy.TempDTO;
import com.garberia.util.myactivity.ActivityStack;
import com.garberia.util.myactivity.MyFragmentActivity;
import com.garberia.util.myfragment.BaseFragment;
import com.garberia.util.omeview.CustomViewPager;
import com.garberia.util.service.AlarmScheduler;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class MainActivity extends MyFragmentActivity implements View.OnClickListener {

	/**
	 * Created lazily on the first showTempPopup call and then reused; the view fields below are
	 * bound only at that point.
	 */
	PopupWindow tempPopup;
	TextView tempValueView;
	TextView tempUnitView;
	TextView cancelButton;
	TextView confirmButton;
	TextView tempHintView;
	private RelativeLayout firstOpenHint;
	TextView okButton;
	FrameLayout rootLayout;
	/**
	 * Public static flag shared by every instance: it is cleared when the popup is first built and
	 * after got it or confirm, and set true again by cancel.
	 */
	public static boolean isTempPopupAllowed = true;

	TempDao tempDao;
	/**
	 * Today's record for id 1000000, loaded in waitForConfig; showTempPopup and the confirm click
	 * update and save this same object, so it must be loaded before either runs.
	 */
	TempDTO currentTemp;
	/**
	 * Holds the raw value given to showTempPopup until confirm saves it; only its display is
	 * converted, when the unit setting is 1. It starts at 36.0 until the first popup.
	 */
	float currentTempValue = 36.0f;// 当前温度值

	/**
	 * 蓝牙已开启时初始化蓝牙连接
	 */
	void checkBluetoothOpen() {
		Log.e("MainActivity", "myBuleToothOpen()::::");
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		Log.e("MainActivity", "bluetoothAdapter::::::::::::" + bluetoothAdapter.isEnabled());
		Log.v("tkz", !bluetoothAdapter.isEnabled() ? "蓝牙不能用：：："
				: "蓝牙可用：：：：");
		// If the device popup is showing, the only effect of this call is to dismiss it;
		// pendingRestart stays as it was, so a later call can still take the restart path.
		if (devicePopup != null && devicePopup.isShowing()) {
			devicePopup.dismiss();
			Log.v("MainActivity", "popupShowDevice.dismiss()::");
			return;
		}
		// Without a pending restart, initBle runs only when the service is unbound, bleState is 1,
		// popupDismissed is set and the adapter is on; otherwise the call does nothing.
		if (!pendingRestart) {
			Log.e("MainActivity", "!isSer::" + !serviceBound + "::BTState::" + bleState
					+ "::isOpenSetTimer::" + popupDismissed
					+ "::bluetoothAdapter.isEnabled()::" + bluetoothAdapter.isEnabled());
			if (!serviceBound && bleState == 1 && popupDismissed
					&& bluetoothAdapter.isEnabled()) {
				initBle();
				Log.e("MainActivity", "有initBLE()1：：");
				return;
			}
			Log.e("MainActivity", "没有initBLE()1：：");
			return;
		}
		// The restart path consumes the flag even when the conditions below fail, so each restart
		// request is tried at most once, and unlike the path above it does not check the adapter.
		pendingRestart = false;
		if (!serviceBound && bleState == 1 && popupDismissed) {
			// popupDismissed is cleared and the scan stopped before initBle, so neither path can
			// reach initBle again until popupDismissed is set once more.
			popupDismissed = false;
			scanLeDevice(false);
			initBle();
			Log.e("MainActivity", "有initBLE()2：：");
			return;
		}
		Log.e("MainActivity", "没有initBLE()2：：");
	}

	/**
	 * Set once Bluetooth was switched on after the system prompt, so checkBluetoothOpen restarts
	 * the scan.
	 */
	boolean pendingRestart = false;

	// 请求用户打开蓝牙
	static void requestBluetoothEnable(MainActivity activity) {
		// Shows the system prompt to turn Bluetooth on; the outcome comes back to onActivityResult
		// tagged with the activity's requestCode field.
		activity.startActivityForResult(new Intent(
				BluetoothAdapter.ACTION_REQUEST_ENABLE), activity.requestCode);
	}

	// 蓝牙打开后重新初始化蓝牙连接
	static void onBluetoothEnabled(MainActivity activity) {
		// pendingRestart must be set before checkBluetoothOpen, because the flag is what sends
		// that call down its restart path.
		activity.pendingRestart = true;
		activity.checkBluetoothOpen();
	}

	/**
	 * 弹出温度提示框
	 * 
	 * @param temp
	 * @param type
	 *            1 为直接保存，2 为需要确认
	 */
	void showTempPopup(double temp, int type) {
		// The first call builds the full-screen popup and binds its views; later calls reuse them
		// and only refresh text and buttons.
		if (tempPopup == null) {
			isTempPopupAllowed = false;
			float value = (float) temp;
			currentTempValue = value;
			View contentView = layoutInflater.inflate(R.layout.popup_temperature, null);
			// Width and height of -1 are MATCH_PARENT, so the popup covers the screen; focusable
			// true lets it take touches and key presses.
			tempPopup = new PopupWindow(contentView, -1, -1, true);
			// A background drawable is what lets a focusable PopupWindow close on the back key.
			tempPopup.setBackgroundDrawable(new BitmapDrawable());
			tempPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
			cancelButton = (TextView) contentView.findViewById(R.id.cancel);
			confirmButton = (TextView) contentView.findViewById(R.id.confirm);
			cancelButton.setOnClickListener(this);
			confirmButton.setOnClickListener(this);
			tempValueView = (TextView) contentView.findViewById(R.id.temperature);
			tempUnitView = (TextView) contentView.findViewById(R.id.temp_unit);
			okButton = (TextView) contentView.findViewById(R.id.got_it);
			tempHintView = (TextView) contentView.findViewById(R.id.temp_hint);
			okButton.setOnClickListener(this);
			// Type 1 saves at once and offers only got it; type 2 shows cancel and confirm with a
			// question built from currentTemp, and nothing is saved until confirm.
			if (type == 1) {
				okButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.GONE);
				confirmButton.setVisibility(View.GONE);
				tempHintView.setVisibility(View.GONE);
				// currentTemp is changed in place before saving, so the shared record now carries
				// this reading.
				currentTemp.setTemp(value);
				updateTemperature(currentTemp);
			} else {
				okButton.setVisibility(View.GONE);
				cancelButton.setVisibility(View.VISIBLE);
				confirmButton.setVisibility(View.VISIBLE);
				tempHintView.setVisibility(View.VISIBLE);
				// This hint text is replaced just below by the unit branch for type 2, which
				// converts the value when the unit setting is 1.
				tempHintView.setText(appContext.getResources().getString(R.string.temp_confirm_prefix)
						+ CycleCalculator.formatTemp(currentTemp.getTemp())
						+ (AppPrefs.getTemperatureUnit(appContext) == 1
								? getResources().getString(R.string.unit_fahrenheit)
								: getResources().getString(R.string.unit_celsius))
						+ "?");
			}
			// Unit setting 1 shows the value through CycleCalculator.toDisplayTemp with the
			// Fahrenheit label; any other setting shows the raw value with the Celsius label.
			if (AppPrefs.getTemperatureUnit(appContext) == 1) {
				tempUnitView.setText(R.string.unit_fahrenheit);
				CycleCalculator.setTempText(tempValueView, CycleCalculator.toDisplayTemp(value));
				if (type == 2) {
					tempHintView.setText(appContext.getResources().getString(R.string.temp_confirm_prefix)
							+ CycleCalculator.formatTemp(CycleCalculator.toDisplayTemp(currentTemp.getTemp()))
							+ appContext.getResources().getString(R.string.unit_fahrenheit) + "?");
				}
			} else {
				tempUnitView.setText(R.string.unit_celsius);
				CycleCalculator.setTempText(tempValueView, value);
				if (type == 2) {
					tempHintView.setText(appContext.getResources().getString(R.string.temp_confirm_prefix)
							+ CycleCalculator.formatTemp(currentTemp.getTemp())
							+ appContext.getResources().getString(R.string.unit_celsius) + "?");
				}
			}
			return;
		}
		// Reuse path: while the popup is still showing, a new reading is ignored entirely, neither
		// displayed nor saved.
		if (!tempPopup.isShowing()) {
			float value = (float) temp;
			currentTempValue = value;
			// This branch refreshes the text before the buttons, in the opposite order to the
			// first branch; tempHintView is made visible again for type 2 because an earlier type
			// 1 call may have hidden it.
			if (AppPrefs.getTemperatureUnit(appContext) == 1) {
				tempUnitView.setText(R.string.unit_fahrenheit);
				CycleCalculator.setTempText(tempValueView, CycleCalculator.toDisplayTemp(value));
				if (type == 2) {
					tempHintView.setText(appContext.getResources().getString(R.string.temp_confirm_prefix)
							+ CycleCalculator.formatTemp(CycleCalculator.toDisplayTemp(currentTemp.getTemp()))
							+ appContext.getResources().getString(R.string.unit_fahrenheit) + "?");
				}
			} else {
				tempUnitView.setText(R.string.unit_celsius);
				CycleCalculator.setTempText(tempValueView, value);
				if (type == 2) {
					tempHintView.setText(appContext.getResources().getString(R.string.temp_confirm_prefix)
							+ CycleCalculator.formatTemp(currentTemp.getTemp())
							+ appContext.getResources().getString(R.string.unit_celsius) + "?");
				}
			}
			if (type == 1) {
				okButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.GONE);
				confirmButton.setVisibility(View.GONE);
				tempHintView.setVisibility(View.GONE);
				currentTemp.setTemp(value);
				updateTemperature(currentTemp);
			} else {
				okButton.setVisibility(View.GONE);
				cancelButton.setVisibility(View.VISIBLE);
				confirmButton.setVisibility(View.VISIBLE);
				tempHintView.setVisibility(View.VISIBLE);
			}
			// The popup is shown only after its content is updated, so it does not appear with the
			// previous reading.
			tempPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * 更新温度
	 * 
	 * @param temp
	 */
	private void updateTemperature(TempDTO temp) {
		Log.e("tkz", "TempID::" + temp.toString());
		// Stamps the record with the current time from DateUtil.formatNow(null) before saving, so
		// each save replaces its date.
		temp.setMeasureDate(DateUtil.formatNow(null));
		tempDao.saveTemp(temp);
		// Both code 201 notifications go out only after saveTemp, so whatever handles them can
		// read the saved record.
		appConfig.sendMainMessage(Message.obtain(null, 201));

		Log.v("tkz", "更新折线图的：：");
		appConfig.sendPrimary(201);
		Log.v("tkz", "更新日历的的：：");

	}

	CustomViewPager viewPager;
	private MyFragmentPagerAdapter pagerAdapter;
	LinearLayout tabBar;

	private LinearLayout measurementTab;
	private LinearLayout homeTab;
	private LinearLayout temperatureTab;
	private LinearLayout communityTab;
	private LinearLayout accountTab;
	/**
	 * Raw list of the five tab fragments in pager order: 0 measurement, 1 home, 2 temperature, 3
	 * community, 4 account; onActivityResult relies on index 1 being home.
	 */
	private ArrayList fragments;
	FrameLayout.LayoutParams ps;

	/**
	 * While false, finish asks the user first; while true, finish really closes and clears the
	 * flag, so it must be set right before each real exit.
	 */
	public static boolean isExiting = false;

	/**
	 * Clears the selected state of all five tabs, then selects the one at the matching pager
	 * index; an index outside 0 to 4 leaves every tab unselected.
	 */
	final void selectTab(int tab) {
		measurementTab.setSelected(false);
		homeTab.setSelected(false);
		temperatureTab.setSelected(false);
		communityTab.setSelected(false);
		accountTab.setSelected(false);

		switch (tab) {
		case 0:
			measurementTab.setSelected(true);
			break;
		case 1:
			homeTab.setSelected(true);
			break;
		case 2:
			temperatureTab.setSelected(true);
			break;
		case 3:
			communityTab.setSelected(true);
			break;
		case 4:
			accountTab.setSelected(true);
			break;
		default:
			break;
		}

	}

	@SuppressLint("NewApi")
	@Override
	protected final void waitForConfig() {
		super.waitForConfig();
		boolean f = BluetoothUtils.checkBleIsAvaiable(this);
		Log.v("tkz", f ? "支持蓝牙4.0" : "不支持蓝牙4.0");

		UmengUpdateAgent.update(appContext);

		// GuestMode
		Log.e("Main", "" + AppPrefs.getMemberId(appContext));
		// Member id -1 starts guest handling: unless GuideActivity.fromGuide is set, the guide
		// opens and this activity finishes, which onCreate detects through isFinishing.
		if (AppPrefs.getMemberId(appContext) == -1) {
			if (!GuideActivity.fromGuide) {
				Log.e("guestmode", "" + GuideActivity.fromGuide);
				Intent intent = new Intent(MainActivity.this,
						GuideActivity.class);
				startActivity(intent);
				// isExiting makes finish() close this screen instead of asking to exit.
				isExiting = true;
				finish();
				return;
			}
			Log.e("guestmode", "" + GuideActivity.fromGuide);
			// Guest mode uses the fixed member and family id 1000000.
			AppPrefs.setMemberId(appContext, 1000000);
			appConfig.setMemberId(1000000);
			AppPrefs.setFamilyId(appContext, 1000000);
		} else {
			// Members get each alarm whose isOpen value is 0 rescheduled, except the alarms with
			// ids 2 and 3.
			AlarmClockDaoImpl db_alarm = new AlarmClockDaoImpl(appContext);
			List<AlarmClockDTO> alarmList = db_alarm.getAllAlarmClocks();
			for (AlarmClockDTO alarmClock : alarmList) {
				if (alarmClock.getisOpen() == 0 && alarmClock.getID() != 2
						&& alarmClock.getID() != 3) {
					Log.v("StartReceiver", "StartReceiver：：" + alarmClock.toString());
					AlarmScheduler.updateOrStartAlarm(appContext,
							alarmClock);
				}

			}

		}

		tempDao = new TempDao(appContext);
		String today = CycleCalculator.today();
		// On both the guest and the member path, today's record is looked up under id 1000000, not
		// under the stored member id.
		currentTemp = tempDao.getTempByTempId(today, 1000000);

		Log.e("MainActivity", "" + currentTemp.toString());
	}

	@Override
	protected final void onBleReady() {
		super.onBleReady();
		// Registers the new MainHandler as appConfig's secondary handler; each call replaces the
		// previous one.
		handler = new MainHandler(this);
		appConfig.setSecondaryHandler(handler);
	}

	/**
	 * Clears popupDismissed while this prompt is up, so checkBluetoothOpen cannot reach initBle
	 * until popupDismissed is set again.
	 */
	public final void sendSyncEnd() {
		popupDismissed = false;
		View contentView = layoutInflater.inflate(R.layout.popup_prompt, null);
		// The prompt is kept in devicePopup, which checkBluetoothOpen dismisses when it finds it
		// showing.
		devicePopup = new PopupWindow(contentView, -1, -1, true);
		devicePopup.setBackgroundDrawable(new BitmapDrawable());
		devicePopup.showAtLocation((View) findViewById(R.id.rootLayout),
				Gravity.CENTER, 0, 0);
		RelativeLayout promptRelativeLayout = (RelativeLayout) contentView
				.findViewById(R.id.prompt_relative);
		promptRelativeLayout
				.setOnClickListener(new DismissPopupClickListener(this));
		devicePopup.setOnDismissListener(new PopupDismissListener(this));
	}

	@Override
	public void finish() {
		// Any finish without isExiting, including the default back key handling, shows an exit
		// confirmation instead; the positive button goes to ExitConfirmListener.
		if (!isExiting) {
			DialogBuilder builder = new DialogBuilder(appContext);
			builder.setTitle(R.string.exit_remind);
			builder.setNegativeButton(new DialogDismissListener2(this));
			builder.setPositiveButton(R.string.ok, new ExitConfirmListener(this));
			builder.create().show();
		} else {
			// A real exit resets isExiting, MonthNames.cache and currentTab, because these statics
			// would otherwise carry over into the next MainActivity.
			isExiting = false;
			MonthNames.cache = null;
			currentTab = 0;
			super.finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only resultCode 1 is forwarded, and only to the home fragment at index 1.
		if (resultCode == 1) {
			if (fragments.get(1) != null) {
				((Fragment) fragments.get(1)).onActivityResult(requestCode,
						resultCode, intent);
			}

		}
	}

	@Override
	public void onClick(View v) {
		// Each branch updates currentTab where needed; after the switch, the tab bar and pager are
		// always synced to currentTab, even for popup buttons that leave it unchanged.
		switch (v.getId()) {
		case R.id.cancel:
			// Cancel closes the popup without saving and allows popups again.
			tempPopup.dismiss();
			isTempPopupAllowed = true;
			break;
		case R.id.got_it:
			tempPopup.dismiss();
			isTempPopupAllowed = false;
			break;
		case R.id.measurement_tab:
			currentTab = 0;

			break;
		case R.id.confirm:

			// Saves the value captured when the popup was shown, then tells the measurement
			// handler with what 100000 and the value as a Float.
			currentTemp.setTemp(currentTempValue);

			updateTemperature(currentTemp);
			tempPopup.dismiss();
			Message msg = new Message();
			msg.what = 100000;
			msg.obj = Float.valueOf(currentTempValue);
			appConfig.getAlternateHandler().sendMessage(msg);

			isTempPopupAllowed = false;
			break;
		case R.id.home_tab:
			// Only a repeat tap on home, while currentTab is already 1, clears MonthNames.cache
			// and sends code 102 to the main handler.
			if (currentTab == 1) {
				MonthNames.cache = null;
				Message msg2 = new Message();
				msg2.what = 102;
				appConfig.sendMainMessage(msg2);
			}
			currentTab = 1;
			break;
		case R.id.ok:
			firstOpenHint.setVisibility(View.GONE);

			// commit writes synchronously, so is_first_open is stored as false before this handler
			// returns.
			appContext.getSharedPreferences("garberia", Context.MODE_PRIVATE).edit()
					.putBoolean("is_first_open", false).commit();
			break;
		case R.id.community_tab:
			// On app_channel "2" the community tab is hidden, and a click on it still leaves
			// currentTab unchanged.
			if (this.getResources().getString(R.string.app_channel).equals("2")) {
				break;
			}
			currentTab = 3;
			break;
		case R.id.temperature_tab:
			currentTab = 2;
			break;
		case R.id.account_tab:
			currentTab = 4;
			break;
		default:
			break;
		}

		selectTab(currentTab);
		viewPager.setCurrentItem(currentTab, false);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityStack.finishAll();

		setContentView(R.layout.main);
		// waitForConfig may open GuideActivity and finish this activity; the isFinishing check
		// below stops setup so that no views or fragments are built in that case.
		waitForConfig();
		if (isFinishing()) {
			return;
		}
		rootLayout = (FrameLayout) findViewById(R.id.rootLayout);
		tabBar = (LinearLayout) findViewById(R.id.tab_bar);
		viewPager = (CustomViewPager) findViewById(R.id.viewpager);

		// An offscreen limit of 4 with five pages keeps every fragment alive, so switching tabs
		// does not recreate them.
		viewPager.setOffscreenPageLimit(4);

		measurementTab = (LinearLayout) findViewById(R.id.measurement_tab);
		measurementTab.setOnClickListener(this);
		homeTab = (LinearLayout) findViewById(R.id.home_tab);
		homeTab.setOnClickListener(this);
		temperatureTab = (LinearLayout) findViewById(R.id.temperature_tab);
		temperatureTab.setOnClickListener(this);
		communityTab = (LinearLayout) findViewById(R.id.community_tab);
		communityTab.setOnClickListener(this);

		if (this.getResources().getString(R.string.app_channel).equals("2")) {

			communityTab.setVisibility(View.GONE);

		}

		accountTab = (LinearLayout) findViewById(R.id.account_tab);
		accountTab.setOnClickListener(this);
		measurementTab.setSelected(true);
		ps = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
		// onBleReady runs before the fragments are created, so MainHandler is already registered
		// when they exist.
		onBleReady();

		fragments = new ArrayList();
		// Builds one fragment per tab in pager order; each fragment except the one at currentTab
		// is marked not user-visible, so only the restored tab starts visible.
		for (int i = 0; i < 5; i++) {
			BaseFragment baseFragment = null;
			switch (i) {
			case 0:
				baseFragment = new MeasurementFragment();
				if (currentTab != 0) {
					baseFragment.setUserVisibleHint(false);
				}
				break;
			case 1:
				baseFragment = new HomeFragment();
				if (currentTab != 1) {
					baseFragment.setUserVisibleHint(false);
				}
				break;
			case 2:
				baseFragment = new TemperatureFragment();
				if (currentTab != 2) {
					baseFragment.setUserVisibleHint(false);
				}
				break;
			case 3:
				baseFragment = new CommunityFragment();
				if (currentTab != 3) {
					baseFragment.setUserVisibleHint(false);
				}
				break;
			case 4:
				baseFragment = new AccountFragment();
				if (currentTab != 4) {
					baseFragment.setUserVisibleHint(false);
				}
				break;
			default:
				continue;
			}
			fragments.add(baseFragment);
		}
		pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
				fragments);
		viewPager.setAdapter(pagerAdapter);
		pagerAdapter.setFragments(fragments);
		// Both calls use the static currentTab, so a tab left by an earlier instance is restored;
		// finish resets it to 0 on a real exit.
		selectTab(currentTab);
		viewPager.setCurrentItem(currentTab, false);

		// serviceBound starts false so that checkBluetoothOpen may call initBle once Bluetooth is
		// found on.
		this.serviceBound = false;
		// 每秒检测蓝牙是否已开启
		Timer timer = new Timer();
		// The first poll runs after 500 ms and then every 1000 ms; BluetoothPollTask cancels this
		// timer once the adapter is on, so polling stops for good.
		timer.schedule(new BluetoothPollTask(this, timer), 500, 1000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.v("MainActivity", "onResume::");

	}

	/**
	 * Static, so the selected tab outlives one activity instance within the process; values follow
	 * the fragments list order, 0 to 4.
	 */
	public static int currentTab = 0;
}
