/*
 * Turns touch gestures into WheelView scrolling. Drags shift the wheel directly, flings start its
 * scroller, whose steps the wheel's animation handler applies, and a touch during scrolling stops
 * it.
 */
package com.garberia.util.omeview.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	final WheelView wheelView;

	WheelGestureListener(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	public final boolean onDown(MotionEvent e) {
		// While scrolling, a new touch stops the scroller and drops queued steps, and returning
		// true consumes the touch.
		if (wheelView.isScrollingPerformed) {
			wheelView.scroller.forceFinished(true);
			wheelView.clearMessages();
			return true;
		}
		return false;
	}

	public final boolean onFling(MotionEvent e1, MotionEvent e2, float f, float f1) {
		// Current scroll position in pixels: item 3 with 40-pixel items and offset 5 gives 125.
		wheelView.lastScrollY = wheelView.scrollingOffset + wheelView.currentItem * wheelView.getItemHeight();
		// Cyclic wheels fling within ±Integer.MAX_VALUE; others between 0 and the total height of
		// all items.
		int j = wheelView.isCyclic ? 0x7fffffff : wheelView.adapter.getItemsCount() * wheelView.getItemHeight();
		int k = wheelView.isCyclic ? -j : 0;
		wheelView.scroller.fling(0, wheelView.lastScrollY, 0, (int) (-f1) / 2, 0, 0, k, j);
		wheelView.setNextMessage(WheelView.MESSAGE_SCROLL);
		return true;
	}

	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float f, float f1) {
		wheelView.startScrolling();
		wheelView.doScroll((int) (-f1));
		return true;
	}
}
