/*
 * Polls the horizontal scroll position of the scroll view every 50 ms until two readings match,
 * then checks whether a scroll listener is set.
 */
package com.garberia.util.omeview;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class MyScrollHandler extends Handler {
	final MyScrollView scrollView;

	MyScrollHandler(MyScrollView scrollView) {
		this.scrollView = scrollView;
	}

	public final void handleMessage(Message msg) {
		int scrollX = this.scrollView.getScrollX();
		if (this.scrollView.lastScrollX != scrollX) {
			this.scrollView.lastScrollX = scrollX;
			this.scrollView.scrollHandler.sendMessageDelayed(this.scrollView.scrollHandler
					.obtainMessage(), 50L);
			return;
		}
		// Once the position settles, a set listener ends the handling, and only a missing listener
		// is logged.
		if (this.scrollView.onScrollListener != null) {
			ScrollListener sl = this.scrollView.onScrollListener;
			return;
		}

		Log.v("test", "onScrollListener::是空的：：");
	}
}
