/*
 * Runs, on the handler's thread, a Runnable sent as obj in a message whose what is 1000, and drops
 * any other message.
 */
package com.garberia.util.omeview;

import android.os.Handler;
import android.os.Message;

final class SwitchHandler extends Handler {
	final SwitchButton switchButton;

	SwitchHandler(SwitchButton switchButton) {
		this.switchButton = switchButton;
	}

	public final void handleMessage(Message msg) {
		if ((msg.what == 1000) && (msg.obj != null))
			((Runnable) msg.obj).run();
	}
}
