/*
 * Posts message 1 to the fragment's handler on each run. MeasurementFragment schedules it every
 * 100 ms on a Timer thread, and the handler does the view work.
 */
package com.garberia.basalbodytemperature.measurement;

import android.os.Message;

import java.util.TimerTask;

final class ProbeTimerTask extends TimerTask {
	
	ProbeTimerTask(final MeasurementFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		Message message = Message.obtain();
		message.what = 1;
		this.fragment.handler.sendMessage(message);
	}

	final MeasurementFragment fragment;
}
