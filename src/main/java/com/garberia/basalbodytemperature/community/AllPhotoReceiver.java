/*
 * On any intent it receives, tells the activity's adapter that its data changed, so the photo grid
 * redraws from the current state.
 */
package com.garberia.basalbodytemperature.community;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AllPhotoReceiver extends BroadcastReceiver {

	final ShowAllPhotoActivity activity;
	
	AllPhotoReceiver(ShowAllPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.adapter.notifyDataSetChanged();
	}
}
