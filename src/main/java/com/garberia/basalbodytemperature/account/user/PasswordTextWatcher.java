/*
 * After every edit it passes firstPasswordEdit and secondPasswordEdit to updateButtonState, so the
 * button state is recomputed from both fields. The changed text is not read.
 */
package com.garberia.basalbodytemperature.account.user;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordTextWatcher implements TextWatcher {
    final SetPassWordActivity activity;

    PasswordTextWatcher(SetPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.updateButtonState(activity.firstPasswordEdit, activity.secondPasswordEdit);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
