/*
 * Screen that creates a new alarm or edits an existing one: its title, a time picked on a
 * two-wheel hour and minute picker, and the weekdays it repeats on. Repeat days are held as seven
 * flags, index 0 with the Sunday label through 6 with the Saturday label. The flags are edited in
 * ClockRepeatActivity and turned by updateRepeatText into both the label shown and the
 * comma-separated days string that is saved. Saving writes the alarm through DatabaseHelper,
 * schedules it with AlarmScheduler and closes the screen.
 */
package com.garberia.basalbodytemperature.account.clock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import com.garberia.basalbodytemperature.R;

import com.garberia.util.ViewHelper;
import com.garberia.util.common.DateUtil;
import com.garberia.util.dao.AlarmClockDaoImpl;
import com.garberia.util.database.DatabaseHelper;
import com.garberia.util.entiy.AlarmClockDTO;
import com.garberia.util.myactivity.MyActivity;
import com.garberia.util.omeview.wheel.TwoWheelPicker;
import com.garberia.util.service.AlarmScheduler;

import java.util.ArrayList;
import java.util.List;

public class AddAlarmActivity extends MyActivity implements View.OnClickListener {
	/**
	 * Used only to look up the largest alarm id after a new alarm is saved.
	 */
	private AlarmClockDaoImpl alarmStore;
	/**
	 * Blank for a new alarm; when editing it is replaced by the "dto" extra, so the saved row's id
	 * is kept through the save.
	 */
	private AlarmClockDTO alarm = new AlarmClockDTO();
	/**
	 * Read from the "add" extra and true when that extra is absent; it is also passed on to
	 * ClockRepeatActivity.
	 */
	private boolean isAdd = true;
	private InputMethodManager imm;
	private View wheelLayout;

	private EditText titleEdit;
	private TextView timeView;
	private TextView repeatView;

	private TwoWheelPicker wheelPicker;
	private TextView headerButton;

	/**
	 * Two-digit labels, "00" to "23" and "00" to "59", built in initServices for the wheel picker.
	 */
	private List hours = new ArrayList();
	private List minutes = new ArrayList();

	/**
	 * Starts all true for a new alarm, so a new alarm repeats every day unless the user changes
	 * it.
	 */
	boolean[] chosenDays = new boolean[7];

	/**
	 * Comma-separated day indices stored with the alarm, where "-1" means no repeat;
	 * updateRepeatText rebuilds it every time the flags change.
	 */
	private String days = "-1";

	@Override
	protected final void initServices() {
		super.initServices();
		this.alarmStore = new AlarmClockDaoImpl(this.context);
		// Zero-pads single digits, so 7 becomes "07" and the labels match the HH:mm text in
		// timeView.
		for (int i = 0; i < 24; i++) {
			if (i < 10)
				this.hours.add("0" + String.valueOf(i));
			else
				this.hours.add(String.valueOf(i));
		}

		for (int i = 0; i < 60; i++) {
			if (i < 10) {
				this.minutes.add("0" + String.valueOf(i));
			} else {
				this.minutes.add(String.valueOf(i));
			}
		}

		for (int i = 0; i < 7; i++)
			this.chosenDays[i] = true;
		if (getIntent() != null) {
			this.isAdd = getIntent().getBooleanExtra("add", true);
		}

		// Editing clears all flags, then sets only the indices listed in the saved days, so "1,3"
		// marks Monday and Wednesday. This needs the "dto" extra, and its days must be indices 0
		// to 6 or "-1".
		if (!this.isAdd) {
			for (int i = 0; i < 7; i++)
				this.chosenDays[i] = false;
			this.alarm = ((AlarmClockDTO) getIntent().getSerializableExtra(
					"dto"));
			String[] ids = this.alarm.getDays().split(",");
			// "-1" (no repeat) marks no day.
			for (int i = 0; i < ids.length && !ids[i].equals("-1"); i++)
				this.chosenDays[Integer.parseInt(ids[i])] = true;
		}

		// "input_method" is the value of Context.INPUT_METHOD_SERVICE.
		this.imm = ((InputMethodManager) getApplicationContext()
				.getSystemService("input_method"));

	}

