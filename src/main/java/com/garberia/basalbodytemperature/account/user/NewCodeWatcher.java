/*
 * After each edit, passes both phoneEdit and codeEdit to updateButtons, so the buttons reflect
 * both fields whichever one changed. The before-change and on-change callbacks are empty.
 */
package com.garberia.basalbodytemperature.account.user;

import android.text.Editable;
import android.text.TextWatcher;

final class NewCodeWatcher implements TextWatcher {
	final ChinaRegistActivity_new activity;

	NewCodeWatcher(ChinaRegistActivity_new activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		activity.updateButtons(activity.phoneEdit, activity.codeEdit);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
