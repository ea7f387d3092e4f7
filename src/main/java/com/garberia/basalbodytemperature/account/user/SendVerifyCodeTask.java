/*
 * Requests an SMS verification code for a phone number through GetSMSVerifyCodeForForgotPWD2,
 * sending app id 202 and the device IP. It forwards the reply's err_code and msg to errorHandler.
 * A null response or unreadable JSON is sent as 2000.
 */
package com.garberia.basalbodytemperature.account.user;

import android.util.Log;

import com.garberia.util.net.IpUtil;
import com.garberia.util.net.SoapClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// Background verification code sending task
final class SendVerifyCodeTask implements Runnable {
    final UserLoginActivity activity;
    final String phoneNumber;

    SendVerifyCodeTask(UserLoginActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void run() {
        Map<String, Object> params = new HashMap<>();
        String currentIP = null;

        // A failed IP lookup is printed, and the request still goes out with ip set to null.
        try {
            currentIP = IpUtil.getIpAddress(activity.config);
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.put("phoneNumber", phoneNumber);
        params.put("appId", 202);
        params.put("ip", currentIP);

        Log.v("test", "PARAMS\u951f\u65a4\u62f7\u951f\u65a4\u62f7" + params.toString());
        String response = SoapClient.callForString("GetSMSVerifyCodeForForgotPWD2", params);
        Log.v("test", "\u951f\u63ed\u4f19\u62f7\u951f\u65a4\u62f7\u951f\u8beb\u53d1\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u8bc1\u951f\u8beb\u8fd4\u951f\u622a\u7889\u62f7resultStr\u951f\u65a4\u62f7\u951f\u65a4\u62f7" + response);

        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                // Every err_code, 0 included, is forwarded. A missing err_code or msg turns into
                // 2000.
                int errCode = json.getInt("err_code");
                String msg = json.getString("msg");
                UserLoginActivity.sendMessage(errCode, msg, activity.errorHandler);
            } catch (JSONException e) {
                UserLoginActivity.sendMessage(2000, null, activity.errorHandler);
                e.printStackTrace();
            }
        } else {
            UserLoginActivity.sendMessage(2000, null, activity.errorHandler);
        }
    }
}
