/*
 * Does the same work as SetKeyPasswordTextWatcher. After any edit it has SetKeyActivity recheck
 * both password fields through updateConfirmButton, whichever field changed. beforeTextChanged and
 * onTextChanged are empty.
 */
package com.garberia.basalbodytemperature.account.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 
 * 密码输入变化时更新完成按钮颜色
 * 
 * */
final class SetKeyTextWatcher implements TextWatcher
{
			final SetKeyActivity activity;
			
			SetKeyTextWatcher(SetKeyActivity activity)
			{
				this.activity = activity;
			}
	
	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
	}
	
	public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
	}
	
	public void afterTextChanged(Editable paramEditable)
	{
		activity.updateConfirmButton(activity.passwordInput, activity.confirmPasswordInput);
	}
}
