/*
 * Snaps the home scroll view to its top or bottom once scrolling stops. Each message compares the
 * current vertical offset with the saved one and, while it still changes, saves it and polls again
 * 50 ms later through the view's releaseHandler.
 */
package com.garberia.util.omeview;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import com.garberia.basalbodytemperature.R;
import com.garberia.util.photo.DensityUtil;

final class HomeScrollHandler extends Handler {
	final HomeScrollView scrollView;

	HomeScrollHandler(HomeScrollView scrollView) {
		this.scrollView = scrollView;
	}

	public final void handleMessage(Message msg) {
		int scrollY = this.scrollView.getScrollY();
		if (this.scrollView.savedOffset != scrollY) {
			this.scrollView.savedOffset = scrollY;
			this.scrollView.releaseHandler.sendMessageDelayed(
					this.scrollView.releaseHandler.obtainMessage(), 50L);
			return;
		}
		// If it stops within 100 dp of the top, it scrolls fully up (33 is View.FOCUS_UP), sets
		// the shared autoScrollEnabled flag and shows the up background. Otherwise it scrolls
		// fully down (130 is View.FOCUS_DOWN) and clears the flag.
		if (this.scrollView.getScrollY() < DensityUtil.dipToPx(this.scrollView.context, 100.0F)) {
			Log.e("xyz向上", this.scrollView.getScrollY() + "");
			this.scrollView.fullScroll(33);
			HomeScrollView.autoScrollEnabled = true;
			if (this.scrollView.backgroundImage != null)
				this.scrollView.backgroundImage.setBackgroundResource(R.drawable.bg_home_up);
		} else {
			Log.e("xyz向下", this.scrollView.getScrollY() + "");
			this.scrollView.fullScroll(130);
			if (this.scrollView.backgroundImage != null)
				this.scrollView.backgroundImage.setBackgroundResource(R.drawable.bg_home_down);
			HomeScrollView.autoScrollEnabled = false;
		}
	}
}
