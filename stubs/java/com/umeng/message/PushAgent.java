// Stand-in for the Umeng push SDK (com.umeng.message.PushAgent): keeps the enabled flag and service class, receives no pushes.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private static PushAgent instance;
	private boolean enabled;
	private Class<?> pushIntentServiceClass;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void enable() {
		enabled = true;
	}

	public void setPushIntentServiceClass(Class<?> serviceClass) {
		pushIntentServiceClass = serviceClass;
	}
}
