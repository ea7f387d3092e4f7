/*
 * Logs a user in on a background thread and reports the outcome through activity.sendMessage. The
 * Login3 request carries the username, the password encrypted by dataHelper, the device IP, app id
 * 202 and a language. On err_code 0 it writes clientKey, member id and user name to both AppPrefs
 * and config, stores is_base_info in isTimerRunning, and builds activity.family from the info
 * object for LoginNavigateTask. A null response or any JSON read failure is reported as 2000.
 */
package com.garberia.basalbodytemperature.account.user;

import android.util.Log;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.entiy.FamilyDTO;
import com.garberia.util.net.IpUtil;
import com.garberia.util.net.SoapClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// Background login task
final class LoginTask implements Runnable {
    final UserLoginActivity activity;
    final String username;
    final String password;

    LoginTask(UserLoginActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void run() {
        Map<String, Object> params = new HashMap<>();
        String currentIP = null;

        // A failed IP lookup is only printed and does not stop the login; loginIP is then sent as
        // null.
        try {
            currentIP = IpUtil.getIpAddress(activity.config);
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.put("username", username);
        params.put("password", activity.dataHelper.encrypt(password));
        params.put("loginIP", currentIP);
        params.put("appId", 202);

        // A geshi value of "2" selects "en"; any other value, including "1", selects "zh-cn".
        String lang = activity.getResources().getString(R.string.geshi).equals("2")
                ? "en" : "zh-cn";
        params.put("language", lang);

        Log.v("test", "PARAMS\u951f\u65a4\u62f7\u951f\u65a4\u62f7" + params.keySet());
        String response = SoapClient.callForString("Login3", params);
        Log.e("test", "UserLogin\u951f\u65a4\u62f7\u5f55\u951f\u65a4\u62f7\u951f\u622a\u7889\u62f7resultStr\u951f\u65a4\u62f7\u951f\u65a4\u62f7" + (response != null));

        if (response != null) {
            try {
                Log.v("weisha", "resultStr::" + response.length());
                JSONObject json = new JSONObject(response);
                // err_code and msg are both required. If either is missing, the JSONException
                // catch reports 2000, even when the login itself succeeded.
                int errCode = json.getInt("err_code");
                String msg = json.getString("msg");

                if (errCode == 0) {
                    JSONObject data = json.getJSONObject("data");
                    // These prefs and config writes happen before info is read. A reply that lacks
                    // info, or one of its fields, still leaves them stored while 2000 is sent.
                    AppPrefs.setClientKey(activity.context, data.getString("clientKey"));
                    AppPrefs.setMemberId(activity.context, data.getInt("id"));
                    AppPrefs.setUserName(activity.context, username);
                    activity.config.setUserName(username);
                    activity.config.setMemberId(data.getInt("id"));
                    activity.config.setClientKey(data.getString("clientKey"));
                    activity.isTimerRunning = data.getBoolean("is_base_info");

                    AppPrefs.setBaseInfoDone(activity.context, activity.isTimerRunning);

                    JSONObject familyInfo = data.getJSONObject("info");
                    // An empty info object means there is no family record. A FamilyDTO holding
                    // only the member id is built and saved through storeHelper.updateFamily.
                    if (familyInfo.length() > 0) {
                        Log.v("test", "info::" + familyInfo.toString());
                        // In this branch family is only built in memory; LoginNavigateTask saves
                        // it later through storeHelper.updateFamily.
                        AppPrefs.setFamilyId(activity.context, familyInfo.getInt("family_id"));
                        AppPrefs.setNickName(activity.context, familyInfo.getString("name"));
                        activity.family = new FamilyDTO();
                        // The member id is read back from AppPrefs, where it was written a few
                        // lines above from data.id.
                        activity.family.setMemberID(AppPrefs.getMemberId(activity.context));
                        activity.family.setFamilyID(familyInfo.getInt("family_id"));
                        activity.family.setBirthday(familyInfo.getString("birthday"));
                        activity.family.setAvatar(familyInfo.getString("avatar"));
                        activity.family.setName(familyInfo.getString("name"));
                        Log.e("UserLoginActivity", "setMemberId::"
                                + activity.config.getMemberId());
                    } else {
                        activity.family = new FamilyDTO();
                        activity.family.setMemberID(AppPrefs.getMemberId(activity.context));
                        activity.storeHelper.updateFamily(activity.family);
                    }
                    // errCode is 0 at this point, the success code.
                    activity.sendMessage(errCode, null);
                } else {
                    // A non-zero err_code goes to sendMessage together with the server msg.
                    activity.sendMessage(errCode, msg);
                }
            } catch (JSONException e) {
                activity.sendMessage(2000, null);
                e.printStackTrace();
            }
        } else {
            activity.sendMessage(2000, null);
        }
    }
}
