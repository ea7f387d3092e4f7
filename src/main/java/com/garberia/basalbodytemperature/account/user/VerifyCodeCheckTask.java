/*
 * Checks a forgot-password SMS code with the CheckSMSVerifyCodeForForgotPWD service for
 * ChinaRegistActivity_new, and forwards the reply's err_code and msg to resultHandler through
 * sendMessage. No reply, a malformed reply or any exception is reported as code 2000.
 */
package com.garberia.basalbodytemperature.account.user;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.garberia.util.net.SoapClient;

/**
 * 验证验证码
 */
final class VerifyCodeCheckTask
		implements Runnable
{
	final ChinaRegistActivity_new activity;
	final String phoneNumber;
	final String verifyCode;

	VerifyCodeCheckTask(ChinaRegistActivity_new registActivity, String phone, String code)
	{
		activity = registActivity;
		phoneNumber = phone;
		verifyCode = code;
	}

	@Override
	public final void run()
	{
		try
		{
			HashMap params = new HashMap();
			params.put("phoneNumber", phoneNumber);
			params.put("verifyCode", verifyCode);
			String str = SoapClient.callForString("CheckSMSVerifyCodeForForgotPWD", params);
			if (str != null) {
				try
				{
					JSONObject json = new JSONObject(str);
					// ret plays no part in the outcome, but reading it still makes a reply without
					// a numeric ret fail as 2000.
					json.getInt("ret");
					// err_code and msg are passed on. A missing key throws JSONException, which is
					// logged and reported as code 2000.
					ChinaRegistActivity_new.sendMessage(json.getInt("err_code"), json.getString("msg"), activity.resultHandler);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					ChinaRegistActivity_new.sendMessage(2000, null, activity.resultHandler);
				}
			} else {
				ChinaRegistActivity_new.sendMessage(2000, null, activity.resultHandler);
			}
		}
		catch (Exception e)
		{
			// This also covers failures of the service call itself, which the inner catch does not
			// see.
			ChinaRegistActivity_new.sendMessage(2000, null, activity.resultHandler);
			e.printStackTrace();
		}
	}
}
