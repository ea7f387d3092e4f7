/*
 * Dialog button listener that cancels the pending SSL error, so the WebView abandons that load.
 * WebPageClient attaches it as the only button of its non-cancelable SSL dialog.
 */
package com.garberia.basalbodytemperature.community.web;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslCancelListener implements DialogInterface.OnClickListener {
	final WebPageClient webClient;
	final SslErrorHandler handler;

	SslCancelListener(WebPageClient webClient, SslErrorHandler handler) {
		this.webClient = webClient;
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		handler.cancel();
	}
}
