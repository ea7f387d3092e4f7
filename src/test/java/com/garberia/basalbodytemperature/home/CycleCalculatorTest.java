/*
 * Checks CycleCalculator's static helpers on fixed dates: predicted periods and fertile windows
 * from a last start, day arithmetic across its two date formats, temperature units, the event-flag
 * string and the thermometer's clock bytes. The prediction arrays are searched by binary search,
 * so each one must come back sorted in ascending order.
 */
package com.garberia.basalbodytemperature.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garberia.basalbodytemperature.home.support.CycleCalculator;

import org.junit.Test;

import java.util.Arrays;

/**
 * Predictions of the home calendar and the chart, and the date rules the period buttons use.
 */
public class CycleCalculatorTest {

	/**
	 * Binary search needs sorted input, and "yyyy-MM-dd" strings sort lexically in date order, so
	 * lexical order is calendar order here.
	 */
	private static boolean has(String[] sorted, String day) {
		return Arrays.binarySearch(sorted, day) >= 0;
	}

	@Test
	public void predictsNextPeriodsFromLastStart() {
		// A 28-day cycle from 2024-01-01 gives next starts of 01-29 and 02-26. Index 0 holds those
		// predicted starts but not the given one, and indices 1 and 2 hold the later days of a
		// 5-day period ending 02-02.
		String[][] periods = CycleCalculator.computePeriods(null, "2024-01-01", new int[] { 28, 5 }, 1);
		assertTrue(has(periods[0], "2024-01-29"));
		assertTrue(has(periods[0], "2024-02-26"));
		assertFalse(has(periods[0], "2024-01-01"));
		assertTrue(has(periods[1], "2024-01-30"));
		assertTrue(has(periods[1], "2024-02-01"));
		assertTrue(has(periods[2], "2024-02-02"));
		assertFalse(has(periods[3], "2024-02-03"));
		assertTrue(has(periods[3], "2024-02-26"));
	}

	@Test
	public void fertileWindowAndOvulationOfEachCycle() {
		String[][] periods = CycleCalculator.computePeriods(null, "2024-01-01", new int[] { 28, 5 }, 1);
		// The next start, 01-29, minus 14 days gives ovulation on 01-15. Minus 5 and plus 4 days
		// bound the window, 01-10 to 01-19: index 0 holds its first day, 1 the days inside, and 2
		// its last day.
		String[][] ranges = CycleCalculator.computeRanges(null, "2024-01-01", 28, 5, periods[3], 1);
		// ovulation 14 days before the next period, window from 5 days before to 4 after
		assertTrue(has(ranges[3], "2024-01-15"));
		assertTrue(has(ranges[3], "2024-02-12"));
		assertTrue(has(ranges[0], "2024-01-10"));
		assertTrue(has(ranges[1], "2024-01-15"));
		assertTrue(has(ranges[2], "2024-01-19"));
		assertFalse(has(ranges[1], "2024-01-20"));
	}

	@Test
	public void fertileWindowNeverOverlapsAPeriod() {
		// a short cycle: ovulation on day 8 would put the window inside the bleeding days
		String[][] periods = CycleCalculator.computePeriods(null, "2024-03-01", new int[] { 21, 6 }, 1);
		// The next start, 03-22, puts ovulation at 03-08 and the window start at 03-03. That falls
		// inside the bleeding days 03-01 to 03-06, so the window is expected to begin on 03-07.
		String[][] ranges = CycleCalculator.computeRanges(null, "2024-03-01", 21, 6, periods[3], 1);
		assertTrue(has(ranges[3], "2024-03-08"));
		assertFalse(has(ranges[0], "2024-03-03"));
		assertEquals("2024-03-07", ranges[0][0]);
	}

	@Test
	public void dayCountsAcceptBothFormats() {
		// 2024 is a leap year, so 31 Jan to 1 Mar is 29 + 1 = 30 days, in either argument order
		// and format. daysSince keeps the sign.
		assertEquals(30, CycleCalculator.daysBetween("20240301", "2024-01-31"));
		assertEquals(30, CycleCalculator.daysBetween("2024-01-31", "20240301"));
		assertEquals(-30, CycleCalculator.daysSince("2024-01-31", "20240301"));
		assertEquals("20240301", CycleCalculator.nextDay("20240229"));
		assertEquals("2024-03-01", CycleCalculator.startDateOf("20240301"));
		assertEquals("20240301", CycleCalculator.toMemsesId("2024-03-01"));
	}

	@Test
	public void periodCoversItsDaysOnly() {
		// The start counts as day 1, so a 5-day period from 03-01 ends on 03-05.
		assertTrue(CycleCalculator.isMenstrualDay(5, "20240305", "2024-03-01"));
		assertFalse(CycleCalculator.isMenstrualDay(5, "20240306", "2024-03-01"));
		assertFalse(CycleCalculator.isMenstrualDay(5, "20240229", "2024-03-01"));
	}

	@Test
	public void temperatureUnitsConvertBothWays() {
		// 36.5 × 9/5 + 32 = 97.7.
		assertEquals(97.7F, CycleCalculator.toDisplayTemp(36.5F), 0.001F);
		assertEquals(36.5F, CycleCalculator.toStoredTemp(97.7F), 0.001F);
		assertEquals("36.50", CycleCalculator.formatTemp(36.5F));
	}

	@Test
	public void eventsSurviveARoundTrip() {
		boolean[] flags = { true, false, false, true, false, true };
		assertArrayEquals(flags, CycleCalculator.parseEvents(CycleCalculator.encodeEvents(flags)));
		// An empty string parses to six false flags instead of failing.
		assertArrayEquals(new boolean[6], CycleCalculator.parseEvents(""));
	}

	@Test
	public void deviceTimeBytesRoundTrip() {
		int[] now = CycleCalculator.getCurrentTimeBytes();
		// The four values are joined little-endian into seconds. Below, the signed byte -1 reads
		// as 0xFF, which is 255 s, or 00:04:15 after the 2000-01-01 base.
		int seconds = now[0] | now[1] << 8 | now[2] << 16 | now[3] << 24;
		assertTrue(Math.abs(CycleCalculator.getTimeDifference(seconds)) <= 1);
		// signed bytes as the thermometer sends them
		assertEquals("2000-01-01 00:04:15", CycleCalculator.toDateString(new int[] { -1, 0, 0, 0 }));
	}
}
