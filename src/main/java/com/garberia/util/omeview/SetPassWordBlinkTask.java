/*
 * Timer task that clears the set-password view's pattern, turns touch back on through the
 * always-true enabled field, and posts a redraw from the timer thread.
 */
package com.garberia.util.omeview;

import java.util.TimerTask;

final class SetPassWordBlinkTask extends TimerTask{
	final SetPassWordView passWordView;
	final boolean enabled = true;
	
	SetPassWordBlinkTask(SetPassWordView passWordView) {
		super();
		this.passWordView = passWordView;
	}
	public void run() {
		this.passWordView.clearPassword();
		this.passWordView.touchEnabled = this.enabled;
		this.passWordView.postInvalidate();
	}
	
}
