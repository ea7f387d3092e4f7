/*
 * Timer task that clears the pattern password view's drawn password and asks for a redraw from the
 * timer thread through postInvalidate.
 */
package com.garberia.util.omeview;

import java.util.TimerTask;

final class LocusRefreshTask extends TimerTask{
	final LocusPassWordView passWordView;
	
	LocusRefreshTask(LocusPassWordView view) {
		super();
		this.passWordView = view;
	}
	public void run() {
		this.passWordView.clearPassword();
		this.passWordView.postInvalidate();
	}
}
