package com.garberia.basalbodytemperature.home;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garberia.basalbodytemperature.GuideActivity;
import com.garberia.basalbodytemperature.MainActivity;
import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.home.support.CycleCalculator;
import com.garberia.util.dao.FamilyDao;
import com.garberia.util.entiy.FamilyDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BScratchShotTest {
	private void shot(View v, String name) throws Exception {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		FileOutputStream out = new FileOutputStream("/tmp/b_" + name + ".png");
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void shots() throws Exception {
		GuideActivity.fromGuide = true;
		FamilyDTO guest = new FamilyDTO();
		guest.setMemberID(1000000);
		guest.setFamilyID(1000000);
		guest.setStartDate(CycleCalculator.startDateOf(CycleCalculator.addDays(CycleCalculator.today(), -10)));
		guest.setMenstrualDays(5);
		guest.setMenstrualCycle(28);
		new FamilyDao(RuntimeEnvironment.getApplication()).updateFamily(guest);
		com.garberia.util.dao.TempDao td = new com.garberia.util.dao.TempDao(RuntimeEnvironment.getApplication());
		for (int d = -25; d <= 0; d++) {
			com.garberia.util.entiy.TempDTO t = new com.garberia.util.entiy.TempDTO();
			t.setTempID(CycleCalculator.addDays(CycleCalculator.today(), d));
			t.setMemberID(1000000);
			t.setTemp(d < -4 ? 36.3F + (d % 2) * 0.05F : 36.8F);
			t.setMeasureDate(CycleCalculator.measureDateFor(t.getTempID(), CycleCalculator.formatA));
			td.saveTemp(t);
		}
		com.garberia.util.common.AppPrefs.setTemperatureUnit(RuntimeEnvironment.getApplication(), 2);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.home_tab).performClick();
		for (int i = 0; i < 20; i++) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle(); }
		shot(main.getWindow().getDecorView(), "home");
		main.findViewById(R.id.temperature_tab).performClick();
		for (int i = 0; i < 20; i++) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle(); }
		shot(main.getWindow().getDecorView(), "chart");
		main.findViewById(R.id.chart_date_text).performClick();
		android.content.Intent it = shadowOf(main).getNextStartedActivity();
		com.garberia.basalbodytemperature.temperature.PeriodicActivity pa = Robolectric.buildActivity(com.garberia.basalbodytemperature.temperature.PeriodicActivity.class, it).setup().get();
		for (int i = 0; i < 10; i++) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle(); }
		shot(pa.getWindow().getDecorView(), "periodic");
		for (View v : new View[] { main.findViewById(R.id.slide_view), main.findViewById(R.id.scale_view) }) {
			System.out.println("BSCRATCH " + v + " left=" + v.getLeft() + " w=" + v.getWidth() + " h=" + v.getHeight() + " density=" + v.getResources().getDisplayMetrics().density);
		}
	}
}
