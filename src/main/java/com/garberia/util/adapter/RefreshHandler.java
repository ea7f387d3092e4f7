/*
 * On its creating thread's Looper, calls notifyDataSetChanged on PhotoGridAdapter3 for each
 * message whose what is 1.
 */
package com.garberia.util.adapter;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
	final PhotoGridAdapter3 adapter;

	RefreshHandler(PhotoGridAdapter3 photogridadapter3) {
		adapter = photogridadapter3;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1)
			adapter.notifyDataSetChanged();
		super.handleMessage(msg);
	}
}
