/*
 * Turns touch gestures into WheelView4 scrolling. Drags move it, flings start its scroller, and a
 * touch during scrolling stops the scroller and clears queued messages.
 */
package com.garberia.util.omeview.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class WheelView4GestureListener extends GestureDetector.SimpleOnGestureListener {
	final WheelView4 wheelView;

	WheelView4GestureListener(WheelView4 wheelView) {
		this.wheelView = wheelView;
	}

	public final boolean onDown(MotionEvent e) {
		if (wheelView.isScrollingPerformed) {
			wheelView.scroller.forceFinished(true);
			wheelView.clearMessages();
			return true;
		}
		return false;
	}

	public final boolean onFling(MotionEvent e1, MotionEvent e2, float f, float f1) {
		// Fling start point in pixels: scrollingOffset plus currentItem times item height.
		wheelView.lastScrollY = wheelView.scrollingOffset + wheelView.currentItem * wheelView.getItemHeight();
		int j = wheelView.isCyclic ? 0x7fffffff : wheelView.adapter.getItemsCount() * wheelView.getItemHeight();
		int k = wheelView.isCyclic ? -j : 0;
		wheelView.scroller.fling(0, wheelView.lastScrollY, 0, (int) (-f1) / 2, 0, 0, k, j);
		// The posted code is WheelView's MESSAGE_SCROLL constant, handed to WheelView4's
		// setNextMessage.
		wheelView.setNextMessage(WheelView.MESSAGE_SCROLL);
		return true;
	}

	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float f, float f1) {
		wheelView.startScrolling();
		wheelView.doScroll((int) (-f1));
		return true;
	}
}
