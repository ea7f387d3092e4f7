/*
 * Requests a registration SMS code for phoneNumber, looking up the device IP itself through IpUtil
 * and sending it with an app id. ret 0 calls postRetry, a nonzero ret posts err_code via
 * postRequestResult, and a missing or malformed reply calls postRequestError.
 */
package com.garberia.basalbodytemperature.account.user;

import android.util.Log;

import com.garberia.util.net.IpUtil;
import com.garberia.util.net.SoapClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求注册验证码任务
 */
final class RequestRegisterCodeTask implements Runnable {
    final VerificationActivity activity;
    final String phoneNumber;

    RequestRegisterCodeTask(VerificationActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

        @Override
    public void run() {
        try {
            HashMap<String, Object> params = new HashMap<>();
            // The IP lookup sits inside the outer try. If it throws, no request is sent and only a
            // stack trace is printed, with no callback.
            String ip = IpUtil.getIpAddress(activity.context);
            params.put("phoneNumber", phoneNumber);
            params.put("ip", ip);
            params.put("appId", 202);
            Log.v("test", "PARAMS::" + params.toString());
            String resultStr = SoapClient.callForString("GetSMSVerifyCodeForRegister2", params);
            Log.v("test", "resultStr::" + resultStr);

            if (resultStr == null) {
                VerificationActivity.postRequestError(activity);
                return;
            }
            
            try {
                JSONObject jsonObject = new JSONObject(resultStr);
                int errCode = jsonObject.getInt("ret");
                int errCode2 = jsonObject.getInt("err_code");
                // ret alone decides, but err_code must still be present, or even a successful
                // reply is reported through postRequestError.
                if (errCode == 0) {
                    VerificationActivity.postRetry(activity);
                } else {
                   VerificationActivity.postRequestResult(activity, errCode2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                VerificationActivity.postRequestError(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
