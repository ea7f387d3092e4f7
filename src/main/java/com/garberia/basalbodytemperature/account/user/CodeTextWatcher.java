package com.garberia.basalbodytemperature.account.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * After each edit of the watched text, recomputes the next button state from verifyCodeEdit.
 */
final class CodeTextWatcher implements TextWatcher {
	final ChinaRegistActivity activity;

	CodeTextWatcher(ChinaRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		activity.updateVerifyButton(activity.verifyCodeEdit);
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
