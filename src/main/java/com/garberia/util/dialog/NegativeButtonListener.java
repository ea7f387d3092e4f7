/*
 * Click listener for the builder's negative button that passes the dialog and -2,
 * DialogInterface.BUTTON_NEGATIVE, to the stored listener.
 */
package com.garberia.util.dialog;

import android.view.View;

final class NegativeButtonListener implements View.OnClickListener {
	final DialogBuilder dialogBuilder;
	final CustomDialog dialog;

	NegativeButtonListener(DialogBuilder dialogBuilder, CustomDialog dialog) {
		this.dialogBuilder = dialogBuilder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialogBuilder.negativeListener.onClick(dialog, -2);
		
	}

}
