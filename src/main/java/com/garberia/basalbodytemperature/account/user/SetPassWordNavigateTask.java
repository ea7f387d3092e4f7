/*
 * Runs one second after a 0 result in SetPassWordHandler. It opens WelcomeActivity when
 * isRegistration is set and UserLoginActivity_new otherwise. Unlike SetKeyNavigateTask, it does
 * not check appLanguage.
 */
package com.garberia.basalbodytemperature.account.user;

import android.content.Intent;

/**
 * 
 * 注册成功进入欢迎页面，否则进入登录页面
 * 
 * */

final class SetPassWordNavigateTask implements Runnable
	{
		final SetPassWordHandler handler;
		
		SetPassWordNavigateTask(SetPassWordHandler setpass) {
			this.handler = setpass;
		}
		
		public final void run()
		{
			Intent intent = new Intent();

			if(handler.activity.isRegistration)
			{
				//注册成功，直接进入欢迎页面
				intent.setClass(handler.activity, WelcomeActivity.class);
				
			}else
			{
				intent.setClass(handler.activity, UserLoginActivity_new.class);
			}
			handler.activity.startActivity(intent);

		}
	}
