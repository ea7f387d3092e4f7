package com.garberia.basalbodytemperature.account.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 登录文本监听器
 */
final class LoginTextWatcher2 implements TextWatcher {
    final UserLoginActivity activity;
    
    LoginTextWatcher2(UserLoginActivity activity) {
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

    /**
     * Only the verify-code field is checked here; account and password are left to the other
     * watchers.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // 更新按钮启用状态
        activity.updateGetCodeButton(activity.verifyCodeEdit);
    }
}
