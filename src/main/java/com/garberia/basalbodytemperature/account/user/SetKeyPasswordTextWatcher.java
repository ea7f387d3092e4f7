/*
 * After each edit, asks SetKeyActivity to refresh the confirm button from both the password and
 * confirm-password fields, so it does not matter which field it is attached to. The other two
 * callbacks are empty.
 */
package com.garberia.basalbodytemperature.account.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 确认密码输入变化时更新完成按钮颜色
 * */

final class SetKeyPasswordTextWatcher implements TextWatcher
{
	
		final SetKeyActivity activity;
		
		SetKeyPasswordTextWatcher(SetKeyActivity activity)
		{
			this.activity = activity;
		}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	public void afterTextChanged(Editable s) {
		activity.updateConfirmButton(activity.passwordInput,activity.confirmPasswordInput);
	}
}
