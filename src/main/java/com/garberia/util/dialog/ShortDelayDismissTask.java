/*
 * Runnable that showTimedMessage(int) posts with a 1000 ms delay; it dismisses whatever dialog the
 * shared field holds when it runs.
 */
package com.garberia.util.dialog;

final class ShortDelayDismissTask implements Runnable {
	@Override
	public final void run() {
		LoadingDialogManager.dialog.dismiss();
	}
}
