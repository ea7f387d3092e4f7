/*
 * Checks the SlideView temperature chart in two ways: its per-day phase array once predictions
 * load for a stored period, and the temperature shown after a drag moves a saved day under the
 * centre. Private fields and getColumnWidth are reached by reflection. The main looper is idled by
 * hand because the predictions load in the background, and Robolectric neither runs posted work
 * nor draws frames on its own.
 */
package com.garberia.basalbodytemperature.temperature;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.garberia.basalbodytemperature.GuideActivity;
import com.garberia.basalbodytemperature.MainActivity;
import com.garberia.basalbodytemperature.R;

import com.garberia.basalbodytemperature.home.support.CycleCalculator;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.dao.FamilyDao;
import com.garberia.util.dao.MemsesDao;
import com.garberia.util.dao.TempDao;
import com.garberia.util.entiy.FamilyDTO;
import com.garberia.util.entiy.MemsesDTO;
import com.garberia.util.entiy.TempDTO;
import com.garberia.util.omeview.broken.SlideView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The temperature chart colours each day by its phase: 1 menstrual, 2 safe, 3 fertile window,
 * 4 ovulation.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartPhaseTest {
	private static final int MEMBER = 5151;

	@Test
	public void columnsTakeThePhaseOfTheirDay() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppPrefs.setMemberId(app, MEMBER);
		String today = CycleCalculator.today();
		MemsesDTO period = new MemsesDTO();
		period.setMemberID(MEMBER);
		period.setMemsesID(CycleCalculator.addDays(today, -20));
		period.setStartDate(CycleCalculator.startDateOf(period.getMemsesID()));
		period.setMenstrualDays(5);
		new MemsesDao(app).insertMemses(period);
		SlideView chart = new SlideView(app);
		chart.reload();
		// wait for the prediction loader, then rebuild the columns without restarting it
		Field predicted = SlideView.class.getDeclaredField("predictedIds");
		predicted.setAccessible(true);
		// Polls up to 200 × 25 ms, 5 s in all, until the loader sets predictedIds.
		for (int i = 0; i < 200 && predicted.get(chart) == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle(); // onPostExecute sorts the lists
		chart.refresh();
		Field f = SlideView.class.getDeclaredField("states");
		f.setAccessible(true);
		int[] states = (int[]) f.get(chart);
		// index length-2 is today, one less per day back; period 20 days ago, 28-day cycle
		int todayIndex = states.length - 2;
		// The period began on day −20, so day −18 is its third day (1) and day −13 is day 8, after
		// bleeding (2). The next start at +8 puts ovulation at −6 (4) and the window from −11 to
		// −2, so −10 is fertile (3).
		assertEquals(1, states[todayIndex - 18]);
		assertEquals(2, states[todayIndex - 13]);
		assertEquals(3, states[todayIndex - 10]);
		assertEquals(4, states[todayIndex - 6]);
	}

	/** Dragging the chart right by three columns brings the saved day under the centre. */
	@Test
	public void centreDayShowsItsSavedTemperature() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		FamilyDTO guest = new FamilyDTO();
		guest.setMemberID(1000000);
		guest.setFamilyID(1000000);
		// Uses the same guest profile as the home tests, so MainActivity has a cycle to show.
		guest.setStartDate(CycleCalculator.startDateOf(CycleCalculator.addDays(CycleCalculator.today(), -10)));
		guest.setMenstrualDays(5);
		guest.setMenstrualCycle(28);
		new FamilyDao(app).updateFamily(guest);
		AppPrefs.setTemperatureUnit(app, 2);
		GuideActivity.fromGuide = true;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Reset right after the build so the static flag does not reach other tests.
		GuideActivity.fromGuide = false;
		main.findViewById(R.id.temperature_tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		SlideView chart = (SlideView) main.findViewById(R.id.slide_view);
		TextView shown = (TextView) main.findViewById(R.id.chart_temp_text);
		String centre = chart.getCurrentDate();
		// Nothing is saved for the starting centre day, so the placeholder shows.
		assertEquals("--.--", shown.getText().toString());
		TempDTO saved = new TempDTO();
		saved.setMemberID(1000000);
		saved.setTempID(CycleCalculator.addDays(centre, -3));
		saved.setTemp(36.55f);
		new TempDao(app).saveTemp(saved);
		Method column = SlideView.class.getDeclaredMethod("getColumnWidth");
		column.setAccessible(true);
		// The move ends three column widths to the right. Dragging right brings earlier days to
		// the centre, so the expected day is three days back.
		float x = 10, y = chart.getHeight() / 2f, to = x + 3 * (Integer) column.invoke(chart);
		long t = SystemClock.uptimeMillis();
		// DOWN, MOVE and UP share the same downTime t, so they form one gesture.
		chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, to, y, 0));
		// the frame drawn during the drag rebuilds the days (Robolectric draws no frames itself)
		chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
		chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, to, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// currentTab is static; resetting it keeps the temperature tab from carrying into later
		// tests.
		MainActivity.currentTab = 0;
		assertEquals(saved.getTempID(), chart.getCurrentDate());
		// The text is the stored value followed by the Celsius unit string, since unit 2 was set.
		assertEquals("36.55" + app.getString(R.string.more_unit_c), shown.getText().toString());
	}
}
