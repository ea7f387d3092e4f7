/*
 * Opens UserLoginActivity_new from SetPassWordActivity. SetPassWordHandler posts it one second
 * after a 20150105 result. The current activity is not finished here.
 */
package com.garberia.basalbodytemperature.account.user;

import android.content.Intent;

/**
 * 
 * 注册成功，跳转到登录页
 * 
 * */

final class SetPassWordLoginNavigateTask implements Runnable
	{
		final SetPassWordHandler handler;
		
		SetPassWordLoginNavigateTask(SetPassWordHandler setpass){
			this.handler = setpass;
		}
		
		public final void run()
		{
			Intent intent = new Intent();
			intent.setClass(handler.activity, UserLoginActivity_new.class);
			handler.activity.startActivity(intent);
		}
}
