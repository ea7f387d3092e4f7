// Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent): the update check finds nothing to update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void update(Context context) {
	}
}
