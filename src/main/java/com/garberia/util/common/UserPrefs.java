/*
 * Holds per-user login data in the shared "garberia" file: user name, member id, client key and
 * two time strings. Each getter returns a default when its key is absent: null for strings, -1 for
 * the member id, and a fixed timestamp for local_time. The class is left non-final so AppPrefs can
 * extend it.
 */
package com.garberia.util.common;

import android.content.Context;

/** prefs for user info. */
public class UserPrefs {
	
	
	/**
	 * Every key here lives in the "garberia" preferences file, which AppPrefs shares. commit()
	 * writes synchronously and returns whether the write succeeded.
	 */
	public static String getUserName(Context context) {
		return context.getSharedPreferences("garberia", Context.MODE_PRIVATE).getString("userName", null);
	}
	
	public static boolean setMemberId(Context context, int memberId) {
		return context.getSharedPreferences("garberia", Context.MODE_PRIVATE).edit().putInt("memberId", memberId).commit();
	}

	public static boolean setUserName(Context context, String userName) {
		return context.getSharedPreferences("garberia", Context.MODE_PRIVATE).edit().putString("userName", userName).commit();
	}

	public static String getClientKey(Context context) {
		return context.getSharedPreferences("garberia", Context.MODE_PRIVATE).getString("clientKey", null);
	}

	public static boolean setClientKey(Context context, String token) {
		// The value passed as token is stored under "clientKey", the key getClientKey reads.
		return context.getSharedPreferences("garberia", Context.MODE_PRIVATE).edit().putString("clientKey", token).commit();

	}

	public static int getMemberId(Context context) {
		// -1 is returned until a member id has been stored.
		return context.getSharedPreferences("garberia", Context.MODE_PRIVATE)
		.getInt("memberId", -1);
	}
	
	/**
	 * @var 本地时间
	 * @param context
	 * @param localTime
	 * @return
	 */
	
	public static boolean setLocalTime(Context context,String localTime){
		return  context.getSharedPreferences("garberia", Context.MODE_PRIVATE).edit().putString("local_time",localTime ).commit();
	}
	public static  String  getLocalTime(Context context){		
		// The default uses the "yyyy-MM-dd HH:mm:ss" layout, so code that parses this value gets a
		// valid date even before anything is stored.
		return  context.getSharedPreferences("garberia", Context.MODE_PRIVATE).getString("local_time", "1980-01-01 00:00:00");
	}
	
	public static boolean setTime(Context context,String Time){
		// The "time" key is separate from "local_time", and no getter in this class reads it.
		return  context.getSharedPreferences("garberia", Context.MODE_PRIVATE).edit().putString("time", Time).commit();
	}
	
	
}
