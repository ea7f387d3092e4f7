/*
 * Calls updateRegisterButton with newPasswordEdit and confirmPasswordEdit after every edit of the
 * field it is attached to. The edited text itself is ignored.
 */
package com.garberia.basalbodytemperature.account.user;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginTextWatcher implements TextWatcher {
    final UserLoginActivity activity;

    LoginTextWatcher(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.updateRegisterButton(activity.newPasswordEdit, activity.confirmPasswordEdit);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
