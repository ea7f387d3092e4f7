/*
 * Timer task that clears the set-password view's password and posts a redraw, leaving its
 * touchEnabled flag as it is.
 */
package com.garberia.util.omeview;

import java.util.TimerTask;

final class SetPassWordRefreshTask extends TimerTask{
	final SetPassWordView passWordView;

	SetPassWordRefreshTask(SetPassWordView passWordView) {
		this.passWordView = passWordView;
	}
	public void run() {
		this.passWordView.clearPassword();
		this.passWordView.postInvalidate();
	}
}
