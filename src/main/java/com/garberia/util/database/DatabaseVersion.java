package com.garberia.util.database;

import android.content.Context;

/**
 * 数据库版本
 */
public final class DatabaseVersion {

	/**
	 * Schema version of the bundled BasalBodyTemperature.db (its user_version, see
	 * BasalBodyTemperature.sql). It is above 11, so a fresh copy is not rebuilt by onUpgrade; a
	 * file left by a version 11 or older install still is.
	 */
	public static final int VERSION = 12;

	public static int getVersion(Context context) {
		return VERSION;
	}
}
