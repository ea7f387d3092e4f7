package com.garberia.basalbodytemperature.home.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.adapter.GridAdapter;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.common.MonthNames;
import com.garberia.util.common.UserPrefs;
import com.garberia.util.dao.AlarmClockDaoImpl;
import com.garberia.util.dao.FamilyDao;
import com.garberia.util.database.DatabaseHelper;
import com.garberia.util.entiy.AlarmClockDTO;
import com.garberia.util.entiy.FamilyDTO;
import com.garberia.util.photo.DensityUtil;
import com.garberia.util.service.AlarmScheduler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Date, cycle and temperature helpers of the home calendar and the chart (formerly HomeUtil).
 * Keys: TempID and MemsesID are yyyyMMdd, period start dates and grid dates are yyyy-MM-dd,
 * measure dates are "yyyy-MM-dd HH:mm:ss". Temperatures are stored in degrees Celsius.
 */
@SuppressLint("SimpleDateFormat")
public final class CycleCalculator {

	/** Pattern of the measure date of a record saved with a temperature. */
	public static final String formatA = "yyyy-MM-dd HH:mm:ss";
	/** Pattern of the measure date of a record saved with events only. */
	public static final String formatB = "yyyy-MM-dd";

	/** Default cycle length and period length when the profile holds none. */
	static final int DEFAULT_CYCLE = 28;
	static final int DEFAULT_PERIOD = 5;
	/** Ovulation is predicted this many days before the next period. */
	static final int LUTEAL_DAYS = 14;
	/** Fertile window: from 5 days before ovulation to 4 days after it. */
	static final int FERTILE_BEFORE = 5;
	static final int FERTILE_AFTER = 4;
	/** Predictions reach this many days past today. */
	static final int HORIZON_DAYS = 366;

