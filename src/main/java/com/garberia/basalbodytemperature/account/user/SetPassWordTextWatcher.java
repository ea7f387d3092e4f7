/*
 * After each edit, calls updateButtonState with both password fields of SetPassWordActivity, so
 * one watcher can serve either field. The other two callbacks do nothing.
 */
package com.garberia.basalbodytemperature.account.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 
 * 密码输入变化时更新“下一步”按钮状态
 * 
 * */

final class SetPassWordTextWatcher implements TextWatcher
{
			final SetPassWordActivity activity;
			
			SetPassWordTextWatcher(SetPassWordActivity activity)
			{
				this.activity = activity;
			}
	
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public void afterTextChanged(Editable s) {
		activity.updateButtonState(activity.firstPasswordEdit,activity.secondPasswordEdit);
	}

}
