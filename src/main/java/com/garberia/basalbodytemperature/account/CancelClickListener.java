/*
 * Dialog button handler that cancels the pending SSL error handler, so the WebView drops the
 * request that raised the certificate error.
 */
package com.garberia.basalbodytemperature.account;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final SslWebViewClient client;
	final SslErrorHandler handler;

	CancelClickListener(SslWebViewClient paramSslWebViewClient,
			SslErrorHandler paramSslErrorHandler) {
		this.client = paramSslWebViewClient;
		this.handler = paramSslErrorHandler;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		handler.cancel();
	}
}
