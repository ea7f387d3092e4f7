/*
 * Dialog button handler that only dismisses the dialog; the stored activity is not used on click.
 */
package com.garberia.basalbodytemperature.community;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

	final DetailsActivity activity;

	DialogDismissListener(DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
