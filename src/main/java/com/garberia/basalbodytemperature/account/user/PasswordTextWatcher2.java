/*
 * After every edit in a watched field, calls UserLoginActivity.updateRegisterButton with
 * newPasswordEdit and confirmPasswordEdit. The Editable argument is ignored, so one instance can
 * serve both fields, and the other two callbacks are empty.
 */
package com.garberia.basalbodytemperature.account.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 密码文本监听器
 */
final class PasswordTextWatcher2 implements TextWatcher {
    final UserLoginActivity activity;

    PasswordTextWatcher2(UserLoginActivity activity) {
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
        // 校验密码输入
        activity.updateRegisterButton(activity.newPasswordEdit, activity.confirmPasswordEdit);
    }
}
