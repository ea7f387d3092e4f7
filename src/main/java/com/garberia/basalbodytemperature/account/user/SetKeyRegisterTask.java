/*
 * Registers an account through the Register2 SOAP method, sending every field as one JSON string
 * named dataJson. With appLanguage "1" it sends type 2 with phone and verify_code; any other value
 * sends type 3 with email and language "en". Both forms add appid 202, the password, and
 * activity.clientKey as ip. On err_code 0 the phone form stores the returned clientKey and id,
 * then sends 0. Other codes post err_code and msg to the handler. A null reply or any exception
 * sends 2000.
 */
package com.garberia.basalbodytemperature.account.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.net.SoapClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 注册任务：中文版用手机号和验证码，英文版用邮箱
 * 
 * */

final class SetKeyRegisterTask implements java.lang.Runnable{
	final SetKeyActivity activity;
	final String account;
	final String verifyCode;
	final String password;
	
	SetKeyRegisterTask(
			SetKeyActivity activity, String account, String verifyCode,
			String password) {
		this.activity = activity;
		this.account = account;
		this.verifyCode = verifyCode;
		this.password = password;
	}
	
	public final void run() {
		try {
		//进行注册
		Map params = new HashMap();
		Map jsonMap = new HashMap();
		if (activity.getResources().getString(R.string.appLanguage).equals("1")) {
			jsonMap.put("type", 2);
			jsonMap.put("phone", account);
			jsonMap.put("verify_code",verifyCode);
		} else {
			jsonMap.put("type", 3);
			jsonMap.put("email", account);
			jsonMap.put("language", "en");
		}
		jsonMap.put("appid", 202);
		jsonMap.put("password", password);
		// Unlike the SMS tasks, ip is filled from activity.clientKey rather than from IpUtil.
		jsonMap.put("ip",activity.clientKey);
		// new JSONObject(Map) reads the map at this point, so every field must be in jsonMap
		// before this line.
		String infoJson = new JSONObject(jsonMap).toString();
		params.put("dataJson", infoJson);
		
		// 参数中含有密码，只记录参数名
		Log.v("test", "Register2::PARAMS::" + params.keySet());

		String result = SoapClient.callForString("Register2", params);
		
		Log.v("test", "Register2::resultStr::" + (result != null ? "received" : "null"));
		
		if (result != null) 
		{
			JSONObject json = new JSONObject(result);
			int ret = json.getInt("ret");
			int err_code = json.getInt("err_code");
			String msg = json.getString("msg");
			// Success depends on err_code alone. A reply missing ret, err_code or msg throws and
			// sends code 2000.
			if (err_code == 0) 
			{
				// Only the phone build stores clientKey, userName and memberId, both in the
				// "garberia" preferences and in config. The email build stores nothing here.
				if (activity.getResources().getString(R.string.appLanguage).equals("1")) {
					JSONObject jsonObject = json.getJSONObject("data");
					//注册成功，保存用户信息
					SharedPreferences s = activity.context.getSharedPreferences("garberia", Context.MODE_PRIVATE);
			        SharedPreferences.Editor editor = s.edit();
			        //保存clientKey到配置文件
			        editor.putString("clientKey", jsonObject.getString("clientKey")).commit();
					editor.putString("userName", account).commit();
					editor.putInt("memberId",jsonObject.getInt("id")).commit();
					activity.config.setUserName(account+"");
		         	activity.config.setMemberId(jsonObject.getInt("id"));
		         	activity.config.setClientKey(jsonObject.getString("clientKey"));
				}
				activity.sendMessage(err_code, null);
				
			}
			else
			{
				// Failure posts straight to activity.handler with the server text in obj, while
				// success goes through activity.sendMessage with no text.
				Message msg1 = new Message();
				msg1.what = err_code;
				msg1.obj = msg;
				this.activity.handler.sendMessage(msg1);
			}
		} 
		else 
		{
			this.activity.sendMessage(2000, null);
		}
		
		} catch (Exception e) {
			// Any exception, whether from resources, the call or JSON, is reported as code
			// 2000.
			this.activity.sendMessage(2000, null);
		}
	}
}
