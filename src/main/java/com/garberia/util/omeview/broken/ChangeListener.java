/*
 * Callback that SlideView calls on each registered listener when a drag or fling comes to rest.
 */
package com.garberia.util.omeview.broken;

public abstract interface ChangeListener
{
	public abstract void onChanged();
}
