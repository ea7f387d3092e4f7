/*
 * Saves an alarm row's switch change and passes the alarm on for scheduling. The adapter's
 * database gets the new state by row position, the adapter reloads, and the row's AlarmClockDTO is
 * updated and handed on.
 */
package com.garberia.util.adapter;

import android.util.Log;
import android.widget.CompoundButton;

import com.garberia.basalbodytemperature.account.clock.alarmtask.AlarmSaveTask;
import com.garberia.util.entiy.AlarmClockDTO;
import com.garberia.util.service.AlarmScheduler;

final class AlarmSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	final AlarmClockAdapter owner;
	int position;
	AlarmClockDTO alarm;

	AlarmSwitchListener(AlarmClockAdapter alarmclockadapter, int i, AlarmClockDTO alarmClockDTO) {
		owner = alarmclockadapter;
		position = i;
		alarm = alarmClockDTO;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Ignored while owner.switchEnabled is false.
		if (owner.switchEnabled) {
			owner.alarmDb.setAlarmOpen(position, isChecked);
			owner.init();
			// The DTO flag is the inverse of the switch: checked stores 0 and unchecked stores 1.
			if (isChecked) {
				alarm.setOpen(0);
			} else {
				alarm.setOpen(1);
			}
			Log.v("AlarmAdapter", (new StringBuilder()).append("dto::")
					.append(alarm.toString()).toString());
			// Example: alarm ID 2 switched on goes to AlarmSaveTask with the adapter's context
			// attached. Switched off, or any other ID, goes to AlarmScheduler only when owner.mode
			// is 0.
			if (alarm.getisOpen() == 0
					&& (alarm.getID() == 2 | alarm.getID() == 3)) {
				alarm.setContext(owner.context);
				(new AlarmSaveTask()).execute(new AlarmClockDTO[] { alarm });
			} else if (owner.mode == 0) {
				AlarmScheduler.updateOrStartAlarm(owner.context, alarm);
			}
		}
	}
}
