/*
 * Closes the forum category popup on the post composer screen when clicked.
 */
package com.garberia.basalbodytemperature.community;

import android.view.View;

final class SendPostDismissClickListener implements View.OnClickListener {

	final SendPostActivity activity;
	
	SendPostDismissClickListener(SendPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.folderPopup.dismiss();
	}
}
