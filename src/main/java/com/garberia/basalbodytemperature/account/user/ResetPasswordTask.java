/*
 * Sets a new password using a phone number and verification code through
 * ChangePasswordForForgotPWD2 with app id 202. It sends the reply's err_code to
 * SetPassWordActivity's handler2. A null response, unreadable JSON or any other exception is sent
 * as 2000.
 */
package com.garberia.basalbodytemperature.account.user;

import android.util.Log;

import com.garberia.util.net.SoapClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class ResetPasswordTask implements Runnable {
    final SetPassWordActivity activity;
    final String phoneNumber;
    final String verifyCode;
    final String newPassword;

    ResetPasswordTask(SetPassWordActivity activity, String phoneNumber,
                      String verifyCode, String newPassword) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.verifyCode = verifyCode;
        this.newPassword = newPassword;
    }

    @Override
    public final void run() {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("phoneNumber", phoneNumber);
            params.put("verifyCode", verifyCode);
            params.put("newPassword", newPassword);
            params.put("appId", 202);

            String response = SoapClient.callForString("ChangePasswordForForgotPWD2", params);
            // Only the key set is logged, so the phone number, code and password values stay out
            // of the log.
            Log.v("test", "ChangePasswordForForgotPWD2::PARAMS::" + params.keySet());
            Log.v("test", "ChangePasswordForForgotPWD2::resultStr::" + response);

            if (response != null) {
                try {
                    JSONObject json = new JSONObject(response);
                    // ret is not read; err_code alone decides what handler2 receives. A reply
                    // without err_code is reported as 2000.
                    int errCode = json.getInt("err_code");
                    SetPassWordActivity.sendMessage(errCode, activity.handler2);
                } catch (JSONException e) {
                    SetPassWordActivity.sendMessage(2000, activity.handler2);
                    e.printStackTrace();
                }
            } else {
                SetPassWordActivity.sendMessage(2000, activity.handler2);
            }
        } catch (Exception e) {
            SetPassWordActivity.sendMessage(2000, activity.handler2);
            e.printStackTrace();
        }
    }
}
