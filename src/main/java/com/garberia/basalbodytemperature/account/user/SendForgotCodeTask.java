/*
 * Asks the GetSMSVerifyCodeForForgotPWD2 service to send a forgot-password SMS code to a phone
 * number for ChinaRegistActivity_new. The request carries the phone, app id 202 and the device IP.
 * The reply's err_code goes to handleRequestResult. A reply that fails to parse goes to
 * postParseError, and no reply goes to postNoResponse.
 */
package com.garberia.basalbodytemperature.account.user;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.garberia.util.net.IpUtil;
import com.garberia.util.net.SoapClient;

/**
 * 发送忘记密码验证码(国内)
 */
final class SendForgotCodeTask
        implements Runnable
{
    final ChinaRegistActivity_new activity;
    final String phoneNumber;

    SendForgotCodeTask( ChinaRegistActivity_new registActivity, String phone )
    {
        activity = registActivity;
        phoneNumber = phone;
    }

    @Override
    public final void run()
    {
        HashMap params = new HashMap();
        String currentIP = null;
        try {
            // IP lookup errors are printed and ignored, which leaves ip null in the request.
            currentIP = IpUtil.getIpAddress(activity.config);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("phoneNumber", phoneNumber);
        params.put("appId", 202);
        params.put("ip", currentIP);
        Log.v("test","PARAMS\u951f\u65a4\u62f7\u951f\u65a4\u62f7"+params.toString());
        String str = SoapClient.callForString("GetSMSVerifyCodeForForgotPWD2", params);
        Log.v("test","\u951f\u63ed\u4f19\u62f7\u951f\u65a4\u62f7\u951f\u8beb\u53d1\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u8bc1\u951f\u8beb\u8fd4\u951f\u622a\u7889\u62f7resultStr\u951f\u65a4\u62f7\u951f\u65a4\u62f7"+ String.valueOf(str));
        if (str != null){
            try {
                JSONObject json = new JSONObject(str);
                // Both err_code and msg must be present, or the JSONException routes to
                // postParseError; only the code reaches handleRequestResult.
                int i = json.getInt("err_code");
                String msg = json.getString("msg");
                ChinaRegistActivity_new.handleRequestResult(activity, i);
            } catch (JSONException e) {
                ChinaRegistActivity_new.postParseError(activity);
                e.printStackTrace();
            }
        } else  {
            ChinaRegistActivity_new.postNoResponse(activity);
        }
    }
}
