/*
 * Chooses the screen to open after a successful forgot-password request, using the appLanguage
 * string resource. Only "2" opens the login screen. Every other value opens the verification
 * screen, passing the typed account as Phone, "86" as Code and IsRegistration false.
 */
package com.garberia.basalbodytemperature.account.user;

import android.content.Intent;

import com.garberia.basalbodytemperature.R;

/**
 * 
 * 忘记密码成功后跳转到下一页面
 * 
 * */

final class ForgetPasswordNavigateTask implements Runnable
{
	final ForgetPasswordHandler handler;
	
	ForgetPasswordNavigateTask(ForgetPasswordHandler forgetpassword)
	{
		this.handler = forgetpassword;
	}
	
	public final void run()
	{
		Intent intent = null;	//创建intent
		
		/*
		 * 判断当前语言版本
		 * 1.当前语言版本为中文时，进入验证页面
		 * 2.当前语言版本为英文时，进入登录页面
		 */
		String language = handler.activity.getResources().getString(R.string.appLanguage);
		if (language.equals("2"))	//英文
		{
			intent = new Intent(handler.activity.context, UserLoginActivity.class);
		}
		else						//中文
		{
			intent = new Intent(handler.activity.context, VerificationActivity.class);
			String phoneNum = handler.activity.accountInput.getText().toString();
			intent.putExtra("Phone", phoneNum);
			intent.putExtra("Code", "86");
			intent.putExtra("IsRegistration",false);
		}
		
		handler.activity.startActivity(intent);
		// The slide transition is set after startActivity, because overridePendingTransition
		// applies to the start call just made.
		handler.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
}
