/*
 * Closes the held ChinaRegistActivity_new by calling finish whenever the view it listens to is
 * clicked.
 */
package com.garberia.basalbodytemperature.account.user;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener {
	final ChinaRegistActivity_new activity;

	CloseClickListener2(ChinaRegistActivity_new activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
