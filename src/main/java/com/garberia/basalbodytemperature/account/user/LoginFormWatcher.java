/*
 * Text watcher that, after each edit, asks UserLoginActivity.updateButtonState to re-evaluate
 * using codeEdit and passwordEdit. It reads both fields itself rather than the passed Editable, so
 * the result is the same whichever field it is attached to.
 */
package com.garberia.basalbodytemperature.account.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 登录表单监听器
 */
final class LoginFormWatcher implements TextWatcher {
    final UserLoginActivity activity;
    
    LoginFormWatcher(UserLoginActivity activity) {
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
        // 更新按钮状态
        activity.updateButtonState(activity.codeEdit, activity.passwordEdit);
    }
}
