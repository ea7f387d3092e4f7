/*
 * Click listener for the builder's positive button that passes the dialog and -1,
 * DialogInterface.BUTTON_POSITIVE, to the stored listener.
 */
package com.garberia.util.dialog;

import android.view.View;

final class PositiveButtonListener implements View.OnClickListener {
	final DialogBuilder dialogBuilder;
	final CustomDialog dialog;

	PositiveButtonListener(DialogBuilder dialogBuilder, CustomDialog dialog) {
		this.dialogBuilder = dialogBuilder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialogBuilder.positiveListener.onClick(dialog, -1);
	}

}
