/*
 * Wraps a fixed array; the List constructor copies it with toArray. getItem returns null outside
 * the range, while String.valueOf renders a null element as "null". getMaximumLength returns the
 * given maxLength unchanged, which defaults to -1.
 */
package com.garberia.util.omeview.wheel;

import java.util.List;

/**
 * Wheel adapter over a list or an array of items, shown by their toString().
 */
public class ArrayWheelAdapter implements WheelAdapter {
	public static final int DEFAULT_LENGTH = -1;
	private final Object[] items;
	private final int length;

	public ArrayWheelAdapter(Object[] items, int maxLength) {
		this.items = items;
		this.length = maxLength;
	}

	public ArrayWheelAdapter(Object[] items) {
		this(items, DEFAULT_LENGTH);
	}

	public ArrayWheelAdapter(List items) {
		this(items.toArray(), DEFAULT_LENGTH);
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			return String.valueOf(items[index]);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public int getMaximumLength() {
		return length;
	}
}
