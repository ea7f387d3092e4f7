/*
 * Dialog button listener that just dismisses the clicked dialog; the held fragment and the button
 * index are not read.
 */
package com.garberia.basalbodytemperature.account;

import android.content.DialogInterface;

final class AccountDialogDismissListener implements DialogInterface.OnClickListener {
	final AccountFragment fragment;

	AccountDialogDismissListener(AccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int arg1) {
		dialog.dismiss();
	}

}
