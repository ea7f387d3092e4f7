/*
 * Click listener that closes the dialog passed to its constructor when the bound view is tapped,
 * leaving the activity itself open.
 */
package com.garberia.basalbodytemperature.account;

import android.app.Dialog;
import android.view.View;

/**
 * 取消弹框
 */
final class AboutUsDialogCancelListener implements View.OnClickListener {
	final AboutUsActivity activity;
	final Dialog dialog;

	AboutUsDialogCancelListener(AboutUsActivity activity,Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override public final void onClick(View v) {
		dialog.dismiss();
	}

}
