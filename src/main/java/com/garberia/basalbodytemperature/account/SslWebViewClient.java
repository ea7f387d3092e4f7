/*
 * WebView client for the user guide screen that keeps every link inside the same WebView and, on a
 * certificate error, lets the user choose between ProceedClickListener and CancelClickListener.
 */
package com.garberia.basalbodytemperature.account;

import android.app.AlertDialog;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.garberia.basalbodytemperature.R;

final class SslWebViewClient extends WebViewClient {
	final UserGuideActivity activity;

	SslWebViewClient(UserGuideActivity paramUserGuideActivity) {
		super();
		this.activity = paramUserGuideActivity;
	}

	public final boolean shouldOverrideUrlLoading(WebView paramWebView,
			String paramString) {
		// Loading the URL here and returning true keeps navigation in this WebView instead of
		// handing it to another app.
		paramWebView.loadUrl(paramString);
		return true;
	}

	// asks the user whether to continue despite the certificate error
	public final void onReceivedSslError(WebView paramWebView,
			SslErrorHandler paramSslErrorHandler, SslError paramSslError) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(
				activity);
		localBuilder.setMessage(R.string.notification_error_ssl_cert_invalid);
		localBuilder.setPositiveButton("continue", new ProceedClickListener(
				this, paramSslErrorHandler));
		localBuilder.setNegativeButton("cancel", new CancelClickListener(this,
				paramSslErrorHandler));
		localBuilder.create().show();
	}
}
