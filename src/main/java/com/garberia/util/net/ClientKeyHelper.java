package com.garberia.util.net;

import android.content.Context;

/**
 * The value SetKeyActivity sends as the ip of Register2: the device's IP address as text; see
 * {@link IpUtil}.
 */
public final class ClientKeyHelper {

	private ClientKeyHelper() {
	}

	public static String getClientKey(Context context) {
		return IpUtil.getIpAddress(context);
	}
}
