/*
 * Adds a repeating alarm through AddAlarmActivity, then checks the stored row, the AlarmManager
 * entry, the AlarmClockActivity list, and the deletion of one alarm. setUp resets the database and
 * keeps the app's AlarmManager so that its Robolectric shadow can be inspected. The expected ids
 * and counts imply that the reset database already holds three alarms, so the new one gets id 4
 * and list position 3.
 */
package com.garberia.basalbodytemperature.account.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.dao.AlarmClockDaoImpl;
import com.garberia.util.dao.LocalStoreTest;
import com.garberia.util.entiy.AlarmClockDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Adding a custom alarm with repeat days: stored, listed with its days, set, and deleted alone. */
@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {
	/**
	 * The app's AlarmManager, kept so its shadow can show which alarms are scheduled.
	 */
	private AlarmManager alarmManager;

	@Before
	public void setUp() throws Exception {
		LocalStoreTest.resetDatabase();
		alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
	}

	/**
	 * Asks the adapter for a fresh row view instead of reading the ListView's children, which need
	 * not be laid out in the test.
	 */
	private static String rowText(ListView list, int position) {
		android.view.View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.alarm_item_time_textview)).getText().toString();
	}

	@Test
	public void addedAlarmIsListedWithItsDaysSetAndDeletedAlone() {
		// The screen is started with the add extra set to true.
		AddAlarmActivity add = Robolectric.buildActivity(AddAlarmActivity.class, new Intent().putExtra("add", true)).setup().get();
		((TextView) add.findViewById(R.id.alarm_title_edit)).setText("Pill");
		((TextView) add.findViewById(R.id.alarm_time_text)).setText("07:30");
		// the time row opens the wheels and the repeat row the day list, with nothing focused
		add.findViewById(R.id.alarm_time_row).performClick();
		assertEquals(android.view.View.VISIBLE, add.findViewById(R.id.alarm_wheel_panel).getVisibility());
		add.findViewById(R.id.alarm_repeat_row).performClick();
		assertEquals(ClockRepeatActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
		// what ClockRepeatActivity hands back with Monday and Wednesday ticked (0 = Sunday)
		Bundle chosen = new Bundle();
		chosen.putBooleanArray("choose", new boolean[] { false, true, false, true, false, false, false });
		// Calls onActivityResult directly with request code 1000, result code 20 and the day flags
		// under "Key", just as the repeat screen's answer would arrive.
		add.onActivityResult(1000, 20, new Intent().putExtra("Key", chosen));
		assertEquals("Mon,Wed", ((TextView) add.findViewById(R.id.alarm_repeat_text)).getText().toString());
		add.findViewById(R.id.subtitlePanel).performClick();

		AlarmClockDTO saved = new AlarmClockDaoImpl(add).findAlarmClock(4);
		// Days are stored as comma-separated indexes, here "1,3", while the screen shows day
		// names.
		assertEquals("1,3", saved.getDays());
		assertEquals("07:30", saved.getTime());
		// The scheduled alarm's PendingIntent carries extra id 4, which ties it to the stored row.
		assertEquals(4, shadowOf(shadowOf(alarmManager).peekNextScheduledAlarm().operation).getSavedIntent().getIntExtra("id", -1));

		// The controller is kept so that pause().resume() can reload the list later.
		ActivityController<AlarmClockActivity> c = Robolectric.buildActivity(AlarmClockActivity.class, new Intent().putExtra("isPerfect", 0)).setup();
		AlarmClockActivity list = c.get();
		ListView listView = (ListView) list.findViewById(R.id.alarm_list);
		assertEquals(4, listView.getAdapter().getCount());
		String mon = add.getString(R.string.one), wed = add.getString(R.string.three);
		// Each row shows the localized day names joined by commas, then a space and the time.
		assertEquals(mon + "," + wed + " 07:30", rowText(listView, 3));

		// a second alarm, then the first one deleted from the list: only its alarm goes
		AlarmClockDTO other = new AlarmClockDTO();
		// Days "-1" must be shown as the enter_clock_never text.
		other.setDays("-1");
		other.setTime("21:00");
		// This alarm is saved and scheduled directly with id 5, bypassing the add screen.
		com.garberia.util.database.DatabaseHelper.saveAlarmClock(other);
		other.setID(5);
		com.garberia.util.service.AlarmScheduler.updateOrStartAlarm(add, other);
		// Pausing and resuming makes the list reload, and the same listView then shows the fifth
		// row.
		c.pause().resume();
		assertEquals(add.getString(R.string.enter_clock_never) + " 21:00", rowText(listView, 4));

		// a long press asks before deleting and is not taken as a tap as well
		assertTrue(listView.getOnItemLongClickListener().onItemLongClick(listView, null, 3, 3));
		// The delete listener is created for list position 3 and alarm id 4, then driven with a
		// no-op DialogInterface as if the positive button had been pressed.
		new AlarmClockDeleteListener(list, 3, 4).onClick(new DialogInterface() {
			public void cancel() {
			}

			public void dismiss() {
			}
		}, DialogInterface.BUTTON_POSITIVE);
		// Four rows remain (the three from the reset plus id 5), and only id 5's alarm is still
		// scheduled.
		assertEquals(4, new AlarmClockDaoImpl(add).getAllAlarmClocks().size());
		assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
		ScheduledAlarm left = shadowOf(alarmManager).getScheduledAlarms().get(0);
		assertEquals(5, shadowOf(left.operation).getSavedIntent().getIntExtra("id", -1));
	}
}
