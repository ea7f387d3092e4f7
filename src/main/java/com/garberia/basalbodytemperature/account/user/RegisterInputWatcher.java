/*
 * After any change to a watched field, re-evaluates UserLoginActivity_new through
 * updateButtonState using the current accountEdit and passwordEdit. The passed Editable is not
 * used, and the beforeTextChanged and onTextChanged hooks do nothing.
 */
package com.garberia.basalbodytemperature.account.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 登录输入监听（监听账号和密码框变化）
 */
final class RegisterInputWatcher implements TextWatcher {
    final UserLoginActivity_new activity;
    
    RegisterInputWatcher(UserLoginActivity_new activity) {
        this.activity = activity;
    }
    
     @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 空实现
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 空实现
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 校验账号和密码输入
        activity.updateButtonState(activity.accountEdit, activity.passwordEdit);
    }
}
