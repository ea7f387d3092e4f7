/*
 * Supplies the integers from minValue to maxValue inclusive as wheel items, looked up by index and
 * returned as decimal strings.
 */
package com.garberia.util.omeview.wheel;

/**
 * Numeric Wheel adapter.
 */
public final class NumericWheelAdapter implements WheelAdapter {
	// Values
	private boolean initialized = false;
	private int minValue;
	private int maxValue;

	// format
	private String format;

	/**
	 * Default constructor
	 */
	public NumericWheelAdapter() {
		this(0, 9);
	}

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, (byte) 0);
	}

	/**
	 * Constructor
	 * 
	 * @param minValue
	 *            the wheel min value
	 * @param maxValue
	 *            the wheel max value
	 */
	private NumericWheelAdapter(int minValue, int maxValue, byte none) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		// format stays null in every constructor, so getItem uses Integer.toString.
		this.format = null;
	}

	@Override
	public int getItemsCount() {

		// Inclusive range: 1..31 gives 31 items.
		return maxValue - minValue + 1;

	}

	@Override
	public String getItem(int index) {
		// Indexes outside 0..count−1 give null; index 0 of 1..31 is "1".
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer
					.toString(value);
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int length = Integer.toString(max).length();
		// One extra character for a minus sign: −5..12 gives 2 digits plus 1 = 3.
		return (minValue < 0 ? length + 1 : length);
	}
}
