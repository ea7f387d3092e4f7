/*
 * Picks the screen after a successful SetKey action. Only a registration with appLanguage "1" goes
 * to WelcomeActivity. A password reset, or a registration under any other appLanguage value, goes
 * to UserLoginActivity.
 */
package com.garberia.basalbodytemperature.account.user;

import android.content.Intent;

import com.garberia.basalbodytemperature.R;

/**
 * 中文版注册成功跳转到欢迎页，否则跳转到登录页
 * 
 * */

final class SetKeyNavigateTask implements Runnable
	{
		final SetKeyHandler handler;
		
		SetKeyNavigateTask(SetKeyHandler key)
		{
			this.handler = key;
		}
		
		public final void run()
		{
			Intent nextIntent = new Intent();
			if((handler.activity.isRegistration) && handler.activity.getResources().getString(R.string.appLanguage).equals("1"))
			{
				nextIntent.setClass(handler.activity, WelcomeActivity.class);
			}
			else
			{
				nextIntent.setClass(handler.activity, UserLoginActivity.class);
			}
			handler.activity.startActivity(nextIntent);
		}
	}
