/*
 * Lists the saved alarms and lets the user open one, long-press one for a delete confirmation, or
 * add a new one. The isPerfect extra, 0 by default, chooses the header: 0 shows an add button and
 * a cancel handler, and any other value shows a save subtitle that goes to MainActivity. The list
 * is read again from the alarm store on each onResume, so alarms added or edited in
 * AddAlarmActivity appear on return.
 */
package com.garberia.basalbodytemperature.account.clock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.garberia.basalbodytemperature.MainActivity;
import com.garberia.basalbodytemperature.R;
import com.garberia.util.ViewHelper;
import com.garberia.util.adapter.AlarmClockAdapter;
import com.garberia.util.dao.AlarmClockDaoImpl;
import com.garberia.util.dialog.DialogBuilder;
import com.garberia.util.myactivity.ActivityStack;
import com.garberia.util.myactivity.MyActivity;

import java.util.List;

public class AlarmClockActivity extends MyActivity implements
		View.OnClickListener {
	private ListView listView;
	private List alarms;

	AlarmClockDaoImpl alarmStore;
	com.garberia.util.adapter.AlarmClockAdapter adapter = null;

	/**
	 * Static; initServices sets it to the latest instance, and it is pushed onto ActivityStack
	 * before going to MainActivity.
	 */
	private static Activity instance;

	private int isPerfect = 0;

	/**
	 * Builds a two-button dialog: the negative button goes to AlarmClockDismissListener, and the
	 * sure button goes to AlarmClockDeleteListener, which receives the row position and the alarm
	 * id.
	 */
	static void showConfirmDialog(AlarmClockActivity activity, int position,
			int id) {
		DialogBuilder builder = new DialogBuilder(activity.context);
		builder.setMessage(activity.getString(R.string.dialog_clock_title));
		builder.setNegativeButton(new AlarmClockDismissListener(activity));
		builder.setPositiveButton(R.string.user_register_dialog_btn_sure, new AlarmClockDeleteListener(
				activity, position, id));
		builder.create().show();
	}

	@Override
	protected final void initServices() {
		super.initServices();
		instance = this;
		this.alarmStore = new AlarmClockDaoImpl(this.context);

		isPerfect = getIntent().getIntExtra("isPerfect", 0);
		Log.e("isperfect", "" + isPerfect);
	}

	@Override
	protected final void initViews() {
		super.initViews();
		this.listView = ((ListView) findViewById(R.id.alarm_list));
		this.listView
				.setOnItemLongClickListener(new AlarmClockItemLongClickListener(
						this));
		this.listView.setOnItemClickListener(new AlarmClockItemClickListener(
				this));
	}

	@Override
	protected final void initData() {
		super.initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.privateBackground:
			Intent addAlarmClockIntent = new Intent(this,
					AddAlarmActivity.class);
			addAlarmClockIntent.putExtra("add", true);
			startActivity(addAlarmClockIntent);
			break;

		case R.id.subtitlePanel:
			Intent leftIntent = new Intent(context,
					MainActivity.class);
			ActivityStack.push(instance);
			startActivity(leftIntent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_clock);
		initServices();
		initViews();
		// The header depends on isPerfect, so it is set up here, after initServices has read the
		// extra.
		super.initListeners();
		ViewHelper.setTitle(this, R.string.alarm_clock);
		if (isPerfect==0) {
			View backView = findViewById(R.id.privateBackground);
			backView.setVisibility(View.VISIBLE);
			backView.setOnClickListener(this);
			ViewHelper.showContentLayout(this).setOnClickListener(
					new AlarmClockCancelListener(this));
		} else {
			ViewHelper.setSubtitle(this, R.string.save1).setOnClickListener(this);
		}
		super.initData();
	}

	protected void onResume() {
		super.onResume();
		this.alarms = this.alarmStore.getAllAlarmClocks();
		// The adapter is created once, with isPerfect; later resumes only hand it the fresh list.
		if (this.alarms.size() > 0) {
			if (this.adapter == null) {
				this.adapter = new AlarmClockAdapter(this.context, this.alarms,isPerfect);
				this.listView.setAdapter(this.adapter);
			} else {
				this.adapter.setDtos(this.alarms);
			}
		}
	}
}
