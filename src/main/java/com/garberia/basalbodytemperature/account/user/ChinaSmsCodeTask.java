/*
 * As a Runnable, asks the GetSMSVerifyCodeForRegister2 SOAP method to send a registration SMS code
 * to one phone number, with the device IP and appId 202. When ret is 0 the activity gets code 0.
 * Any other ret goes to activity.handler as a Message whose what is err_code and whose obj is msg.
 * A null reply or any exception sends code 2000.
 */
package com.garberia.basalbodytemperature.account.user;

import android.os.Message;
import android.util.Log;

import com.garberia.util.net.IpUtil;
import com.garberia.util.net.SoapClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class ChinaSmsCodeTask implements Runnable
	{
		final ChinaRegistActivity activity;
		final String phoneNum;
		
		ChinaSmsCodeTask(ChinaRegistActivity china, String phoneNum)
		{
			this.activity = china;
			this.phoneNum = phoneNum;
		}
		
		public final void run()
		{
			try {
				Map params = new HashMap();
				String currentIP = IpUtil.getIpAddress(this.activity.context);
				params.put("phoneNumber", this.phoneNum);
				params.put("ip", currentIP);
				params.put("appId", 202);
				Log.v("test", "PARAMS::" + params.toString());
				
				String resultStr = SoapClient.callForString("GetSMSVerifyCodeForRegister2", params);
				Log.v("test", "resultStr::" + resultStr);
				if (resultStr != null) {
					JSONObject json = new JSONObject(resultStr);

					// err_code and msg are read before ret is checked, so a reply missing any of
					// the three keys throws and sends 2000, even when ret is 0.
					int ret	= json.getInt("ret");
					int err_code = json.getInt("err_code");
					String msg = json.getString("msg");
					
					if (ret == 0) {
						//发送成功
						this.activity.sendMessage(0, null);
					} 
			else 
				{
					//发送失败
					Message msg1 = new Message();
					msg1.what= err_code;
					msg1.obj = msg;
					this.activity.handler.sendMessage(msg1);
				}
				} else {
					this.activity.sendMessage(2000, null);
				}

			}catch (Exception e) {
					this.activity.sendMessage(2000, null);
				}
			}
	}
