/*
 * Shows or hides the soft keyboard through InputMethodManager. When show is false, the keyboard is
 * hidden from the given view's window. When show is true, toggleSoftInput is called, and because
 * it toggles, a keyboard that is already open would close.
 */
package com.garberia.basalbodytemperature.account.user;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 
 * 打开或关闭软键盘
 * 
 * */

final class SoftInputToggleTask2 implements Runnable
	{
		final ForgetPasswordActivity activity;
		final View view;
		final boolean show;
		
		SoftInputToggleTask2(ForgetPasswordActivity activity, View view, boolean show)
		{
			this.activity = activity;
			this.view = view;
			this.show = show;
		}
		
		public final void run()
		{
			InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService("input_method");
			if(!show)
			{
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			else
			{
				imm.toggleSoftInput(0, 2);
			}
		}
}
