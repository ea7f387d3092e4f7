/*
 * On message 0, returns the confirmed pattern to the screen that started the pattern activity and
 * closes it. Other message codes are ignored.
 */
package com.garberia.basalbodytemperature.account.password;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 密码输入结果响应Handler
 *
 */
final class ResultHandler extends Handler {
	final SudokuActivity activity;

	ResultHandler(final SudokuActivity sudokuActivity) {
		this.activity = sudokuActivity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			final Intent intent = activity.getIntent();
			final Bundle bundle = new Bundle();
			bundle.putString("mPaseeWord", activity.firstPassword);
			bundle.putBoolean("open", true);
			intent.putExtra("Key", bundle);
			// Result code 20 is what PasswordActivity.onActivityResult checks before it reads the
			// "Key" bundle.
			activity.setResult(20, intent);
			activity.firstPassword = null;
			activity.finish();
			break;
		default:
			break;
		}
	}
}
