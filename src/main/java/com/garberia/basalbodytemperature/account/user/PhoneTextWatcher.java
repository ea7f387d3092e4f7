/*
 * After each edit of the watched field, asks the activity to refresh its register button from
 * passwordEdit and confirmPasswordEdit. The before-change and on-change callbacks are empty.
 */
package com.garberia.basalbodytemperature.account.user;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneTextWatcher implements TextWatcher {
	final ChinaRegistActivity activity;

	PhoneTextWatcher(ChinaRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		activity.updateRegisterButton(activity.passwordEdit, activity.confirmPasswordEdit);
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
