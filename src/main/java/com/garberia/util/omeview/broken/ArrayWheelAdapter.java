/*
 * Wraps an object array and reports its length as the count; the public constructor ignores its
 * byte argument and delegates to the private one.
 */
package com.garberia.util.omeview.broken;

public final class ArrayWheelAdapter
		implements
			Countable
{
	private Object[] items;
	private int position;

	private ArrayWheelAdapter(Object[] items)
	{
		this.items = items;
		position = -1;
	}

	public ArrayWheelAdapter(Object[] items, byte unused)
	{
		this(items);
	}

	@Override
	public final int count()
	{
		return items.length;
	}

}
