/*
 * Button handler that closes the user guide screen by finishing its activity.
 */
package com.garberia.basalbodytemperature.account;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final UserGuideActivity activity;

	CloseClickListener(UserGuideActivity paramUserGuideActivity) {
		this.activity = paramUserGuideActivity;
	}

	public final void onClick(View paramView) {
		activity.finish();
	}
}
