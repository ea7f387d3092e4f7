package com.garberia.basalbodytemperature.temperature;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.garberia.basalbodytemperature.home.support.CycleCalculator;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.dao.MemsesDao;
import com.garberia.util.entiy.MemsesDTO;
import com.garberia.util.omeview.broken.SlideView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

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
		assertEquals(1, states[todayIndex - 18]);
		assertEquals(2, states[todayIndex - 13]);
		assertEquals(3, states[todayIndex - 10]);
		assertEquals(4, states[todayIndex - 6]);
	}
}
