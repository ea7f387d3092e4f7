/*
 * Leaves the post composer by finishing its activity when clicked, without setting a result.
 */
package com.garberia.basalbodytemperature.community;

import android.view.View;

final class SendPostFinishClickListener implements View.OnClickListener {
	
	final SendPostActivity activity;
	
	SendPostFinishClickListener(SendPostActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
