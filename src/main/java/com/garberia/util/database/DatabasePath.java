/*
 * Holds the fixed directory under the device data path for the database file.
 */
package com.garberia.util.database;

import android.os.Environment;

/**
 * 保存路径
 */
public final class DatabasePath {
	public static final String databaseDir = Environment.getDataDirectory().getAbsolutePath() + "/data/com.garberia.basalbodytemperature/databases/";
}
