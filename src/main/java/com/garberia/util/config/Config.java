package com.garberia.util.config;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.a.a.a.a.a.b_2;
import com.a.a.b.a.h;
import com.a.a.b.f_2;
import com.a.a.b.g_2;
import com.a.a.b.i;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.entiy.Peripheral;
import com.garberia.util.thread.ThreadPoolManager;
import com.umeng.fb.push.FeedbackPush;

import java.io.File;

/**
 * Application subclass holding process-wide handlers, device info caches and the current
 * peripheral.
 */
public class Config extends Application {
	private static Config instance;
	/**
	 * Resolved once, at class load, from external storage.
	 */
	public static final String cachePath=Environment
			.getExternalStorageDirectory().toString()+"/data/Cache/";
	
	public Handler mainHandler;
	public int counter=0;
	private int timeout;
	private ThreadPoolManager callback = null;
	private Peripheral peripheral;
	private String cachedAppKey;
	private String cachedDeviceId;
	private int cachedChannel;
	private Handler primaryHandler;
	private Handler secondaryHandler;
	private Handler alternateHandler;

	public final Peripheral getPeripheral() {
		return this.peripheral;
	}

	/**
	 * Messages are silently dropped while no handler is set; the same holds for every send method
	 * here.
	 */
	public final void sendPrimary(int identifier) {
		Message message = new Message();
		message.what = identifier;
		if (this.primaryHandler != null)
			this.primaryHandler.sendMessage(message);
	}

	public final void setPrimaryHandler(Handler handler) {
		this.primaryHandler = handler;
	}

	public final void sendMainMessage(Message message) {
		if (mainHandler != null)
			this.mainHandler.sendMessage(message);
	}

	public final void setPeripheral(Peripheral peripheral) {
		this.peripheral = peripheral;
	}

	public final void setCallback(ThreadPoolManager callback) {
		this.callback = callback;
	}

	/**
	 * Setters here change only the in-memory copy; AppPrefs is not written.
	 */
	public final void setDeviceId(String deviceId) {
		this.cachedDeviceId = deviceId;
	}

	public final Handler getAlternateHandler() {
		return this.alternateHandler;
	}

	public final void setCachedChannel(int channel) {
		this.cachedChannel = channel;
	}

	public final void setAlternateHandler(Handler handler) {
		this.alternateHandler = handler;
	}

	public final void sendSecondaryMessage(Message message) {
		if (this.secondaryHandler != null) {
			this.secondaryHandler.sendMessage(message);
		}
	}

	public final void setAppKey(String appKey) {
		this.cachedAppKey = appKey;
	}

	public final void resetTimeout() {
		this.timeout = 1000000;
	}

	public final void sendSecondary(int what) {
		// obtain() reuses a pooled Message; the handler owns it after sending.
		Message message = Message.obtain();
		message.what = what;
		if (this.secondaryHandler != null) {
			this.secondaryHandler.sendMessage(message);
		}
	}

	public final void setSecondaryHandler(Handler handler) {
		this.secondaryHandler = handler;
	}

	public final ThreadPoolManager getCallback() {
		return this.callback;
	}

	public final int getChannel() {
		// Both -1 and 0 count as not loaded, so the stored channel is reread on each call until it
		// is neither.
		if (this.cachedChannel == -1 || this.cachedChannel == 0) {
			this.cachedChannel = AppPrefs.getChannel(getApplicationContext());
		}
		return this.cachedChannel;
	}

	public final String getDeviceId() {
		// null means not loaded; a null from AppPrefs leads to a reread on the next call.
		if (this.cachedDeviceId == null) {
			this.cachedDeviceId = AppPrefs.getDeviceId(getApplicationContext());
		}
		return this.cachedDeviceId;
	}

	public final Handler getSecondaryHandler() {

		return this.secondaryHandler;
	}

	public final String getAppKey() {
		if (this.cachedAppKey == null) {
			this.cachedAppKey = AppPrefs.getAppKey(getApplicationContext());
		}
		return this.cachedAppKey;
	}

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();
        g_2 configuration=new i(context)
		.a()
        .a(new b_2(new File(cachePath)))
        .b()
        .a(new com.a.a.a.a.b.c())
                .a(h.b).c();
		f_2.a().a(configuration);
        FeedbackPush.getInstance(this).init(false);
		instance=this;
	}
}
