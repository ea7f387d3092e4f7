/*
 * Click listener that dismisses the dialog given at construction whenever its view is clicked,
 * while the hosting activity keeps running afterwards.
 */
package com.garberia.basalbodytemperature.account;

import android.app.Dialog;
import android.view.View;

final class AboutUsDialogDismissListener implements View.OnClickListener {
	final AboutUsActivity activity;
	final Dialog dialog;

	AboutUsDialogDismissListener(AboutUsActivity activity,Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override public final void onClick(View v) {
		dialog.dismiss();
	}

}
