/*
 * Asks the server to send a registration SMS code for ChinaRegistActivity and reports a code to
 * activity.handler. It sends 2 when ret is 0, the server's err_code otherwise, and 2000 for a null
 * or unparsable reply. The request carries the phone number, the device IP and app id 202.
 */
package com.garberia.basalbodytemperature.account.user;

import android.util.Log;

import com.garberia.util.net.IpUtil;
import com.garberia.util.net.SoapClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class RequestVerifyCodeTask2 implements Runnable {
	final ChinaRegistActivity activity;
	final String phoneNumber;

	RequestVerifyCodeTask2(ChinaRegistActivity activity, String phoneNumber) {
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public final void run() {
		try {
			HashMap<String, Object> PARAMS_SENDVERIFYCODE = new HashMap<String, Object>();
			String ip = IpUtil.getIpAddress(activity.context);
			PARAMS_SENDVERIFYCODE.put("phoneNumber", phoneNumber);
			PARAMS_SENDVERIFYCODE.put("ip", ip);
			PARAMS_SENDVERIFYCODE.put("appId", 202);
			Log.v("test", "PARAMS::" + PARAMS_SENDVERIFYCODE.toString());
			String resultStr = SoapClient.callForString(
					"GetSMSVerifyCodeForRegister2", PARAMS_SENDVERIFYCODE);
			Log.v("test", "resultStr::" + resultStr);
			if (resultStr != null) {
				try {
					JSONObject result = new JSONObject(resultStr);
					int ret = result.getInt("ret");
					int errCode = result.getInt("err_code");
					// Only ret and err_code are read, so the server's msg text is never forwarded
					// with a refusal.
					if (ret == 0) {// 发送成功
						ChinaRegistActivity.sendMessage(2, null,activity.handler);
					} else
						ChinaRegistActivity.sendMessage(errCode, null,activity.handler);
				} catch (JSONException e1) {
					// An unparsable reply is logged and reported as code 2000, like a null reply.
					e1.printStackTrace();
					ChinaRegistActivity.sendMessage(2000,
							null,activity.handler);
				}
			} else
				ChinaRegistActivity.sendMessage(2000,
						null,activity.handler);
		} catch (Exception e) {
			// A failure outside JSON parsing, such as the SOAP call throwing, is only printed and
			// sends no code.
			e.printStackTrace();
		}
	}
}
