/*
 * Dismisses the dialog whatever button was pressed; onClick does not use the
 * ChinaRegistActivity_new it holds.
 */
package com.garberia.basalbodytemperature.account.user;

import android.content.DialogInterface;

final class NewDismissListener implements DialogInterface.OnClickListener {
	final ChinaRegistActivity_new activity;

	NewDismissListener(ChinaRegistActivity_new activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
