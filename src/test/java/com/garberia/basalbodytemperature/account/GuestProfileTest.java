/*
 * Covers the guest path, which needs no server. PerfectActivity's form is filled and submitted,
 * and the test reads the family row and AppPrefs values it wrote. It then follows the started
 * AlarmClockActivity to MainActivity and checks that a fresh LoadPage now goes straight to
 * MainActivity. A second test seeds a guest family row and edits it through PersonalDataActivity.
 * The static GuideActivity.fromGuide flag is set before each test and cleared afterwards, so its
 * value does not carry into other test classes.
 */
package com.garberia.basalbodytemperature.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.garberia.basalbodytemperature.GuideActivity;
import com.garberia.basalbodytemperature.LoadPage;
import com.garberia.basalbodytemperature.MainActivity;
import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.account.clock.AlarmClockActivity;
import com.garberia.basalbodytemperature.account.user.PerfectActivity;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.dao.FamilyDao;
import com.garberia.util.dao.LocalStoreTest;
import com.garberia.util.entiy.FamilyDTO;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Guest start: the profile form saves the family row and prefs locally, the alarm screen leads on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GuestProfileTest {

	@Before
	public void setUp() throws Exception {
		LocalStoreTest.resetDatabase();
		// This static flag is read by the screens under test and is reset in tearDown.
		GuideActivity.fromGuide = true;
	}

	@After
	public void tearDown() {
		GuideActivity.fromGuide = false;
	}

	@Test
	public void guestProfileIsSavedAndTheAlarmScreenLeadsToMain() {
		// The form fields below are written directly as text, without going through their pickers.
		PerfectActivity perfect = Robolectric.buildActivity(PerfectActivity.class).setup().get();
		((EditText) perfect.findViewById(R.id.name_edit)).setText("Guest");
		((TextView) perfect.findViewById(R.id.birthday_text)).setText("1992-04-05");
		((TextView) perfect.findViewById(R.id.menstrual_days_text)).setText("6");
		((TextView) perfect.findViewById(R.id.menstrual_cycle_text)).setText("30");
		((TextView) perfect.findViewById(R.id.start_date_text)).setText("2024-03-01");
		// Clicking subtitlePanel submits the form; idling lets any posted save work finish before
		// the reads.
		perfect.findViewById(R.id.subtitlePanel).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The guest row is looked up with 1000000 as both member id and family id, the same values
		// the prefs must hold below.
		FamilyDTO saved = new FamilyDao(perfect).findFamily(1000000, 1000000);
		assertEquals("Guest", saved.getName());
		assertEquals("1992-04-05", saved.getBirthday());
		assertEquals(6, saved.getMenstrualDays());
		assertEquals(30, saved.getMenstrualCycle());
		assertEquals(1000000, AppPrefs.getMemberId(perfect));
		assertEquals(1000000, AppPrefs.getFamilyId(perfect));
		assertEquals("Guest", AppPrefs.getNickName(perfect));

		Intent alarms = shadowOf(perfect).getNextStartedActivity();
		assertEquals(AlarmClockActivity.class.getName(), alarms.getComponent().getClassName());
		// The alarm screen is built from this same intent, so it sees isPerfect 1, and in that
		// case its subtitlePanel must lead on to MainActivity.
		assertEquals(1, alarms.getIntExtra("isPerfect", 0));
		AlarmClockActivity clock = Robolectric.buildActivity(AlarmClockActivity.class, alarms).setup().get();
		clock.findViewById(R.id.subtitlePanel).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(clock).getNextStartedActivity().getComponent().getClassName());

		// the next launch goes straight to the main screen
		LoadPage load = Robolectric.buildActivity(LoadPage.class).setup().get();
		// LoadPage routes after a delay, and one second of looper time covers it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(MainActivity.class.getName(), shadowOf(load).getNextStartedActivity().getComponent().getClassName());
	}
	@Test
	public void guestPersonalDataIsSavedLocally() {
		android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
		// The prefs and the row are seeded with the same ids so that PersonalDataActivity loads
		// this row.
		AppPrefs.setMemberId(app, 1000000);
		AppPrefs.setFamilyId(app, 1000000);
		FamilyDTO f = new FamilyDTO();
		f.setMemberID(1000000);
		f.setFamilyID(1000000);
		f.setName("Guest");
		f.setBirthday("1992-04-05");
		f.setMenstrualDays(5);
		f.setMenstrualCycle(28);
		new FamilyDao(app).updateFamily(f);

		PersonalDataActivity p = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
		((EditText) p.findViewById(R.id.personal_name_editor)).setText("Gina");
		((TextView) p.findViewById(R.id.menstrual_cycle)).setText("31");
		// Only the name and the cycle were changed; the checks after the save show that the days
		// and the birthday are kept.
		p.findViewById(R.id.subtitlePanel).performClick();

		FamilyDTO saved = new FamilyDao(app).findFamily(1000000, 1000000);
		assertEquals("Gina", saved.getName());
		assertEquals(31, saved.getMenstrualCycle());
		assertEquals(5, saved.getMenstrualDays());
		assertEquals("1992-04-05", saved.getBirthday());
		// A successful save returns result code 1 and finishes the screen.
		assertEquals(1, shadowOf(p).getResultCode());
		assertTrue(p.isFinishing());
	}
}
