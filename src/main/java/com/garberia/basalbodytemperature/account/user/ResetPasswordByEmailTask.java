/*
 * Asks the server, through ResetPasswordByEmail, to reset the password for an email address,
 * sending app id 202 and the English language. It forwards the reply's err_code and msg to
 * errorHandler. A null response or unreadable JSON is sent as 2000 with no message.
 */
package com.garberia.basalbodytemperature.account.user;

import android.util.Log;

import com.garberia.util.net.SoapClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// Background email reset password task
final class ResetPasswordByEmailTask implements Runnable {
    final UserLoginActivity activity;
    final String email;

    ResetPasswordByEmailTask(UserLoginActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public final void run() {
        Map<String, Object> params = new HashMap<>();

        params.put("email", email);
        params.put("appId", 202);
        params.put("language", "en");

        Log.v("test", "PARAMS\u951f\u65a4\u62f7\u951f\u65a4\u62f7" + params.toString());
        String response = SoapClient.callForString("ResetPasswordByEmail", params);
        Log.v("test", "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u63ed\u4f19\u62f7\u951f\u65a4\u62f7\u951f\u8beb\u8fd4\u951f\u622a\u7889\u62f7resultStr\u951f\u65a4\u62f7\u951f\u65a4\u62f7" + response);

        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                // Every err_code, including 0, is forwarded. Both err_code and msg must be
                // present, or the catch sends 2000.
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
