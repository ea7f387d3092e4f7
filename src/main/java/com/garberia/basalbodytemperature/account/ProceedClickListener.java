/*
 * Dialog button handler that tells the pending SSL error handler to proceed, so the WebView goes
 * on loading the page despite the certificate error.
 */
package com.garberia.basalbodytemperature.account;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class ProceedClickListener implements DialogInterface.OnClickListener {
	final SslWebViewClient client;
	final SslErrorHandler handler;

	ProceedClickListener(SslWebViewClient paramSslWebViewClient,
			SslErrorHandler paramSslErrorHandler) {
		this.client = paramSslWebViewClient;
		this.handler = paramSslErrorHandler;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		handler.proceed();
	}
}
