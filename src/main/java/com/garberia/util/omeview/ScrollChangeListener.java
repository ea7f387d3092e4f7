/*
 * Single-method callback that receives two int scroll values.
 */
package com.garberia.util.omeview;

public abstract interface ScrollChangeListener {
	void onScrollChanged(int paramInt1, int paramInt2);
}
