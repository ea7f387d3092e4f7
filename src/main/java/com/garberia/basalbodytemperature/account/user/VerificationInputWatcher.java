/*
 * After every edit, hands the activity and its codeEdit field to the static
 * VerificationActivity.checkCodeInput. The Editable argument is not used, and the before and
 * during hooks are empty, so only the completed text is checked.
 */
package com.garberia.basalbodytemperature.account.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 验证码输入监听器
 */
final class VerificationInputWatcher implements TextWatcher {
    final VerificationActivity activity;

    VerificationInputWatcher(VerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        VerificationActivity.checkCodeInput(activity, activity.codeEdit);
    }
}
