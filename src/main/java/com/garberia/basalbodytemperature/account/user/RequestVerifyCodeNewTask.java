/*
 * Asks the server to send a registration SMS code for ChinaRegistActivity_new and routes the
 * outcome. The request carries the number, the device IP and app id 202. Ret 0 calls the
 * activity's success handler and then setPhonelayoutVisible, and a refusal sends err_code with msg
 * to activity.handler. A null reply calls sendRequestFailedHandler.
 */
package com.garberia.basalbodytemperature.account.user;

import android.os.Message;
import android.util.Log;

import com.garberia.util.net.IpUtil;
import com.garberia.util.net.SoapClient;

import java.util.HashMap;

import org.json.JSONObject;

final class RequestVerifyCodeNewTask implements Runnable {
	final ChinaRegistActivity_new activity;
	final String phoneNumber;

	RequestVerifyCodeNewTask(ChinaRegistActivity_new activity, String phoneNumber) {
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public final void run() {
		try {
			Log.v("test", "\u951f\u65a4\u62f7\u59cb\u951f\u65a4\u62f7\u88c5\u951f\u77eb\u4f19\u62f7\u6ce8\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u606f\u951f\u65a4\u62f7\u951f\u7ed3\u4ea4\u951f\u65a4\u62f7");
			HashMap<String, Object> PARAMS_SENDVERIFYCODE = new HashMap<String, Object>();
			String ip = IpUtil.getIpAddress(activity.context);
			PARAMS_SENDVERIFYCODE.put("phoneNumber", phoneNumber);
			PARAMS_SENDVERIFYCODE.put("ip", ip);
			PARAMS_SENDVERIFYCODE.put("appId", 202);
			Log.v("test", "PARAMS::" + PARAMS_SENDVERIFYCODE.toString());
			String resultStr = SoapClient.callForString("GetSMSVerifyCodeForRegister2", PARAMS_SENDVERIFYCODE);
			Log.v("test","resultStr::" + resultStr);
			if (resultStr != null) {
				// A reply that is not JSON or lacks ret, err_code or msg throws, so it is reported
				// through sendRequestNetErrorHandler, not the failed path.
				JSONObject result = new JSONObject(resultStr);
				int ret = result.getInt("ret");
				int errCode = result.getInt("err_code");
				String msg = result.getString("msg");
				if (ret == 0) {// 发送成功
					activity.sendRequestSucceedHandler();
					activity.setPhonelayoutVisible();
				} else{
					Message errorMessage = new Message();
					errorMessage.what = errCode;
					errorMessage.obj = msg;
					activity.handler.sendMessage(errorMessage);
				}
			} else {
				activity.sendRequestFailedHandler();
			}
		} catch (Exception e) {
			activity.sendRequestNetErrorHandler();
		}
	}
}