	@Override
	protected final void initViews() {
		this.titleEdit = ((EditText) findViewById(R.id.alarm_title_edit));
		this.repeatView = (TextView) findViewById(R.id.alarm_repeat_text);

		// 获取时间的文本
		this.timeView = ((TextView) findViewById(R.id.alarm_time_text));
		// A new alarm starts at the current time; the edit branch below replaces it with the saved
		// time and puts the cursor after the saved title.
		this.timeView.setText(DateUtil.formatNow("HH:mm"));
		if (!this.isAdd) {
			this.titleEdit.setText(this.alarm.getTitleString());
			this.titleEdit.setSelection(this.titleEdit.length());
			this.timeView.setText(this.alarm.getTime());
		}
		// Fills both the label and the days field, so saving without opening the repeat screen
		// still stores the starting day set.
		updateRepeatText(chosenDays);
		findViewById(R.id.alarm_title_row).setOnClickListener(this);
		findViewById(R.id.alarm_time_row).setOnClickListener(this);
		findViewById(R.id.alarm_repeat_row).setOnClickListener(this);
		this.wheelLayout = findViewById(R.id.alarm_wheel_panel);
		// The picker is handed timeView, so the time that gets saved is whatever text the picker
		// leaves there.
		wheelPicker = new TwoWheelPicker(this, wheelLayout, this.timeView,
				this.hours, this.minutes, ":", new int[] { 15, 0 });
	}

	@Override
	protected final void initListeners() {
		super.initListeners();
		ViewHelper.showContentLayout(this).setOnClickListener(
				new AddAlarmCancelListener(this));
		ViewHelper.setTitle(this, R.string.custom_alerts);

		// The subtitle serves as the save button; its clicks go to onClick, where the
		// subtitlePanel case saves.
		this.headerButton = ViewHelper.setSubtitle(this, R.string.save);
		this.headerButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 20 is what ClockRepeatActivity sets in its finish, with the edited flags
		// under "choose" in the "Key" bundle. Any other result leaves the days unchanged.
		if (resultCode == 20) {
			Bundle bundle = data.getBundleExtra("Key");
			chosenDays = bundle.getBooleanArray("choose");
			updateRepeatText(chosenDays);
		}
	}

