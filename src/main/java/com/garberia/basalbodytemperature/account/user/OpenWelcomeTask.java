/*
 * Starts WelcomeActivity from the ChinaRegistActivity held by the given ResultHandler, which
 * schedules this task one second after a successful result.
 */
package com.garberia.basalbodytemperature.account.user;

import android.content.Intent;

final class OpenWelcomeTask implements Runnable {
	final ResultHandler handler;

	OpenWelcomeTask(ResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		// 跳转至主界面
		Intent intent = new Intent();
		intent.setClass(handler.activity,
				WelcomeActivity.class);
		handler.activity.startActivity(intent);
	}
}
