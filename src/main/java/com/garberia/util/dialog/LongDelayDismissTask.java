/*
 * Runnable that showTimedMessage(String) posts with a 2000 ms delay; it dismisses whatever dialog
 * the shared field holds when it runs.
 */
package com.garberia.util.dialog;

final class LongDelayDismissTask implements Runnable {
	@Override
	public final void run() {
		LoadingDialogManager.dialog.dismiss();
	}
}
