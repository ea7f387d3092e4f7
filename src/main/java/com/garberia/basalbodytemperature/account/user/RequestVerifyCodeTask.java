package com.garberia.basalbodytemperature.account.user;

import android.util.Log;

import com.garberia.util.net.SoapClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// Background verification code request task (async)
final class RequestVerifyCodeTask implements Runnable {
    final UserLoginActivity activity;
    final String phoneNumber;
    final String ip;

    RequestVerifyCodeTask(UserLoginActivity activity,
                          String phoneNumber, String ip) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.ip = ip;
    }

    /**
     * Only failures are reported. A ret of 0 sends nothing, any other ret sends err_code to
     * countdownHandler, and a null or malformed response sends 2000.
     */
    @Override
    public final void run() {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("phoneNumber", phoneNumber);
            params.put("ip", ip);

            Log.v("test", "GetSMSVerifyCodeForForgotPWD2::PARAMS::"
                    + params.toString());
            String response = SoapClient.callForString(
                    "GetSMSVerifyCodeForForgotPWD2", params);
            Log.v("test", "GetSMSVerifyCodeForForgotPWD2::resultStr::" + response);

            if (response != null) {
                try {
                    JSONObject json = new JSONObject(response);
                    int ret = json.getInt("ret");
                    // err_code is read only after ret shows a failure.
                    if (ret != 0) {
                        int errCode = json.getInt("err_code");
                        UserLoginActivity.sendMessage(errCode, null,
                                activity.countdownHandler);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is reported to the handler like a network error.
                    e.printStackTrace();
                    UserLoginActivity.sendMessage(2000, null,
                            activity.countdownHandler);
                }
            } else {
                // Network error
                UserLoginActivity.sendMessage(2000, null,
                        activity.countdownHandler);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
