/*
 * Drives WheelView's scroll animation one message at a time. Each message advances the scroller,
 * applies the pixel change since the previous step, and resends itself until the scroller
 * finishes.
 */
package com.garberia.util.omeview.wheel;

import android.os.Handler;
import android.os.Message;

final class WheelScrollHandler extends Handler {
	final WheelView wheelView;

	WheelScrollHandler(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	public final void handleMessage(Message msg) {
		wheelView.scroller.computeScrollOffset();
		int i = wheelView.scroller.getCurrY();
		// lastScrollY 125 and a current 100 scroll the wheel by 25.
		int j = wheelView.lastScrollY - i;
		wheelView.lastScrollY = i;
		if (j != 0) {
			wheelView.doScroll(j);
		}
		if (Math.abs(i - wheelView.scroller.getFinalY()) <= 0) {
			i = wheelView.scroller.getFinalY();
			wheelView.scroller.forceFinished(true);
		}
		if (!wheelView.scroller.isFinished()) {
			wheelView.animationHandler.sendEmptyMessage(msg.what);
		} else if (msg.what == 0) {
			wheelView.justify();
		} else {
			wheelView.finishScrolling();
		}
	}
}
