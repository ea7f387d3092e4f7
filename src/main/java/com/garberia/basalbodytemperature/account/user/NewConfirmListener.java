/*
 * When a dialog button is pressed, calls submitRegistration on ChinaRegistActivity_new with the
 * phone number given at construction, then dismisses the dialog.
 */
package com.garberia.basalbodytemperature.account.user;

import android.content.DialogInterface;

final class NewConfirmListener implements DialogInterface.OnClickListener {
	final ChinaRegistActivity_new activity;
	final String phoneNumber;

	NewConfirmListener(ChinaRegistActivity_new activity, String phoneNumber) {
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.submitRegistration(phoneNumber);
		dialog.dismiss();
	}
}
