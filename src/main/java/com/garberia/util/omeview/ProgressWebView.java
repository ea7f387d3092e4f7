package com.garberia.util.omeview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that shows its loading progress on a MyProgressView and sends the page title (what 100)
 * to a handler, both through ProgressChromeClient.
 */
public class ProgressWebView extends WebView {

	public MyProgressView progressBar;
	public Handler titleHandler;

	public ProgressWebView(Context context) {
		super(context);
		setWebChromeClient(new ProgressChromeClient(this));
	}

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWebChromeClient(new ProgressChromeClient(this));
	}

	public void setProgressView(MyProgressView progressView) {
		this.progressBar = progressView;
	}

	public void setMessageHandler(Handler handler) {
		this.titleHandler = handler;
	}
}
