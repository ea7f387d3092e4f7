/*
 * Re-runs UserLoginActivity.updateButtonState with codeEdit and passwordEdit after every change to
 * a watched field. Both fields are read directly, the passed Editable is ignored, and the before
 * and during callbacks are left empty.
 */
package com.garberia.basalbodytemperature.account.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 登录输入监听器
 */
final class LoginInputWatcher implements TextWatcher {
    final UserLoginActivity activity;
    
    LoginInputWatcher(UserLoginActivity activity) {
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
        // 更新登录按钮状态
        activity.updateButtonState(activity.codeEdit, activity.passwordEdit);
    }
}
