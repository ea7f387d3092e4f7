/*
 * Finishes DeviceDetailsActivity when its content layout, which initListeners wires to this
 * listener, is clicked.
 */
package com.garberia.basalbodytemperature.measurement;

import android.view.View;

/**
 * 点击返回事件 
 *
 */
final class DeviceDetailsBackListener implements View.OnClickListener{
	DeviceDetailsBackListener(final DeviceDetailsActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	final DeviceDetailsActivity activity;
}
