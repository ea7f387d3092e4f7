package com.garberia.basalbodytemperature.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garberia.basalbodytemperature.account.clock.*;
import com.garberia.basalbodytemperature.account.password.*;
import com.garberia.basalbodytemperature.account.umengfb.CustomActivity;
import com.garberia.util.dao.AlarmClockDaoImpl;
import com.garberia.util.dao.LocalStoreTest;
import com.garberia.util.entiy.AlarmClockDTO;
import com.garberia.util.common.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZzScratchCTest {
	void open(Class<? extends Activity> c, Intent i) {
		try {
			Activity a = Robolectric.buildActivity(c, i).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("SMOKE OK " + c.getSimpleName());
		} catch (Throwable t) {
			System.out.println("SMOKE FAIL " + c.getSimpleName() + " " + t);
			StackTraceElement[] st = t.getStackTrace();
			for (int k = 0; k < Math.min(8, st.length); k++) System.out.println("   at " + st[k]);
			if (t.getCause()!=null) { System.out.println("  cause " + t.getCause()); st = t.getCause().getStackTrace(); for (int k = 0; k < Math.min(8, st.length); k++) System.out.println("   at " + st[k]); }
		}
	}
	@Test
	public void screens() throws Exception {
		LocalStoreTest.resetDatabase();
		android.content.Context app = RuntimeEnvironment.getApplication();
		AppPrefs.setMemberId(app, 1000000); AppPrefs.setFamilyId(app, 1000000);
		AlarmClockDaoImpl dao = new AlarmClockDaoImpl(app);
		com.garberia.util.entiy.FamilyDTO f0 = new com.garberia.util.entiy.FamilyDTO();
		f0.setMemberID(1000000); f0.setFamilyID(1000000); f0.setName("G"); f0.setBirthday("1990-01-02"); f0.setMenstrualDays(5); f0.setMenstrualCycle(28);
		new com.garberia.util.dao.FamilyDao(app).updateFamily(f0);
		com.garberia.basalbodytemperature.GuideActivity.fromGuide = true;
		open(AboutUsActivity.class, null);
		open(UserGuideActivity.class, new Intent().putExtra("titleName", "Guide"));
		open(PersonalDataActivity.class, null);
		open(PasswordActivity.class, null);
		open(CustomActivity.class, null);
		open(AlarmClockActivity.class, new Intent().putExtra("isPerfect", 0));
		open(AddAlarmActivity.class, new Intent().putExtra("add", true));
		AlarmClockDTO d1 = dao.findAlarmClock(1);
		d1 = (AlarmClockDTO) dao.getAllAlarmClocks().get(0);
		open(FixedAlarmClockActivity.class, new Intent().putExtra("dto", d1));
		open(FixedAlarmClockActivity.class, new Intent().putExtra("dto", (AlarmClockDTO) dao.getAllAlarmClocks().get(1)));
		open(ClockRepeatActivity.class, new Intent().putExtra("add", true).putExtra("choose", new boolean[7]));
		open(com.garberia.util.service.AlarmAlartActivity.class, new Intent().putExtra("id", 1));
		try {
			com.garberia.basalbodytemperature.MainActivity m = null;
			org.robolectric.android.controller.ActivityController<android.support.v4.app.FragmentActivity> c = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup();
			AccountFragment f = new AccountFragment();
			c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
			shadowOf(Looper.getMainLooper()).idle();
			f.setUserVisibleHint(true);
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("SMOKE OK AccountFragment");
		} catch (Throwable t) {
			System.out.println("SMOKE FAIL AccountFragment " + t);
			StackTraceElement[] st = t.getStackTrace();
			for (int k = 0; k < Math.min(10, st.length); k++) System.out.println("   at " + st[k]);
		}
	}
}
