/*
 * Runs after a successful send: it returns the new post to the caller under the key dto with
 * result code 3, then finishes the composer.
 */
package com.garberia.basalbodytemperature.community;

import android.content.Intent;
import android.os.Bundle;

final class SendPostFinishRunnable implements Runnable {

	final SendPostHandler handler;
	
	SendPostFinishRunnable(SendPostHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("dto", handler.activity.postDto);
		intent.putExtras(bundle);
		handler.activity.setResult(3, intent);
		handler.activity.finish();
	}
}
