/*
 * Watches an input on the forgot-password screen. After each edit it asks the activity to refresh
 * its next button, always passing accountInput whichever field changed. The before-change and
 * on-change callbacks do nothing.
 */
package com.garberia.basalbodytemperature.account.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 *  输入框内容变化时更新发送按钮颜色
 */
final class ForgetPasswordTextWatcher implements TextWatcher
{
	
		final ForgetPasswordActivity activity;
		
		ForgetPasswordTextWatcher(ForgetPasswordActivity activity)
		{
			this.activity = activity;
		}
	


	@Override
	public void afterTextChanged(Editable arg0)
	{
		activity.updateNextButton(activity.accountInput);

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
