package com.garberia.basalbodytemperature.account.user;

import com.garberia.util.net.SoapClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// Background verification code check task (async)
final class CheckVerifyCodeTask implements Runnable {
    final UserLoginActivity activity;
    final String phoneNumber;

    CheckVerifyCodeTask(UserLoginActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    /**
     * Reports to countdownHandler: 0 when ret is 0, the server err_code otherwise, and 2000 when
     * no response arrives.
     */
    @Override
    public final void run() {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("phoneNumber", phoneNumber);
            params.put("verifyCode", activity.phoneNumber);

            String response = SoapClient.callForString("CheckSMSVerifyCodeForForgotPWD", params);
            if (response != null) {
                try {
                    JSONObject json = new JSONObject(response);
                    // err_code is read even when ret is 0, so a reply missing it throws and is
                    // reported as 2000.
                    int ret = json.getInt("ret");
                    int errCode = json.getInt("err_code");

                    if (ret == 0) {
                        // Verification code valid
                        UserLoginActivity.sendMessage(0, null,
                                activity.countdownHandler);
                    } else {
                        // Verification code invalid
                        UserLoginActivity.sendMessage(errCode, null,
                                activity.countdownHandler);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is reported to countdownHandler like a network error.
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
            // Other exceptions are only printed, with no message sent.
            e.printStackTrace();
        }
    }
}
