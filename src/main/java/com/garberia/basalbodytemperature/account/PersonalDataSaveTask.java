/*
 * Runnable posted by PersonalDataHandler one second after code 0. On the handler's thread it
 * writes the edited profile into the local family table, sets result 1, sends code 0 to the main
 * handler and finishes the activity.
 */
package com.garberia.basalbodytemperature.account;

import android.os.Message;

import com.garberia.util.common.AppPrefs;

final class PersonalDataSaveTask implements Runnable {
	final PersonalDataHandler handler;

	PersonalDataSaveTask(PersonalDataHandler handler) {
		this.handler = handler;
	}

	@Override public final void run() {
		// With no new avatar file the record's current avatar is kept, e.g. an empty avatarPath
		// becomes currentFamily.getAvatar().
		if (handler.activity.avatarPath == null || handler.activity.avatarPath.equals("")) {
			handler.activity.avatarPath = handler.activity.currentFamily.getAvatar();
		}
		handler.activity.familyRepository.insertFamily(
				handler.activity.config.getUserId(),
				AppPrefs.getFamilyId(handler.activity.context), handler.activity.avatarPath, handler.activity.nameEdit
						.getText().toString(),
						PersonalDataActivity.formatBirthday(handler.activity.birthdayView.getText().toString()),
				Integer.parseInt(handler.activity.menstrualCycleView.getText().toString()),
				Integer.parseInt(handler.activity.menstrualDaysView.getText().toString()));
		// Result 1 tells the caller that data was saved; mainHandler then gets what 0 to refresh
		// other screens.
		handler.activity.setResult(1);
		Message msg = new Message();
		msg.what = 0;
		handler.activity.config.sendMainMessage(msg);
		handler.activity.finish();
	}

}
