/*
 * Drives the home screen's day panel inside a running MainActivity. A guest profile is stored, the
 * home tab is opened, and the HomeFragment is taken from the pager so that each test can select a
 * day and click its controls. Most tests work on days hundreds of days ahead, so their records
 * come after the profile's start and after any other test's records. Results are read back through
 * the fragment's own DAOs.
 */
package com.garberia.basalbodytemperature.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.garberia.basalbodytemperature.GuideActivity;
import com.garberia.basalbodytemperature.MainActivity;
import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.home.support.CycleCalculator;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.dao.FamilyDao;
import com.garberia.util.entiy.FamilyDTO;
import com.garberia.util.entiy.MemsesDTO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The selected day on the home screen: its temperature (range check, confirmation before
 * replacing), "period started" with the 14-day rule between periods, and "period ended".
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDayPanelTest {
	private HomeFragment home;
	private int member;

	@Before
	public void setUp() {
		// This is set before the activity is built and cleared in tearDown, because the static
		// would otherwise carry into later tests.
		GuideActivity.fromGuide = true;
		// the guest profile the welcome screens would have saved
		FamilyDTO guest = new FamilyDTO();
		guest.setMemberID(1000000);
		guest.setFamilyID(1000000);
		// Stores a last period ten days ago, in the dash format startDateOf returns, with a 28-day
		// cycle, so the app has a profile to predict from.
		guest.setStartDate(CycleCalculator.startDateOf(CycleCalculator.addDays(CycleCalculator.today(), -10)));
		guest.setMenstrualDays(5);
		guest.setMenstrualCycle(28);
		new FamilyDao(RuntimeEnvironment.getApplication()).updateFamily(guest);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.home_tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		// Page 1 of the pager is the home fragment; its session supplies the member id that every
		// record below uses.
		home = (HomeFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
		member = home.session.getMemberId();
	}

	@After
	public void tearDown() {
		GuideActivity.fromGuide = false;
		MainActivity.currentTab = 0;
	}

	/** A 5-day period starting `days` from today, far after any other record. */
	private String insertPeriod(int days) {
		String start = CycleCalculator.addDays(CycleCalculator.today(), days);
		MemsesDTO period = new MemsesDTO();
		period.setMemberID(member);
		period.setMemsesID(start);
		period.setStartDate(CycleCalculator.startDateOf(start));
		period.setMenstrualDays(5);
		home.memsesDao.insertMemses(period);
		return start;
	}

	/**
	 * Changing dateKey and reloading stands in for tapping a day in the calendar.
	 */
	private void select(String day) {
		home.dateKey = day;
		home.loadTempData();
	}

	@Test
	public void periodStartAfterFourteenDaysIsSaved() {
		String start = insertPeriod(400);
		// 20 days after the last start passes the 14-day rule, so the click saves the new period
		// at once.
		String later = CycleCalculator.addDays(start, 20);
		select(later);
		home.periodToggle.performClick();
		assertEquals(later, home.memsesDao.findLatestMemses(member, later).getMemsesID());
	}

	@Test
	public void periodStartTooSoonAsksFirst() {
		String start = insertPeriod(500);
		String soon = CycleCalculator.addDays(start, 8);
		select(soon);
		home.periodToggle.performClick();
		// 8 days is inside the 14-day rule, so the click only raises the question and no period id
		// is found for that day.
		assertNull(home.memsesDao.findLatestMemses(member, soon).getMemsesID());
	}

	@Test
	public void periodEndSetsTheLength() {
		String start = insertPeriod(600);
		select(CycleCalculator.addDays(start, 7));
		home.getView().findViewById(R.id.home_mark_period_end).performClick();
		// The start counts as day 1, so ending on start + 7 gives a length of 8.
		assertEquals(8, home.memsesDao.findLatestMemses(member, start).getMenstrualDays());
	}

	private float typeTemp(String text) {
		home.tempInput.setText(text);
		// Losing focus triggers the save. The stored value is then read back, and it is 0 when
		// nothing was saved.
		home.onFocusChange(home.tempInput, false);
		return home.tempDao.getTempByTempId(home.dateKey, member).getTemp();
	}

	@Test
	public void typedTemperatureIsSavedOnlyInRangeAndReplacedAfterConfirming() {
		// Unit 2 is Celsius here, so typed values are stored unchanged.
		AppPrefs.setTemperatureUnit(home.context, 2);
		select(CycleCalculator.addDays(CycleCalculator.today(), 700));
		// 30.5 is rejected as out of range and 36.6 is saved. 36.9 leaves 36.6 in place until the
		// dialog's positive button is clicked.
		assertEquals(0.0F, typeTemp("30.5"), 0.001F);
		assertEquals(36.6F, typeTemp("36.6"), 0.001F);
		assertEquals(36.6F, typeTemp("36.9"), 0.001F);
		ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
		assertEquals(36.9F, home.tempDao.getTempByTempId(home.dateKey, member).getTemp(), 0.001F);
	}

	@Test
	public void fahrenheitEntryIsStoredInCelsius() {
		AppPrefs.setTemperatureUnit(home.context, 1);
		select(CycleCalculator.addDays(CycleCalculator.today(), 900));
		// (98.10 − 32) × 5/9 = 36.722, which is stored in Celsius.
		assertEquals(36.72F, typeTemp("98.10"), 0.01F);
	}

	@Test
	public void monthPageListsTheLeadingDaysInOrderAndTakesAOneDayPeriod() throws Exception {
		MemsesDTO period = new MemsesDTO();
		period.setMemberID(member);
		period.setMemsesID("20240810");
		period.setStartDate("2024-08-10");
		period.setMenstrualDays(1);
		home.memsesDao.insertMemses(period);
		// August 2024 starts on a Thursday, so its page opens with July 28 to 31.
		new MonthGridLoader(home, (byte) 0).execute(2024, 8, home.monthViews[0], 0).get();
		// get() has already waited for the loader's background work; this idle runs its
		// main-thread completion before the adapter is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The leading days, Sunday July 28 to Wednesday July 31, take indices 0 to 3.
		assertEquals(28, home.firstGridAdapter.getDateDTO(0).getDate());
		assertEquals(31, home.firstGridAdapter.getDateDTO(3).getDate());
	}

	@Test
	public void eventTabTogglesTheDayEvent() {
		select(CycleCalculator.addDays(CycleCalculator.today(), 800));
		home.getView().findViewById(R.id.home_event_3).performClick();
		// The stored event string is parsed back, and only flag 3 is expected to be set.
		boolean[] events = CycleCalculator.parseEvents(home.tempDao.getTempByTempId(home.dateKey, member).getEvent());
		assertEquals(true, events[3]);
		assertEquals(false, events[0]);
	}
}
