/*
 * Saves the entered code into activity.verifyCode and swaps emailLayout for passwordLayout;
 * CountdownHandler3 posts this task after the server accepts the code.
 */
package com.garberia.basalbodytemperature.account.user;

import android.view.View;

final class ShowCodeStepTask implements Runnable {
	final CountdownHandler3 handler;

	ShowCodeStepTask(CountdownHandler3 handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		handler.activity.verifyCode = handler.activity.verifyCodeEdit.getText().toString();
		handler.activity.emailLayout.setVisibility(View.GONE);
		handler.activity.passwordLayout.setVisibility(View.VISIBLE);
	}
}
