/*
 * When a button of the dialog it listens to is pressed, requests a verification code for the phone
 * number fixed at construction, then dismisses the dialog.
 */
package com.garberia.basalbodytemperature.account.user;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final ChinaRegistActivity activity;
	final String phoneNumber;

	ConfirmDialogListener(ChinaRegistActivity activity, String phoneNumber) {
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.sendVerifyCode(phoneNumber);
		dialog.dismiss();
	}
}
