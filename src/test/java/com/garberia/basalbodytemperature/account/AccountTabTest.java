/*
 * Drives the account tab inside a bare FragmentActivity under Robolectric and checks that taps on
 * its rows change prefs, post to the main handler, start the expected activities or log out. Each
 * test resets the local database, starts the shared thread pool if needed, and adds the fragment
 * to android.R.id.content. It then idles the main looper both after the commit and after
 * setUserVisibleHint(true), so the queued work from each step has run before any view is looked
 * up. The assertions read AppPrefs or Robolectric's record of started activities.
 */
package com.garberia.basalbodytemperature.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.config.Config;
import com.garberia.util.dao.LocalStoreTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Account tab's temperature-unit row and its switches write their prefs and tell the other tabs. */
@RunWith(RobolectricTestRunner.class)
public class AccountTabTest {

	/**
	 * Taps the unit row twice and the vibration switch once, checking the stored prefs each time
	 * and the message posted to the application's main handler.
	 */
	@Test
	public void unitRowTogglesTheStoredUnitAndTellsTheHomeTab() throws Exception {
		// Starts from an empty local store so rows left by other tests don't affect the tab.
		LocalStoreTest.resetDatabase();
		// the main screen starts the shared pool before the tabs load (MainActivity)
		if (!com.garberia.util.thread.ThreadPoolManager.isStarted()) {
			// The isStarted guard lets several tests in one JVM share a single pool instead of
			// initializing it again.
			com.garberia.util.thread.ThreadPoolManager.initialize();
		}
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The unit starts at 2, so the first tap is expected to switch it to 1 and the second tap
		// back to 2.
		AppPrefs.setTemperatureUnit(host, 2);
		final List<Integer> told = new ArrayList<Integer>();
		((Config) host.getApplicationContext()).mainHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				told.add(msg.what);
			}
		};
		AccountFragment tab = new AccountFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
		// The fragment commit is posted rather than run at once, so the looper must be idled
		// before the tab has views.
		shadowOf(Looper.getMainLooper()).idle();
		tab.setUserVisibleHint(true);
		shadowOf(Looper.getMainLooper()).idle();

		// The looper is idled after this tap so that the message posted to mainHandler is
		// delivered before the asserts run.
		host.findViewById(R.id.account_page_sex_rl).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, AppPrefs.getTemperatureUnit(host));
		// The tab must have posted a message whose what is 200.
		assertTrue(told.contains(200));
		// This second tap is not followed by idling, so only the stored unit is checked, not
		// another message.
		host.findViewById(R.id.account_page_sex_rl).performClick();
		assertEquals(2, AppPrefs.getTemperatureUnit(host));

		// Reading the current value first lets the assert hold whether vibration starts on or off.
		boolean vibrate = AppPrefs.isVibrateEnabled(host);
		com.garberia.util.voice.SlideSwitch vibration = (com.garberia.util.voice.SlideSwitch) host.findViewById(R.id.account_vibration);
		long t = android.os.SystemClock.uptimeMillis();
		// A down followed by an up at (5,5) with the same timestamps acts as a tap on the
		// SlideSwitch, which must invert the stored vibrate flag.
		vibration.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
		vibration.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals(!vibrate, AppPrefs.isVibrateEnabled(host));
	}
	/**
	 * Clicks each row and checks which activity it starts.
	 */
	@Test
	public void eachRowOpensItsScreen() throws Exception {
		LocalStoreTest.resetDatabase();
		if (!com.garberia.util.thread.ThreadPoolManager.isStarted()) {
			com.garberia.util.thread.ThreadPoolManager.initialize();
		}
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		AccountFragment tab = new AccountFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
		shadowOf(Looper.getMainLooper()).idle();
		tab.setUserVisibleHint(true);
		shadowOf(Looper.getMainLooper()).idle();
		// Each entry pairs a row's view id with the activity class that a click on it must start.
		Object[][] rows = { { R.id.account_page_user_info_rl, PersonalDataActivity.class },
				{ R.id.account_page_password_rl, com.garberia.basalbodytemperature.account.password.PasswordActivity.class },
				{ R.id.account_page_alarm_clock_rl, com.garberia.basalbodytemperature.account.clock.AlarmClockActivity.class },
				{ R.id.account_page_user_guide_rl, UserGuideActivity.class },
				{ R.id.account_page_voice_help_rl, AboutUsActivity.class },
				{ R.id.account_page_custom_rl, com.garberia.basalbodytemperature.account.umengfb.CustomActivity.class },
				{ R.id.account_page_knowledge_rl, com.garberia.basalbodytemperature.knowledge.KnowledgeActivity.class },
				{ R.id.account_page_my_post_rl, com.garberia.basalbodytemperature.community.MyPostActivity.class },
				{ R.id.account_page_reply_rl, com.garberia.basalbodytemperature.community.MyRepleyActivity.class } };
		// getNextStartedActivity removes the intent it returns, so each row is checked against the
		// intent its own click produced and not one left over from an earlier row.
		for (Object[] row : rows) {
			host.findViewById((Integer) row[0]).performClick();
			assertEquals(((Class<?>) row[1]).getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		}
		// The rating row opens a URI rather than a class, so this check reads the intent's data:
		// the market details URI for the host's own package.
		host.findViewById(R.id.account_page_rating_rl).performClick();
		assertEquals("market://details?id=" + host.getPackageName(), shadowOf(host).getNextStartedActivity().getData().toString());
	}

	/**
	 * Logs out through the confirmation dialog and follows the next launch to GuideActivity.
	 */
	@Test
	public void logoutClearsTheSessionAndLoadPageRoutesToTheGuide() throws Exception {
		LocalStoreTest.resetDatabase();
		if (!com.garberia.util.thread.ThreadPoolManager.isStarted()) {
			com.garberia.util.thread.ThreadPoolManager.initialize();
		}
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// A member id of 42 makes the tab start in a signed-in state; after logout the id must
		// read -1.
		AppPrefs.setMemberId(host, 42);
		AccountFragment tab = new AccountFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
		shadowOf(Looper.getMainLooper()).idle();
		tab.setUserVisibleHint(true);
		shadowOf(Looper.getMainLooper()).idle();
		// The action view opens a dialog, and the logout only happens when its positive button is
		// clicked.
		host.findViewById(R.id.account_page_actionView).performClick();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
		assertEquals(-1, AppPrefs.getMemberId(host));
		assertTrue(host.isFinishing());
		android.content.Intent load = shadowOf(host).getNextStartedActivity();
		assertEquals(com.garberia.basalbodytemperature.LoadPage.class.getName(), load.getComponent().getClassName());
		// LoadPage is built from the intent the logout started. One second of looper time lets its
		// delayed routing run, and with no member id it must start GuideActivity. That start is
		// read from the application's shadow because LoadPage is a different activity from host.
		Robolectric.buildActivity(com.garberia.basalbodytemperature.LoadPage.class, load).setup();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals(com.garberia.basalbodytemperature.GuideActivity.class.getName(),
				shadowOf(host.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
