/*
 * Shows details of the connected thermometer: a fixed title and brand chosen by the language
 * string, plus the model and serial number read from PeripheralHolder. onCreate sets the layout
 * and then runs initListeners, initServices, initViews and initData in that order. initData writes
 * into the TextViews that initViews looks up, so it must run after it. The back listener finishes
 * the screen when the content layout is tapped.
 */
package com.garberia.basalbodytemperature.measurement;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.ViewHelper;
import com.garberia.util.entiy.Peripheral;
import com.garberia.util.myactivity.MyActivity;
import com.garberia.util.myactivity.MyFragmentActivity;

/**
 * 蓝牙体温计连接的设备详情界面
 * */
public class DeviceDetailsActivity extends MyActivity {
	private TextView titleText;
	private TextView brandText;
	private TextView modelText;
	private TextView serialText;
	private TextView versionText;
	private Peripheral peripheral = new Peripheral();

	@Override
	protected final void initServices() {
		super.initServices();
		if (peripheral == null) {
			peripheral = PeripheralHolder.getConnectedPeripheral();
		}
	}

	@Override
	protected final void initViews() {
		super.initViews();
		titleText = (TextView) findViewById(R.id.tv_device_title);
		brandText = (TextView) findViewById(R.id.tv_device_brand);
		modelText = (TextView) findViewById(R.id.tv_device_model_name);
		serialText = (TextView) findViewById(R.id.tv_device_serial);
		versionText = (TextView) findViewById(R.id.tv_device_version);
	}

	@Override
	protected final void initData() {
		// Language "1" gets the Chinese title and brand; every other value gets the English ones.
		if (getResources().getString(R.string.language).equals("1")) {
			titleText.setText("智能体温计");
			brandText.setText("恒睿");
		} else {
			titleText.setText("Smart thermometer");
			brandText.setText("Thermiva");
		}

		Peripheral connectPreipheralOpsition = PeripheralHolder.getConnectedPeripheral();
		// With no connected peripheral, the model, serial and version views keep whatever text the
		// layout gives them.
		if (connectPreipheralOpsition != null) {
			Log.v("bbt", "connectPreipheralOpsition::" + connectPreipheralOpsition.toString());
			modelText.setText(connectPreipheralOpsition.getModel());
			serialText.setText(connectPreipheralOpsition.getPreipheralSN());
			versionText.setText(MyFragmentActivity.lastTemperature);
		}
	}

	@Override
	protected final void initListeners() {
		super.initListeners();
		ViewHelper.showContentLayout(DeviceDetailsActivity.this).setOnClickListener(
				new DeviceDetailsBackListener(this));
		ViewHelper.setTitle(DeviceDetailsActivity.this, R.string.device_info);
	}

	/* (non-Javadoc)
	 * @see com.garberia.util.myactivity.MyActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The layout must be set before initViews calls findViewById on it.
		setContentView(R.layout.activity_device_details);
		
		initListeners();
		initServices();
		initViews();
		initData();
	}
}
