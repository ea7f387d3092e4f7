package com.garberia.util.net;

import android.content.Context;

/**
 * The device's IP address as text; see {@link IpUtil}. (Connectivity checks are in NetworkUtils.)
 */
public final class NetworkUtil {

	private NetworkUtil() {
	}

	public static String getIpAddress(Context context) {
		return IpUtil.getIpAddress(context);
	}
}
