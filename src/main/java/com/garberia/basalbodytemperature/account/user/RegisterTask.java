/*
 * Registers an account on a background thread and reports the result to SetPassWordActivity's
 * handler2. The geshi resource picks the form: "1" sends a phone registration (type 2) with the
 * verification code, and any other value sends an email registration (type 3) in English. Both
 * forms carry app id 202, the password and the device IP, serialized into one JSON string that is
 * passed as the single dataJson parameter of Register2. A null response or any exception,
 * including a failed IP lookup or a failed JSON read, is reported as 2000.
 */
package com.garberia.basalbodytemperature.account.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.net.IpUtil;
import com.garberia.util.net.SoapClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// Background registration task
final class RegisterTask implements Runnable {
    final SetPassWordActivity activity;
    final String account;
    final String verifyCode;
    final String password;

    RegisterTask(SetPassWordActivity activity, String account,
                 String verifyCode, String password) {
        this.activity = activity;
        this.account = account;
        this.verifyCode = verifyCode;
        this.password = password;
    }

    @Override
    public final void run() {
        try {
            String ip = IpUtil.getIpAddress(activity.context);
            Map<String, Object> params = new HashMap<>();
            Map<String, Object> dataJson = new HashMap<>();

            // When geshi is not "1", verifyCode is not sent.
            if (activity.getResources().getString(R.string.geshi).equals("1")) {
                dataJson.put("type", 2);
                dataJson.put("phone", account);
                dataJson.put("verify_code", verifyCode);
            } else {
                dataJson.put("type", 3);
                dataJson.put("email", account);
                dataJson.put("language", "en");
            }
            dataJson.put("appid", 202);
            dataJson.put("password", password);
            dataJson.put("ip", ip);

            Map<String, Object> wrapper = new HashMap<>();
            wrapper.put("dataJson", new JSONObject(dataJson).toString());

            Log.v("test", "Register2::PARAMS::" + wrapper.keySet());
            String response = SoapClient.callForString("Register2", wrapper);
            Log.v("test", "Register2::resultStr::" + (response != null ? "received" : "null"));

            if (response != null) {
                JSONObject json = new JSONObject(response);
                // The value of ret is discarded, but getInt still requires the field. A reply
                // without ret ends in the outer catch and sends 2000.
                json.getInt("ret");
                int errCode = json.getInt("err_code");
                String msg = json.getString("msg");

                // Success with geshi "1" stores clientKey, userName and memberId in the "garberia"
                // preferences and the session. Other geshi values store nothing and send 20150105
                // instead.
                if (errCode == 0) {
                    if (activity.getResources().getString(R.string.geshi).equals("1")) {
                        JSONObject data = json.getJSONObject("data");
                        SharedPreferences.Editor editor = activity.context
                                .getSharedPreferences("garberia", Context.MODE_PRIVATE).edit();
                        // Each put is committed on its own, so the three values are written in
                        // three separate commits on the same editor.
                        editor.putString("clientKey", data.getString("clientKey")).commit();
                        editor.putString("userName", account).commit();
                        editor.putInt("memberId", data.getInt("id")).commit();
                        activity.config.setUserName("" + account);
                        activity.config.setMemberId(data.getInt("id"));
                        activity.config.setClientKey(data.getString("clientKey"));
                        SetPassWordActivity.sendMessage(errCode, activity.handler2);
                    } else {
                        SetPassWordActivity.sendMessage(20150105, activity.handler2);
                    }
                } else {
                    // The message is built by hand so that the server msg travels in obj alongside
                    // the error code.
                    Message msg2 = new Message();
                    msg2.what = errCode;
                    msg2.obj = msg;
                    activity.handler2.sendMessage(msg2);
                }
            } else {
                SetPassWordActivity.sendMessage(2000, activity.handler2);
            }
        } catch (Exception e) {
            SetPassWordActivity.sendMessage(2000, activity.handler2);
        }
    }
}
