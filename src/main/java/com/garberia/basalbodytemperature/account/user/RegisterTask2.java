/*
 * Registers an account with one SOAP call and reports the outcome to activity.resultHandler. The
 * resource use_phone_number chooses between a phone registration with verify code and an email
 * registration. On success, the phone flow stores the returned client key and member id before
 * sending code 0. A null reply or any exception becomes code 2000.
 */
package com.garberia.basalbodytemperature.account.user;

import android.content.SharedPreferences;
import android.os.Message;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.net.IpUtil;
import com.garberia.util.net.SoapClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class RegisterTask2 implements Runnable {
	final ChinaRegistActivity activity;
	final String phoneNumber;
	final String verifyCode;
	final String password;

	RegisterTask2(ChinaRegistActivity activity, String phoneNumber,
                  String verifyCode, String password) {
		this.activity = activity;
		this.phoneNumber = phoneNumber;
		this.verifyCode = verifyCode;
		this.password = password;
	}

	@Override
	public final void run() {
		try {
			HashMap<String, Object> PARAMS_REGIST = new HashMap<String, Object>();
			Map<String, Object> paramsList = new HashMap<String, Object>();
			// When use_phone_number is "1", phoneNumber is sent as phone with type 2. Otherwise it
			// is sent as email with type 3 and language en, and verifyCode is left out.
			if (activity.getResources().getString(R.string.use_phone_number)
					.equals("1")) {
				paramsList.put("type", 2);
				paramsList.put("phone", phoneNumber);
				paramsList.put("verify_code", verifyCode);
			} else {
				paramsList.put("type", 3);
				paramsList.put("email", phoneNumber);
				paramsList.put("language", "en");
			}
			paramsList.put("appid", 202);
			paramsList.put("password", password);
			paramsList.put("ip", IpUtil.getIpAddress(activity.context));

			JSONObject paramsJson = new JSONObject(paramsList);
			// Register2 takes the whole request as a single dataJson string parameter.
			PARAMS_REGIST.put("dataJson", paramsJson.toString());
			String resultStr = SoapClient.callForString("Register2",
					PARAMS_REGIST);
			if (resultStr != null) {
				JSONObject result = new JSONObject(resultStr);
				int ret = result.getInt("ret");
				int errCode = result.getInt("err_code");
				String msg = result.getString("msg");
				// Success is decided by err_code, not ret, but ret and msg must still be present
				// or the reply falls into the 2000 path.
				if (errCode == 0) {
					// Only the phone flow stores clientKey, userName and memberId, both in the
					// garberia preferences and in config.
					if (activity.getResources()
							.getString(R.string.use_phone_number).equals("1")) {
						JSONObject data = result.getJSONObject("data");
						// Mode 0 is Context.MODE_PRIVATE. Each put is committed on its own, so if
						// data lacks id, the clientKey and userName already written stay stored
						// while code 2000 is reported.
						SharedPreferences preferences = activity.context.getSharedPreferences("garberia",0);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("clientKey", data.getString("clientKey")).commit();
						editor.putString("userName", phoneNumber).commit();
						editor.putInt("memberId", data.getInt("id")).commit();
						activity.config.setUserName("" + phoneNumber);
						activity.config.setMemberId(data.getInt("id"));
						activity.config.setClientKey(data.getString("clientKey"));
					}
					ChinaRegistActivity.sendMessage(errCode,
							null,activity.resultHandler);
				} else {
					Message errorMessage = new Message();
					errorMessage.what = errCode;
					errorMessage.obj = msg;
					activity.resultHandler.sendMessage(errorMessage);
				}
			} else {
				ChinaRegistActivity.sendMessage(2000,
						null,activity.resultHandler);
			}
		} catch (Exception e) {
			ChinaRegistActivity.sendMessage(2000, null,activity.resultHandler);
		}
	}
}
