package com.garberia.basalbodytemperature.account.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 注册文本监听器
 */
final class RegistrationTextWatcher implements TextWatcher {
    final UserLoginActivity activity;

    RegistrationTextWatcher(UserLoginActivity activity) {
        this.activity = activity;
    }
    
     @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    /**
     * Only the after-change hook does work: phoneEdit is re-checked once each edit is complete.
     */
    @Override
    public void afterTextChanged(Editable s) {
        activity.updateVerifyButton(activity.phoneEdit);
    }
}
