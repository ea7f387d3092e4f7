/*
 * Lets the user toggle the weekdays an alarm repeats on and hands the flags back to its caller.
 * The seven flags arrive as the "choose" extra, index 0 to 6, and each is shown by a check view
 * that is made visible when it is set. Every tap flips one flag and its check. finish is
 * overridden so that leaving through it returns result code 20 with the flags in a "Key" bundle,
 * which AddAlarmActivity reads.
 */
package com.garberia.basalbodytemperature.account.clock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import com.garberia.basalbodytemperature.R;

import com.garberia.util.ViewHelper;
import com.garberia.util.myactivity.MyActivity;

public class ClockRepeatActivity extends MyActivity implements
		View.OnClickListener {

	private boolean[] chosenDays;
	/**
	 * dayIds are the tappable rows and dayContainerIds the check marks, both in the same index
	 * order as the flags.
	 */
	private int[] dayIds;
	private int[] dayContainerIds;
	private View[] dayViews = new View[7];

	private boolean isAdd = true;

	@Override
	protected final void initServices() {
		super.initServices();
		this.dayIds = new int[] { R.id.repeat_sun, R.id.repeat_mon, R.id.repeat_tue,
				R.id.repeat_wed, R.id.repeat_thu, R.id.repeat_fri, R.id.repeat_sat };
		this.dayContainerIds = new int[] { R.id.repeat_sun_check, R.id.repeat_mon_check, R.id.repeat_tue_check,
				R.id.repeat_wed_check, R.id.repeat_thu_check, R.id.repeat_fri_check, R.id.repeat_sat_check };
		if (getIntent() != null) {
			this.isAdd = getIntent().getBooleanExtra("add", true);
			// The "choose" array is required, because initViews reads all seven entries.
			this.chosenDays = getIntent().getBooleanArrayExtra("choose");
		}
	}

	@Override
	protected final void initViews() {
		for (int i = 0; i < 7; i++) {
			findViewById(this.dayIds[i]).setOnClickListener(this);
			dayViews[i] = findViewById(this.dayContainerIds[i]);
			// Only set flags change visibility here; unset ones keep the layout's default.
			if (this.chosenDays[i]) {
				dayViews[i].setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected final void initListeners() {
		super.initListeners();
		ViewHelper.showContentLayout(this).setOnClickListener(
				new ClockRepeatCancelListener(this));
		ViewHelper.setTitle(this, R.string.clock_repeat);
	}

	@Override
	public void finish() {
		Intent intentParams = getIntent();
		Bundle bundle = new Bundle();
		bundle.putBooleanArray("choose", chosenDays);
		intentParams.putExtra("Key", bundle);
		// Reuses the starting intent as the result data.
		this.setResult(20, intentParams);
		super.finish();
	}

	@Override
	public void onClick(View v) {
		// index starts at 0, so the Sunday row, and any id not listed below, toggles index 0.
		int index = 0;
		switch (v.getId()) {
		case R.id.repeat_mon:
			index = 1;
			break;
		case R.id.repeat_tue:
			index = 2;
			break;
		case R.id.repeat_wed:
			index = 3;
			break;
		case R.id.repeat_thu:
			index = 4;
			break;
		case R.id.repeat_fri:
			index = 5;
			break;
		case R.id.repeat_sat:
			index = 6;
			break;
		}
		chosenDays[index] = (!chosenDays[index]);
		if (chosenDays[index]) {
			dayViews[index].setVisibility(View.VISIBLE);
		} else {
			dayViews[index].setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clock_repeat);
		this.initServices();
		this.initViews();
		this.initListeners();
		this.initData();
	}
}
