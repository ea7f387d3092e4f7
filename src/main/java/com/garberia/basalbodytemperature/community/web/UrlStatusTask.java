/*
 * Background check that sends a HEAD request to the activity's url and posts one message to its
 * handler. The message's what is 404 for a 404 status and otherwise stays at the default 0, which
 * also covers the -1 failure value.
 */
package com.garberia.basalbodytemperature.community.web;

import android.os.Message;
import android.util.Log;

final class UrlStatusTask implements Runnable {
	final ComWebActivity activity;

	UrlStatusTask(ComWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		if (ComWebActivity.getHttpStatus(activity.url) == 404) {
			Log.v("test", "404错误：：");
			msg.what = 404;
		}
		if (activity.handler != null) {
			activity.handler.sendMessage(msg);
		}
	}
}
