package com.garberia.util.adapter;

import android.os.Message;

import com.garberia.basalbodytemperature.community.utils.PhotoStore;

final class ProgressRunnable implements Runnable {
	final PhotoGridAdapter3 adapter;

	ProgressRunnable(PhotoGridAdapter3 photogridadapter3) {
		adapter = photogridadapter3;
	}

	@Override
	public void run() {
		// Runs on a background thread and posts one refresh per increment until count reaches
		// the photo count.
		while (PhotoStore.count < PhotoStore.selectedPhotos.size()) {
			PhotoStore.count = PhotoStore.count + 1;
			Message msg = new Message();
			msg.what = 1;
			adapter.handler.sendMessage(msg);
		}

		// Always posts one more refresh, even when the counts already matched.
		Message message = new Message();
		message.what = 1;
		adapter.handler.sendMessage(message);
	}
}
