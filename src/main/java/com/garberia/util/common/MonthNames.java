package com.garberia.util.common;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Shared state and constants of the home calendar, the chart and the date wheels.
 */
public final class MonthNames {
	/** English month abbreviations, January first. */
	public static final String[] NAMES = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct",
			"Nov", "Dec" };
	public static final String[] names = NAMES;

	/** The highlighted day cell of the calendar. */
	public static RelativeLayout selectedLayout;
	/** The cell whose background is reset to the normal one when another day is chosen. */
	public static View pressedView;
	/** Today's phase, set by the grid adapter: 0 menstrual, 1 fertile, 2 safe, other unknown. */
	public static int monthStyle = -1;
	/** The month header the home scroll view pins the calendar under. */
	public static View monthHeader;
	/** Cached month titles; cleared when the calendar goes back to today and on exit. */
	public static Object cache;

	/** Accepted temperature input, in degrees Celsius and Fahrenheit. */
	public static float celsiusMin = 35.0F;
	public static float celsiusMax = 42.0F;
	public static float fahrenheitMin = 95.0F;
	public static float fahrenheitMax = 107.6F;

	private MonthNames() {
	}
}
