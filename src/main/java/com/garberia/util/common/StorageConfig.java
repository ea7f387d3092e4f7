package com.garberia.util.common;

import android.content.Context;

/**
 * file storage config description.
 *
 */
public final class StorageConfig {
	public static int picSaveSizeMin = 1;
	public static int picSaveSizeMax = 30;
	
	public static String picPath = "/MediXPub/pic/";
	public static String dbPath = "/MediXPub/databases/";
	

	/**
	 * @return The saved picture size setting, 3 if none is saved
	 */
	public static int getPicSaveSize(Context context){
		
		// The default 3 lies inside picSaveSizeMin..picSaveSizeMax. A stored value is returned
		// without being clamped to that range.
		return context.getSharedPreferences("MediXPub", Context.MODE_PRIVATE).getInt("picSaveSize", 3);
	}
}
