package com.garberia.basalbodytemperature.account.user;

import android.util.Log;

import com.garberia.util.net.SoapClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// Background change password task
final class ChangePasswordTask implements Runnable {
    final UserLoginActivity activity;
    final String phoneNumber;
    /**
     * The entered code, sent as typed.
     */
    final String verifyCode;
    final String newPassword;

    ChangePasswordTask(UserLoginActivity activity, String phoneNumber,
                       String verifyCode, String newPassword) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.verifyCode = verifyCode;
        this.newPassword = newPassword;
    }

    /**
     * Results go to loginHandler: 0 when ret is 0, err_code otherwise, and 2000 when no response
     * arrives or the response cannot be read.
     */
    @Override
    public final void run() {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("phoneNumber", phoneNumber);
            params.put("verifyCode", verifyCode);
            params.put("newPassword", newPassword);
            params.put("appId", 202);

            String response = SoapClient.callForString("ChangePasswordForForgotPWD2", params);
            // Only key names are logged, and only after the call has returned.
            Log.v("test", "ChangePasswordForForgotPWD2::PARAMS::" + params.keySet());
            Log.v("test", "ChangePasswordForForgotPWD2::resultStr::" + response);

            if (response != null) {
                try {
                    JSONObject json = new JSONObject(response);
                    int ret = json.getInt("ret");
                    // err_code is required even when ret is 0. A reply without it goes to the
                    // JSONException catch, and 2000 is sent.
                    int errCode = json.getInt("err_code");

                    if (ret == 0) {
                        UserLoginActivity.sendMessage(0, null,
                                activity.loginHandler);
                    } else {
                        UserLoginActivity.sendMessage(errCode, null,
                                activity.loginHandler);
                    }
                } catch (JSONException e) {
                    // Parse errors are printed and reported as 2000.
                    e.printStackTrace();
                    UserLoginActivity.sendMessage(2000, null,
                            activity.loginHandler);
                }
            } else {
                UserLoginActivity.sendMessage(2000, null,
                        activity.loginHandler);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
