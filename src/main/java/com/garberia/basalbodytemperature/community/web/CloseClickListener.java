/*
 * Click listener given to the header layout by ComWebActivity; a tap finishes that activity.
 */
package com.garberia.basalbodytemperature.community.web;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final ComWebActivity activity;

	CloseClickListener(ComWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
