/*
 * Application subclass that sets up the image loader and the feedback push when the process
 * starts, then serves as a process-wide holder reached through getInstance. It keeps the current
 * Peripheral, a ThreadPoolManager, three Handler slots plus a public main handler, and cached
 * copies of the member id, client key and user name. Those three are read from AppPrefs on first
 * use and go back to AppPrefs only through save(). Each send helper drops its message when the
 * target handler is null.
 */
package com.garberia.util.config;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.entiy.Peripheral;
import com.garberia.util.thread.ThreadPoolManager;
import com.umeng.fb.push.FeedbackPush;

import java.io.File;

public class Config extends Application {
	/**
	 * Assigned as the last step of onCreate, so getInstance returns null until the Application has
	 * been created.
	 */
	private static Config instance;
	/**
	 * Computed once at class load from the external storage root; onCreate uses it as the image
	 * loader's disk cache directory.
	 */
	public static final String cachePath=Environment
			.getExternalStorageDirectory().toString()+"/data/Cache/";
	
	/**
	 * Public and set from outside this class; sendMainMessage is its reader here.
	 */
	public Handler mainHandler;
	public int counter=0;
	private int timeout;
	private ThreadPoolManager callback = null;
	private Peripheral peripheral;
	private String cachedAppKey;
	private String cachedDeviceId;
	/**
	 * getChannel treats 0, the field default, and -1 as unset.
	 */
	private int cachedChannel;
	private Handler primaryHandler;
	private Handler secondaryHandler;
	private Handler alternateHandler;
	private int syncStatus;

	public final Peripheral getPeripheral() {
		return this.peripheral;
	}

	public static Config getInstance() {
		return instance;
	}

	public final void sendPrimary(int identifier) {
		// The message carries only what; with no primary handler it is built and then discarded.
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
	 * Setters here change only the in-memory copy; AppPrefs is written only by save().
	 */
	public final void setClientKey(String deviceId) {
		this.cachedDeviceId = deviceId;
	}

	public final Handler getAlternateHandler() {
		return this.alternateHandler;
	}

	public final void setMemberId(int channel) {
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

	public final void setUserName(String appKey) {
		this.cachedAppKey = appKey;
	}

	/**
	 * Writes the in-memory member id, client key and user name to UserPrefs.
	 */
	public final void save() {
		// Passes the fields as they stand: if only setUserName has run since start, member id 0
		// and a null client key go to AppPrefs along with the name.
		Context context = getApplicationContext();
		AppPrefs.setMemberId(context, this.cachedChannel);
		AppPrefs.setClientKey(context, this.cachedDeviceId);
		AppPrefs.setUserName(context, this.cachedAppKey);
	}

	/**
	 * Remembers what changed since the last sync: 201 a temperature, 202 a period.
	 */
	public final void setSyncStatus(int status) {
		this.syncStatus = status;
	}

	public final void resetTimeout() {
		this.timeout = 1000000;
	}

	public final void sendSecondary(int what) {
		// Takes a Message from the global pool rather than allocating one; it is not sent when no
		// secondary handler is set.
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
		// Reloads from AppPrefs while the cached value is 0 or -1; after setMemberId(-1) the next
		// call returns the stored id, while a positive value is returned without touching prefs.
		if (this.cachedChannel == -1 || this.cachedChannel == 0) {
			this.cachedChannel = AppPrefs.getMemberId(getApplicationContext());
		}
		return this.cachedChannel;
	}

	// The member id under the names the account and tab screens use.
	public final int getMemberId() {
		return getChannel();
	}

	public final int getUserId() {
		return getChannel();
	}

	public final String getClientKey() {
		// Only null triggers the load, so any non-null value, once read or set, is kept until it
		// is set again.
		if (this.cachedDeviceId == null) {
			this.cachedDeviceId = AppPrefs.getClientKey(getApplicationContext());
		}
		return this.cachedDeviceId;
	}

	public final Handler getSecondaryHandler() {

		return this.secondaryHandler;
	}

	public final String getAppKey() {
		if (this.cachedAppKey == null) {
			this.cachedAppKey = AppPrefs.getUserName(getApplicationContext());
		}
		return this.cachedAppKey;
	}

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();
        // One cached bitmap size per image in memory, an unbounded disk cache under cachePath with
        // MD5-hashed file names, debug logging, and LIFO order so the most recently queued image
        // loads first.
        ImageLoaderConfiguration configuration=new ImageLoaderConfiguration.Builder(context)
		.denyCacheImageMultipleSizesInMemory()
        .diskCache(new UnlimitedDiskCache(new File(cachePath)))
        .writeDebugLogs()
        .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(configuration);
        FeedbackPush.getInstance(this).init(false);
		instance=this;
	}
}
