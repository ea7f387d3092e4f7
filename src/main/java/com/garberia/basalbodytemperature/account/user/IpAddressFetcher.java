/*
 * Looks up the device IP through IpUtil and stores it in activity.cachedText. If the lookup
 * throws, the exception is printed and cachedText keeps its earlier value.
 */
package com.garberia.basalbodytemperature.account.user;

import com.garberia.util.net.IpUtil;

/**
 * IP地址获取器 - 用于获取本机IP地址
 */
final class IpAddressFetcher implements Runnable {
    final UserLoginActivity_new activity;

    IpAddressFetcher(UserLoginActivity_new activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
       try {
            activity.cachedText = IpUtil.getIpAddress(activity.context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
