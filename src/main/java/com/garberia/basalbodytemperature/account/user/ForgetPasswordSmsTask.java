/*
 * Asks the GetSMSVerifyCodeForForgotPWD2 SOAP method to text a reset code to one phone number,
 * sending the number, appId 202 and the device IP. It then hands the reply's err_code and msg to
 * activity.sendMessage. A null reply, or a reply without those keys, sends code 2000.
 */
package com.garberia.basalbodytemperature.account.user;

import android.util.Log;

import com.garberia.util.net.IpUtil;
import com.garberia.util.net.SoapClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 忘记密码发送验证码
 * 
 * */

final class ForgetPasswordSmsTask implements Runnable
	{
		final ForgetPasswordActivity activity;
		final String phoneNum;
		
		ForgetPasswordSmsTask(ForgetPasswordActivity forget, String phoneNum)
		{
			this.activity = forget;
			this.phoneNum = phoneNum;
		}
		
		public final void run()
		{
			Map params = new HashMap();
			// A failed IP lookup is only printed, so the request still goes out, with currentIP
			// left at its initial value.
			String currentIP = "";
			try
			{
				currentIP = IpUtil.getIpAddress(activity.config);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			int app_id = 202;
			params.put("phoneNumber", phoneNum);
			params.put("appId", app_id);
			params.put("ip", currentIP);
			Log.v("test", "PARAMS：："+params.toString());
			String resultStr = SoapClient.callForString("GetSMSVerifyCodeForForgotPWD2", params);
			Log.v("test","找回密码发送验证码返回的resultStr：："+resultStr);
			
			if (resultStr != null)
			{
				try
				{
					JSONObject json = new JSONObject(resultStr);
					int err_code = json.getInt("err_code");
					String msg = json.getString("msg");
					activity.sendMessage(err_code, msg);
				}catch(JSONException e)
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
