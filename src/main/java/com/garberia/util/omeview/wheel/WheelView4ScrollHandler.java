/*
 * Steps WheelView4's scroll animation. Each message advances the scroller, scrolls the wheel by
 * the pixels moved since the previous step, and resends the same message code until the scroller
 * stops.
 */
package com.garberia.util.omeview.wheel;

import android.os.Handler;
import android.os.Message;

final class WheelView4ScrollHandler extends Handler {
	final WheelView4 wheelView;

	WheelView4ScrollHandler(WheelView4 wheelView) {
		this.wheelView = wheelView;
	}

	public final void handleMessage(Message msg) {
		wheelView.scroller.computeScrollOffset();
		int i = wheelView.scroller.getCurrY();
		int j = wheelView.lastScrollY - i;
		wheelView.lastScrollY = i;
		if (j != 0) {
			wheelView.doScroll(j);
		}
		// Once the current position reaches the final one, the scroller is forced finished so the
		// next check ends the loop.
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
