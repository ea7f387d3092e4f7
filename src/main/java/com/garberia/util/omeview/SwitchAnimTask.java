/*
 * Animation step for the switch button. While its animating flag is set, each run advances the
 * animation once and reposts itself, so the loop ends when animating is cleared.
 */
package com.garberia.util.omeview;

final class SwitchAnimTask implements Runnable {
	final SwitchButton switchButton;

	private SwitchAnimTask(SwitchButton switchButton) {
		this.switchButton = switchButton;
	}

	SwitchAnimTask(SwitchButton switchButton, byte unused) {
		this(switchButton);
	}

	public final void run() {
		// only keep stepping while the button is animating
		if (!this.switchButton.animating)
			return;
		SwitchButton.doAnimation(this.switchButton);
		this.switchButton.postAnimation(this);
	}
}
