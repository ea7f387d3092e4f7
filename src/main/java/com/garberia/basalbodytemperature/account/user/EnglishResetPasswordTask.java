package com.garberia.basalbodytemperature.account.user;

import android.util.Log;

import com.garberia.util.net.SoapClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 英文版 -- 通过邮箱重置密码任务
 * 
 * */

final class EnglishResetPasswordTask implements Runnable
{
	final EnglishRegistActivity_new activity;
	final String email;
	
	EnglishResetPasswordTask(EnglishRegistActivity_new regist, String email)
	{
		this.activity = regist;
		this.email = email;
	}
	
	/**
	 * Sends the reset-by-email request with appId 202 and language "en". Only a reply that parses
	 * reaches sendMessage with its err_code and msg. A null reply and an unparsable reply both
	 * send code 2000.
	 */
	public final void run()
		{
			Map params_resetPassword = new HashMap();
			int app_id = 202;
			params_resetPassword.put("email", email);
			params_resetPassword.put("appId", app_id);
			params_resetPassword.put("language", "en");			//英文
			Log.v("test", "PARAMS\u951f\u65a4\u62f7\u951f\u65a4\u62f7"+params_resetPassword.toString());
			String resultStr = SoapClient.callForString("ResetPasswordByEmail", params_resetPassword);
			Log.v("test","\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u63ed\u4f19\u62f7\u951f\u65a4\u62f7\u951f\u8beb\u8fd4\u951f\u622a\u7889\u62f7resultStr\u951f\u65a4\u62f7\u951f\u65a4\u62f7"+resultStr);
			
			if(resultStr != null)
			{
				try
				{
					JSONObject json = new JSONObject(resultStr);
					// getInt and getString throw JSONException when err_code or msg is missing, so
					// such a reply sends code 2000 instead.
					int err_code= json.getInt("err_code");
					String msg = json.getString("msg");
					activity.sendMessage(err_code, msg);
					
				}
				catch(JSONException e)
				{
					activity.sendMessage(2000, null);
					e.printStackTrace();
				}
			}
			else
			{
				activity.sendMessage(2000, null);
			}
		}
}
