/*
 * Chrome client that mirrors a web view's load progress onto the owning ProgressWebView's progress
 * bar. It also forwards each received page title to that view's title handler as a message.
 */
package com.garberia.util.omeview;

import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressChromeClient extends WebChromeClient {
	final ProgressWebView progressView;

	public ProgressChromeClient(ProgressWebView progressWebView) {
		this.progressView = progressWebView;
	}

	public final void onProgressChanged(WebView view, int newProgress) {
		// At 100 the bar is hidden. Below that, it is made visible again if it was GONE (8) and
		// given the new value, so each new load shows it again.
		if (this.progressView.progressBar != null)
			if (newProgress == 100)
				this.progressView.progressBar.setVisibility(View.GONE);
			else {
				if (this.progressView.progressBar.getVisibility() == 8)
					this.progressView.progressBar.setVisibility(View.VISIBLE);
				this.progressView.progressBar.updateProgress(newProgress);
			}
		super.onProgressChanged(view, newProgress);
	}

	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		if (this.progressView.titleHandler != null) {
			Message msg = new Message();
			// Receivers of the title handler tell title messages apart by what == 100, with the
			// title string in obj.
			msg.what = 100;
			msg.obj = title;
			this.progressView.titleHandler.sendMessage(msg);
		}
	}
}
