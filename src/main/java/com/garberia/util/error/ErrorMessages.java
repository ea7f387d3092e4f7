/*
 * Turns a server error code into a localized message. Four codes map to fixed string resources.
 * Any other code is looked up by the resource name "json_error_" plus the code, and the caller's
 * default is returned when that lookup fails.
 */
package com.garberia.util.error;

import android.content.Context;
import com.garberia.basalbodytemperature.R;

/**
 * 错误信息国际化支持
 */
public final class ErrorMessages {

    /**
     * 根据错误码获取用户友好的本地化错误信息
     * 
     * @param context    上下文
     * @param errorCode  服务端返回的错误码
     * @param defaultMsg 找不到对应资源时的默认消息
     * @return 本地化的错误消息
     */
    public static String getErrorMessage(Context context, int errorCode, String defaultMsg) {
        int resId;
        // 常见错误码直接使用固定的字符串资源
        if (errorCode == 2000) {
            resId = R.string.json_error_no_return_value_error;
        } else if (errorCode == 3000) {
            resId = R.string.json_checknet_nonet_to_reload;
        } else if (errorCode == 4004) {
            resId = R.string.json_error_regist_delete_successd;
        } else if (errorCode == 5000) {
            resId = R.string.json_server_error;
        } else {
            // For example, code 1234 is looked up as the string resource "json_error_1234".
            String resourceName = "json_error_" + errorCode;
            try {
                resId = context.getResources().getIdentifier(resourceName, "string", context.getPackageName());
                // When no such resource exists, getIdentifier gives 0 and getString(0) throws, so
                // the catch below returns defaultMsg.
                String message = context.getString(resId);
                // 资源未找到时 getIdentifier 返回 0
                if (resId != 0 || message != null) {
                    return message;
                }
            } catch (Exception e) {
                return defaultMsg;
            }
            return defaultMsg;
        }
        return context.getString(resId);
    }
}
