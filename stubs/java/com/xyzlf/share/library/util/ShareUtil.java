// Stand-in for the xyzlf share library's ShareUtil: hands the text and link to the system share sheet.
package com.xyzlf.share.library.util;

import android.app.Activity;
import android.content.Intent;

import com.xyzlf.share.library.bean.ShareEntity;

/**
 * Starts a share. The channel (8 QQ, 16 QZone, 1 WeChat friend, 2 WeChat moments) only picks the
 * sheet's title here: the system share sheet (Intent.ACTION_SEND) lets the member choose the app.
 */
public final class ShareUtil {

	public static final int REQUEST_CODE = 20112;

	private ShareUtil() {
	}

	public static void startShare(Activity activity, int channel, ShareEntity entity) {
		if (activity == null || entity == null)
			return;
		StringBuilder text = new StringBuilder();
		if (entity.content != null)
			text.append(entity.content);
		if (entity.url != null) {
			if (text.length() > 0)
				text.append('\n');
			text.append(entity.url);
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, entity.title);
		send.putExtra(Intent.EXTRA_TEXT, text.toString());
		activity.startActivityForResult(Intent.createChooser(send, entity.title), REQUEST_CODE);
	}
}
