package com.garberia.basalbodytemperature.account.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recomputes the button state from phoneEdit after each edit; the changed text itself is not used
 * here.
 */
final class ChinaRegistTextWatcher2 implements TextWatcher {
    final ChinaRegistActivity activity;

    ChinaRegistTextWatcher2(ChinaRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.updateSendCodeButton(activity.phoneEdit);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
