/*
 * Refreshes TemperatureFragment by message code: 200 redraws the scale and the temperature text,
 * and 201 refreshes the slide view, then reloads the current day's record and markers. 202 only
 * reloads the slide view, and 203 reloads the record and markers without touching the slide view.
 * All other codes are ignored.
 */
package com.garberia.basalbodytemperature.temperature;

import android.os.Handler;
import android.os.Message;

final class TemperatureHandler extends Handler{
	final TemperatureFragment fragment;
	
	TemperatureHandler(TemperatureFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		
		case 200:
			fragment.scaleView.invalidate();
			fragment.refreshTempText();
			break;
			
		case 201:
			fragment.slideView.refresh();
			fragment.temp=fragment.tempDao.getTempByTempId(fragment.slideView.getCurrentDate(), fragment.userSession.getUserId());
			fragment.refreshEvents();
			break;
		case 202:
			fragment.slideView.reload();
			break;
		case 203:
			fragment.temp=fragment.tempDao.getTempByTempId(fragment.slideView.getCurrentDate(), fragment.userSession.getUserId());
			fragment.refreshEvents();
			break;
		}
	}
	
	
	

}
