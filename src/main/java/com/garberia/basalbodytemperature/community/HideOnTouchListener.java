/*
 * Touch listener that hides the comment input on any touch and returns false, so the touched view
 * still handles the event.
 */
package com.garberia.basalbodytemperature.community;

import android.view.MotionEvent;
import android.view.View;

final class HideOnTouchListener implements View.OnTouchListener {

	final DetailsActivity activity;

	HideOnTouchListener(DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		activity.hideCommentInput();
		return false;
	}

}
