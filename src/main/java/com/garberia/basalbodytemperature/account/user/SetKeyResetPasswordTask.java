/*
 * Resets a forgotten password through the ChangePasswordForForgotPWD2 SOAP method, sending the
 * phone number, verification code, new password and appId 202. ret alone decides the outcome: 0
 * sends 0, and any other value sends err_code with no text. A null reply, bad JSON or any other
 * exception sends 2000.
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
 * 通过手机验证码重置密码
 * 
 * */

final class SetKeyResetPasswordTask implements java.lang.Runnable{

	final SetKeyActivity activity;
	final String phoneNum;
	final String verifyCode;
	final String newPwd;
	
	SetKeyResetPasswordTask(
			SetKeyActivity activity, String phoneNum, String verifyCode,
			String newPwd) {
		this.activity = activity;
		this.phoneNum = phoneNum;
		this.verifyCode = verifyCode;
		this.newPwd = newPwd;
	}

	@Override
	public final void run() {
		try {
		Map params = new HashMap();
		params.put("phoneNumber", this.phoneNum);
		params.put("verifyCode", this.verifyCode);
		params.put("newPassword", this.newPwd);
		params.put("appId", 202);
		
		
		// The call comes before the parameter log, so if the call throws, the log is skipped and
		// the outer catch sends 2000.
		String result = SoapClient.callForString("ChangePasswordForForgotPWD2",params);

	
		// 参数中含有密码和验证码，只记录参数名
		Log.v("test", "ChangePasswordForForgotPWD2::PARAMS::" + params.keySet());
		Log.v("test", "ChangePasswordForForgotPWD2::resultStr::" + result);

		if (result != null) {
			try {
				JSONObject json = new JSONObject(result);
				int ret = json.getInt("ret");
				// If ret or err_code is missing, the JSONException is reported to the activity
				// as a failed reset.
				int err_code = json.getInt("err_code");

				if (ret == 0) {
					//忘记密码成功，跳转到登录界面
					activity.sendMessage(0, null);
				} else {
						// The server's msg is never read here, so the activity receives a null
						// text along with err_code.
						this.activity.sendMessage(err_code, null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				this.activity.sendMessage(2000, null);
			}
		} else {
			this.activity.sendMessage(2000, null);
		}
		} catch (Exception e) {
			e.printStackTrace();
			this.activity.sendMessage(2000, null);
		}
	}
	
}
