/*
 * Asks the remote service to send a forgotten-password SMS code to phoneNumber, along with an IP
 * supplied by the caller. Only failures are reported back. A missing or unparseable reply, or any
 * exception, goes to postResendError, and a nonzero ret posts err_code through postResendResult.
 */
package com.garberia.basalbodytemperature.account.user;

import android.util.Log;

import com.garberia.util.net.SoapClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求忘记密码验证码任务
 */
final class RequestForgotCodeTask implements Runnable {
    final VerificationActivity activity;
    final String phoneNumber;
    final String ip;

    RequestForgotCodeTask(VerificationActivity activity, String phoneNumber, String ip) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.ip = ip;
    }

       @Override
    public void run() {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("phoneNumber", phoneNumber);
            params.put("ip", ip);
            Log.v("test", "GetSMSVerifyCodeForForgotPWD2::PARAMS::" + params.toString());
            String resultStr = SoapClient.callForString("GetSMSVerifyCodeForForgotPWD2", params);
            Log.v("test", "GetSMSVerifyCodeForForgotPWD2::resultStr::" + resultStr);

            if (resultStr == null) {
                VerificationActivity.postResendError(activity);
                return;
            }
            
            try {
                JSONObject jsonObject = new JSONObject(resultStr);
                int errCode = jsonObject.getInt("ret");
                int errCode2 = jsonObject.getInt("err_code");
                // With ret 0 the task ends without calling the activity at all.
                if (errCode != 0) {
                  VerificationActivity.postResendResult(activity, errCode2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                VerificationActivity.postResendError(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            VerificationActivity.postResendError(activity);
        }
    }
}
