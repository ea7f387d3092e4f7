package com.garberia.util.net;

import android.content.Context;

/**
 * The device's IP address as text; see {@link IpUtil}.
 */
public final class NetUtils {

	private NetUtils() {
	}

	public static String getIp(Context context) {
		return IpUtil.getIpAddress(context);
	}
}
