/*
 * Opens SetPassWordActivity from the activity behind a NewResultHandler, passing the trimmed code,
 * the phone number and isRegistration as extras.
 */
package com.garberia.basalbodytemperature.account.user;

import android.content.Intent;

final class OpenPasswordTask implements Runnable {
	final NewResultHandler handler;

	OpenPasswordTask(NewResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		Intent intent = new Intent(handler.activity,
				SetPassWordActivity.class);
		// The fields are read when the task runs, so any edit made after the reply arrived is what
		// gets sent.
		intent.putExtra("code", handler.activity.codeEdit.getText().toString().trim());
		intent.putExtra("phonenum", handler.activity.phoneEdit.getText().toString()
				.trim());
		intent.putExtra("IsRegistration",
				handler.activity.isRegistration);
		handler.activity.startActivity(intent);
	}
}
