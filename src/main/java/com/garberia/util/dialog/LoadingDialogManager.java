package com.garberia.util.dialog;

import android.content.Context;
import android.os.Handler;

public final class LoadingDialogManager {
	public static LoadingDialog dialog;

	public static void dismissLoading() {
		if (dialog != null) {
			dialog.dismiss();
		}

	}

	public static void showLoading(Context context, int resId) {
		// Only the latest dialog stays reachable through the shared field, so an earlier one on
		// the same screen is closed first. One left by a closed screen went with its window.
		if (dialog != null && dialog.getOwnerActivity() == context) {
			dialog.dismiss();
		}
		dialog = new LoadingDialog(context);
		dialog.setMessage(resId);
		dialog.show();
	}

	/**
	 * Requires showLoading first and a Looper thread; closes after 1000 ms, or 2000 ms for text.
	 */
	public static void showTimedMessage(int resId) {
		dialog.setMessage(resId);
		new Handler().postDelayed(new ShortDelayDismissTask(), 1000);
	}

	public static void showTimedMessage(String message) {
		dialog.setMessage(message);
		new Handler().postDelayed(new LongDelayDismissTask(), 2000);
	}

}
