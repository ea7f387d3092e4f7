/*
 * One-shot task that the handler schedules 3 s after entering bleState 2. It reopens
 * measureAllowed and, by cancelling the Timer made just for it, lets that timer's thread end.
 */
package com.garberia.basalbodytemperature.measurement;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 延时结束后重新允许测量，并停止自身的计时器
 *
 */
final class StableResetTask extends TimerTask {

	StableResetTask(final MeasurementFragment fragment, final Timer timer) {
		this.fragment = fragment;
		this.timer = timer;
	}

	@Override
	public final void run() {
		fragment.measureAllowed = true;
		timer.cancel();
	}

	final MeasurementFragment fragment;
	final Timer timer;
}
