/*
 * Serves as the dismiss callback for the composer's popup and takes no action when the popup
 * closes.
 */
package com.garberia.basalbodytemperature.community;

import android.widget.PopupWindow;

final class SendPostDismissListener implements PopupWindow.OnDismissListener {
	
	final SendPostActivity activity;

	SendPostDismissListener(SendPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {

	}
}
