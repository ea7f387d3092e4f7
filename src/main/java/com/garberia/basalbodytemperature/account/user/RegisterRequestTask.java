/*
 * Sends a registration request for EnglishRegistActivity from a background thread. The roots
 * string resource picks the form: "1" registers a phone number with its verify code, and anything
 * else registers phoneNumber as an email address. All fields are packed into one JSON string under
 * dataJson for the Register2 service. An err_code of 0 is success, and a phone sign-up stores the
 * returned login before code 0 is posted. Failures post err_code with msg, or 2000.
 */
package com.garberia.basalbodytemperature.account.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONObject;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.net.IpUtil;
import com.garberia.util.net.SoapClient;

final class RegisterRequestTask
		implements Runnable
{
	final EnglishRegistActivity activity;
	final String phoneNumber;
	final String password;
	final int verifyCode;

	RegisterRequestTask(EnglishRegistActivity registActivity, String phone, int code, String pwd)
	{
		activity = registActivity;
		phoneNumber = phone;
		verifyCode = code;
		password = pwd;
	}

	@Override
	public final void run()
	{
		int ret;
		try
		{
			HashMap params = new HashMap();
			HashMap data = new HashMap();
			// Read once and reused below, so the request form and the save-login step always
			// agree.
			String roots = activity.getResources().getString(R.string.roots);
			if (roots.equals("1"))
			{
				data.put("type", Integer.valueOf(2));
				data.put("phone", phoneNumber);
				data.put("verify_code", Integer.valueOf(verifyCode));
			}
			else
			{
				data.put("type", Integer.valueOf(3));
				// Email mode puts the address from the phoneNumber field under "email", adds
				// language "en" and sends no verify code.
				data.put("email", phoneNumber);
				data.put("language", "en");
			}
			data.put("appid", Integer.valueOf(202));
			data.put("password", password);
			String ip = null;
			// An IP lookup failure is printed and tolerated: ip stays null and the request still
			// goes out.
			try
			{
				ip = IpUtil.getIpAddress(activity.config);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			data.put("ip", ip);
			JSONObject dataJson = new JSONObject(data);
			params.put("dataJson", dataJson.toString());
			// Only the key names are logged, so the password and the phone number stay out of the
			// log.
			Log.v("test", "Register2::PARAMS::" + data.keySet().toString());
			String result = SoapClient.callForString("Register2", params);
			Log.v("test", "Register2::resultStr::" + (result != null ? "received" : "null"));
			if (result != null)
			{
				JSONObject resultJson = new JSONObject(result);
				ret = resultJson.getInt("ret");
				int i = resultJson.getInt("err_code");
				String msg = resultJson.getString("msg");
				if (i == 0)
				{
					// Only phone registration stores the returned login. clientKey, userName and
					// memberId go both to the "garberia" preferences and to config.
					if (roots.equals("1"))
					{
						JSONObject userJson = resultJson.getJSONObject("data");
						SharedPreferences.Editor editor = activity.context.getSharedPreferences("garberia", Context.MODE_PRIVATE).edit();
						// Each put is committed on its own. If a later getString or getInt throws,
						// the earlier keys are already saved and the outer catch posts 2000.
						editor.putString("clientKey", userJson.getString("clientKey")).commit();
						editor.putString("userName", phoneNumber).commit();
						editor.putInt("memberId", userJson.getInt("id")).commit();

						activity.config.setUserName(phoneNumber + "");
						activity.config.setMemberId(userJson.getInt("id"));
						activity.config.setClientKey(userJson.getString("clientKey"));
					}
					activity.sendMessage(i, null);
				}
				else
				{
					Message message = new Message();
					message.what = i;
					message.obj = msg;
					activity.handler.sendMessage(message);
				}
			}
			else
			{
				//连接超时
				activity.sendMessage(2000, null);
			}
		}
		catch (Exception e)
		{
			// This also catches JSON errors, for example a reply without ret or err_code, which
			// then get the same 2000 code as a missing reply.
			activity.sendMessage(2000, null);
		}
	}
}
