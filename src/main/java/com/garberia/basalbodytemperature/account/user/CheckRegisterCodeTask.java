/*
 * Verifies a registration SMS code with the remote service and reports back to a
 * VerificationActivity. Unlike the forgot-password check, the code is fixed at construction.
 * Failures carry the server's err_code and msg to activity.sendMessage instead of a static post
 * method.
 */
package com.garberia.basalbodytemperature.account.user;

import android.util.Log;

import com.garberia.util.net.SoapClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查注册验证码任务
 */
final class CheckRegisterCodeTask implements Runnable {
    final VerificationActivity activity;
    final String phoneNumber;
    /**
     * The entered code, sent as typed.
     */
    final String verifyCode;

    CheckRegisterCodeTask(VerificationActivity activity, String phoneNumber, String verifyCode) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.verifyCode = verifyCode;
    }

     @Override
    public void run() {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("phoneNumber", phoneNumber);
            params.put("verifyCode", verifyCode);
            String resultStr = SoapClient.callForString("CheckSMSVerifyCodeForRegister", params);
            Log.v("test", "resultStr::" + resultStr);

            // A null reply goes to postCheckError, after the raw reply has been logged at verbose
            // level.
            if (resultStr == null) {
                Log.d("test", "返回值为空");
                VerificationActivity.postCheckError(activity);
                return;
            }
            
            try {
                JSONObject jsonObject = new JSONObject(resultStr);
                int ret = jsonObject.getInt("ret");
                int errCode = jsonObject.getInt("err_code");
                // "msg" is read before ret is checked. A reply with ret 0 but no msg therefore
                // lands in the JSONException branch and is reported as a check error, not a
                // success.
                String msg = jsonObject.getString("msg");
                
                if (ret == 0) {
                   VerificationActivity.postSuccess(activity);

                } else {
                    activity.sendMessage(errCode, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                VerificationActivity.postCheckError(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
