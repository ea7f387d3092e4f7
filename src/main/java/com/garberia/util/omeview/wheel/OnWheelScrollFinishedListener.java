/*
 * Callback receiving the wheel whose scrolling has finished.
 */
package com.garberia.util.omeview.wheel;

/**
 * 滚轮滚动结束事件监听
 * 
 */
public interface OnWheelScrollFinishedListener {
	 void onScrollingFinished(WheelView wheel);
}