	/** The thermometer counts seconds from 2000-01-01 00:00:00 local time. */
	private static long deviceEpochMillis() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2000, Calendar.JANUARY, 1, 0, 0, 0);
		return c.getTimeInMillis();
	}

	private CycleCalculator() {
	}

	// ---------------------------------------------------------------- dates and keys

	private static SimpleDateFormat keyFormat() {
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		f.setLenient(false);
		return f;
	}

	private static SimpleDateFormat dashFormat() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		f.setLenient(false);
		return f;
	}

	/** Reads yyyyMMdd, yyyy-MM-dd or a timestamp starting with either; null if unreadable. */
	static Calendar parse(String date) {
		if (date == null) {
			return null;
		}
		String s = date.trim();
		try {
			Date d;
			if (s.length() >= 10 && s.charAt(4) == '-') {
				d = dashFormat().parse(s.substring(0, 10));
			} else if (s.length() >= 8) {
				d = keyFormat().parse(s.substring(0, 8));
			} else {
				return null;
			}
			Calendar c = Calendar.getInstance();
			c.setTime(d);
			return c;
		} catch (ParseException e) {
			return null;
		}
	}

	/** Day number (days since 1970-01-01) of a date, independent of daylight saving. */
	private static long dayNumber(Calendar c) {
		GregorianCalendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		utc.clear();
		utc.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		return utc.getTimeInMillis() / 86400000L;
	}

	private static String key(Calendar c) {
		return keyFormat().format(c.getTime());
	}

	private static String dash(Calendar c) {
		return dashFormat().format(c.getTime());
	}

	public static String today() {
		return key(Calendar.getInstance());
	}

	public static String todayKey() {
		return today();
	}

	public static String getToday() {
		return today();
	}

	public static String getCurrentDate() {
		return today();
	}

	public static String dateKey(int year, int month, int day) {
		return year + pad(month) + pad(day);
	}

	/** "2024-03-07" becomes "20240307". */
	public static String toMemsesId(String date) {
		Calendar c = parse(date);
		return c == null ? date : key(c);
	}

	/** "20240307" becomes "2024-03-07". */
	public static String startDateOf(String date) {
		Calendar c = parse(date);
		return c == null ? date : dash(c);
	}

	public static String normalizeDate(String date) {
		return startDateOf(date);
	}

	public static String toKey(String tempId) {
		return startDateOf(tempId);
	}

	/** A measure timestamp becomes the TempID (yyyyMMdd) of its day. */
	public static String toTempId(String measureDate) {
		return toMemsesId(measureDate);
	}

	public static String formatDate(int year, int month, int day) {
		return year + "-" + pad(month) + "-" + pad(day);
	}

	public static String formatDate(Date date) {
		return dashFormat().format(date);
	}

	public static String toDateString(int year, int month, int day) {
		return formatDate(year, month, day);
	}

	/** Four device time bytes, least significant first (signed or not), as a measure date. */
	public static String toDateString(int[] bytes) {
		long seconds = 0;
		for (int i = bytes.length - 1; i >= 0; i--) {
			seconds = (seconds << 8) | (bytes[i] & 0xFF);
		}
		return new SimpleDateFormat(formatA).format(new Date(deviceEpochMillis() + seconds * 1000L));
	}

	/** The date of c moved by the given number of years, as yyyy-MM-dd. */
	public static String formatDateOffset(Calendar c, int years) {
		Calendar copy = (Calendar) c.clone();
		copy.add(Calendar.YEAR, years);
		return dash(copy);
	}

	public static boolean isValidDate(String date) {
		if (date == null || date.length() != 10) {
			return false;
		}
		try {
			dashFormat().parse(date);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}

	public static String pad(int value) {
		return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
	}

	public static String twoDigits(int value) {
		return pad(value);
	}

	public static String padTwoDigits(int value) {
		return pad(value);
	}

	public static String formatTwoDigits(int value) {
		return pad(value);
	}

	public static String formatDateField(int value) {
		return pad(value);
	}

	public static String formatMonth(int month) {
		return pad(month);
	}

	/** Month key yyyyMM, the MemsesID prefix of a month. */
	public static String toMonthKey(String yearMonth) {
		return yearMonth;
	}

	/** MemsesID prefixes (yyyyMM) of the month before, the month and the month after. */
	public static String[] monthKeysAround(int year, int month) {
		String[] keys = new String[3];
		for (int i = 0; i < 3; i++) {
			Calendar c = Calendar.getInstance();
			c.clear();
			c.set(year, month - 1, 1);
			c.add(Calendar.MONTH, i - 1);
			keys[i] = c.get(Calendar.YEAR) + pad(c.get(Calendar.MONTH) + 1);
		}
		return keys;
	}

	public static int toYearMonth(String yearMonth) {
		return Integer.parseInt(yearMonth);
	}

	public static int getDaysInMonth(int year, int month) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** Calendar.DAY_OF_WEEK (Sunday 1) of the first day of the zero-based month. */
	public static int getFirstWeekday(int year, int month0) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month0, 1);
		return c.get(Calendar.DAY_OF_WEEK);
	}

	/** Grid position of the day in its Sunday-first month page. */
	public static int getDayOffset(int year, int month0, int day) {
		return getFirstWeekday(year, month0) - 1 + day - 1;
	}

	public static String nextDay(String date) {
		return addDays(date, 1);
	}

	/** The date n days later, in the format it was given. */
	public static String addDays(String date, int n) {
		Calendar c = parse(date);
		if (c == null) {
			return date;
		}
		c.add(Calendar.DAY_OF_MONTH, n);
		return date.length() >= 10 && date.charAt(4) == '-' ? dash(c) : key(c);
	}

	/** n consecutive yyyyMMdd dates from start. */
	public static String[] dateRange(String start, int n) {
		String[] dates = new String[n];
		Calendar c = parse(start);
		for (int i = 0; i < n; i++) {
			dates[i] = key(c);
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return dates;
	}

	/** Whole days between two dates, whichever comes first; each yyyyMMdd or yyyy-MM-dd. */
	public static int daysBetween(String a, String b) {
		return Math.abs(daysSince(a, b));
	}

	/** a minus b in days. */
	public static int daysSince(String a, String b) {
		return (int) (dayNumber(parse(a)) - dayNumber(parse(b)));
	}

	public static int daysUntil(String a, String b) {
		return daysSince(a, b);
	}

	public static int daysOffset(String a, String b) {
		return daysSince(a, b);
	}

	/** Whether date lies in the period of menstrualDays days that begins on start. */
	public static boolean isMenstrualDay(int menstrualDays, String date, String start) {
		if (date == null || start == null) {
			return false;
		}
		int d = daysSince(date, start);
		return d >= 0 && d < menstrualDays;
	}

	/** Every day of a period, as yyyyMMdd. */
	public static String[] calculateMensesDates(String start, int days) {
		return dateRange(start, days);
	}

	/** Whether the first timestamp is earlier than the second. */
	public static boolean isCreatedBefore(String created1, String created2) {
		if (created1 == null) {
			return created2 != null;
		}
		if (created2 == null) {
			return false;
		}
		return created1.compareTo(created2) < 0;
	}

	/** Whether two measure dates fall on the same day. */
	public static boolean isSamePeriod(String measureDate1, String measureDate2) {
		Calendar a = parse(measureDate1);
		Calendar b = parse(measureDate2);
		return a != null && b != null && dayNumber(a) == dayNumber(b);
	}

	/** The measure date of day tempId at the current time of day, in the given pattern. */
	public static String measureDateFor(String tempId, String pattern) {
		Calendar now = Calendar.getInstance();
		Calendar day = parse(tempId);
		if (day != null) {
			now.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		}
		return new SimpleDateFormat(pattern).format(now.getTime());
	}

	// ---------------------------------------------------------------- cycle predictions

	/** {cycle length, period length} of the current member's profile. */
	public static int[] cycleBounds(Context context) {
		FamilyDTO family = new FamilyDao(context).findFamily(UserPrefs.getMemberId(context),
				AppPrefs.getFamilyId(context));
		int cycle = family.getMenstrualCycle() > 0 ? family.getMenstrualCycle() : DEFAULT_CYCLE;
		int period = family.getMenstrualDays() > 0 ? family.getMenstrualDays() : DEFAULT_PERIOD;
		return new int[] { cycle, period };
	}

	public static int[] getCycleSettings(Context context) {
		return cycleBounds(context);
	}

	public static int[] getCycleDays(Context context) {
		return cycleBounds(context);
	}

	/** Period length of the profile for a period starting on date; 0 when none is set. */
	public static int cycleLengthFor(Context context, String date) {
		FamilyDTO family = new FamilyDao(context).findFamily(UserPrefs.getMemberId(context),
				AppPrefs.getFamilyId(context));
		return family.getMenstrualDays() > 0 ? family.getMenstrualDays() : 0;
	}

	/** Cycle starts after the recorded start, up to the prediction horizon. */
	static List<Calendar> predictedStarts(String start, int cycleLength) {
		List<Calendar> starts = new ArrayList<Calendar>();
		Calendar first = parse(start);
		if (first == null || cycleLength <= 0) {
			return starts;
		}
		long limit = dayNumber(Calendar.getInstance()) + HORIZON_DAYS;
		for (int k = 1; k < 500; k++) {
			Calendar c = (Calendar) first.clone();
			c.add(Calendar.DAY_OF_MONTH, k * cycleLength);
			if (dayNumber(c) > limit) {
				break;
			}
			starts.add(c);
		}
		return starts;
	}

	private static String[] sorted(List<String> list) {
		String[] a = list.toArray(new String[list.size()]);
		Arrays.sort(a);
		return a;
	}

	/**
	 * Predicted periods after the recorded start (yyyy-MM-dd) with settings {cycle, period}.
	 * Rows: 0 first days, 1 middle days, 2 last days, 3 every predicted period day. Mode 0 also
	 * sets the period reminder (alarm 3) to the next predicted start; mode 1 only computes.
	 */
	public static String[][] computePeriods(Context context, String start, int[] settings, int mode) {
		int cycle = settings[0];
		int period = Math.max(1, settings[1]);
		List<String> firsts = new ArrayList<String>();
		List<String> middles = new ArrayList<String>();
		List<String> lasts = new ArrayList<String>();
		List<String> all = new ArrayList<String>();
		List<Calendar> starts = predictedStarts(start, cycle);
		for (Calendar s : starts) {
			for (int i = 0; i < period; i++) {
				Calendar d = (Calendar) s.clone();
				d.add(Calendar.DAY_OF_MONTH, i);
				String day = dash(d);
				all.add(day);
				if (i == 0) {
					firsts.add(day);
				} else if (i == period - 1) {
					lasts.add(day);
				} else {
					middles.add(day);
				}
			}
		}
		if (mode == 0 && context != null) {
			scheduleReminder(context, 3, firsts);
		}
		return new String[][] { sorted(firsts), sorted(middles), sorted(lasts), sorted(all) };
	}

	public static String[][] buildCycleTable(Context context, String start, int[] settings, int mode) {
		return computePeriods(context, start, settings, mode);
	}

	public static String[][] calculateCycle(Context context, String start, int[] settings, int mode) {
		return computePeriods(context, start, settings, mode);
	}

	public static String[][] calculateCycles(Context context, String start, int[] settings, int mode) {
		return computePeriods(context, start, settings, mode);
	}

	/**
	 * Predicted fertile windows and ovulation days of the current cycle (from the recorded start)
	 * and of every predicted cycle. Ovulation is 14 days before the next period; the window runs
	 * from 5 days before to 4 days after it. Rows: 0 first days, 1 middle days, 2 last days,
	 * 3 ovulation days. Mode 0 also sets the ovulation reminder (alarm 2); mode 1 only computes.
	 * periodDays (row 3 of computePeriods) keeps predicted period days out of the windows.
	 */
	public static String[][] computeRanges(Context context, String start, int cycleLength, int periodLength,
			String[] periodDays, int mode) {
		List<String> firsts = new ArrayList<String>();
		List<String> middles = new ArrayList<String>();
		List<String> lasts = new ArrayList<String>();
		List<String> ovulations = new ArrayList<String>();
		Calendar first = parse(start);
		if (first != null && cycleLength > 0) {
			List<Calendar> cycleStarts = new ArrayList<Calendar>();
			cycleStarts.add(first);
			cycleStarts.addAll(predictedStarts(start, cycleLength));
			String[] excluded = periodDays == null ? new String[0] : periodDays.clone();
			Arrays.sort(excluded);
			for (Calendar s : cycleStarts) {
				Calendar ovulation = (Calendar) s.clone();
				ovulation.add(Calendar.DAY_OF_MONTH, cycleLength - LUTEAL_DAYS);
				List<String> window = new ArrayList<String>();
				for (int i = -FERTILE_BEFORE; i <= FERTILE_AFTER; i++) {
					Calendar d = (Calendar) ovulation.clone();
					d.add(Calendar.DAY_OF_MONTH, i);
					// no window day before its cycle's own period has ended
					if (daysSinceCal(d, s) < periodLength) {
						continue;
					}
					String day = dash(d);
					if (Arrays.binarySearch(excluded, day) < 0) {
						window.add(day);
					}
				}
				if (window.isEmpty()) {
					continue;
				}
				ovulations.add(dash(ovulation));
				for (int i = 0; i < window.size(); i++) {
					if (i == 0) {
						firsts.add(window.get(i));
					} else if (i == window.size() - 1) {
						lasts.add(window.get(i));
					} else {
						middles.add(window.get(i));
					}
				}
			}
		}
		if (mode == 0 && context != null) {
			scheduleReminder(context, 2, ovulations);
		}
		return new String[][] { sorted(firsts), sorted(middles), sorted(lasts), sorted(ovulations) };
	}

	private static long daysSinceCal(Calendar a, Calendar b) {
		return dayNumber(a) - dayNumber(b);
	}

	public static String[][] saveCycleTable(Context context, String start, int cycleLength, int periodLength,
			String[] periodDays, int mode) {
		return computeRanges(context, start, cycleLength, periodLength, periodDays, mode);
	}

	public static String[][] saveCycleRecords(Context context, String start, int cycleLength, int periodLength,
			String[] periodDays, int mode) {
		return computeRanges(context, start, cycleLength, periodLength, periodDays, mode);
	}

	public static String[][] calculateFutureCycles(Context context, String start, int cycleLength,
			int periodLength, String[] periodDays, int mode) {
		return computeRanges(context, start, cycleLength, periodLength, periodDays, mode);
	}

	/**
	 * Sets reminder alarm id (2 ovulation, 3 period) to ring "days" days (its stored count)
	 * before the first of the dates (yyyy-MM-dd) whose reminder time is still ahead, at its
	 * stored time HH:mm.
	 */
	static void scheduleReminder(Context context, int id, List<String> dates) {
		AlarmClockDTO alarm = new AlarmClockDaoImpl(context).findAlarmClock(id);
		if (alarm.getID() != id) {
			return;
		}
		int before = 0;
		int hour = 8;
		int minute = 0;
		try {
			if (alarm.getDays() != null && alarm.getDays().trim().length() > 0) {
				before = Integer.parseInt(alarm.getDays().trim());
			}
			if (alarm.getTime() != null && alarm.getTime().contains(":")) {
				String[] t = alarm.getTime().split(":");
				hour = Integer.parseInt(t[0].trim());
				minute = Integer.parseInt(t[1].trim());
			}
		} catch (NumberFormatException e) {
			// keep the defaults
		}
		long now = System.currentTimeMillis();
		String[] ordered = dates.toArray(new String[dates.size()]);
		Arrays.sort(ordered);
		for (String date : ordered) {
			Calendar ring = parse(date);
			ring.add(Calendar.DAY_OF_MONTH, -before);
			ring.set(Calendar.HOUR_OF_DAY, hour);
			ring.set(Calendar.MINUTE, minute);
			ring.set(Calendar.SECOND, 0);
			ring.set(Calendar.MILLISECOND, 0);
			if (ring.getTimeInMillis() > now) {
				alarm.setmCalendar(ring);
				AlarmScheduler.updateOrStartAlarm(context, alarm);
				return;
			}
		}
	}

	/**
	 * Ovulation days found in the recorded temperatures: the day before the first day of a month
	 * whose temperature is more than 0.3 above the day before it (DatabaseHelper
	 * .queryTemperatureShift), for the month key (yyyyMM) and the five months before it.
	 */
	static List<Calendar> detectOvulations(Context context, int year, int month) {
		List<Calendar> found = new ArrayList<Calendar>();
		DatabaseHelper.getInstance(context, "BasalBodyTemperature.db");
		int member = UserPrefs.getMemberId(context);
		for (int back = 5; back >= 0; back--) {
			Calendar m = Calendar.getInstance();
			m.clear();
			m.set(year, month - 1, 1);
			m.add(Calendar.MONTH, -back);
			String prefix = m.get(Calendar.YEAR) + "-" + pad(m.get(Calendar.MONTH) + 1);
			String[] prefixes = new String[7];
			Arrays.fill(prefixes, prefix);
			Cursor cursor = DatabaseHelper.queryTemperatureShift("BLT_BBT_Temp", member, prefixes);
			try {
				if (cursor.moveToFirst()) {
					Calendar rise = parse(cursor.getString(cursor.getColumnIndexOrThrow("TempID")));
					if (rise != null) {
						rise.add(Calendar.DAY_OF_MONTH, -1);
						found.add(rise);
					}
				}
			} finally {
				cursor.close();
			}
		}
		return found;
	}

	/** Seven days around a detected ovulation: 4 before, the day itself (slot 4), 2 after. */
	private static String[] detectedWindow(Calendar ovulation) {
		String[] row = new String[7];
		for (int i = 0; i < 7; i++) {
			Calendar d = (Calendar) ovulation.clone();
			d.add(Calendar.DAY_OF_MONTH, i - 4);
			row[i] = dash(d);
		}
		return row;
	}

	/**
	 * Fertile windows from the recorded temperatures around monthKey (yyyyMM). Rows: 0 ovulation
	 * days, 1 window first days, 2 middle days, 3 last days; null when none was found.
	 */
	public static String[][] loadPredictedDates(Context context, String monthKey, DatabaseHelper db) {
		List<Calendar> ovulations = detectOvulations(context, Integer.parseInt(monthKey.substring(0, 4)),
				Integer.parseInt(monthKey.substring(4, 6)));
		if (ovulations.isEmpty()) {
			return null;
		}
		List<String> days = new ArrayList<String>();
		List<String> firsts = new ArrayList<String>();
		List<String> middles = new ArrayList<String>();
		List<String> lasts = new ArrayList<String>();
		for (Calendar o : ovulations) {
			String[] row = detectedWindow(o);
			days.add(row[4]);
			firsts.add(row[0]);
			for (int i = 1; i < 6; i++) {
				middles.add(row[i]);
			}
			lasts.add(row[6]);
		}
		return new String[][] { sorted(days), sorted(firsts), sorted(middles), sorted(lasts) };
	}

	/**
	 * One row per cycle with a detected ovulation, for the month yearMonth (yyyyMM) and the five
	 * before it: seven yyyy-MM-dd fertile days, slot 4 the ovulation day. Null when none.
	 */
	public static String[][] buildCycleTable(Context context, int yearMonth, Object unused) {
		List<Calendar> ovulations = detectOvulations(context, yearMonth / 100, yearMonth % 100);
		if (ovulations.isEmpty()) {
			return null;
		}
		String[][] rows = new String[ovulations.size()][];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = detectedWindow(ovulations.get(i));
		}
		return rows;
	}

	// ---------------------------------------------------------------- temperatures and events

	public static float toDisplayTemp(float celsius) {
		return Math.round((celsius * 9.0F / 5.0F + 32.0F) * 100.0F) / 100.0F;
	}

	public static float toFahrenheit(float celsius) {
		return toDisplayTemp(celsius);
	}

	public static float convertTemp(float celsius) {
		return toDisplayTemp(celsius);
	}

	/** Fahrenheit to the stored Celsius, rounded to 2 decimals. */
	public static float toStoredTemp(float fahrenheit) {
		return Math.round((fahrenheit - 32.0F) * 5.0F / 9.0F * 100.0F) / 100.0F;
	}

	public static String formatTemp(float value) {
		return String.format(java.util.Locale.US, "%.2f", value);
	}

	public static void setTempText(TextView view, float value) {
		view.setText(formatTemp(value));
	}

	public static void showTemperature(TextView view, float value) {
		setTempText(view, value);
	}

	public static void initTempInput(EditText editText) {
		editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		editText.addTextChangedListener(new DecimalTextWatcher(editText));
	}

	/** Six event flags from "1,0,0,1,0,0" (any other characters are ignored; "" gives none). */
	public static boolean[] parseEvents(String events) {
		boolean[] flags = new boolean[6];
		if (events == null) {
			return flags;
		}
		int i = 0;
		for (char ch : events.toCharArray()) {
			if (ch == '0' || ch == '1') {
				if (i < flags.length) {
					flags[i] = ch == '1';
				}
				i++;
			}
		}
		return flags;
	}

	public static String encodeEvents(boolean[] flags) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < flags.length; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(flags[i] ? '1' : '0');
		}
		return sb.toString();
	}

	public static String codeOf(String value) {
		return value == null || value.equals("null") ? "" : value;
	}

	// ---------------------------------------------------------------- views and device

	public static String getString(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	public static int dpToPx(Context context, float dp) {
		return DensityUtil.dipToPx(context, dp);
	}

	public static int dipToPx(Context context, float dp) {
		return dpToPx(context, dp);
	}

	/**
	 * Writes the month title (Chinese "2024年3月" when string language is "1", else "Mar 2024")
	 * and makes the month header the view the scroll view pins the flipper under.
	 */
	public static void updateHeader(Context context, TextView title, int year, int month, ViewFlipper flipper,
			View emptyView, LinearLayout content) {
		if ("1".equals(context.getString(R.string.language))) {
			title.setText(year + "年" + month + "月");
		} else {
			title.setText(MonthNames.names[month - 1] + " " + year);
		}
		MonthNames.monthHeader = title;
		if (content != null) {
			content.requestLayout();
		}
	}

	/** Highlights cell dayOffset of the page showing month (1-12) and clears the old highlight. */
	public static void setupGrids(Context context, int month, int dayOffset, GridView[] grids, GridAdapter[] adapters) {
		for (int i = 0; i < grids.length; i++) {
			if (grids[i] == null || adapters[i] == null) {
				continue;
			}
			String yearMonth = adapters[i].getYearMonth();
			if (yearMonth == null || Integer.parseInt(yearMonth.substring(4, 6)) != month) {
				continue;
			}
			View cell = grids[i].getChildAt(dayOffset - grids[i].getFirstVisiblePosition());
			if (cell == null) {
				continue;
			}
			RelativeLayout layout = (RelativeLayout) cell.findViewById(R.id.dayLy);
			if (layout == null) {
				continue;
			}
			if (MonthNames.selectedLayout != null && MonthNames.selectedLayout != layout) {
				MonthNames.selectedLayout.setBackgroundResource(R.drawable.cycle_calendar_date_bg_null);
			}
			layout.setBackgroundResource(R.drawable.cycle_calendar_date_bg);
			MonthNames.selectedLayout = layout;
		}
	}

	/** Device clock minus phone clock, in seconds. */
	public static long getTimeDifference(int deviceSeconds) {
		long device = deviceSeconds & 0xFFFFFFFFL;
		long phone = (System.currentTimeMillis() - deviceEpochMillis()) / 1000L;
		return device - phone;
	}

	/** The phone clock in device seconds, four bytes least significant first. */
	public static int[] getCurrentTimeBytes() {
		long seconds = (System.currentTimeMillis() - deviceEpochMillis()) / 1000L;
		return new int[] { (int) (seconds & 0xFF), (int) ((seconds >> 8) & 0xFF), (int) ((seconds >> 16) & 0xFF),
				(int) ((seconds >> 24) & 0xFF) };
	}

	public static int[] toBlockIdBytes(int n) {
		return new int[] { n & 0xFF, (n >> 8) & 0xFF };
	}

	public static byte[] toByteArray(List<Byte> list) {
		byte[] bytes = new byte[list.size()];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = list.get(i);
		}
		return bytes;
	}
}
