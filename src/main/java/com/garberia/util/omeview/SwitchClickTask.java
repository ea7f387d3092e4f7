/*
 * Deferred action that performs a click on the switch button. The byte argument of the package
 * constructor is ignored.
 */
package com.garberia.util.omeview;

final class SwitchClickTask implements Runnable {
	final SwitchButton switchButton;

	private SwitchClickTask(SwitchButton switchButton) {
		this.switchButton = switchButton;
	}

	SwitchClickTask(SwitchButton switchButton, byte unused) {
		this(switchButton);
	}

	public final void run() {
		this.switchButton.performClick();
	}
}
