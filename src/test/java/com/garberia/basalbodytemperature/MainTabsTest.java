/*
 * Tests MainActivity in guest mode with a saved guest profile and fromGuide set, the state the
 * guide's welcome screens leave. setUp writes the profile through FamilyDao before building the
 * activity and idles the looper so posted setup runs. Tab tests click tab views and read the
 * ViewPager's current item and each tab's selected state. tearDown resets MainActivity's and
 * GuideActivity's static fields, because a new MainActivity reads them.
 */
package com.garberia.basalbodytemperature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.garberia.util.common.AppPrefs;
import com.garberia.util.dao.FamilyDao;
import com.garberia.util.entiy.FamilyDTO;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen in guest mode: five tabs switch the pager, Back asks before leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
	private Application app;
	private MainActivity main;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// The guest profile that the guide's welcome screens save before the main screen opens.
		Calendar start = Calendar.getInstance();
		// The cycle starts ten days before today, with 5 period days in a 28-day cycle.
		start.add(Calendar.DAY_OF_MONTH, -10);
		FamilyDTO guest = new FamilyDTO();
		// These ids are what guestStartSavesGuestIds expects MainActivity to copy into AppPrefs.
		guest.setMemberID(1000000);
		guest.setFamilyID(1000000);
		guest.setName("Guest");
		guest.setBirthday("1990-01-01");
		guest.setStartDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(start.getTime()));
		guest.setMenstrualDays(5);
		guest.setMenstrualCycle(28);
		new FamilyDao(app).updateFamily(guest);
		// fromGuide true lets the guest start stay on the main screen; with false and member id
		// -1, the last test sees it finish and return to the guide.
		GuideActivity.fromGuide = true;
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		GuideActivity.fromGuide = false;
		// currentTab carries across MainActivity instances, so without this reset a later test
		// would start on another tab.
		MainActivity.currentTab = 0;
		MainActivity.isExiting = false;
	}

	@Test
	public void guestStartSavesGuestIds() {
		assertEquals(1000000, AppPrefs.getMemberId(app));
		assertEquals(1000000, AppPrefs.getFamilyId(app));
		assertFalse(main.isFinishing());
	}

	@Test
	public void eachTabSelectsItsPage() {
		int[] tabs = { R.id.measurement_tab, R.id.home_tab, R.id.temperature_tab, R.id.community_tab, R.id.account_tab };
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		assertEquals(5, pager.getAdapter().getCount());
		// Walking from the last tab down means the first click moves away from the default page 0,
		// and each following click changes the page.
		for (int i = tabs.length - 1; i >= 0; i--) {
			main.findViewById(tabs[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(i, pager.getCurrentItem());
			for (int j = 0; j < tabs.length; j++) {
				// Exactly the clicked tab is selected, and no other.
				assertEquals(i == j, main.findViewById(tabs[j]).isSelected());
			}
		}
	}

	@Test
	public void aNewMainScreenOpensOnTheLastTabAndSetsItUp() {
		int[] tabs = { R.id.home_tab, R.id.temperature_tab, R.id.community_tab, R.id.account_tab };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			// A second main screen, as the alarm notification opens one, starts on that tab.
			MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			// The tab list starts at home_tab, which is page 1 because measurement_tab is page 0,
			// so tab i opens page i + 1.
			assertEquals(i + 1, ((ViewPager) other.findViewById(R.id.viewpager)).getCurrentItem());
			if (tabs[i] == R.id.account_tab) {
				// The account page of the new screen shows the guest profile's name.
				assertEquals("Guest", ((TextView) other.findViewById(R.id.account_page_nick_content_tv)).getText().toString());
			}
		}
	}

	@Test
	public void backAsksAndCancelStays() {
		main.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Back alone only opens the dialog and does not finish.
		assertFalse(main.isFinishing());
		// Negative closes the dialog and leaves the screen running.
		dialog.findViewById(R.id.negative).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
	}

	@Test
	public void backThenOkFinishes() {
		main.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The looper is not advanced afterwards: OK also schedules System.exit 500 ms later.
		dialog.findViewById(R.id.positive).performClick();
		assertFalse(dialog.isShowing());
		// OK closes the dialog and finishes the screen.
		assertTrue(main.isFinishing());
	}

	@Test
	public void guestWithoutGuideGoesBackToGuide() {
		GuideActivity.fromGuide = false;
		// Member id -1 with fromGuide false means no guest or member start.
		AppPrefs.setMemberId(app, -1);
		shadowOf(app).clearNextStartedActivities();
		MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(other.isFinishing());
		// The guard finishes the new screen and starts the guide.
		assertEquals(GuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
