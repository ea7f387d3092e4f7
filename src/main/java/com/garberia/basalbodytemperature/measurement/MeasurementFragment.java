/*
 * Drives the temperature measurement screen. onCreateView builds or reuses the root view, creates
 * a MeasurementHandler and registers it with the device manager, and looks up the views. It then
 * starts two timers: ProbeTimerTask posts message 1 every 100 ms and StatusTimerTask posts message
 * 3 every 3 s to that handler. The handler calls showState to switch the visible views. The
 * package-private flags initialPhase, measureAllowed and toastPending carry state between the
 * handler's ticks and StableResetTask. onDestroy stops all the timers.
 */
package com.garberia.basalbodytemperature.measurement;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.home.support.CycleCalculator;
import com.garberia.util.ViewHelper;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.myfragment.BaseFragment;
import com.garberia.util.omeview.SeibelView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 体温采集主界面
 */
public class MeasurementFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Kept across onCreateView calls so that the same inflated view is returned each time.
	 */
	private View rootView; 
	private LayoutInflater inflater;

	private LinearLayout resultLayout;
	public TextView temperatureText; 
	private TextView unitText; 
	private RelativeLayout measureButton;
	SeibelView gaugeView;

	private ProgressBar measuringProgress;
	private ProgressBar connectingProgress;
	private ProgressBar stabilizingProgress;
	TextView statusText;

	BluetoothAdapter bluetoothAdapter;

	private View idleView;
	private View pairingView; 
	private View circleView; 
	View indicatorView; 

	/**
	 * The current tasks are kept so that a repeated onCreateView can cancel them before scheduling
	 * new ones on the same timers.
	 */
	private TimerTask probeTask; 
	private TimerTask statusTask; 
	private final Timer probeTimer = new Timer(); 
	private final Timer statusTimer = new Timer(); 
	private final Timer timeoutTimer = new Timer(); 

	/**
	 * True until the handler sees bleState 2. It is set back to true on every tick where bleState
	 * is anything else, so each new connection replays the measuring setup.
	 */
	boolean initialPhase = true; 
	/**
	 * Cleared on entering bleState 2 and set again by StableResetTask 3 s later; while it is
	 * false, bleState-2 ticks leave the status text and view state alone.
	 */
	boolean measureAllowed = true; 
	/**
	 * Lets the measuring toast show once per connection: it is set on entry to bleState 2 and
	 * cleared when the toast is shown.
	 */
	boolean toastPending = true; 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initialized = false; 
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_measurement, null);
		}
		// A reused root view may still sit in its previous container, and a view that has a parent
		// cannot be added to another, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		this.inflater = LayoutInflater.from(context); 

		// Sets initialized back to true right after it was cleared above, and fetches the default
		// Bluetooth adapter that the handler checks.
		initBluetooth(); 
		// 初始化handle
		initHandler();
		// 初始化标题
		initTitle();
		// 初始化控件
		initViews();

		// Without cancelling, tasks from an earlier onCreateView would keep firing on the same
		// timers alongside the new ones.
		if (probeTask != null) {
			probeTask.cancel();
		}
		if (statusTask != null) {
			statusTask.cancel();
		}
		probeTask = new ProbeTimerTask(this); 
		statusTask = new StatusTimerTask(this); 
		// First run after 500 ms, then every 100 ms; the handler from initHandler must already
		// exist, because each run posts to it.
		probeTimer.schedule(probeTask, 500L, 100L); 
		statusTimer.schedule(statusTask, 500L, 3000L); 

		statusText.setText(CycleCalculator.getString(context,
				R.string.measurement_disconnect_text));
		showState(0);
		return rootView;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void onDestroy() {
		super.onDestroy();
		// Stops the periodic tasks so they no longer post to the handler once the fragment is
		// gone.
		probeTimer.cancel();
		statusTimer.cancel();
		timeoutTimer.cancel();
	}

	@Override
	protected final void initHandler() {
		handler = new MeasurementHandler(this);
		deviceManager.setAlternateHandler(handler);
	}

	/**
	 * Unit preference 2 shows the Celsius label; every other value shows the Fahrenheit one.
	 */
	final void updateUnitLabel() {
		unitText
				.setText(AppPrefs.getTemperatureUnit(getActivity()) == 2 ? R.string.unit_celsius
						: R.string.unit_fahrenheit);
	}

	@Override
	protected final void initViews() {
		resultLayout = (LinearLayout) rootView.findViewById(R.id.ll_result);
		temperatureText = (TextView) rootView
				.findViewById(R.id.tv_temperature);
		gaugeView = (SeibelView) rootView.findViewById(R.id.gaugeView);
		// Taps on the temperature also reach onClick, which acts only on the button id, so they
		// change nothing.
		temperatureText.setOnClickListener(this);
		measureButton = (RelativeLayout) rootView.findViewById(R.id.rl_button);
		measureButton.setOnClickListener(this);
		measuringProgress = (ProgressBar) rootView
				.findViewById(R.id.pb_measuring);
		connectingProgress = (ProgressBar) rootView
				.findViewById(R.id.pb_connecting);
		stabilizingProgress = (ProgressBar) rootView
				.findViewById(R.id.pb_stabilizing);
		statusText = (TextView) rootView.findViewById(R.id.tv_status);
		idleView = rootView.findViewById(R.id.view_idle);
		pairingView = rootView.findViewById(R.id.view_pairing);
		circleView = rootView.findViewById(R.id.circle);
		indicatorView = rootView.findViewById(R.id.indicator);
		circleView.setVisibility(View.GONE);
		indicatorView.setVisibility(View.GONE);
		unitText = (TextView) rootView.findViewById(R.id.tv_unit);
		updateUnitLabel();
		scheduleUpdate(this.deviceManager.getSecondaryHandler(),
				1200, Integer.valueOf(0));
	}

	/**
	 * 切换界面状态：0 空闲，1 连接中，2 测量中，3 配对，4 稳定中
	 */
	final void showState(int msgWhat) {
		// Each state shows exactly one of the idle view, the pairing view and the three progress
		// bars. The gauge, circle and indicator are active only in states 2 to 4. The button opens
		// device details only in states 1, 2 and 4, and only states 0 and 1 reset the reading to
		// "--.--". Any other value changes nothing.
		switch (msgWhat) {
		case 0:
			idleView.setVisibility(View.VISIBLE);
			pairingView.setVisibility(View.GONE);
			measuringProgress.setVisibility(View.GONE);
			connectingProgress.setVisibility(View.GONE);
			stabilizingProgress.setVisibility(View.GONE);
			gaugeView.setActive(false);
			measureButton.setOnClickListener(null);
			circleView.setVisibility(View.GONE);
			indicatorView.setVisibility(View.GONE);
			temperatureText.setText("--.--");
			break;

		case 1:
			idleView.setVisibility(View.GONE);
			pairingView.setVisibility(View.GONE);
			measuringProgress.setVisibility(View.GONE);
			connectingProgress.setVisibility(View.VISIBLE);
			stabilizingProgress.setVisibility(View.GONE);
			gaugeView.setActive(false);
			
			circleView.setVisibility(View.GONE);
			indicatorView.setVisibility(View.GONE);
			temperatureText.setText("--.--");
			measureButton.setOnClickListener(this);
			break;
		case 2:
			idleView.setVisibility(View.GONE);
			pairingView.setVisibility(View.GONE);
			measuringProgress.setVisibility(View.VISIBLE);
			connectingProgress.setVisibility(View.GONE);
			stabilizingProgress.setVisibility(View.GONE);
			gaugeView.setActive(true);
			measureButton.setOnClickListener(this);
			circleView.setVisibility(View.VISIBLE);
			indicatorView.setVisibility(View.VISIBLE);
			break;
		case 3:
			idleView.setVisibility(View.GONE);
			pairingView.setVisibility(View.VISIBLE);
			measuringProgress.setVisibility(View.GONE);
			connectingProgress.setVisibility(View.GONE);
			stabilizingProgress.setVisibility(View.GONE);
			gaugeView.setActive(true);
			measureButton.setOnClickListener(null);
			circleView.setVisibility(View.VISIBLE);
			indicatorView.setVisibility(View.VISIBLE);
			break;
		case 4:
			idleView.setVisibility(View.GONE);
			pairingView.setVisibility(View.GONE);
			measuringProgress.setVisibility(View.GONE);
			connectingProgress.setVisibility(View.GONE);
			stabilizingProgress.setVisibility(View.VISIBLE);
			gaugeView.setActive(true);
			circleView.setVisibility(View.VISIBLE);
			indicatorView.setVisibility(View.VISIBLE);
			measureButton.setOnClickListener(this);
			break;
		}
	}

	@Override
	protected final void initBluetooth() {
		initialized = true;
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter(); 

	}

	@Override
	protected final void initTitle() {
		super.initTitle();
		ViewHelper.setTitleInView(rootView, R.string.measurement_title);
	}

	@Override
	protected final void initListeners() {
	}

	public void onClick(View v) {
		// Only the measure button opens DeviceDetailsActivity, and showState removes its listener
		// in states 0 and 3.
		if (v.getId() == R.id.rl_button) {
			startActivity(new Intent(getActivity(),
					DeviceDetailsActivity.class));
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}


}
