/*
 * Callback a wheel invokes with its old and new values when it changes.
 */
package com.garberia.util.omeview.wheel;

/**
 * 滚轮改变事件监控
 * 
 */
public interface OnWheelChangedListener {
	void onChanged(int oldValue, int newValue);
}
