/*
 * Performs the Login3 remote call for UserLoginActivity_new on the thread that runs it and turns
 * the reply into stored session data. It sends the user name, the password run through
 * activity.dataHelper.encrypt, the login IP, an app id and a language code. On err_code 0, the
 * client key, member id and user name are written to both AppPrefs and activity.config, and
 * activity.family is rebuilt from the reply's info object. Results are reported through
 * activity.sendMessage, using 2000 when there is no reply or the JSON cannot be parsed.
 */
package com.garberia.basalbodytemperature.account.user;

import android.util.Log;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.entiy.FamilyDTO;
import com.garberia.util.net.IpUtil;
import com.garberia.util.net.SoapClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录请求任务
 */
final class LoginRequestTask implements Runnable {
    final UserLoginActivity_new activity;
    final String username;
    final String password;
    
    LoginRequestTask(UserLoginActivity_new activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }
    
     @Override
    public void run() {
        // 获取IP地址
        String ipAddress = null;
        // A failed IP lookup is printed, and the request goes on with loginIP null.
        try {
            ipAddress = IpUtil.getIpAddress(activity.config);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 构建参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", activity.dataHelper.encrypt(password));
        params.put("loginIP", ipAddress);
        params.put("appId", 202);
        // Language follows the flavour flag geshi: "2" (e-mail build) selects en, anything else zh-cn.
        boolean isEnglish = activity.getResources().getString(R.string.geshi).equals("2");
        String language = isEnglish ? "en" : "zh-cn";
        params.put("language", language);
        // 日志中不输出密码
        HashMap<String, Object> logParams = new HashMap<>(params);
        logParams.put("password", "***");
        Log.v("test", "PARAMS：：" + logParams.toString());

        // 执行登录请求
        String resultStr = SoapClient.callForString("Login3", params);
        Log.e("test", "登录返回的resultStr是否为空：：" + (resultStr == null));

        // 处理结果
        if (resultStr == null) {
            // A null reply is reported as code 2000 with no message, the same code used below for
            // unparseable replies.
            activity.sendMessage(2000, null);
        } else {
            try {
                Log.v("weisha", "resultStr length::" + resultStr.length());
                JSONObject jsonObject = new JSONObject(resultStr);
                // Success depends on err_code alone. However, "msg" is read first, so a reply
                // without msg fails parsing even when err_code is 0.
                int errCode = jsonObject.getInt("err_code");
                String msg = jsonObject.getString("msg");
                
                if (errCode == 0) {
                    // 登录成功
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    // clientKey and id are each read from the reply twice, once for AppPrefs and
                    // once for activity.config.
                    AppPrefs.setClientKey(activity.context, dataObject.getString("clientKey"));
                    AppPrefs.setMemberId(activity.context, dataObject.getInt("id"));
                    AppPrefs.setUserName(activity.context, username);
                    activity.config.setUserName(username);
                    activity.config.setMemberId(dataObject.getInt("id"));
                    activity.config.setClientKey(dataObject.getString("clientKey"));
                    
                    // 保存用户信息
                    activity.isFirstLogin = dataObject.getBoolean("is_base_info");
                    AppPrefs.setBaseInfoDone(activity.context, Boolean.valueOf(activity.isFirstLogin));
                    
                    JSONObject infoObject = dataObject.getJSONObject("info");
                    // An empty info object takes the default branch. Otherwise family_id, name,
                    // birthday, avatar, menstrual_cycle and menstrual_days must all be present, or
                    // the login is reported as 2000 while the values already saved above stay
                    // saved.
                    if (infoObject.length() > 0) {
                        Log.e("test", "info::" + infoObject.toString());
                        AppPrefs.setFamilyId(activity.context, infoObject.getInt("family_id"));
                        AppPrefs.setNickName(activity.context, infoObject.getString("name"));
                        
                        // 创建FamilyDTO
                        activity.family = new FamilyDTO();
                        // The member id is read back from AppPrefs, where it was set from data.id
                        // just above.
                        activity.family.setMemberID(AppPrefs.getMemberId(activity.context));
                        activity.family.setFamilyID(infoObject.getInt("family_id"));
                        activity.family.setBirthday(infoObject.getString("birthday"));
                        activity.family.setAvatar(infoObject.getString("avatar"));
                        activity.family.setName(infoObject.getString("name"));
                        
                        // 处理月经周期
                        if (infoObject.getInt("menstrual_cycle") == 0) {
                            activity.family.setMenstrualCycle(28);
                        } else {
                            activity.family.setMenstrualCycle(infoObject.getInt("menstrual_cycle"));
                        }
                        
                        // 处理月经天数
                        if (infoObject.getInt("menstrual_days") == 0) {
                            activity.family.setMenstrualDays(5);
                        } else {
                            activity.family.setMenstrualDays(infoObject.getInt("menstrual_days"));
                        }
                        
                         Log.v("UserLoginActivity_new", "setMemberId::" + activity.config.getMemberId());
                    } else {
                        // 创建默认FamilyDTO
                        activity.family = new FamilyDTO();
                        activity.family.setMemberID(AppPrefs.getMemberId(activity.context));
                        activity.storeHelper.updateFamily(activity.family);
                    }
                    
                    // 通知成功
                   activity.sendMessage(errCode, null);
                } else {
                    // 登录失败
                    Log.e("看看这个错误是什么??", msg + "");
                    // On failure, the server's err_code and msg are passed on unchanged for the
                    // handler to show.
                    activity.sendMessage(errCode, msg);
                }
            } catch (JSONException e) {
                // Malformed JSON or any missing key is reported as 2000.
                activity.sendMessage(2000, null);
                e.printStackTrace();
            }
        }
    }
}
