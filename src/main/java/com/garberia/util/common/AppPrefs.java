/*
 * Keeps app-level settings as single keys in the private "garberia" SharedPreferences file: the
 * agreement flag, family id, temperature unit, nickname, avatar URL, sync time and several on/off
 * switches. Each setter opens the file, writes one key and calls commit(), which writes
 * synchronously; all setters but setAgreed return its success flag. Each getter reads one key and
 * falls back to a fixed default when it was never written: false for the agreement and password
 * flags, true for the open and vibrate flags, -1 for the family id, 0 for the unit, null for
 * strings.
 */
package com.garberia.util.common;

import android.content.Context;

/**
 * Uses the same "garberia" file as UserPrefs, so key names must stay distinct across both classes.
 */
public final class AppPrefs extends UserPrefs {
	
	/**
	 * The commit() result is dropped here, so a caller cannot learn whether the agreement flag was
	 * saved.
	 */
	public static void setAgreed(Context context, boolean agreed){
		context.getSharedPreferences("garberia", Context.MODE_PRIVATE).edit().putBoolean("isAgree", agreed).commit();
	}
	
	public static boolean isAgreed(Context context){
		return context.getSharedPreferences("garberia", Context.MODE_PRIVATE).getBoolean("isAgree", false);
	}

	
	public static boolean setBaseInfoDone(Context context, Boolean bool) {
		return context.getSharedPreferences("garberia", Context.MODE_PRIVATE).edit().putBoolean("is_base_info", bool).commit();
	}
	
	public static boolean setFamilyId(Context context, int familyId) {
		return context.getSharedPreferences("garberia", Context.MODE_PRIVATE).edit().putInt("family_id", familyId).commit();
	}

	public static int getFamilyId(Context context) {
		// -1 comes back when no family id has been stored yet.
		return context.getSharedPreferences("garberia", Context.MODE_PRIVATE).getInt("family_id", -1);
	}
	
	public static boolean setPasswordEnabled(Context context, Boolean bool) {
		return context.getSharedPreferences("garberia", Context.MODE_PRIVATE).edit().putBoolean("is_password", bool).commit();
	}

	public static boolean setTemperatureUnit(Context context, int unit) {
		return context.getSharedPreferences("garberia", Context.MODE_PRIVATE).edit().putInt("temperature_unit", unit).commit();
	}

	public static boolean setOpen(Context context, Boolean bool) {
		return context.getSharedPreferences("garberia", Context.MODE_PRIVATE).edit().putBoolean("is_open", bool).commit();
	}

	public static boolean setVibrateEnabled(Context context, Boolean bool) {
		// The key is spelled "is_open_vebrate" and isVibrateEnabled reads the same spelling;
		// changing it in only one place would lose stored values.
		return context.getSharedPreferences("garberia", Context.MODE_PRIVATE).edit().putBoolean("is_open_vebrate", bool).commit();
	}
	
	public static boolean setNickName(Context context, String nickName) {
		// Stored under the key "nike_name", which getNickName reads back, so both must keep that
		// exact spelling.
		return context.getSharedPreferences("garberia", Context.MODE_PRIVATE).edit().putString("nike_name", nickName).commit();
	}

	public static String getNickName(Context context) {
		return context.getSharedPreferences("garberia", Context.MODE_PRIVATE).getString("nike_name", null);
	}

	public static boolean isPasswordEnabled(Context context) {
		return context.getSharedPreferences("garberia", Context.MODE_PRIVATE).getBoolean("is_password", false);
	}

	public static int getTemperatureUnit(Context context) {
		// An unset unit reads as 0.
		return context.getSharedPreferences("garberia", Context.MODE_PRIVATE).getInt("temperature_unit", 0);
	}

	public static boolean isOpen(Context context) {
		// Defaults to true, so this switch counts as on until something stores false.
		return context.getSharedPreferences("garberia", Context.MODE_PRIVATE).getBoolean("is_open", true);
	}

	public static boolean isVibrateEnabled(Context context) {
		return context.getSharedPreferences("garberia", Context.MODE_PRIVATE).getBoolean( "is_open_vebrate", true);
	}

	public static String getTemp4BBSInfo(Context context) {
		// No setter in this class writes "Temp4BBSInfo"; null is returned until that key exists.
		return context.getSharedPreferences("garberia", Context.MODE_PRIVATE)
		.getString("Temp4BBSInfo", null);
	}
	
	public static boolean setSyncTime(Context context, String syncDate) {
		// The sync time is kept as the caller's string, unparsed and unvalidated.
		return context.getSharedPreferences("garberia", Context.MODE_PRIVATE)
		.edit().putString("equipment_synchronization_time", syncDate).commit();
	}

	public static boolean setAutoLogin(Context context, Boolean bool) {
		return context.getSharedPreferences("garberia", Context.MODE_PRIVATE).edit().putBoolean("auto_login", bool).commit();
	}

	public static boolean setAvatarUrl(Context context, String avatarUrl) {
		return context.getSharedPreferences("garberia", Context.MODE_PRIVATE).edit().putString("avatar_url", avatarUrl).commit();
	}
}
