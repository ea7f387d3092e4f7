/*
 * Looks up the device IP address with IpUtil on a background thread and stores it in
 * activity.cachedCode. If the lookup throws, the error is printed and cachedCode keeps its
 * previous value.
 */
package com.garberia.basalbodytemperature.account.user;

import com.garberia.util.net.IpUtil;

// Background task to fetch IP
final class FetchIpTask implements Runnable {
    final UserLoginActivity activity;

    FetchIpTask(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            activity.cachedCode = IpUtil.getIpAddress(activity.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
