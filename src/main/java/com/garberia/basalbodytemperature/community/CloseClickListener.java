/*
 * Click listener that closes the details screen by finishing its activity whenever the view is
 * tapped.
 */
package com.garberia.basalbodytemperature.community;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	final DetailsActivity activity;

	CloseClickListener(DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
