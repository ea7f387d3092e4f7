/*
 * Text watcher for UserLoginActivity_new that calls updateButtonState with accountEdit and
 * passwordEdit once each edit is done. It reads both fields itself, so the same instance can watch
 * either one, and its other callbacks are empty.
 */
package com.garberia.basalbodytemperature.account.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 登录表单监听器
 */
final class RegisterFormWatcher implements TextWatcher {
    final UserLoginActivity_new activity;
    
    RegisterFormWatcher(UserLoginActivity_new activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
    
    @Override
    public void afterTextChanged(Editable s) {
        activity.updateButtonState(activity.accountEdit, activity.passwordEdit);
    }
}
