/*
 * Checks the SMS code entered for a forgotten-password reset against the remote service and
 * reports the outcome through static post methods on VerificationActivity. The code is read from
 * activity.inputCode when run() starts, not when the task is built.
 */
package com.garberia.basalbodytemperature.account.user;

import com.garberia.util.net.SoapClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查忘记密码验证码任务
 */
final class CheckForgotCodeTask implements Runnable {
    final VerificationActivity activity;
    final String phoneNumber;

    CheckForgotCodeTask(VerificationActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

        @Override
    public void run() {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("phoneNumber", phoneNumber);
            params.put("verifyCode", activity.inputCode);
            // A null reply counts as a connection error. So does a reply that is not valid JSON or
            // lacks either "ret" or "err_code", since getInt throws JSONException.
            String resultStr = SoapClient.callForString("CheckSMSVerifyCodeForForgotPWD", params);
            if (resultStr == null) {
                VerificationActivity.postConnectionError(activity);
                return;
            }
            
            try {
                JSONObject jsonObject = new JSONObject(resultStr);
                int errCode = jsonObject.getInt("ret");
                int errCode2 = jsonObject.getInt("err_code");
                // Only "ret" decides success. err_code is passed on only on failure: ret 1 with
                // err_code 5 posts 5 to postCheckResult.
                if (errCode == 0) {
                VerificationActivity.postRequestSuccess(activity);
                } else {
                    VerificationActivity.postCheckResult(activity, errCode2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                VerificationActivity.postConnectionError(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
