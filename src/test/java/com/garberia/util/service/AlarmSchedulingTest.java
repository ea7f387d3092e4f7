/*
 * Tests reminder scheduling end to end against Robolectric's AlarmManager, NotificationManager and
 * ActivityManager shadows. setUp resets the database, opens it by constructing AlarmClockDaoImpl
 * and stores member 7 and family 70 in AppPrefs. Each test writes alarms with custom, triggers one
 * entry point (AlarmScheduler, AlarmSaveTask, AlarmReceiver, StartAlarmService, StartReceiver or
 * AlarmAlartActivity) and then reads the scheduled alarms, telling them apart by the "id" extra of
 * their PendingIntent. Expected times come from the real clock through next, so the tests hold
 * whatever day they run on.
 */
package com.garberia.util.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.garberia.basalbodytemperature.account.clock.alarmtask.AlarmSaveTask;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.dao.AlarmClockDaoImpl;
import com.garberia.util.dao.FamilyDao;
import com.garberia.util.dao.LocalStoreTest;
import com.garberia.util.dao.MemsesDao;
import com.garberia.util.database.DatabaseHelper;
import com.garberia.util.entiy.AlarmClockDTO;
import com.garberia.util.entiy.FamilyDTO;
import com.garberia.util.entiy.MemsesDTO;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Custom and fixed reminders set with AlarmManager, the receiver's notification path and the boot re-arm. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulingTest {
	private Application app;
	private AlarmManager alarmManager;

	@Before
	public void setUp() throws Exception {
		LocalStoreTest.resetDatabase();
		app = RuntimeEnvironment.getApplication();
		// Constructing the DAO copies the bundled database before custom writes through
		// DatabaseHelper's static methods.
		new AlarmClockDaoImpl(app);
		alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// A member id must be set for the receiver to act, as nothingRingsWithoutAMember shows
		// with -1.
		AppPrefs.setMemberId(app, 7);
		AppPrefs.setFamilyId(app, 70);
	}

	/**
	 * days is a comma list of weekdays with 0 for Sunday, or "-1" for no repeat; status 0 is on
	 * and 1 is off. The row is saved so that the receiver, service and screen can look it up by
	 * id.
	 */
	private static AlarmClockDTO custom(int id, String days, String time, int status) {
		AlarmClockDTO a = new AlarmClockDTO();
		a.setID(id);
		a.setTitleString("t" + id);
		a.setDays(days);
		a.setTime(time);
		a.setOpen(status);
		DatabaseHelper.saveAlarmClock(a);
		return a;
	}

	/** The first moment after now at hh:mm:05 on one of the weekdays (0 = Sunday). */
	private static long next(List<Integer> weekdays, int hour, int minute) {
		// Taken once, so every candidate day is compared with the same moment.
		long now = System.currentTimeMillis();
		// k runs 0..7, eight days, so today's weekday is reached again next week when today's time
		// has passed: with only today's weekday and 07:30 already gone, k = 0 fails and k = 7
		// matches.
		for (int k = 0; k <= 7; k++) {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DATE, k);
			c.set(Calendar.HOUR_OF_DAY, hour);
			c.set(Calendar.MINUTE, minute);
			c.set(Calendar.SECOND, 5);
			// DAY_OF_WEEK is 1 for Sunday, so subtracting 1 gives the 0-based numbering that days
			// uses.
			if (weekdays.contains(c.get(Calendar.DAY_OF_WEEK) - 1) && c.getTimeInMillis() > now) {
				// Dividing by 1000 drops the milliseconds Calendar.getInstance kept from now;
				// tests compare in whole seconds.
				return c.getTimeInMillis() / 1000;
			}
		}
		// Reached only when weekdays contains none of 0..6.
		throw new AssertionError();
	}

	private static int idOf(ScheduledAlarm alarm) {
		// Returns -1 when the PendingIntent's intent has no "id" extra.
		return shadowOf(alarm.operation).getSavedIntent().getIntExtra("id", -1);
	}

	@Test
	public void customAlarmIsSetForTheNextChosenDayAndTime() {
		AlarmScheduler.updateOrStartAlarm(app, custom(4, "1,3", "07:30", 0));
		ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
		assertEquals(next(Arrays.asList(1, 3), 7, 30), alarm.triggerAtTime / 1000);
		assertEquals(4, idOf(alarm));
	}

	@Test
	public void noRepeatDayRingsTheNextTimeTheClockGetsThere() {
		AlarmScheduler.updateOrStartAlarm(app, custom(4, "-1", "07:30", 0));
		ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
		// No repeat day is expected to behave like every weekday: the next 07:30, today or
		// tomorrow.
		assertEquals(next(Arrays.asList(0, 1, 2, 3, 4, 5, 6), 7, 30), alarm.triggerAtTime / 1000);
	}

	@Test
	public void twoAlarmsStaySeparateAndSwitchingOneOffCancelsOnlyIt() {
		AlarmClockDTO a = custom(4, "1", "07:30", 0);
		AlarmScheduler.updateOrStartAlarm(app, a);
		AlarmScheduler.updateOrStartAlarm(app, custom(5, "2", "21:00", 0));
		// Two entries show that alarms with different ids get separate PendingIntents and do not
		// replace each other.
		assertEquals(2, shadowOf(alarmManager).getScheduledAlarms().size());

		a.setOpen(1);
		// The same call with status 1 cancels the alarm instead of setting it.
		AlarmScheduler.updateOrStartAlarm(app, a);
		List<ScheduledAlarm> left = shadowOf(alarmManager).getScheduledAlarms();
		assertEquals(1, left.size());
		assertEquals(5, idOf(left.get(0)));
	}

	@Test
	public void periodReminderIsSetDaysBeforeThePredictedStart() throws Exception {
		FamilyDTO f = new FamilyDTO();
		f.setMemberID(7);
		f.setFamilyID(70);
		f.setMenstrualCycle(28);
		f.setMenstrualDays(5);
		// Cycle 28 and days 5 for the same member and family that setUp put in AppPrefs.
		new FamilyDao(app).updateFamily(f);
		Calendar start = Calendar.getInstance();
		// The last period started ten days ago, so the next one is predicted 18 days from today.
		start.add(Calendar.DATE, -10);
		MemsesDTO m = new MemsesDTO();
		m.setMemberID(7);
		m.setMemsesID(new SimpleDateFormat("yyyyMMdd").format(start.getTime()));
		m.setStartDate(new SimpleDateFormat("yyyy-MM-dd").format(start.getTime()));
		m.setMenstrualDays(5);
		new MemsesDao(app).insertMemses(m);

		// Alarm id 3 is taken as the period reminder; the expected time below comes from the
		// period and the 09:00 time alone.
		AlarmClockDTO three = custom(3, "2", "09:00", 0);
		three.setContext(app);
		// get blocks until the task has finished, so the alarm is set before it is read.
		new AlarmSaveTask().execute(three).get();

		Calendar ring = (Calendar) start.clone();
		// Two days before the predicted start: 10 days ago plus 26 days is 16 days from today, at
		// 09:00:00.000.
		ring.add(Calendar.DATE, 28 - 2);
		ring.set(Calendar.HOUR_OF_DAY, 9);
		ring.set(Calendar.MINUTE, 0);
		ring.set(Calendar.SECOND, 0);
		ring.set(Calendar.MILLISECOND, 0);
		ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
		// Compared to the millisecond, unlike the custom alarms.
		assertEquals(ring.getTimeInMillis(), alarm.triggerAtTime);
		assertEquals(3, idOf(alarm));
	}

	@Test
	public void ringingInTheBackgroundPostsANotificationAndSetsTheNextOne() {
		custom(4, "0,1,2,3,4,5,6", "07:30", 0);
		// No running tasks are set, so the app does not count as in front and the receiver starts
		// the service.
		new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class).putExtra("id", 4));
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(StartAlarmService.class.getName(), started.getComponent().getClassName());
		assertEquals(4, started.getIntExtra("id", -1));

		// Running the service posts one notification and sets alarm 4 again; with all seven
		// weekdays a next occurrence always exists.
		Robolectric.buildService(StartAlarmService.class, started).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
		assertEquals(4, idOf(alarm));
	}

	@Test
	public void nothingRingsWithoutAMember() {
		AppPrefs.setMemberId(app, -1);
		new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class).putExtra("id", 4));
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void bootSetsTheEnabledAlarmsAgain() {
		custom(4, "1,3", "07:30", 0);
		// Status 1 is off, so only alarm 4 is expected to be set again.
		custom(5, "2", "21:00", 1);
		new StartReceiver().onReceive(app, new Intent("android.intent.action.BOOT_COMPLETED"));
		List<ScheduledAlarm> set = shadowOf(alarmManager).getScheduledAlarms();
		assertEquals(1, set.size());
		assertEquals(4, idOf(set.get(0)));
	}
	@Test
	public void ringingWithTheAppInFrontOpensTheRingingScreenWhichSetsTheNextOne() {
		custom(4, "0,1,2,3,4,5,6", "07:30", 0);
		android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
		// With the app's MainActivity on top, the receiver opens the ringing screen instead of
		// starting the service.
		task.topActivity = new android.content.ComponentName(app, "com.garberia.basalbodytemperature.MainActivity");
		shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
		new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class).putExtra("id", 4));
		Intent ring = shadowOf(app).getNextStartedActivity();
		assertEquals(AlarmAlartActivity.class.getName(), ring.getComponent().getClassName());

		AlarmAlartActivity screen = Robolectric.buildActivity(AlarmAlartActivity.class, ring).setup().get();
		assertEquals("t4", ((android.widget.TextView) screen.findViewById(com.garberia.basalbodytemperature.R.id.title)).getText().toString());
		// peek leaves the alarm in place; opening the screen has already set the next occurrence
		// for id 4.
		assertEquals(4, idOf(shadowOf(alarmManager).peekNextScheduledAlarm()));
		screen.findViewById(com.garberia.basalbodytemperature.R.id.stop).performClick();
		assertTrue(screen.isFinishing());
		// stopping the ring keeps the next occurrence
		assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
	}
	@Test
	public void anAlarmWithoutRepeatDaysRingsOnce() {
		custom(6, "-1", "07:30", 0);
		// The service is run directly for id 6; afterwards the one-off alarm reads as off (ID -1)
		// and nothing is set again.
		Robolectric.buildService(StartAlarmService.class, new Intent().putExtra("id", 6)).create().startCommand(0, 1);
		assertEquals(-1, new AlarmClockDaoImpl(app).findAlarmClock(6).getID());
		assertEquals(0, shadowOf(alarmManager).getScheduledAlarms().size());
	}
}
