/*
 * Handler for ComWebActivity that receives the URL status result and the web view's messages and
 * ignores every one of them.
 */
package com.garberia.basalbodytemperature.community.web;

import android.os.Handler;
import android.os.Message;

final class ComWebHandler extends Handler {
	final ComWebActivity activity;

	ComWebHandler(ComWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// 不做处理
	}

}