	/**
	 * Three exact patterns get a single label: only Sunday and Saturday gives the weekend label
	 * and "0,6", only Monday to Friday gives the working-day label and "1,2,3,4,5", and all seven
	 * gives the every-day label and "0,1,2,3,4,5,6". Any other mix lists each chosen day in index
	 * order.
	 */
	private void updateRepeatText(boolean[] chosenDays) {
		days = null;
		String str = null;

		if ((chosenDays[0] && chosenDays[6]) && !chosenDays[1]
				&& !chosenDays[2] && !chosenDays[3] && !chosenDays[4]
				&& !chosenDays[5]) {
			str = getResources().getString(R.string.clock_weekend);
			days = "0,6";
		} else if ((!chosenDays[0] && !chosenDays[6]) && chosenDays[1]
				&& chosenDays[2] && chosenDays[3] && chosenDays[4]
				&& chosenDays[5]) {
			str = getResources().getString(R.string.clock_working_day);
			days = "1,2,3,4,5";
		} else if ((chosenDays[0] && chosenDays[1]) && (chosenDays[2])
				&& (chosenDays[3]) && (chosenDays[4]) && (chosenDays[5])
				&& (chosenDays[6])) {
			str = getResources().getString(R.string.every_days);
			days = "0,1,2,3,4,5,6";
		} else {
			boolean isFirst = true;
			// This string selects the day-name set: the home_ names when it is not "1", and the
			// clock_ names when it is.
			boolean isCN = !getResources().getString(R.string.language).equals("1");
			// For example, flags set for Sunday, Monday and Wednesday match none of the patterns
			// above and give days "0,1,3". Each day after the first adds "," and its index.
			for (int i = 0; i < 7; i++) {
				if (chosenDays[i] == true)
					switch (i) {
					case 0:
						if (isFirst) {
							if (isCN)
								str = getResources().getString(R.string.home_sun);
							else
								str = getResources()
										.getString(R.string.clock_sun);
							days = String.valueOf(i);
							isFirst = false;
						} else {
							if (isCN)
								str = str
										+ getResources()
												.getString(
														R.string.home_sun);
							else
								str = str
										+ getResources()
												.getString(
														R.string.clock_sun);
							days = days + "," + i;
						}
						break;
					case 1:
						if (isFirst) {
							days = String.valueOf(i);
							if (isCN)
								str = getResources()
										.getString(R.string.home_mon);
							else
								str = getResources()
										.getString(R.string.clock_mon);
							isFirst = false;
						} else {
							days = days + "," + i;
							if (isCN)
								str = str
										+ ","
										+ getResources()
												.getString(
														R.string.home_mon);
							else
								str = str
										+ ","
										+ getResources()
												.getString(
														R.string.clock_mon);
						}
						break;
					case 2:
						if (isFirst) {
							days = String.valueOf(i);
							if (isCN)
								str = getResources()
										.getString(R.string.home_tues);
							else
								str = getResources()
										.getString(R.string.clock_tues);
							isFirst = false;
						} else {
							days = days + "," + i;
							if (isCN)
								str = str
										+ ","
										+ getResources()
												.getString(
														R.string.home_tues);
							else
								str = str
										+ ","
										+ getResources()
												.getString(
														R.string.clock_tues);
						}
						break;
					case 3:
						if (isFirst) {
							days = String.valueOf(i);
							if (isCN)
								str = getResources()
										.getString(R.string.home_wed);
							else
								str = getResources()
										.getString(R.string.clock_wed);
							isFirst = false;
						} else {
							days = days + "," + i;
							if (isCN)
								str = str
										+ ","
										+ getResources()
												.getString(
														R.string.home_wed);
							else
								str = str
										+ ","
										+ getResources()
												.getString(
														R.string.clock_wed);
						}
						break;
					case 4:
						if (isFirst) {
							days = String.valueOf(i);
							if (isCN)
								str = getResources()
										.getString(R.string.home_thur);
							else
								str = getResources()
										.getString(R.string.clock_thur);
							isFirst = false;
						} else {
							days = days + "," + i;
							if (isCN)
								str = str
										+ ","
										+ getResources()
												.getString(
														R.string.home_thur);
							else
								str = str
										+ ","
										+ getResources()
												.getString(
														R.string.clock_thur);
						}
						break;
					case 5:
						if (isFirst) {
							days = String.valueOf(i);
							if (isCN)
								str = getResources()
										.getString(R.string.home_fri);
							else
								str = getResources()
										.getString(R.string.clock_fri);
							isFirst = false;
						} else {
							days = days + "," + i;
							if (isCN)
								str = str
										+ ","
										+ getResources()
												.getString(
														R.string.home_fri);
							else
								str = str
										+ ","
										+ getResources()
												.getString(
														R.string.clock_fri);
						}
						break;
					case 6:
						if (isFirst) {
							days = String.valueOf(i);
							if (isCN)
								str = getResources()
										.getString(R.string.home_sat);
							else
								str = getResources()
										.getString(R.string.clock_sat);
							isFirst = false;
						} else {
							days = days + "," + i;
							if (isCN)
								str = str
										+ ","
										+ getResources()
												.getString(
														R.string.home_sat);
							else
								str = str
										+ ","
										+ getResources()
												.getString(
														R.string.clock_sat);
						}
						break;
					}

			}

		}
		// str is still null only when no flag is set, so the result is the never label and "-1".
		if (str == null) {
			days = "-1";
			str = getResources().getString(R.string.enter_clock_never);
		}
				
		repeatView.setText(str);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Shows the keyboard for the title and hides the time wheels, so only one input is open at
		// a time.
		case R.id.alarm_title_row:// 编辑状态
			titleEdit.setCursorVisible(true);// 再次点击显示光标
			titleEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			titleEdit.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) titleEdit
					.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the keyboard's state, so it opens the keyboard only if it was
			// hidden.
			inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			titleEdit.setSelection(titleEdit.length());
			wheelLayout.setVisibility(View.GONE);
			break;
		case R.id.alarm_time_row:
			titleEdit.setCursorVisible(false);
			titleEdit.clearFocus();
			// In touch mode no view may hold focus, so the keyboard is hidden through the title's window.
			imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
			wheelLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.alarm_repeat_row:
			titleEdit.setCursorVisible(false);
			imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
			wheelLayout.setVisibility(View.GONE);
			// onActivityResult ignores request code 1000 and checks only the result code.
			Intent intent = new Intent(this, ClockRepeatActivity.class);
			intent.putExtra("add", this.isAdd);
			intent.putExtra("choose", chosenDays);
			this.startActivityForResult(intent, 1000);
			break;
		case R.id.subtitlePanel:
			// The fields are copied into alarm before the database save, so the row holds the
			// current title, days and time.
			alarm.setTitleString(titleEdit.getText().toString().trim());
			alarm.setDays(days);
			alarm.setTime(this.timeView.getText().toString());
			alarm.setOpen(0);
			DatabaseHelper.saveAlarmClock(alarm);
			// An alarm whose id is still -1 takes the store's largest id, so the scheduler gets a
			// real id. The lookup must therefore run after the save.
			if (this.alarm.getID() == -1) {
				this.alarm.setID(this.alarmStore.getMaxId());
			}
			AlarmScheduler.updateOrStartAlarm(this.context, this.alarm);
			finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_alarm);
		initServices();
		initViews();
		initListeners();
		initData();
	}
}
