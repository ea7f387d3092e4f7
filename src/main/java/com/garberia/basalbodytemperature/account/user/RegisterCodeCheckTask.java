/*
 * Background check of a registration SMS code for ChinaRegistActivity_new. It calls the
 * CheckSMSVerifyCodeForRegister service with the phone and code, reads ret, err_code and msg from
 * the JSON reply, and reports to the activity's resultHandler through sendMessage. ret decides the
 * outcome: 0 posts code 0 with no text, and any other value posts err_code with msg. A null reply
 * posts 2000.
 */
package com.garberia.basalbodytemperature.account.user;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.garberia.util.net.SoapClient;

/**
 * Checks a registration SMS code, sent as typed.
 */
final class RegisterCodeCheckTask
		implements Runnable
{
	final ChinaRegistActivity_new activity;
	final String phoneNumber;
	final String verifyCode;

	RegisterCodeCheckTask(ChinaRegistActivity_new registActivity, String phone, String code)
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
			String str = SoapClient.callForString("CheckSMSVerifyCodeForRegister", params);
			Log.v("test","resultStr::"+ String.valueOf(str));
			if (str != null) {
				try
				{
					JSONObject json = new JSONObject(str);
					// All three keys are read before branching, so a reply lacking msg fails even
					// when ret is 0 and ends as 2000.
					int i = json.getInt("ret");
					int j = json.getInt("err_code");
					String msg = json.getString("msg");
					if (i == 0)
					{
						ChinaRegistActivity_new.sendMessage(0, null, activity.resultHandler);
					}
					else
					{
						ChinaRegistActivity_new.sendMessage(j, msg, activity.resultHandler);
					}
				}
				catch (JSONException e)
				{
					// A JSON error is logged and reported like a null result, with code 2000.
					e.printStackTrace();
					ChinaRegistActivity_new.sendMessage(2000, null, activity.resultHandler);
				}
			} else {
				Log.d("test", "锟斤拷锟斤拷值为锟斤拷");
				ChinaRegistActivity_new.sendMessage(2000, null, activity.resultHandler);
			}
		}
		catch (Exception e)
		{
			// Other exceptions, such as ones raised by the service call, are only printed, and
			// then no message reaches resultHandler.
			e.printStackTrace();
		}
	}
}
