/*
 * Renders a single GridAdapter cell for today with a chosen period record and temperature. It
 * checks what the cell shows and what the adapter writes to the status TextView and to
 * MonthNames.monthStyle. A further check builds a month-adapter loader on a fragment that was
 * never shown, so its grid adapter is still null.
 */
package com.garberia.basalbodytemperature.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.home.support.CycleCalculator;
import com.garberia.util.adapter.GridAdapter;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.common.MonthNames;
import com.garberia.util.dao.TempDao;
import com.garberia.util.entiy.DateDTO;
import com.garberia.util.entiy.MemsesDTO;
import com.garberia.util.entiy.TempDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A month page cell: the temperature saved for the day, and the day's phase in today's status.
 */
@RunWith(RobolectricTestRunner.class)
public class MonthGridTest {
	private static final int MEMBER = 4242;
	private Application app;
	private TextView status;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Unit 2 keeps temperatures in Celsius, so a saved 36.55 shows as 36.55.
		AppPrefs.setTemperatureUnit(app, 2);
		status = new TextView(app);
	}

	/**
	 * Builds one-entry lists for today, so position 0 pairs the date, the mark and the
	 * temperature. Calendar months count from 0, hence the +1.
	 */
	private View todayCell(MemsesDTO mark, TempDTO temp) {
		Calendar now = Calendar.getInstance();
		DateDTO day = new DateDTO();
		day.setYear(now.get(Calendar.YEAR));
		day.setMonth(now.get(Calendar.MONTH) + 1);
		day.setDate(now.get(Calendar.DAY_OF_MONTH));
		day.setThisMonth(true);
		List<DateDTO> dates = new ArrayList<DateDTO>();
		dates.add(day);
		List<MemsesDTO> marks = new ArrayList<MemsesDTO>();
		marks.add(mark);
		List<TempDTO> temps = new ArrayList<TempDTO>();
		temps.add(temp);
		GridAdapter adapter = new GridAdapter(app, dates, marks, temps, status);
		return adapter.getView(0, null, new FrameLayout(app));
	}

	@Test
	public void reloadBeforeTheGridsAreBuiltLeavesThemAlone() throws Exception {
		// Home's handler reloads its grids (case 350) also while another tab is in front and they are still null.
		HomeFragment home = new HomeFragment();
		// The loader yields null instead of touching the grids that do not exist yet.
		assertNull(new MonthAdapterLoader(home, (byte) 0).execute(home.firstGridAdapter).get());
	}

	@Test
	public void savedTemperatureShowsInItsDayCell() {
		TempDao dao = new TempDao(app);
		// The lookup's result is filled in and saved, so it must yield an object even when nothing
		// is stored yet.
		TempDTO saved = dao.getTempByTempId(CycleCalculator.today(), MEMBER);
		saved.setTempID(CycleCalculator.today());
		saved.setMemberID(MEMBER);
		saved.setTemp(36.55F);
		saved.setMeasureDate(CycleCalculator.measureDateFor(CycleCalculator.today(), CycleCalculator.formatA));
		dao.saveTemp(saved);

		TempDTO loaded = dao.getTempByTempId(CycleCalculator.today(), MEMBER);
		View cell = todayCell(new MemsesDTO(), loaded);
		assertEquals("36.55", ((TextView) cell.findViewById(R.id.b_day_temp)).getText().toString());
	}

	@Test
	public void todayStatusFollowsTheDayPhase() {
		MemsesDTO period = new MemsesDTO();
		// A record holding only a start date makes today a menstrual day.
		period.setStartDate("2024-01-01");
		todayCell(period, new TempDTO());
		assertEquals(GridAdapter.PHASE_MENSTRUAL, MonthNames.monthStyle);
		assertEquals(app.getString(R.string.during_menstruation), status.getText().toString());

		MemsesDTO fertile = new MemsesDTO();
		// A future record with a middle date puts today in the fertile phase.
		fertile.setPregnantMiddleDate("2024-01-12");
		fertile.setIsFuture(true);
		todayCell(fertile, new TempDTO());
		assertEquals(GridAdapter.PHASE_FERTILE, MonthNames.monthStyle);

		// With no period data, the status shows the in_the_update text.
		todayCell(new MemsesDTO(), new TempDTO());
		assertEquals(app.getString(R.string.in_the_update), status.getText().toString());
	}
}
