/*
 * Requests a password reset by email for the forgot-password screen. It posts the email, appId 202
 * and language "en" to the ResetPasswordByEmail SOAP method, then passes the reply's err_code and
 * msg unchanged to activity.sendMessage. A null reply or JSON that does not parse sends code 2000
 * with no text.
 */
package com.garberia.basalbodytemperature.account.user;

import android.util.Log;

import com.garberia.util.net.SoapClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 通过邮箱找回密码
 * 
 * */

final  class ForgetPasswordEmailTask implements Runnable
{
	
		final ForgetPasswordActivity activity;
		final String email;
		
		ForgetPasswordEmailTask(
			ForgetPasswordActivity forget, String email)
		{
			this.activity = forget;
			this.email = email;
		}
	
		public final void run()
		{
			
			
			Map params_resetPassword = new HashMap();
			int app_id = 202;
			params_resetPassword.put("email", email);
			params_resetPassword.put("appId", app_id);
			// The language is fixed to "en" here and is not taken from the app's appLanguage
			// resource.
			params_resetPassword.put("language", "en");
			Log.v("test", "PARAMS：："+params_resetPassword.toString());
			String resultStr = SoapClient.callForString("ResetPasswordByEmail", params_resetPassword);
			Log.v("test","邮箱找回密码返回的resultStr：："+resultStr);
			if(resultStr != null)
			{
				try
				{
					JSONObject json = new JSONObject(resultStr);
					// Missing err_code or msg throws JSONException and sends code 2000, as a null
					// result does.
					int err_code = json.getInt("err_code");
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
