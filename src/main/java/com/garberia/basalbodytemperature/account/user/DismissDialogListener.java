/*
 * Dismisses the dialog whatever button was pressed; onClick does not use the ChinaRegistActivity
 * it holds.
 */
package com.garberia.basalbodytemperature.account.user;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final ChinaRegistActivity activity;

	DismissDialogListener(ChinaRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
