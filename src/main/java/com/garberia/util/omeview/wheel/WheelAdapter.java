package com.garberia.util.omeview.wheel;

/**
 * Adapter for wheel
 */
public interface WheelAdapter {
	/**
	 * @return the items count
	 */
	public int getItemsCount();

	/**
	 * @return the item's string at the index
	 */
	public String getItem(int index);

	/**
	 * @return the maximum length for values text, in characters
	 */
	public int getMaximumLength();
}
