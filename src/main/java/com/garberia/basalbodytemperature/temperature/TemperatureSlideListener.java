/*
 * On each slide change, reloads the record of the slide view's current date for the session user.
 * refreshEvents then updates the six event markers and the temperature text, the same work as
 * handler code 203.
 */
package com.garberia.basalbodytemperature.temperature;

import android.util.Log;

import com.garberia.util.omeview.broken.ChangeListener;

final class TemperatureSlideListener implements ChangeListener{
	final TemperatureFragment fragment;
	
	TemperatureSlideListener(TemperatureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onChanged() {
				Log.v("TemperatureFragment","my_sc.getTempID()::"+fragment.slideView.getCurrentDate());
				fragment.temp = fragment.tempDao.getTempByTempId(fragment.slideView.getCurrentDate(), fragment.userSession.getUserId());
				fragment.refreshEvents();
	}
	
}
