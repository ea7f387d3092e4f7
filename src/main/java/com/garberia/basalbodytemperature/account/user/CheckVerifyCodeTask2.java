/*
 * Checks an entered SMS code with the server and turns the reply into one result code for
 * activity.countdownHandler. run makes one blocking SOAP call with the number and code, parses the
 * JSON reply, and forwards 0 on success, err_code with msg on a refusal, or 2000 when no reply
 * came back.
 */
package com.garberia.basalbodytemperature.account.user;

import android.util.Log;

import com.garberia.util.net.SoapClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server to check an SMS code for registration and reports the outcome to
 * activity.countdownHandler.
 */
final class CheckVerifyCodeTask2 implements Runnable {
	final ChinaRegistActivity activity;
	final String phoneNumber;
	final String verifyCode;

	CheckVerifyCodeTask2(ChinaRegistActivity activity, String phoneNumber,
                         String verifyCode) {
		this.activity = activity;
		this.phoneNumber = phoneNumber;
		this.verifyCode = verifyCode;
	}

	@Override
	public final void run() {
		try {
			HashMap<String, Object> PARAMS_SENDVERIFYCODE = new HashMap<String, Object>();
			PARAMS_SENDVERIFYCODE.put("phoneNumber", phoneNumber);
			PARAMS_SENDVERIFYCODE.put("verifyCode", verifyCode);
			String resultStr = SoapClient.callForString(
					"CheckSMSVerifyCodeForRegister", PARAMS_SENDVERIFYCODE);
			Log.v("test", "resultStr::" + resultStr);
			if (resultStr != null) {
				try {
					// getInt and getString throw JSONException when ret, err_code or msg is
					// missing, so a reply without msg is reported as 2000 even when ret is 0.
					JSONObject result = new JSONObject(resultStr);
					int ret = result.getInt("ret");
					int errCode = result.getInt("err_code");
					String msg = result.getString("msg");
					// Success is judged by ret alone: ret 1 with err_code 5 forwards 5 and the
					// server text.
					if (ret == 0) {
						ChinaRegistActivity.sendMessage(0, null,activity.countdownHandler);
					} else
						ChinaRegistActivity.sendMessage(errCode, msg,activity.countdownHandler);
				} catch (JSONException e1) {
					// A malformed reply is logged and reported as code 2000, like a null reply.
					e1.printStackTrace();
					ChinaRegistActivity.sendMessage(2000,
							null,activity.countdownHandler);
				}
			} else
				ChinaRegistActivity.sendMessage(2000,
						null,activity.countdownHandler);
		} catch (Exception e) {
			// Other failures, such as the SOAP call throwing, are only printed, so no code is sent
			// for that attempt.
			e.printStackTrace();
		}
	}
}
